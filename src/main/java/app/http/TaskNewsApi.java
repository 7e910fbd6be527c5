/*
 * Builds and sends the app's task, bonus, news, price/indicator alert, activity, topic, identity
 * and device-info HTTP requests, and turns the replies into callback results. Each public method
 * reads shared state first, chiefly the current customer name, password and language from GTConfig
 * and URLs, API keys and error text from ConfigUtil. It then fills a request bean, sends the
 * bean's parameter map through HttpManager, and wraps the caller's RequestCallback in an anonymous
 * callback. That wrapper checks the reply is JSON, parses it with one of four private parsers that
 * each expect a different response shape, and reports either a value or a message string. In most
 * methods a transport failure becomes the configured SERVER_ERROR_1012 text, and success may
 * deliver a raw String, an AccountList, a JSONObject, a token or a list of events.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.ActivityListRequest;
import gw.com.android.net.beans.ActivityTaskRewardRequest;
import gw.com.android.net.beans.CalendarRequest;
import gw.com.android.net.beans.CollectDeviceInfoRequest;
import gw.com.android.net.beans.FlashNewsRequest;
import gw.com.android.net.beans.HomeTopicRequest;
import gw.com.android.net.beans.HomeTopicVoteRequest;
import gw.com.android.net.beans.IdCardStatusRequest;
import gw.com.android.net.beans.MessageSubRequest;
import gw.com.android.net.beans.NewsRequest;
import gw.com.android.net.beans.PriceWaringCreateRequest;
import gw.com.android.net.beans.PriceWaringRequest;
import gw.com.android.net.beans.TaskActivityRequest;
import gw.com.android.net.beans.TaskBounsRequest;
import gw.com.android.net.beans.TaskBounsRewardRequest;
import gw.com.android.net.beans.TaskListRequest;
import gw.com.android.net.beans.TokenRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import callback.RequestCallback;
import app.log.Logger;
import data.AccountList;
import data.TickModel;
import app.ui.DateUtil;
import app.ui.FeatureFlags;
import app.util.AesCrypto;
import app.util.HttpManager;
import app.util.JsonUtils;
import app.util.SignUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so instances share nothing but the singletons they read; any instance can make
 * any call, and replies arrive asynchronously through the callbacks.
 */
public class TaskNewsApi {
    /**
     * Encrypts the task id with AesCrypto and sends it as the only bean value through
     * requestWithParams, so success delivers the raw JSON text unparsed.
     */
    public void getTaskBonus(Activity context,String userTaskId, final RequestCallback callback){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.TASK_BONUS);
        // Starts empty so a throwing encrypt leaves an empty string; the request is still sent in
        // that case.
        String aes="";
        try {
            aes= AesCrypto.encrypt(userTaskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted id goes out through the bean's aes field, not as a plain task id.
        TaskBounsRequest task=new TaskBounsRequest();
        task.setAes(aes);
        requestWithParams(context,callback,url,task.getParamegers());
    }

    /**
     * 查询当前客户的任务状态
     * @param context
     * @param callback
     */
    public void getTaskWhetherEnd(Activity context,final RequestCallback callback){
        // An empty or null current name is replaced by an empty string, so the request is always
        // sent, with an empty customer number when nobody is logged in.
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_TASK_WHETHER_END);
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName;
        }
        TaskListRequest taskListRequest=new TaskListRequest();
        taskListRequest.setCustomerNo(customer);
        requestWithParams(context,callback,url,taskListRequest.getParamegers());
    }

    /**
     * Asks the user center for a token using the customer number and the stored password, and
     * hands the caller only the token string, not the whole reply.
     */
    public void getTokenFromUserCenter(Activity context,final RequestCallback callback){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_TOKEN_URL_TAG);
        // Prefers the Name entry of the loaded account and falls back to GTConfig.mCurName when
        // that entry is empty or null.
        String customerNumber= DataManager.instance().mAccount.get("Name");
        if (TextUtils.isEmpty(customerNumber)){
            customerNumber=GTConfig.instance().mCurName;
        }
        TokenRequest tokenRequest=new TokenRequest();
        tokenRequest.setCustomerNumber(customerNumber);
        tokenRequest.setPassword(GTConfig.instance().mUserPwd);
        // Uses a POST, unlike most methods here, so the customer number and password travel in the
        // request body.
        HttpManager.getInstance(context).post(url,tokenRequest.getParamegers(),new RequestCallback() {
            @Override
            public void onFailure(String error) {
                Logger.error("getTokenFromUserCenter onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getTokenFromUserCenter onReqSuccess == " + obj.toString());
                String errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                // A reply that is not JSON fails early with the configured error text, before any
                // parsing is attempted.
                if (!JsonUtils.isJsonString(obj.toString())) {
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                    return;
                }
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    // Success here means code 200 with a data object; for example
                    // {"code":200,"data":{"token":"t1"}} yields "t1", while code 0 or a data
                    // object without token gives the generic error (the missing key throws
                    // JSONException).
                    if (json.getInt("code") == 200 && json.has("data")) {
                        String tokenId = json.getJSONObject("data").getString("token");
                        if (callback != null) {
                            callback.onSuccess(tokenId);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }catch (Exception e){
                    // Other runtime exceptions are printed only, and in that case neither callback
                    // method runs.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same customer-number rule as getTaskWhetherEnd, but sent through requestWithLanguage, so the
     * language is attached and the raw JSON text comes back.
     */
    public void getTotalBonus(Activity context,final RequestCallback callback){
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName;
        }
        String url =ConfigUtil.instance().getUrlPath(ConfigType.GET_TOTAL_BONUS);
        TaskListRequest taskListRequest=new TaskListRequest();
        taskListRequest.setCustomerNo(customer);
        requestWithLanguage(context,callback,url,taskListRequest.getParamegers());
    }
    /**
     * Uploads one file as multipart data with the customer number as an extra parameter; success
     * gives the caller the raw response text only if it is JSON.
     */
    public void uploadLogFile(Context context, File file, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.UPLOAD_LOG_FILE_URL);
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName;
        }
        TaskListRequest taskListRequest=new TaskListRequest();
        taskListRequest.setCustomerNo(customer);
        // The file is attached under the form field name zipFile, which the receiving endpoint has
        // to read by that name.
        HttpManager.getInstance(context).upload(url,taskListRequest.getParamegers(), file, "zipFile", new RequestCallback() {
            @Override
            public void onFailure(String error) {
                Logger.error("getAdList onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getAdList onReqSuccess == " + obj.toString());
                String resp = obj.toString();
                if (JsonUtils.isJsonString(resp)) {
                    if (callback != null) {
                        callback.onSuccess(resp);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }
        });
    }
    /**
     * Claims an activity reward by sending the customer number together with an encrypted,
     * URL-encoded string built from the name and activity id; the reply is parsed as a code 0 /
     * data list.
     */
    public void addTaskActivityReward(Activity context,String activityId,final RequestCallback callback){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.ADD_TASK_ACTIVITY_REWARD);
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName ;
        }
        // Reads mCurName directly rather than the emptiness-checked customer value, so for name
        // "A" and id "7" the plain text is "A,7,cfint" before encryption.
        String overCardDescri=GTConfig.instance().mCurName+","+activityId+",cfint";
        try{
            overCardDescri=AesCrypto.encrypt(overCardDescri);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Encoding happens after encryption, so characters in the cipher text such as + or /
        // arrive intact as a form value; if encryption failed the plain text is encoded instead.
        overCardDescri=URLEncoder.encode(overCardDescri);
        ActivityTaskRewardRequest activityTaskRewardRequest=new ActivityTaskRewardRequest();
        activityTaskRewardRequest.setCustomerNo(customer);
        activityTaskRewardRequest.setAes(overCardDescri);
        // Posted as a form with the current language passed alongside the parameters.
        HttpManager.getInstance(context).postForm(url,  activityTaskRewardRequest.getParamegers(), GTConfig.instance().getLanguage(), new RequestCallback() {


            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // parseDataList puts any error into errorMessage, so an empty message means
                // success and the filled list is returned.
                AccountList list = parseDataList(obj.toString());
                if (null!=callback){
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }

        });
    }
    /**
     * Reports device details for the given type and returns nothing; the reply and any failure are
     * only logged, and no callback is involved.
     */
    public void collectDeviceInfo(Context context, int type) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.COLLECT_DEVICE_INFO_URL);
        // Reads the ANDROID_ID setting through the context's content resolver.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        NetworkUtils.NetworkType netWorkType = NetworkUtils.getNetworkType();
        String androidType = "UNKNOWN";
        // Turns the library's network type into the label sent to the server; 2G, 3G, 4G and WIFI
        // map to those names and any other value becomes UNKNOWN.
        switch (netWorkType) {
            case NETWORK_2G: {
                androidType = "2G";
                break;
            }
            case NETWORK_3G: {
                androidType = "3G";
                break;
            }
            case NETWORK_4G: {
                androidType = "4G";
                break;
            }
            case NETWORK_WIFI: {
                androidType = "WIFI";
                break;
            }
            default:
                androidType = "UNKNOWN";
                break;
        }
        CollectDeviceInfoRequest collectDeviceInfoRequest=new CollectDeviceInfoRequest();
        collectDeviceInfoRequest.setType(type);
        collectDeviceInfoRequest.setAndroid_id(androidId);
        collectDeviceInfoRequest.setOs_version(Build.VERSION.RELEASE);
        collectDeviceInfoRequest.setNetwork_type(androidType);
        collectDeviceInfoRequest.setPkg(context.getPackageName());
        collectDeviceInfoRequest.setChannel("cfint");
        collectDeviceInfoRequest.setUtm_campaign(FeatureFlags.getTrackingSuffix());
        // Sent as a GET with the fixed channel cfint, the OS release, the package name and the
        // tracking suffix from FeatureFlags.
        HttpManager.getInstance(context).get(url,  collectDeviceInfoRequest.getParamegers(), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                Logger.error("collectDeviceInfo onReqFailed == " + error);
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("collectDeviceInfo onReqSuccess == " + obj.toString());
            }
        });
    }
    /**
     * Parses the article list reply format: code 0 plus a data array fills the list, anything else
     * sets errorMessage from msg or the generic error text, and a JSON parse error also sets the
     * generic text.
     */
    private AccountList parseArticleList(Object value) {
        AccountList list = new AccountList();
        try {
            boolean isJson = JsonUtils.isJsonString(value.toString());
            if (!isJson){
                list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return list;
            }
            JSONObject json = new JSONObject(value.toString());
            // {"code":0} with no data key counts as an error, while {"code":0,"data":[]} succeeds
            // with an empty list and no message.
            if (json.getInt("code") == 0 && json.has("data")) {
                JSONArray jsonArray = json.optJSONArray("data");
                if (null != jsonArray) {
                    JsonUtils.fillJsonList(list, jsonArray);
                }
                if (list.size()>0){
                    // Copies each item's articleId into id, so an item {"articleId":"a1"} can also
                    // be read by its id key as "a1".
                    for (TickModel model : list.getItems()){
                        model.set("id",model.get("articleId"));
                    }
                }
            } else {
                if (json.has("msg")) {
                    list.errorMessage = json.getString("msg");
                } else {
                    list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return list;
    }
    /**
     * Fetches flash news newer than or around ctime from the news host, and parses the reply in
     * the code 200 / ch_msg format.
     */
    public void getFlashNewsList(Activity context, long ctime,final RequestCallback callback) {
        String host = ConfigUtil.instance().getHttpUrlIp(ConfigType.NEWS_URL_TAG);
        // Unlike most URLs here, the path is appended to the configured news host address rather
        // than read as a full path from ConfigUtil.
        String url = host + "/news/flashlist";

        FlashNewsRequest newsRequest=new FlashNewsRequest();
        newsRequest.setCtime(ctime);
        HttpManager.getInstance(context).get(url, newsRequest.getParamegers(), new RequestCallback() {


            @Override
            public void onFailure(String error) {
                Logger.error("getFlashNewsList onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getFlashNewsList onReqSuccess == " + obj.toString());
                AccountList list = parseChMsgList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
    /**
     * Key under which the raw first-page news reply is stored in GTConfig and read back on
     * failure.
     */
    private String getNewsCacheKey() {
        return "NEWS_CACHE_KEY";
    }
    /**
     * Loads one page of articles with a signed GET; ctime 0 marks the first page, which is cached
     * on success and served from the cache when the request fails.
     */
    public void getNewsList(Activity context, long ctime,final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_ARTICLE_ALL_LIST_TWO);
        NewsRequest newsRequest=new NewsRequest();
        newsRequest.setCtime(ctime);
        newsRequest.setLang(GTConfig.instance().getLanguage());
        HttpManager.getInstance(context).getWithSign(url, newsRequest.getParamegers(),GTConfig.instance().getLanguage(), ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_PRODUCT_INFO) , new RequestCallback() {

            @Override
            public void onFailure(String error) {
                Logger.error("getNewsList onReqFailed == " + error);
                if (callback != null) {
                    // 首页请求失败时回退到缓存的列表
                    if (ctime==0){
                        // The cached text is the raw JSON of an earlier successful first page, so
                        // it goes through the same parseArticleList as a live reply.
                        String cacheData= GTConfig.instance().getStringValue(getNewsCacheKey());
                        if(!TextUtils.isEmpty(cacheData)){
                            AccountList accountList = parseArticleList(cacheData);
                            // The cache is used only if it parses to at least one item; an empty
                            // or unparsable cache falls through to the generic error.
                            if (accountList != null && accountList.getItems() != null && accountList.getItems().size() != 0) {
                                callback.onSuccess(accountList);
                            } else {
                                callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                            }
                        }else {
                            callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                        }
                    }else {
                        callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getNewsList onReqSuccess == " + obj.toString());
                AccountList list = parseArticleList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                        // Caching happens only after the caller has been handed the list, and only
                        // for ctime 0; later pages never overwrite the stored first page.
                        if(ctime==0){
                            GTConfig.instance().setStringValue(getNewsCacheKey(), obj.toString());
                        }
                    }
                }
            }
        });
    }
    /**
     * Creates a price alert from the given symbol, prices, trigger condition and expiry for the
     * current customer, and parses the reply in the code 200 / ch_msg format.
     */
    public void createPriceWaring(Activity context, String op, String codeId, String uuid, String prdName, String symbol,String basePrice,int triggerCond,String price, int expire, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SET_PRICE_WARING);
        PriceWaringCreateRequest createRequest=new PriceWaringCreateRequest();
        createRequest.setOp(op);
        createRequest.setCustomer(GTConfig.instance().mCurName);
        createRequest.setCodeid(codeId);
        createRequest.setUuid(uuid);
        createRequest.setPrdName(prdName);
        createRequest.setSymbol(symbol);
        createRequest.setBasePrice(basePrice);
        createRequest.setTriggerCond(triggerCond);
        createRequest.setPrice(price);
        createRequest.setExpire(expire);
        // Only vi_VN is passed through; any other app language, for example zh_CN, is sent as
        // en_US.
        if (GTConfig.instance().getLanguage().equals("vi_VN")){
            createRequest.setLang("vi_VN");
        }else {
            createRequest.setLang("en_US");
        }
        // The app key comes from a string resource and is sent with each alert so the server can
        // address notifications.
        createRequest.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));

        HttpManager.getInstance(context).get(url, createRequest.getParamegers(), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // An empty errorMessage means success, and the caller receives an AccountList
                // filled from ch_msg.
                AccountList list = parseChMsgList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
    /**
     * Sends a delete-style request to the price alert URL with only op, uuid and code id; what the
     * server does depends on op.
     */
    public void deletePriceWaring(Activity context, String op,String uuid,String codeId, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SET_PRICE_WARING);
        PriceWaringCreateRequest createRequest=new PriceWaringCreateRequest();
        // The customer is sent as an empty string, so the alert is identified by uuid and code id
        // alone.
        createRequest.setCustomer("");
        createRequest.setOp(op);
        createRequest.setUuid(uuid);
        createRequest.setCodeid(codeId);

        HttpManager.getInstance(context).get(url, createRequest.getParamegers(), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                AccountList list = parseChMsgList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
    /**
     * Creates an indicator alert; rangeType picks which indicator field carries rangeValue, and
     * the other two are sent empty.
     */
    public void createIndexWaring(Activity context, String op, String codeId, String uuid, String prdName, String symbol,String kType,String rangeType,String rangeValue,int expire, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SET_INDEX_WARING);
        PriceWaringCreateRequest createRequest=new PriceWaringCreateRequest();
        createRequest.setOp(op);
        createRequest.setCustomer(GTConfig.instance().mCurName);
        createRequest.setCodeid(codeId);
        createRequest.setUuid(uuid);
        createRequest.setPrdName(prdName);
        createRequest.setSymbol(symbol);
        createRequest.setkType(kType);
        // Exactly one indicator is chosen: macd and boll match by exact string, and anything else,
        // such as kdj, is sent as rsi with rangeValue in the rsi field.
        if (rangeType.equals("macd")){
            createRequest.setTargetType("macd");
            createRequest.setMacdType(rangeValue);
            createRequest.setBollType("");
            createRequest.setRsiType("");
        }else if (rangeType.equals("boll")){
            createRequest.setTargetType("boll");
            createRequest.setMacdType("");
            createRequest.setBollType(rangeValue);
            createRequest.setRsiType("");
        }else{
            // 其余类型均按 rsi 处理
            createRequest.setTargetType("rsi");
            createRequest.setMacdType("");
            createRequest.setBollType("");
            createRequest.setRsiType(rangeValue);
        }
        createRequest.setExpire(expire);
        if (GTConfig.instance().getLanguage().equals("vi_VN")){
            createRequest.setLang("vi_VN");
        }else {
            createRequest.setLang("en_US");
        }
        createRequest.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));

        HttpManager.getInstance(context).get(url, createRequest.getParamegers(), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                AccountList list = parseChMsgList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
   /**
    * Same request as deletePriceWaring but sent to the indicator alert URL.
    */
   public void deleteIndexWaring(Activity context, String op,String uuid,String codeId, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SET_INDEX_WARING);
        PriceWaringCreateRequest createRequest=new PriceWaringCreateRequest();
        createRequest.setCustomer("");
        createRequest.setOp(op);
        createRequest.setUuid(uuid);
        createRequest.setCodeid(codeId);

        HttpManager.getInstance(context).get(url, createRequest.getParamegers(), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
            @Override
            public void onSuccess(Object obj) {
                AccountList list = parseChMsgList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
    /**
     * Requests the activity list with a signed POST and returns the length value read back from
     * the request bean right after the call is queued, before any reply arrives.
     */
    public int getActivityList(Context context, boolean resetTime, boolean isValidity,int length,final RequestCallback callback) {
        String activityHostAdUrl = ConfigUtil.instance().getUrlPath(ConfigType.ACTIVITY_LIST_URL_TAG);
        ActivityListRequest request = new ActivityListRequest();
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName;
        }
        // resetLength runs before setLength, so the length passed in is applied after any reset.
        if (resetTime) {
            request.resetLength();
        }
        // isValidity true sends "2" and false sends "1".
        String validity = "1";
        if (isValidity) {
            validity = "2";
        }
        request.setValidity(validity);
        request.setLength(length);
        request.setAccount(customer);
        // Signed with the highlight-record API key and an empty final argument; a JSON reply is
        // handed over as raw text for the caller to parse.
        HttpManager.getInstance(context).postSigned(activityHostAdUrl, request.getParamegers(), true, ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD),"", new RequestCallback() {


            @Override
            public void onFailure(String error) {
                Logger.error("getAdList onReqFailed == " + error);
                if (null != callback) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getAdList onReqSuccess == " + obj.toString());
                String resp = obj.toString();
                if (null != callback) {
                    boolean isJson = JsonUtils.isJsonString(obj.toString());
                    if (isJson) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }
        });
        // The returned value comes from the bean, not from the server reply.
        return request.getLength();
    }
    /**
     * Fetches customer info for the given number and passes the reply object straight through
     * without checking that it is JSON.
     */
    public void getCustomerInfo(Activity context, String customerNumber, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_CUSTOMER_INFO_TAG);

        MessageSubRequest subRequest=new MessageSubRequest();
        subRequest.setCustomerNumber(customerNumber);

        Logger.debugWithTag("NetUtil", "url = " + url+ " customerId = " + subRequest.getParamegers());
        HttpManager.getInstance(context).get(url, subRequest.getParamegers(), new RequestCallback() {


            @Override
            public void onFailure(String error) {
                Logger.error("getNewsList onReqFailed == " + error);
                if (null != callback) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.debugWithTag("NetUtil", "getChartDataCenter onReqSuccess == " + obj.toString());
                if (null != callback) {
                    // The caller gets the object exactly as HttpManager delivered it, so any
                    // parsing and error detection is left to the caller.
                    callback.onSuccess(obj);
                }
            }
        });

    }
    /**
     * Fetches calendar or finance events for the day containing time, parses the code 0 / data
     * list and converts it into CalendarEvent objects.
     */
    public void getFinances(Activity context,long time, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_FINANCES);
        CalendarRequest calendarRequest=new CalendarRequest();
        calendarRequest.setLang(GTConfig.instance().getLanguage());
        // DateUtil.dayStartMillis turns the given timestamp into the value sent as the request
        // time.
        calendarRequest.setTime(DateUtil.dayStartMillis(time));
        HttpManager.getInstance(context).getWithSign(url, calendarRequest.getParamegers(),GTConfig.instance().getLanguage(),ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_PRODUCT_INFO), new RequestCallback() {


            @Override
            public void onFailure(String error) {
                Logger.error("getFinances onReqFailed == " + error);
                if (null != callback) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getFinances onReqSuccess == " + obj.toString());
                AccountList list = parseDataList(obj.toString());
                if (null != callback) {
                    if(list.errorMessage.length() > 0){
                        callback.onFailure(list.errorMessage);
                    }else {
                        // Only successful lists reach the parser, and the caller then receives a
                        // List of CalendarEvent instead of the AccountList.
                        CalendarEventParser parser=new CalendarEventParser();
                        List<CalendarEventParser.CalendarEvent> events=parser.parseEvents(list);
                        callback.onSuccess(events);
                    }
                }
            }
        });

    }
    /**
     * Sends the customer number through requestWithLanguage; success gives raw JSON text.
     */
    public void findByTaskList(Activity context,final RequestCallback callback){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.FIND_BY_TASK_LIST);
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName;
        }
        TaskActivityRequest activityRequest=new TaskActivityRequest();
        activityRequest.setCustomerNo(customer);
        requestWithLanguage(context,callback,url,activityRequest.getParamegers());
    }
    /**
     * Fetches the home topic with a signed GET and parses it in the code 0 / result format, so
     * success delivers a JSONObject.
     */
    public void getHomeTopic(Activity context, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_URL_TAG);
        HomeTopicRequest homeTopicRequest=new HomeTopicRequest();
        homeTopicRequest.setCustomerNo(GTConfig.instance().mCurName);
        homeTopicRequest.setLanguage(GTConfig.instance().getLanguage());
        // The digest of the topic API key is sent as a parameter, and the same key is also given
        // to getWithSign for signing.
        homeTopicRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC)));
        HttpManager.getInstance(context).getWithSign(url, homeTopicRequest.getParamegers(), GTConfig.instance().getLanguage(),ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                Logger.error("getHomeTopic onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getHomeTopic onReqSuccess == " + obj.toString());
                // parseResultObject calls the callback itself, including when it is null-checked.
                parseResultObject(obj.toString(), callback);
            }
        });
    }

    /**
     * 话题投票的接口
     */
    public void voteHomeTopic(Activity context,String opType,String topId, final RequestCallback callback) {
        // Builds the vote with op type and topic id, signs it the same way as getHomeTopic, and
        // reuses parseResultObject for the reply.
        String url = ConfigUtil.instance().getUrlPath(ConfigType.HOME_TOPIC_VOTE_URL_TAG);
        HomeTopicVoteRequest homeTopicVoteRequest=new HomeTopicVoteRequest();
        homeTopicVoteRequest.setCustomerNo(GTConfig.instance().mCurName);
        homeTopicVoteRequest.setLanguage(GTConfig.instance().getLanguage());
        homeTopicVoteRequest.setOpType(opType);
        homeTopicVoteRequest.setTopicId(topId);
        homeTopicVoteRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC)));
        HttpManager.getInstance(context).getWithSign(url, homeTopicVoteRequest.getParamegers(), GTConfig.instance().getLanguage(),ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_TOPCIC), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                Logger.error("getHomeTopic onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getHomeTopic onReqSuccess == " + obj.toString());
                parseResultObject(obj.toString(), callback);
            }
        });
    }

    /**
     * Parses the code 0 / result format and reports straight to the callback instead of returning
     * a value; an error message always wins over the object.
     */
    private void parseResultObject(Object value, RequestCallback callback) {
        // Starts as an empty JSONObject so code 0 without a usable result still succeeds, with {}
        // as the value.
        JSONObject retObj = new JSONObject();
        String errorString = "";
        try {
            boolean isJson = JsonUtils.isJsonString(value.toString());
            if (!isJson) {
                errorString = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
            } else {
                JSONObject json = new JSONObject(value.toString());
                if (json.getInt("code") == 0 && json.has("result")) {
                    String result = json.getString("result");
                    // A result of JSON null reads back as the string "null" and an empty string as
                    // "", and both leave the empty object; for example {"code":0,"result":null}
                    // succeeds with {}.
                    if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                        // If result holds a non-object such as "abc", this throws JSONException
                        // and the generic error is reported instead.
                        JSONObject ret = json.getJSONObject("result");
                        if (null != ret) {
                            retObj = ret;
                        }
                    }
                } else if (json.has("message")) {
                    errorString = json.getString("message");
                } else {
                    errorString = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorString = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        // Messages come from the message key here, not msg or code_desc as in the list parsers.
        if (callback != null) {
            if (errorString.length() > 0) {
                callback.onFailure(errorString);
            } else {
                callback.onSuccess(retObj);
            }
        }
    }
    /**
     * Same code 0 / data rules as parseArticleList but without copying articleId into id; used by
     * reward and finance replies.
     */
    private AccountList parseDataList(Object value) {
        AccountList list = new AccountList();
        try {
            boolean isJson = JsonUtils.isJsonString(value.toString());
            if (!isJson){
                list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return list;
            }
            JSONObject json = new JSONObject(value.toString());
            if (json.getInt("code") == 0 && json.has("data")) {
                JSONArray jsonArray = json.optJSONArray("data");
                if (null != jsonArray) {
                    JsonUtils.fillJsonList(list, jsonArray);
                }
            } else {
                if (json.has("msg")) {
                    list.errorMessage = json.getString("msg");
                } else {
                    list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return list;
    }
    /**
     * Requests one page of bonus records; limit and page are passed through as strings without
     * checks.
     */
    public void getBonusList(Activity context,String limit,String page,final RequestCallback callback){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_BONUS_LIST);
        String customer="";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)){
            customer=GTConfig.instance().mCurName;
        }
        TaskBounsRewardRequest tbrr=new TaskBounsRewardRequest();
        tbrr.setCustomerNo(customer);
        tbrr.setLimit(limit);
        tbrr.setPage(page);
        requestWithLanguage(context,callback,url,tbrr.getParamegers());
    }
    /**
     * Gets the identity card status using a token from getTokenFromUserCenter, and delivers only
     * the status string.
     */
    public void getIdCardStatus(Activity context,String token, final RequestCallback callback){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_ID_CARD_STATUS_TAG);
        // Same customer-number choice as getTokenFromUserCenter, so both calls identify the same
        // customer.
        String customerNumber= DataManager.instance().mAccount.get("Name");
        if (TextUtils.isEmpty(customerNumber)){
            customerNumber=GTConfig.instance().mCurName;
        }
        IdCardStatusRequest idCardStatusRequest=new IdCardStatusRequest();
        idCardStatusRequest.setToken(token);
        idCardStatusRequest.setCustomerNumber(customerNumber);
        // The locale comes from the lang_type string resource, not from GTConfig's language.
        idCardStatusRequest.setLocale(AppMain.getAppString(R.string.lang_type));
        HttpManager.getInstance(context).get(url,idCardStatusRequest.getParamegers(),new RequestCallback() {

            @Override
            public void onFailure(String error) {
                Logger.error("getIdCardStatus onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                Logger.error("getIdCardStatus onReqSuccess == " + obj.toString());
                String errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                if (!JsonUtils.isJsonString(obj.toString())) {
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                    return;
                }
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    if (json.getInt("code") == 200 && json.has("data")) {
                        // Needs data.idCardStatus.status; a reply lacking either object or the
                        // status key throws JSONException and becomes the generic error.
                        String idCard = json.getJSONObject("data").getJSONObject("idCardStatus").getString("status");
                        if (callback != null) {
                            callback.onSuccess(idCard);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(errorMessage);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Parses the alert and flash-news format: code 200 plus a ch_msg array fills the list,
     * otherwise code_desc or the generic text becomes errorMessage.
     */
    private AccountList parseChMsgList(Object value) {
        AccountList list = new AccountList();
        try {
            boolean isJson = JsonUtils.isJsonString(value.toString());
            if (!isJson){
                list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                return list;
            }
            JSONObject json = new JSONObject(value.toString());
            // For example {"code":200,"ch_msg":[{...}]} fills one item, {"code":200} with no
            // ch_msg fails, and {"code":500,"code_desc":"x"} yields message "x".
            if (json.getInt("code") == 200 && json.has("ch_msg")) {
                JSONArray jsonArray = json.optJSONArray("ch_msg");
                if (null != jsonArray) {
                    JsonUtils.fillJsonList(list, jsonArray);
                }
            } else {
                if (json.has("code_desc")) {
                    list.errorMessage = json.getString("code_desc");
                } else {
                    list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list.errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        }
        return list;
    }
    /**
     * Lists the current customer's price and indicator alerts from one URL and parses them in the
     * code 200 / ch_msg format.
     */
    public void getPriceWaringList(Activity context, final RequestCallback callback) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_PRICE_And_Index_WARING_LIST);
        PriceWaringRequest priceWaringRequest=new PriceWaringRequest();
        priceWaringRequest.setCustomer(GTConfig.instance().mCurName);
        HttpManager.getInstance(context).get(url, priceWaringRequest.getParamegers(), new RequestCallback() {

            @Override
            public void onFailure(String error) {
                Logger.error("getPriceWaringList onReqFailed == " + error);
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }


            @Override
            public void onSuccess(Object obj) {
                Logger.error("getPriceWaringList onReqSuccess == " + obj.toString());
                AccountList list = parseChMsgList(obj.toString());
                if (null != callback) {
                    if (list.errorMessage.length() > 0) {
                        callback.onFailure(list.errorMessage);
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
    /**
     * Plain GET helper that replaces any transport error with the generic text and delivers the
     * reply as a String only when it is JSON.
     */
    private void requestWithParams(Activity context,final RequestCallback callback,String url, HashMap<String, String> parames) {
        HttpManager.getInstance(context).get(url, parames, new RequestCallback() {
            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
            @Override
            public void onSuccess(Object obj) {
                // Only checks that the text is JSON; success codes inside the body are not
                // inspected, so the caller must read them.
                if (JsonUtils.isJsonString(obj.toString())) {
                    if (callback != null) {
                        callback.onSuccess(obj.toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }
        });
    }
    /**
     * Like requestWithParams but sent through getWithSign with the current language; the key
     * argument is an empty string here.
     */
    private void requestWithLanguage(Activity context,final RequestCallback callback,String url,HashMap<String,String> parameters){
        // Used by getTotalBonus, findByTaskList and getBonusList, which all receive the raw JSON
        // text on success.
        HttpManager.getInstance(context).getWithSign(url, parameters, GTConfig.instance().getLanguage(),"",  new RequestCallback() {
            @Override
            public void onFailure(String error) {
                if (callback != null) {
                    callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (JsonUtils.isJsonString(obj.toString())) {
                    if (callback != null) {
                        callback.onSuccess(obj.toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                }
            }
        });
    }
}
