/*
 * Sends the app's requests for ad lists, remote feature configuration, MT5 balance and account
 * creation, market sentiment ratios and demo account opening. Every request finishes in a
 * callback, and the results go to global holders (GTConfig, CFCon), the EventBus, the file cache
 * or a caller's callback. Configuration loads in two steps: getFuncVersion fetches a version
 * string, and only when it differs from the saved one does getFuncContent download and cache the
 * matching config. The MT5 flow chains getMT5Balance into openMT5Account, which calls
 * getMT5Balance again after a successful creation.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.gsonbean.MT5BalanceResult;
import gw.com.android.net.gsonbean.SentimentResultNew;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResponseCallback;

import bus.EventBus;
import response.ApiResponse;

import callback.RequestCallback;

import data.TickModel;

import app.http.OkgoUtils;
import app.http.TaskNewsApi;
import app.log.Logger;
import app.util.AesCrypto;
import app.util.DeviceInfo;
import app.util.HttpManager;
import app.util.JsonUtils;
import app.ui.FeatureFlags;
import app.ui.FileCacheUtil;
import storage.prefs.AlertRecordStore;

public class FuncPresenter extends BasePresenter {
    /**
     * One map instance is shared by every HttpManager call in this presenter. Entries that
     * openDemoAccount puts here stay in the map, so later config GETs on the same presenter send
     * the same contents.
     */
    private HashMap params = new HashMap<>();

    /**
     * Creates an MT5 account with the user-center token. A creation reply leads to a fresh balance
     * fetch, so CFCon picks up the new account. A body that is not JSON is only logged.
     */
    private void openMT5Account(String token) {
        OkgoUtils.getInstance().getOpenMt5Account(activity, token, new ResponseCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                String result = apiResponse.body();
                if (JsonUtils.isJsonString(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {//code=200表示创建成功
                            getMT5Balance();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                // This line runs for every success response, including non-JSON bodies and codes
                // other than 200.
                Logger.errorWithTag("HttpPresenter", "openMT5Account 成功!" + result);
            }

            @Override
            public void onError(ApiResponse<String> apiResponse) {
                super.onError(apiResponse);
                Logger.errorWithTag("HttpPresenter", "openMT5Account 失败!");
            }
        });
    }

    /**
     * Fetches the ads for one position. A JSON reply is preloaded into AdvertisePresenter and
     * cached under ADVERTISE_CACHE_KEY, so onError can replay the last good reply.
     */
    public void getFuncAdsList(Context context, String adPosition) {
        Logger.errorWithTag("getFuncAdsList", "adPosition:" + adPosition);
        OkgoUtils.getInstance().getAdInfo(context, adPosition, new ResponseCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                String result = apiResponse.body();
                Logger.error("getFuncAdsList onReqSuccess = " + result);
                if (JsonUtils.isJsonString(result)) {
                    AdvertisePresenter.getInstance().preload(result);
                    GTConfig.instance().setStringValue("ADVERTISE_CACHE_KEY", result);
                }
                // hasLoadAds is set and REPLY_RFRESH_ADS is posted even when the body is not JSON,
                // so listeners must handle a non-JSON payload.
                GTConfig.instance().hasLoadAds = true;
                EventBus.getInstance().post("REPLY_RFRESH_ADS", result);
            }

            @Override
            public void onError(ApiResponse<String> apiResponse) {
                super.onError(apiResponse);
                try {
                    // Falls back to the cached reply. When nothing valid is cached, no event is
                    // posted and hasLoadAds is left unchanged.
                    String result = GTConfig.instance().getStringValue("ADVERTISE_CACHE_KEY");
                    if (JsonUtils.isJsonString(result)) {
                        AdvertisePresenter.getInstance().preload(result);
                        GTConfig.instance().hasLoadAds = true;
                        EventBus.getInstance().post("REPLY_RFRESH_ADS", result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void getFuncContent(final Activity activity, String preUrl, String version) {
        // Builds the config URL from the pre-URL tag, replacing the placeholder tags with the
        // installed app version code and the requested config version.
        String funcContentUrl = ConfigUtil.instance().getUrlPathByPreUrl(preUrl, ConfigType.CONFIG_FUN_TAG);
        funcContentUrl = funcContentUrl.replace(ConfigType.REPLACE_APP_VERSION_CODE_TAG, "" + DeviceInfo.getInstance().getVersionCode(AppMain.getApp()));
        funcContentUrl = funcContentUrl.replace(ConfigType.REPLACE_VERSION_CODE_TAG, version);
        final String mVersion = version;

        HttpManager.getInstance(activity).get(funcContentUrl, params, new RequestCallback<Object>() {
            @Override
            public void onFailure(String error) {
                Logger.error("  getFuncContent 线程id = " + Process.myTid());
            }

            @Override
            public void onSuccess(Object result) {
                // The text is trimmed so leading or trailing whitespace does not fail the JSON
                // check.
                String configJson = result.toString().trim();
                Logger.error("  getFuncContent 线程id = " + Process.myTid());
                Logger.error("getFuncContent = " + configJson);
                if (JsonUtils.isJsonString(configJson)) {
                    try {
                        JSONObject resultObject = new JSONObject(configJson);
                        // A config is saved only when its company id matches the bundled config:
                        // the version is recorded and the JSON is written to a file named
                        // mFileName plus the app version code. For example, version code 120 gives
                        // mFileName followed by 120. A config from another company still has its
                        // restart flag checked below.
                        if (ConfigUtil.instance().mConfigObject.optInt(ConfigType.COMPANY_ID_TAG) == resultObject.optInt(ConfigType.COMPANY_ID_TAG)) {
                            GTConfig.instance().saveConfigVersion(mVersion);
                            //功能配置文件
                            FileCacheUtil.writeFile(ConfigUtil.instance().mFileName + DeviceInfo.getInstance().getVersionCode(AppMain.getApp()), configJson);
                        }
                        // A missing function entry or restart entry is skipped without error.
                        JSONObject functionJson = resultObject.optJSONObject(ConfigType.FUNCTION_CHOOSE_TAG);
                        if (functionJson != null && functionJson.optJSONObject(ConfigType.NEED_RESTART_FUNC_TAG) != null) {//是否需要重启app代码
                            // A title value of 1 in the restart entry sets a one-time restart
                            // marker. This method only records the marker; it does not restart
                            // anything.
                            if (functionJson.optJSONObject(ConfigType.NEED_RESTART_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1) {
                                Logger.error("isNeedRestart will to restart app!");
                                AlertRecordStore.markOnce("ONCE_IS_NEED_RESTART");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the current config version from preUrl. On failure it moves to the next source in
     * the order TAG1, TAG2, TAG3 and stops with a log after TAG3; any other preUrl gets no retry.
     * preUrlTag is computed before the request so getFuncContent receives the value that
     * getPreUrlPath derives from the tag that answered.
     */
    public void getFuncVersion(final Activity activity, String preUrl) {
        try {
            final String preUrlTag = ConfigUtil.instance().getPreUrlPath(preUrl);
            String configVersionUrl = ConfigUtil.instance().getConfigUrlPath(ConfigType.CONFIG_VERSION_TAG, preUrl);
            configVersionUrl = configVersionUrl.replace(ConfigType.REPLACE_APP_VERSION_CODE_TAG, "" + DeviceInfo.getInstance().getVersionCode(AppMain.getApp()));
            HttpManager.getInstance(activity).get(configVersionUrl, params, new RequestCallback<Object>() {
                @Override
                public void onFailure(String error) {
                    //失败重新检测
                    if (preUrl.equals(ConfigType.CONFIG_URL_TAG1)) {
                        getFuncVersion(activity, ConfigType.CONFIG_URL_TAG2);
                    } else if (preUrl.equals(ConfigType.CONFIG_URL_TAG2)) {
                        getFuncVersion(activity, ConfigType.CONFIG_URL_TAG3);
                    } else if (preUrl.equals(ConfigType.CONFIG_URL_TAG3)) {
                        Logger.error("  getFuncVersion 线程id = " + Process.myTid());
                        Logger.infoWithTag("AdvertisePresenter", "  getFuncVersion 线程id = " + Process.myTid());
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    String configJson = result.toString().trim();
                    Logger.error("  getFuncVersion 线程id = " + Process.myTid());
                    Logger.infoWithTag("AdvertisePresenter", "  getFuncVersion 线程id = " + Process.myTid());
                    Logger.infoWithTag("AdvertisePresenter", "getFuncVersion = " + configJson + ", " + GTConfig.instance().getConfigVersion());
                    Logger.error("getFuncVersion = " + configJson + ", " + GTConfig.instance().getConfigVersion());
                    // 版本号有变化时才拉取配置内容
                    if (configJson != null && JsonUtils.isNumeric(configJson) && !GTConfig.instance().getConfigVersion().equals(configJson)) {
                        // Receives preUrlTag, not the raw preUrl.
                        getFuncContent(activity, preUrlTag, configJson);
                    }
                }
            });
        } catch (Exception ex) {
            // An exception while building the URL is swallowed, so neither a request nor a retry
            // happens.
            ex.printStackTrace();
        }
    }

    public void getMT5Balance() {
        // Gets a user-center token first. An empty token or a token failure ends the flow without
        // any event.
        new TaskNewsApi().getTokenFromUserCenter(activity, new RequestCallback() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(Object json) {
                String token = (String) json;
                if (!TextUtils.isEmpty(token)) {
                    OkgoUtils.getInstance().getPlatformAccountBalance(activity, token, new ResponseCallback<MT5BalanceResult>() {
                        @Override
                        public void onSuccess(ApiResponse<MT5BalanceResult> apiResponse) {
                            MT5BalanceResult mt5Result = apiResponse.body();
                            if (mt5Result != null && mt5Result.getData() != null) {
                                Logger.errorWithTag("HttpPresenter", "getMT5Balance 成功!");
                                MT5BalanceResult.DataDTO dto = mt5Result.getData();
                                // The balance data is stored in CFCon before the event, so
                                // REPLY_REFRESH_MT5_BALANCE listeners can read it.
                                CFCon.PLATFORMDATADTO = dto;
                                EventBus.getInstance().post("REPLY_REFRESH_MT5_BALANCE", true);
                                // With no mt5 entry in the reply, creation is tried only when the
                                // stored password matches the pattern: 8 to 15 characters, with at
                                // least one lowercase letter, one uppercase letter, one digit and
                                // one of the listed ASCII or full-width punctuation marks. For
                                // example, "Abcdef1!" qualifies and "abcdef12" does not.
                                if (dto.getMt5() == null) {
                                    //验证密码是否符合规则
                                    String pwd = GTConfig.instance().mUserPwd;
                                    String passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；\\‘，。])[A-Za-z\\d\\~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\[\\]·！￥…（）—《》？：“”【】、；‘，。]{8,15}$";
                                    //密码符合规则才开通MT5账户
                                    if (pwd.matches(passwordRegex)) {
                                        openMT5Account(token);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ApiResponse<MT5BalanceResult> apiResponse) {
                            super.onError(apiResponse);
                            Logger.errorWithTag("HttpPresenter", "getMT5Balance 失败!");
                        }
                    });
                }
            }
        });
    }

    public void getSentimentRatio(Activity activity) {
        // Builds a new symbol-keyed map of sentiment stocks and swaps it into CFCon in one
        // assignment, so readers see either the old map or the complete new one.
        OkgoUtils.getInstance().getSentimentData(activity, new ResponseCallback<SentimentResultNew>() {
            @Override
            public void onSuccess(ApiResponse<SentimentResultNew> apiResponse) {
                SentimentResultNew result = apiResponse.body();
                if (result != null) {
                    SentimentResultNew.DataDTO data = result.getData();
                    if (data != null) {
                        List<SentimentResultNew.DataDTO.StocksDTO> stocks = data.getStocks();
                        // An empty or missing list keeps the previous map.
                        if (stocks != null && stocks.size() > 0) {
                            ConcurrentHashMap<String, SentimentResultNew.DataDTO.StocksDTO> map = new ConcurrentHashMap<>();
                            for (int i = 0; i < stocks.size(); i++) {
                                SentimentResultNew.DataDTO.StocksDTO dto = stocks.get(i);
                                // When a symbol appears twice, the later entry wins.
                                map.put(dto.getSymbol(), dto);
                            }
                            CFCon.mPositionRatioMap = map;
                        }
                    }
                }
            }

            @Override
            public void onError(ApiResponse<SentimentResultNew> apiResponse) {
                super.onError(apiResponse);
            }
        });
    }

    /**
     * Encrypts the login name, uuid, phone number and prefix with AesCrypto, adds fixed tracking
     * fields, and posts them all to the demo-account URL.
     */
    public void openDemoAccount(Activity activity, String uuid, String phoneNo, String mobilePhonePrefix, RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.OPEN_DEMO_ACCOUNT);
        try {
            params.put("login", AesCrypto.encrypt(GTConfig.instance().mCurName));
            params.put("uuid", AesCrypto.encrypt(uuid));
            params.put("mobilePhone", AesCrypto.encrypt(phoneNo));
            params.put("mobilePhonePrefix", AesCrypto.encrypt(mobilePhonePrefix));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("wx", "app");
        params.put("openFrom", "app_android");
        params.put("utm_medium", "land");
        params.put("utm_campaign", "open_demo");
        params.put("utm_content", "gts2_before");
        params.put("utm_source", FeatureFlags.getTrackingSuffix());
        Logger.info("paramaters：：" + params.toString());
        HttpManager.getInstance(activity).post(url, params, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                Logger.info("开立模拟账户 失败：" + message.toString());
                // Callbacks are skipped once the activity is finishing, so the caller's callback
                // never runs against a closing screen.
                if (callback != null && !activity.isFinishing()) {
                    callback.onFailure(message);
                }
            }

            @Override
            public void onSuccess(Object json) {
                Logger.info("开立模拟账户 成功：" + json.toString());
                // AccountParser turns the reply into a TickModel. On success the whole model, with
                // isOK and the flattened context fields, goes to the caller; otherwise the caller
                // gets the model's msg error text.
                TickModel dataModel = AccountParser.getInstance().parseOpenAccountResult(json.toString());
                if (dataModel != null && dataModel.getBoolean("isOK")) {
                    if (callback != null && !activity.isFinishing()) {
                        callback.onSuccess(dataModel);
                    }
                } else {
                    if (callback != null && !activity.isFinishing()) {
                        callback.onFailure(dataModel.getString("msg"));
                    }
                }
            }
        });
    }
}
