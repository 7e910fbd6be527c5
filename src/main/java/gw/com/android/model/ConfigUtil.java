/*
 * Loads the app's function configuration JSON into a lazily created singleton, taking it from a
 * cached copy or from a bundled asset. It also loads a per-language error-title JSON and a
 * product-name language array, then answers lookups against all three. Callers go through
 * instance(), which creates the singleton and runs initConfig() while the main config object is
 * still null; reloadConfigData() drops the singleton so everything is read again. URL builders
 * join a host, picked from the HTTP-URL section as the real or demo value by account type, with a
 * path from the HTML section, and format them with the http_url_format resource. Feature switches
 * read integer flags from the function-choose section, each with its own default.
 */
package gw.com.android.model;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.log.Logger;

import app.util.AesCrypto;
import app.util.DeviceInfo;
import app.util.NumberUtils;
import app.util.JsonUtils;
import util.TimeFormatter;

import app.ui.FeatureFlags;
import app.ui.FileCacheUtil;

import data.TickModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtil {

    public static String ANALYTICS_ENCODE_KEY = "YOUR_ANALYTICS_KEY"; //加密KEY


    /**
     * Shared instance, created and filled by instance() and cleared by reloadConfigData().
     */
    private static ConfigUtil mInstance;

    /**
     * Chosen once per instance from FeatureFlags.isDisabled(). It names the bundled asset, and
     * with the app version code appended it also names the cache file.
     */
    public String mFileName = FeatureFlags.isDisabled() ? "Func_uat.json" : "Func_prd.json";

    /**
     * Null means not loaded yet, and instance() uses that to trigger initConfig(). After a parse
     * failure it is an empty object, so getters fall back to their defaults.
     */
    public JSONObject mConfigObject;
    /**
     * Raw text the main config was parsed from. It is set before parsing, so it holds the text
     * even when parsing fails.
     */
    public String urlJsonStr = "";
    public JSONObject mErrorConfigObject;
    /**
     * Function-choose section read by the feature-switch methods. It can be null when the config
     * has no such section, which is why each switch checks it.
     */
    private JSONObject mChooseObject;

    /**
     * Error-title asset names; getErrorConfigObjectByLanguage picks one of them by the current
     * language code.
     */
    private String mErrorFileName = "Error_title_zh.json";
    private String mTwErrorFileName = "Error_title_tw.json";
    private String mViErrorFileName = "Error_title_vi.json";
    private String mHiErrorFileName = "Error_title_hi.json";
    private String mEnErrorFileName = "Error_title_en.json";
    private String mPdLangFileName = "pd_lang.json";

    /**
     * Entries carrying CodeId and NameVn keys, searched by getPdNameVN.
     */
    private JSONArray mPdNameLangArray;

    /**
     * Replaces each known placeholder tag in a URL template with a runtime value. Tags are checked
     * one after another, so one template may hold several, and absent tags are skipped. For
     * example, a template holding only the platform tag comes back with "android" in its place and
     * is otherwise unchanged.
     */
    public static String getDealStrUrl(String relURL) {
        if (relURL.contains(ConfigType.REPLACE_APP_VERSION_NAME_TAG)) {
            String verName = DeviceInfo.getInstance().getVersionName(AppMain.getApp());
            relURL = relURL.replace(ConfigType.REPLACE_APP_VERSION_NAME_TAG, verName);
        }

        if (relURL.contains(ConfigType.REPLACE_TIME_ZONES_TAG)) {
            relURL = relURL.replace(ConfigType.REPLACE_TIME_ZONES_TAG, String.valueOf(TimeFormatter.getInstance().getTimeZone()));
        }

        if (relURL.contains(ConfigType.REPLACE_CHANNEL_TAG)) {
            relURL = relURL.replace(ConfigType.REPLACE_CHANNEL_TAG, FeatureFlags.getTrackingSuffix());
        }

        if (relURL.contains(ConfigType.REPLACE_PLATFORM_TAG)) {
            relURL = relURL.replace(ConfigType.REPLACE_PLATFORM_TAG, "android");
        }

        if (relURL.contains(ConfigType.REPLACE_LANGUAGE_TAG)) {
            relURL = relURL.replace(ConfigType.REPLACE_LANGUAGE_TAG, GTConfig.instance().getLanguage());
        }

        if (relURL.contains(ConfigType.REPLACE_LANG_TYPE_TAG)) {
            String replaceStr = AppMain.getAppString(R.string.lang_type);
            relURL = relURL.replace(ConfigType.REPLACE_LANG_TYPE_TAG, replaceStr);
        }

        if (relURL.contains(ConfigType.REPLACE_LANG_TYPE_NEW_TAG)) {
            String replaceStr = AppMain.getAppString(R.string.lang_type_new);
            relURL = relURL.replace(ConfigType.REPLACE_LANG_TYPE_NEW_TAG, replaceStr);
        }

        if (relURL.contains(ConfigType.REPLACE_LANG_TYPE_GUEST_TAG)) {
            String replaceStr = AppMain.getAppString(R.string.lang_guest_type);
            relURL = relURL.replace(ConfigType.REPLACE_LANG_TYPE_GUEST_TAG, replaceStr);
        }

        // Account type sets the visitor letter: 1 gives "A" when activeState is "A" and "N"
        // otherwise, 2 gives "D", and 0 gives "V". Any other type leaves the tag in the URL.
        if (relURL.contains(ConfigType.REPLACE_VISTER_TYPE_GUEST_TAG)) {
            int state = GTConfig.instance().getAccountType();
            if (state == 1) {
                if ("A".equals(GTConfig.instance().activeState)) {
                    relURL = relURL.replace(ConfigType.REPLACE_VISTER_TYPE_GUEST_TAG, "A");
                } else {
                    relURL = relURL.replace(ConfigType.REPLACE_VISTER_TYPE_GUEST_TAG, "N");
                }
            } else if (state == 2) {
                relURL = relURL.replace(ConfigType.REPLACE_VISTER_TYPE_GUEST_TAG, "D");
            } else if (state == 0) {
                relURL = relURL.replace(ConfigType.REPLACE_VISTER_TYPE_GUEST_TAG, "V");
            }
        }

        if (relURL.contains(ConfigType.REPLACE_COMPANY_ID_TAG)) {
            // Goes through instance(), so this static method loads the config first if it has not
            // been loaded.
            String companyID = instance().mConfigObject.optString(ConfigType.COMPANY_ID_TAG);
            relURL = relURL.replace(ConfigType.REPLACE_COMPANY_ID_TAG, companyID);
        }

        if (relURL.contains(ConfigType.REPLACE_LOGIG_NAME_TAG)) {
            String replaceStr = GTConfig.instance().mCurName;
            relURL = relURL.replace(ConfigType.REPLACE_LOGIG_NAME_TAG, replaceStr);
        }

        // Account type 0 puts an empty string. Other types AES-encrypt the login name, taken from
        // the account data or else the current name, and a null result becomes empty. If
        // encryption throws, the error is logged and the tag stays in the URL.
        if (relURL.contains(ConfigType.REPLACE_ENCRYP_NAME_TAG)) {
            int state = GTConfig.instance().getAccountType();
            if (state == 0) {
                relURL = relURL.replace(ConfigType.REPLACE_ENCRYP_NAME_TAG, "");
            } else {
                String loginName = DataManager.instance().mAccount.getValue("Name");
                if (TextUtils.isEmpty(loginName)) {
                    loginName = GTConfig.instance().mCurName;
                }
                try {
                    String secretKey = AesCrypto.encrypt(loginName);
                    if (secretKey == null) {
                        secretKey = "";
                    }
                    relURL = relURL.replace(ConfigType.REPLACE_ENCRYP_NAME_TAG, secretKey);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        }

        // Same pattern for the stored password: a null result becomes empty, and an exception is
        // logged with the tag left unreplaced.
        if (relURL.contains(ConfigType.REPLACE_ENCRYP_PWD_TAG)) {
            try {
                String encryptedPwd = AesCrypto.encrypt(GTConfig.instance().mUserPwd);
                if (encryptedPwd == null) {
                    encryptedPwd = "";
                }
                relURL = relURL.replace(ConfigType.REPLACE_ENCRYP_PWD_TAG, encryptedPwd);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }

        return relURL;
    }

    /**
     * When FeatureFlags.isAlwaysOn() is true, the cached file keyed by name plus version code is
     * preferred, so a cache written under a different version code is not read. The code falls
     * back to the asset when the cached text is empty, fails JsonUtils.isJsonString, or fails
     * JSONObject parsing. When the flag is false, the asset is read directly.
     */
    private String getFunConfig() {
        String fileContent = null;
        if (FeatureFlags.isAlwaysOn()) {  //true:优先读取缓存的配置文件，无效时回退到本地assets
            Logger.error("Check configuration for updates!");
            fileContent = FileCacheUtil.readFile(mFileName + DeviceInfo.getInstance().getVersionCode(AppMain.getApp()));
            fileContent = fileContent.trim();
            if(fileContent!=null&&fileContent.length()>=1&& JsonUtils.isJsonString(fileContent)){
                try {
                    // Parsed only to validate; the object is discarded and the text itself is
                    // returned.
                    new JSONObject(fileContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error("fileContent is JSONException");
                    fileContent = ConfigUtil.this.getFromAssets(mFileName);
                }
            }else {
                Logger.error("fileContent is null");
                fileContent = ConfigUtil.this.getFromAssets(mFileName);
            }
        } else {
            Logger.error("Check configuration for updated switches is false!");
            fileContent = ConfigUtil.this.getFromAssets(mFileName);
        }
        return fileContent;
    }

    /**
     * Parses the main config first, then takes the choose section, loads error titles and parses
     * the product-name array. A JSONException from the main config or the array resets all four to
     * empty containers, so later getters see empty data rather than null.
     * getErrorConfigObjectByLanguage catches its own parse errors.
     */
    private void initConfig() {

        try {

            String jsonStr = this.getFunConfig();
            urlJsonStr = jsonStr;

            mConfigObject = new JSONObject(jsonStr);
            mChooseObject = mConfigObject.optJSONObject(ConfigType.FUNCTION_CHOOSE_TAG);
            getErrorConfigObjectByLanguage();
            String pdNameStr = getFromAssets(mPdLangFileName);
            mPdNameLangArray = new JSONArray(pdNameStr);
        } catch (JSONException e) {
            e.printStackTrace();
            mConfigObject = new JSONObject();
            mChooseObject = new JSONObject();
            mErrorConfigObject = new JSONObject();
            mPdNameLangArray = new JSONArray();
        }
    }

    /**
     * Creates the singleton on first use and loads it while mConfigObject is null. initConfig()
     * leaves that field non-null on both success and JSON failure, so loading runs once per
     * instance.
     */
    public static ConfigUtil instance() {
        if (mInstance == null) {
            mInstance = new ConfigUtil();
        }
        if (mInstance.mConfigObject == null) {
            long time1 = System.currentTimeMillis();
            mInstance.initConfig();
            // Logs how many milliseconds loading took.
            Logger.infoWithTag("config", "init config duration = " + (System.currentTimeMillis() - time1));
        }
        return mInstance;
    }

    /**
     * Builds a fresh instance that re-reads the config source, error titles and product names.
     * Code still holding the old instance keeps its old data.
     */
    public static void reloadConfigData() {
        mInstance = null;
        instance();
    }

    /**
     * Unlike getUrlPath, the host key comes from the caller's urlName rather than from the tag's
     * entry; an empty urlName leaves the host empty. The path is the tag's directory with
     * placeholders filled. A missing tag leaves both parts empty and the format is applied to
     * empty strings.
     */
    public String getConfigUrlPath(String tag, String urlName) {
        JSONObject htmlObject = getHtmlUrlObject();
        if (htmlObject == null) {
            return "";
        }
        String urlStr = "";
        String pathStr = "";
        JSONObject objJson = htmlObject.optJSONObject(tag);
        if (objJson != null) {
            String urlType = objJson.optString(ConfigType.HTML_DIR_TAG);
            if (urlName != null && urlName.length() > 0) {
                JSONObject httpUrlObj = getHttpUrlObject();
                if (httpUrlObj == null) {
                    return "";
                }
                JSONObject urlTypeObj = httpUrlObj.optJSONObject(urlName);
                // Account type 1 picks the real host and any other type the demo host; a missing
                // entry gives "".
                urlStr = urlTypeObj == null ? "" : urlTypeObj.optString(GTConfig.instance().getAccountType() == 1 ? ConfigType.REAL_TAG
                        : ConfigType.DEMO_TAG);
            }

            pathStr = getDealStrUrl(urlType);
        }
        return AppMain.getAppString(R.string.http_url_format, urlStr, pathStr, "");
    }

    public JSONObject getErrorConfigObject() {
        return mErrorConfigObject;
    }

    /**
     * Picks the asset by exact language code: zh_CN, zh_TW, vi_VN and en_US each have a file, and
     * any other language falls back to the zh_TW file. If the asset can't be read, getFromAssets
     * returns "", parsing throws, and the result is an empty object.
     */
    public void getErrorConfigObjectByLanguage() {
        try {
            if (GTConfig.instance().getLanguage().equals("zh_CN")) {
                String errorCachesString = getFromAssets(mErrorFileName);
                mErrorConfigObject = new JSONObject(errorCachesString);
            } else if (GTConfig.instance().getLanguage().equals("zh_TW")) {
                String errorCachesString = getFromAssets(mTwErrorFileName);
                mErrorConfigObject = new JSONObject(errorCachesString);
            } else if (GTConfig.instance().getLanguage().equals("vi_VN")) {
                String errorCachesString = getFromAssets(mViErrorFileName);
                mErrorConfigObject = new JSONObject(errorCachesString);
            } else if (GTConfig.instance().getLanguage().equals("en_US")) {
                String errorCachesString = getFromAssets(mEnErrorFileName);
                mErrorConfigObject = new JSONObject(errorCachesString);
            } else {
                String errorCachesString = getFromAssets(mTwErrorFileName);
                mErrorConfigObject = new JSONObject(errorCachesString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mErrorConfigObject = new JSONObject();
        }
    }

    /**
     * Reads the named asset line by line and joins the lines with no separator, so line breaks are
     * dropped. Any exception is printed and the text read so far is returned, which is an empty
     * string when the asset can't be opened.
     */
    public String getFromAssets(String fileName) {
        StringBuilder resultString = new StringBuilder("");
        InputStreamReader in = null;
        BufferedReader reader = null;
        try {
            in = new InputStreamReader(AppMain.getApp().getResources().getAssets().open(fileName));
            reader = new BufferedReader(in);
            String line;
            while ((line = reader.readLine()) != null) {
                resultString.append(line);
            }
            in.close();
            reader.close();
            return resultString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultString.toString();
    }

    // 行情刷新结束时间
    public int getHotQuoteTime() {
        // Returns 300000 when the choose section or this entry is absent. optInt gives 0 when the
        // entry exists but has no value key.
        if (mChooseObject != null && mChooseObject.optJSONObject(ConfigType.HOT_QUOTE_TASK_TIME) != null) {
            return mChooseObject.optJSONObject(ConfigType.HOT_QUOTE_TASK_TIME).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG);
        }

        return 300000;
    }

    // 行情刷新类型
    public int getHotQuoteType() {
        // Defaults to 3 when the section or entry is absent.
        if (mChooseObject != null && mChooseObject.optJSONObject(ConfigType.HOT_QUOTE_TYPE_TAG) != null) {
            return mChooseObject.optJSONObject(ConfigType.HOT_QUOTE_TYPE_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG);
        }

        return 3;
    }

    /**
     * Returns null when the config has no HTML section. Callers reach this through instance(), so
     * mConfigObject is already set.
     */
    public JSONObject getHtmlUrlObject() {
        return mConfigObject.optJSONObject(ConfigType.HTML_TAG);
    }

    public JSONObject getHttpDataObject() {
        return mConfigObject.optJSONObject(ConfigType.HTTP_DATA_TAG);
    }

    /**
     * A null or empty name gives null, as does a missing section or key.
     */
    public JSONObject getHttpDataObjectByKey(String name) {
        if (name == null || name.length() <= 0) {
            return null;
        }
        JSONObject httpDataObj = getHttpDataObject();
        if (httpDataObj != null) {
            return httpDataObj.optJSONObject(name);
        }
        return null;
    }

    /**
     * Same host rule as the URL builders: the real value for account type 1 and the demo value
     * otherwise. Returns "" when the name, the section or the entry is missing.
     */
    public String getHttpUrlIp(String urlName) {
        if (urlName == null || urlName.length() <= 0) {
            return "";
        }
        JSONObject httpUrlObj = getHttpUrlObject();
        if (httpUrlObj == null) {
            return "";
        }
        JSONObject urlTypeObj = httpUrlObj.optJSONObject(urlName);
        if (urlTypeObj != null) {
            return urlTypeObj.optString(GTConfig.instance().getAccountType() == 1 ? ConfigType.REAL_TAG
                    : ConfigType.DEMO_TAG);
        }
        return "";
    }

    public JSONObject getHttpUrlObject() {
        return mConfigObject.optJSONObject(ConfigType.HTTP_URL_TAG);
    }

    /**
     * The host comes from the tag's URL key and the path from its directory, taken without
     * placeholder filling. The file name is "/" plus the numeric id modulo 120 plus ".png". For
     * example, id "245" gives 245 % 120 = 5, which yields "/5.png".
     */
    public String getNewsImageUrl(String tag, String newsId) {
        JSONObject htmlObject = getHtmlUrlObject();
        if (htmlObject == null) {
            return "";
        }
        String urlStr = "";
        String pathStr = "";
        String newsStr = "";
        JSONObject objJson = htmlObject.optJSONObject(tag);
        if (objJson != null) {
            String urlType = objJson.optString(ConfigType.HTML_URL_TAG);
            if (urlType != null && urlType.length() > 0) {
                JSONObject httpUrlObj = getHttpUrlObject();
                if (httpUrlObj == null) {
                    return "";
                }
                JSONObject urlTypeObj = httpUrlObj.optJSONObject(urlType);
                urlStr = urlTypeObj == null ? "" : urlTypeObj.optString(GTConfig.instance().getAccountType() == 1 ? ConfigType.REAL_TAG
                        : ConfigType.DEMO_TAG);
            }
            pathStr = objJson.optString(ConfigType.HTML_DIR_TAG);

            int newsIdInt = NumberUtils.parseInt(newsId);
            newsStr = "/" + newsIdInt % 120 + ".png";
        }
        return AppMain.getAppString(R.string.http_url_format, urlStr, pathStr, newsStr);
    }

    /**
     * Same host and path as the image URL, with "/" plus the model's "id" value as the tail.
     */
    public String getNewsUrl(String tag, TickModel dataModel) {
        JSONObject htmlObject = getHtmlUrlObject();
        if (htmlObject == null) {
            return "";
        }
        String urlStr = "";
        String pathStr = "";
        String newsStr = "";
        JSONObject objJson = htmlObject.optJSONObject(tag);
        if (objJson != null) {
            String urlType = objJson.optString(ConfigType.HTML_URL_TAG);
            if (urlType != null && urlType.length() > 0) {
                JSONObject httpUrlObj = getHttpUrlObject();
                if (httpUrlObj == null) {
                    return "";
                }
                JSONObject urlTypeObj = httpUrlObj.optJSONObject(urlType);
                urlStr = urlTypeObj == null ? "" : urlTypeObj.optString(GTConfig.instance().getAccountType() == 1 ? ConfigType.REAL_TAG
                        : ConfigType.DEMO_TAG);
            }
            pathStr = objJson.optString(ConfigType.HTML_DIR_TAG);
            newsStr = "/" + dataModel.getValue("id");
        }

        return AppMain.getAppString(R.string.http_url_format, urlStr, pathStr, newsStr);
    }

    /**
     * Linear search that returns the NameVn of the first entry whose CodeId equals code, or ""
     * when none matches. code must be non-null because equals is called on it.
     */
    public String getPdNameVN(String code) {
        if (mPdNameLangArray == null) {
            return "";
        }
        if (mPdNameLangArray != null && mPdNameLangArray.length() > 0) {
            int size = mPdNameLangArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = mPdNameLangArray.optJSONObject(i);
                if (code.equals(jsonObject.optString("CodeId"))) {
                    return jsonObject.optString("NameVn");
                }
            }

        }
        return "";
    }

    /**
     * Returns only the host part, chosen by account type, or "" when the section or entry is
     * missing.
     */
    public String getPreUrlPath(String urlName) {
        JSONObject httpUrlObj = getHttpUrlObject();
        if (httpUrlObj == null) {
            return "";
        }
        JSONObject urlTypeObj = httpUrlObj.optJSONObject(urlName);
        return urlTypeObj == null ? "" : urlTypeObj.optString(GTConfig.instance().getAccountType() == 1 ? ConfigType.REAL_TAG
                : ConfigType.DEMO_TAG);
    }

    /**
     * For zh_TW the "strings-zh-rTW" section is used only when it has the key; otherwise the
     * lookup falls back to "strings". optString returns "" for a missing key, and a missing
     * section also gives "".
     */
    public String getString(String key) {
        if ("zh_TW".equals(GTConfig.instance().getLanguage())) {
            JSONObject obj = mConfigObject.optJSONObject("strings-zh-rTW");
            if(obj!=null){
                if(obj.has(key)){
                    return obj.optString(key);
                }
            }
        }

        JSONObject obj = mConfigObject.optJSONObject("strings");
        return obj == null ? "" : obj.optString(key);
    }

    /**
     * A null or empty key, or a missing API-key section, gives "".
     */
    public String getUrlApiKey(String key) {
        JSONObject appAPIObject = mConfigObject.optJSONObject(ConfigType.APP_API_KEY);
        if (key != null && key.length() > 0) {
            if (appAPIObject == null) {
                return "";
            }
            return appAPIObject.optString(key);
        }
        return "";
    }

    /**
     * Most general builder: the host comes from the tag's URL key chosen by account type, and the
     * path is the tag's directory with placeholders filled by getDealStrUrl.
     */
    public String getUrlPath(String tag) {
        JSONObject htmlObject = getHtmlUrlObject();
        if (htmlObject == null) {
            return "";
        }
        String urlStr = "";
        String pathStr = "";
        JSONObject objJson = htmlObject.optJSONObject(tag);
        if (objJson != null) {
            String urlType = objJson.optString(ConfigType.HTML_URL_TAG);
            if (urlType != null && urlType.length() > 0) {
                JSONObject httpUrlObj = getHttpUrlObject();
                if (httpUrlObj == null) {
                    return "";
                }
                JSONObject urlTypeObj = httpUrlObj.optJSONObject(urlType);
                urlStr = urlTypeObj == null ? "" : urlTypeObj.optString(GTConfig.instance().getAccountType() == 1 ? ConfigType.REAL_TAG
                        : ConfigType.DEMO_TAG);
            }

            pathStr = getDealStrUrl(objJson.optString(ConfigType.HTML_DIR_TAG));
        }
        return AppMain.getAppString(R.string.http_url_format, urlStr, pathStr, "");
    }

    /**
     * The caller supplies the host; an empty preUrl or a missing HTML section gives "", and a
     * missing tag gives an empty path.
     */
    public String getUrlPathByPreUrl(String preUrl, String tag) {
        JSONObject htmlObject = getHtmlUrlObject();
        if (htmlObject == null || TextUtils.isEmpty(preUrl)) {
            return "";
        }

        JSONObject objJson = htmlObject.optJSONObject(tag);
        String pathStr = objJson != null ? getDealStrUrl(objJson.optString(ConfigType.HTML_DIR_TAG)) : "";
        return AppMain.getAppString(R.string.http_url_format, preUrl, pathStr, "");
    }

    // 是否有交易额
    public boolean hasAmountTradeFunction() {
        // Enabled by default when the section or entry is absent; otherwise enabled only when the
        // value is 1.
        if (mChooseObject == null || mChooseObject.optJSONObject(ConfigType.AMOUNT_TRADE_FUNC_TAG) == null) {
            return true;
        }
        return mChooseObject.optJSONObject(ConfigType.AMOUNT_TRADE_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1;
    }

    // 行情类型
    public int hasQuoteTypeFunction() {
        // Returns the configured type, defaulting to 1 when absent.
        if (mChooseObject != null && mChooseObject.optJSONObject(ConfigType.QUOTE_TYPE_FUNC_TAG) != null) {
            return mChooseObject.optJSONObject(ConfigType.QUOTE_TYPE_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG);
        }

        return 1;
    }

    // 分享功能
    public boolean hasShareFunction() {
        // Enabled when absent; otherwise only when the value is 1.
        if (mChooseObject == null || mChooseObject.optJSONObject(ConfigType.SHARE_FUNC_TAG) == null) {
            return true;
        }
        return mChooseObject.optJSONObject(ConfigType.SHARE_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1;
    }

    public boolean hasShowNewYearIcon() {
        // Unlike the other switches, this one defaults to false when absent; it is true only for a
        // value of 1.
        if (mChooseObject != null && mChooseObject.optJSONObject(ConfigType.SHOW_NEW_YEAR_ICON_FUNC_TAG) != null) {
            return mChooseObject.optJSONObject(ConfigType.SHOW_NEW_YEAR_ICON_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1;
        }
        return false;
    }


    //点差固定功能
    public boolean hasSpreadFixFunction() {
        // Enabled when absent; otherwise only when the value is 1.
        if (mChooseObject == null || mChooseObject.optJSONObject(ConfigType.SPREAD_FIX_FUNC_TAG) == null) {
            return true;
        }
        return mChooseObject.optJSONObject(ConfigType.SPREAD_FIX_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1;
    }

    //用户指引功能
    public boolean hasUserGuideFunction() {
        // Enabled when absent; otherwise only when the value is 1.
        if (mChooseObject == null || mChooseObject.optJSONObject(ConfigType.USER_GUIDE_FUNC_TAG) == null) {
            return true;
        }
        return mChooseObject.optJSONObject(ConfigType.USER_GUIDE_FUNC_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG) == 1;
    }

    // 是否有首页类型
    public int homeFucType() {
        // Returns the configured home type, defaulting to 1 when absent.
        if (mChooseObject != null && mChooseObject.optJSONObject(ConfigType.HOME_FUNCTION_TAG) != null) {
            return mChooseObject.optJSONObject(ConfigType.HOME_FUNCTION_TAG).optInt(ConfigType.CONFIG_TYPE_TITLE_TAG);
        }
        return 1;
    }

}
