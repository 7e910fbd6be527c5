/*
 * Holds the app's saved settings and login records behind one shared GTConfig object reached
 * through instance(). On first use, instance() opens the "GTS2" SharedPreferences file, merges the
 * older real and demo name lists into one list, and restores the last account type. Most getters
 * and setters read or write that shared file directly, so instance() must have run first. Per-user
 * data sits in extra preference files whose names end in mCurName, so mCurName has to be set
 * before they are opened. The language methods turn the stored language code into a Locale for a
 * Context.
 */
package gw.com.android.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.ui.TrackingEvents;

import fx.com.android.R;

import gw.com.android.ui.trade.Fragment.BaseOrderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import app.util.DeviceInfo;
import app.util.StringUtil;

public class GTConfig {
    public static final int ACC_TASK_DEMO = 1;
    public static final int ACC_TASK_DEMO_AND_REAL = 3;
    public static final int ACC_TASK_GUEST = 0;
    public static final int ACC_TASK_REAL = 2;
    public static final int ACC_TYPE_DEMO = 2;
    public static final int ACC_TYPE_GUEST = 0;
    public static final int ACC_TYPE_REAL = 1;
    public static final int ACC_TYPE_TOKEN = 3;
    public static final String ADVERTISE_CACHE_KEY = "ADVERTISE_CACHE_KEY";
    private static final String BULLETIN_MSG_ID_NAME = "BULLETIN_MSG_ID_NAME";
    public static final String BULLETIN_MSG_READ_TIME = "BULLETIN_MSG_READ_TIME";
    private static final String CHART_GRAPH_NAME = "CHART_GRAPH_NAME";
    public static final String COLOR_GREEN_RISE = "greenRed";
    public static final String COLOR_RED_RISE = "redGreen";
    /**
     * Fallback language code for getLanguage and saveLanguage. It is static and changed by
     * autoConfigureLanguage, so one change affects every later default in the process.
     */
    private static String DEFAULT_LANGUAGE = "vi_VN";
    public static final String FROM_NEEDLOGIN = "from_need_login";
    public static final String FROM_QUOTE = "from_quote";
    public static final String HIDE_MAIN_INDICATOR_KEY = "HIDE_MAIN_INDICATOR_KEY";
    public static final String INDEX_BOLL_KEY = "boll";
    public static final String INDEX_INDICATOR_TYPE = "indicator";
    public static final String INDEX_MACD_KEY = "macd";
    public static final String INDEX_PRICE_TYPE = "price";
    public static final String INDEX_RSI_KEY = "rsi";
    public static final String INDEX_WARN_TYPE = "warntype";
    public static final String INTENT_QQ = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";
    public static final String LANG_EN = "en_US";
    public static final String LANG_HI_IN = "hi_IN";
    public static final String LANG_VI_VN = "vi_VN";
    public static final String LANG_ZH_CN = "zh_CN";
    public static final String LANG_ZH_TW = "zh_TW";
    public static final int MAX_LOGIN_LIST_SIZE = 10;
    public static final int MAX_NUM_OF_INTEGERS_WARING = 11;
    public static final String NEWS_CACHE_KEY = "NEWS_CACHE_KEY";
    public static final String ORDER_CLOSE_ONE_KEY = "ORDER_CLOSE_ONE_KEY";
    public static final String ORDER_CREATE_ONE_KEY = "ORDER_CREATE_ONE_KEY";
    /**
     * Name of the shared preferences file. Per-user files reuse it as a prefix followed by a login
     * name, so user "abc" gets the file "GTS2abc".
     */
    private static final String PREFERENCE_NAME = "GTS2";
    public static final String PREF_ALERT_RING = "prefAlertRing";
    public static final String PREF_ALERT_SHAKE = "prefAlertShake";
    public static final String PREF_ALERT_SOUND = "prefAlertSound";
    public static final String PREF_ASSET_SHOW = "KeepAssetsshow";
    public static final String PREF_AUTO_LOGIN = "openAutoLoginisopen2";
    public static final String PREF_BIG_QUOTE = "priceFontBig";
    private static final String PREF_COLOR_CONFIG = "ColorConfig";
    public static final String PREF_CONFIG_VERSION = "ConfigVersion";
    private static final String PREF_DEPOSIT_GUIDE = "DepositGuide";
    public static final String PREF_HOLLOW_LINE = "keephollowklineshow";
    public static final String PREF_HOME_VIDEOS = "PREF_HOME_VIDEOS";
    public static final String PREF_HOT_QUOTE = "hotQuote";
    public static final String PREF_ISSHARED = "isShared";
    public static final String PREF_KEEP_SCREEN = "keepscreenonopen";
    private static final String PREF_LANGUAGE = "Language";
    private static final String PREF_LAST_LOGIN_ACCOUNT_TYPE = "LastLoginAccountType";
    private static final String PREF_LAST_LOGIN_NAME = "LoginName";
    private static final String PREF_LAST_LOGIN_TYPE = "AccType";
    public static final String PREF_LOCAL_FIRST_LOGIN = "_localFirstLogin";
    private static final String PREF_LOGIN_NAME_LIST = "NameList";
    public static final String PREF_MAX_MIN_PRICE = "keepmaxminpriceshow";
    public static final String PREF_NEW_NOTICE_RED_POINT = "newNoticeRedPoint";
    public static final String PREF_NEW_PRICE = "keepcurrentklineshow";
    public static final String PREF_NOTIFICATION_COUNT = "notificationCount";
    public static final String PREF_OPEN_PRICE = "keepCurrentKlineOpenShow";
    public static final String PREF_ORDER_NEWS = "pendingOrderNoticeNews";
    public static final String PREF_ORDER_NOTICE_SHAKE = "pendingOrderNoticeVibratorOnisopen";
    public static final String PREF_ORDER_NOTICE_SOUND = "pendingOrderNoticeSoundOnisopen";
    public static final String PREF_ORDER_ONLIVE = "pendingOrderNoticeOnlive";
    public static final String PREF_ORDER_QUOTE = "pendingOrderNoticeQuote";
    public static final String PREF_ORDER_TRADE = "pendingOrderNoticeTrade";
    private static final String PREF_PHONE_DEMO_ACCOUNT = "PhoneDemoAccount";
    private static final String PREF_PHONE_REAL_ACCOUNT = "PhoneRealAccount";
    private static final String PREF_QUOTE_GUIDE = "QuoteLayerGuide";
    public static final String PREF_REAL_ACCOUNT_LOGINED = "realAccountLogined";
    private static final String PREF_REMEMBER_PASSWORD = "RememberPw";
    public static final String PREF_RISE_QUOTE = "riseQuote";
    public static final String PREF_SETTING_CUSTOM_LOTS_DATA = "settingCustomLotsData";
    public static final String PREF_SETTING_CUSTOM_LOTS_ISENABLE = "settingCustomLotsIsEnable";
    public static final String PREF_SHARETIPS_SHOW = "isShareTipsShow";
    public static final String PREF_SYS_COMPLETE_BANK = "PREF_SYS_COMPLETE_BANK";
    public static final String PREF_TIPS_PRECENT = "isRangeclick";
    public static final String PREF_TOP_NEWS_MARK = "topNewsMark";
    public static final String PREF_USER_AGREEMENT_FLAG = "PREF_USER_AGREEMENT_FLAG";
    public static final String PREF_USER_HELP = "userfirst";
    public static final String PREF_USER_QQ_SERVICE = "qqServiceFirs";
    public static final String PRICE_EFFECTIVE_TYPE_DAY = "0";
    public static final String PRICE_EFFECTIVE_TYPE_WEEK = "1";
    public static final String PRICE_TRANSACTION_TYPE_BUY = "bid";
    public static final String PRICE_TRANSACTION_TYPE_SELL = "ask";
    public static final String PRICE_WARING_CREATE = "create";
    public static final String PRICE_WARING_DELETE = "delete";
    public static final String PRICE_WARING_UPDATE = "update";
    public static final String SHOW_SPECIFIC_INDICATOR_KEY = "SHOW_SPECIFIC_INDICATOR_KEY";
    public static final String TASK1 = "1";
    public static final String TASK10 = "10";
    public static final String TASK2 = "2";
    public static final String TASK3 = "3";
    public static final String TASK4 = "4";
    public static final String TASK5 = "5";
    public static final String TASK6 = "6";
    public static final String TASK7 = "7";
    public static final String TASK8 = "8";
    public static final String TASK9 = "9";
    public static final String TASK_GO_CLOSE = "go_close";
    public static final String TASK_GO_FINISH = "go_finish";
    public static final String TASK_REWARD_MORE = "reward_more";
    public static final String TASK_SWITCH_ACCOUNT = "task_switch_account";
    public static final String THIRD_LAST_LOGIN_ID = "THIRD_LAST_LOGIN_ID";
    public static final String THIRD_LOGIN_WAY = "THIRD_LOGIN_WAY";
    public static final String THIRD_USER_ID = "THIRD_USER_ID";
    public static final String TRADE_MODE_KEY_CLOSE = "TRADE_MODE_KEY_CLOSE";
    public static final String TRADE_MODE_KEY_CREATE = "TRADE_MODE_KEY_CREATE";
    public static final String TRADE_MODE_KEY_PENDING_MODIFY = "TRADE_MODE_KEY_PENDING_MODIFY";
    public static final String TRADE_MODE_KEY_PROFIT_MODIFY = "TRADE_MODE_KEY_PROFIT_MODIFY";
    public static final String WEB_SHARE_PLATFORM_FB = "fb";
    public static final String WEB_SHARE_PLATFORM_MSEND = "msend";
    public static final String WEB_SHARE_PLATFORM_SAVEPIC = "localimg";
    public static final String WEB_SHARE_PLATFORM_ZALO = "zalo";
    public String accountCountry = "";
    public String accountLevel = "";
    public String activeState = "";
    public boolean hasLoadAds = false;
    public boolean hasNewVersion = false;
    public boolean hasNotify = false;
    public boolean hasShowMain = false;
    public boolean isInMT5 = false;
    public boolean isFromLogin = false;
    public boolean isPhoneLogin = false;
    public boolean loadedAdsPop = false;
    public boolean isSubscribed = false;
    public String mCurLoginEmail = "";
    public String mCurLoginPhone = "";
    public String mMobilePrefix = "";
    public String mCurName = "";
    public String mUserPwd = "";
    public boolean mHasKickOut = false;
    public int mSortType = 0;
    public int mLastAccountType = 0;
    /**
     * Cached by getRootDirectory. An empty or null value makes the next call work the path out
     * again.
     */
    private String mRootDirectory = "";
    /**
     * Shared settings file opened by readPreference. Nearly every accessor dereferences it without
     * a null check, so it must be loaded through instance() first.
     */
    private SharedPreferences mSysPreferences = null;
    /**
     * Per-user file opened by readUserPreference. The product order getters return their default,
     * and the savers do nothing, until this is set.
     */
    private SharedPreferences mUsrPreferences = null;
    private SharedPreferences mChartGraphPreferences = null;
    /**
     * Loaded lazily under the name of the user current at first access. Call
     * initBulletinMsgIdPreference(true) after a user switch to point it at the new user's file.
     */
    private SharedPreferences mBulletinMsgIdPreferences = null;
    /**
     * Starts at 1, the same value as ACC_TYPE_REAL. readPreference then replaces it with the
     * stored last login type.
     */
    private int mAccountType = 1;
    public boolean isShowTaskList = false;
    private static final String PRODUCT_CUR_POINT_RANGE = "CurRangePoint";
    private static final String PRODUCT_CUR_POINT_LOSS = "PointLoss";
    private static final String PRODUCT_CUR_POINT_WIN = "PointWin";
    private static final String PRODUCT_CUR_POINT_VALUE = "PointValue";
    private static final String PRODUCT_CUR_POINT_LOT = "CurLot";
    /**
     * Created eagerly when the class loads. The null checks in instance() only matter if this
     * field is cleared somewhere else.
     */
    private static GTConfig mOwnConfig = new GTConfig();

    /**
     * Deletes depth-first: files are removed and subdirectories are emptied recursively before the
     * directory itself is deleted. The result only reports whether the top directory was deleted;
     * failures on inner entries are ignored.
     */
    public static boolean deleteExternalDirectory(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            if (listFiles[i].isDirectory()) {
                deleteExternalDirectory(listFiles[i]);
            } else {
                listFiles[i].delete();
            }
        }
        return file.delete();
    }

    /**
     * Defaults to LOT, because isLotTradeMode reads "MODE_TRADE_LOT" from PreferenceStore with
     * true as its default, not from this class's files.
     */
    public static BaseOrderFragment.TradeMode getTradeMode() {
        if (isLotTradeMode()) {
            return BaseOrderFragment.TradeMode.LOT;
        }
        return BaseOrderFragment.TradeMode.AMOUNT;
    }

    /**
     * Empties the per-user file "GTS2" + loginName. apply() writes to disk asynchronously, so the
     * file may still hold data briefly after this returns.
     */
    private void clearUserSharedPreferences(String loginName) {
        SharedPreferences.Editor edit = AppMain.getApp().getSharedPreferences(PREFERENCE_NAME + loginName, Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
    }

    /**
     * LocaleList and Configuration.setLocales need API 24, hence the annotation. The result is a
     * new Context carrying the locale; the passed context is left unchanged.
     */
    @TargetApi(24)
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        String language = getLanguage();
        Logger.error("configureLanguage languge :: " + language);
        if (language != null && !language.isEmpty()) {
            // Splits a code such as "zh_CN" into Locale("zh", "CN"). A code with no underscore,
            // such as "en", becomes Locale("en") with no country.
            String[] split = language.split("_");
            Locale locale = split.length >= 2 ? new Locale(split[0], split[1]) : new Locale(split[0]);
            // Also sets the JVM default locale, so formatting that relies on Locale.getDefault()
            // follows the app language and not only resources.
            Locale.setDefault(locale);
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    public Context attachBaseContext(Context context) {
        return updateResources(context);
    }

    /**
     * Reads the device's system language, not the stored one. "vi" maps to vi_VN and "en" to
     * en_US, and either is saved with true returned. Any other language saves vi_VN and returns
     * false. An empty system language saves nothing and returns true. Writes through
     * mSysPreferences, so instance() must have loaded it.
     */
    public boolean autoConfigureLanguage() {
        String language = Resources.getSystem().getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (language.equalsIgnoreCase("vi")) {
                DEFAULT_LANGUAGE = LANG_VI_VN;
                saveLanguage(LANG_VI_VN);
            } else if (language.equalsIgnoreCase("en")) {
                DEFAULT_LANGUAGE = LANG_EN;
                saveLanguage(LANG_EN);
            } else {
                DEFAULT_LANGUAGE = LANG_VI_VN;
                saveLanguage(LANG_VI_VN);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Blanks the stored password, kept under a key equal to the login name, for every listed name
     * except currentName. currentName must be non-null because equals is called on it.
     */
    public void clearPassword(String currentName) {
        ArrayList<String> loginList = getLoginList();
        if (loginList != null && loginList.size() >= 1) {
            for (int i = 0; i < loginList.size(); i++) {
                if (!currentName.equals(loginList.get(i))) {
                    SharedPreferences.Editor edit = this.mSysPreferences.edit();
                    edit.putString(loginList.get(i), "");
                    edit.apply();
                }
            }
        }
    }

    /**
     * Reads the name list before clearing the shared file, because clearing erases the "NameList"
     * entry that says which per-user files exist. Each listed user's file is emptied, then every
     * shared setting is removed.
     */
    public void clearSharedPreferences() {
        ArrayList<String> loginList = getLoginList();
        if (loginList != null) {
            for (String name : loginList) {
                clearUserSharedPreferences(name);
            }
        }
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Applies the stored language in place through the deprecated updateConfiguration, changing
     * the Resources of the given context directly. updateResources instead returns a new Context.
     * An empty or missing code leaves the configuration untouched.
     */
    public void configureLanguage(Context context) {
        String language = getLanguage();
        Logger.error("configureLanguage languge :: " + language);
        if (language == null || language.isEmpty()) {
            return;
        }
        String[] split = language.split("_");
        Locale locale = split.length >= 2 ? new Locale(split[0], split[1]) : new Locale(split[0]);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public int getAccountType() {
        return this.mAccountType;
    }

    /**
     * An unset or empty value reads as "ringDefault". The value is stored under PREF_ALERT_RING by
     * setAlertRingType.
     */
    public String getAlertRingType() {
        String stringValue = instance().getStringValue(PREF_ALERT_RING);
        return TextUtils.isEmpty(stringValue) ? "ringDefault" : stringValue;
    }

    public boolean getBooleanValue(String key) {
        return this.mSysPreferences.getBoolean(key, false);
    }

    /**
     * Opens the bulletin file on first request, using whatever mCurName holds at that moment.
     */
    public SharedPreferences getBulletinMsgIdPreferences() {
        if (this.mBulletinMsgIdPreferences == null) {
            initBulletinMsgIdPreference(false);
        }
        return this.mBulletinMsgIdPreferences;
    }

    public String getConfigVersion() {
        SharedPreferences sharedPreferences = this.mSysPreferences;
        // Returns "" when no version was saved.
        return sharedPreferences != null ? sharedPreferences.getString(PREF_CONFIG_VERSION, "") : "greenRed";
    }

    public String getDonateDateCount() {
        // Scoped per user by prefixing mCurName. User "u1" reads "u1_donate_date_and_count", and
        // null comes back when nothing has been stored.
        String key = this.mCurName + "_donate_date_and_count";
        return this.mSysPreferences.getString(key, null);
    }

    public String getHideMainIndicatorKey() {
        // Appends the current user name, so each user keeps a separate hide-indicator flag in the
        // shared file.
        return HIDE_MAIN_INDICATOR_KEY + instance().mCurName;
    }

    public int getIntValue(String key, int defValue) {
        return this.mSysPreferences.getInt(key, defValue);
    }

    public String getLanguage() {
        SharedPreferences sharedPreferences = this.mSysPreferences;
        // Before readPreference has run, or when nothing is saved, this yields the static
        // DEFAULT_LANGUAGE.
        return sharedPreferences != null ? sharedPreferences.getString("Language", DEFAULT_LANGUAGE) : DEFAULT_LANGUAGE;
    }

    public int getLastAccountType() {
        // Reads the account type saved for non-phone logins by saveLoginType. The default 1
        // matches ACC_TYPE_REAL.
        return this.mSysPreferences.getInt(PREF_LAST_LOGIN_TYPE, 1);
    }

    public boolean getLastLoginWay() {
        return this.mSysPreferences.getBoolean(PREF_LAST_LOGIN_ACCOUNT_TYPE, true);
    }

    public int getLastPhoneLoginType(String loginName) {
        // Per-name counterpart of getLastAccountType, written by saveLoginType when isPhoneLogin
        // is set. Name "0912" reads the key "0912AccType".
        return this.mSysPreferences.getInt(loginName + PREF_LAST_LOGIN_TYPE, 1);
    }

    /**
     * When DeviceInfo's isTenOrNineChars check passes for the last login name, returns the account
     * saved for that phone under its last phone account type. If nothing is saved there, the name
     * itself is returned. An empty last login name yields mCurLoginPhone instead.
     */
    public String getLoginInfo() {
        String loginName = instance().getLoginName();
        if (DeviceInfo.getInstance().isTenOrNineChars(loginName)) {
            int lastPhoneLoginType = instance().getLastPhoneLoginType(loginName);
            String phoneLoginInfo = instance().getPhoneLoginInfo(loginName, lastPhoneLoginType);
            if (!TextUtils.isEmpty(phoneLoginInfo)) {
                return phoneLoginInfo;
            }
        } else if (TextUtils.isEmpty(loginName)) {
            return instance().mCurLoginPhone;
        }
        return loginName;
    }

    public ArrayList<String> getLoginList() {
        String nameList = this.mSysPreferences.getString(PREF_LOGIN_NAME_LIST, null);
        // The list is stored as one comma-joined string. Empty or missing storage passes null to
        // StringUtil.toArrayList. String.split drops trailing empty pieces, so a list saved as
        // "a,b," still yields the two names "a" and "b".
        String[] names = (nameList == null || "".equals(nameList)) ? null : nameList.split(",");
        return StringUtil.toArrayList(names);
    }

    public String getLoginName() {
        // Falls back to the older per-type keys when the newer "LoginName" key is empty. Account
        // type 1 reads "LoginNamereal"; any other type reads "LoginNamedemo".
        String loginName = this.mSysPreferences.getString(PREF_LAST_LOGIN_NAME, "");
        if (TextUtils.isEmpty(loginName)) {
            return getAccountType() == 1 ? this.mSysPreferences.getString("LoginNamereal", "") : this.mSysPreferences.getString("LoginNamedemo", "");
        }
        return loginName;
    }

    /**
     * Passwords are stored under a key equal to the login name. If that is empty, the older keys
     * name + "real" and then name + "demo" are tried in turn, and "" comes back when all three are
     * empty.
     */
    public String getLoginPass(String loginName) {
        String password = this.mSysPreferences.getString(loginName, "");
        if ("".equals(password)) {
            password = this.mSysPreferences.getString(loginName + "real", "");
        }
        return "".equals(password) ? this.mSysPreferences.getString(loginName + "demo", "") : password;
    }

    public long getLongValue(String key, long defValue) {
        return this.mSysPreferences.getLong(key, defValue);
    }

    /**
     * An unset key reads as 0.
     */
    public int getNotifiCount(String key) {
        return this.mSysPreferences.getInt(key, 0);
    }

    public String getOrderCloseKey() {
        return ORDER_CLOSE_ONE_KEY + instance().mCurName;
    }

    public String getOrderCreateKey() {
        return ORDER_CREATE_ONE_KEY + instance().mCurName;
    }

    /**
     * Type 1 reads the real-account slot and any other value reads the demo slot. Phone "0912"
     * with type 1 reads "0912PhoneRealAccount".
     */
    public String getPhoneLoginInfo(String phone, int accountType) {
        if (accountType == 1) {
            return this.mSysPreferences.getString(phone + PREF_PHONE_REAL_ACCOUNT, "");
        }
        return this.mSysPreferences.getString(phone + PREF_PHONE_DEMO_ACCOUNT, "");
    }

    public String getPrefColorConfig() {
        SharedPreferences sharedPreferences = this.mSysPreferences;
        // "greenRed" is the default both before readPreference has run and when nothing is saved.
        // It is the same value as COLOR_GREEN_RISE.
        return sharedPreferences != null ? sharedPreferences.getString(PREF_COLOR_CONFIG, "greenRed") : "greenRed";
    }

    /**
     * The key joins the product id with a fixed suffix, so product 12 reads "12CurLot" from the
     * per-user file. An empty stored string is treated like a missing one and yields defValue.
     * This pattern is shared by the other product order getters below.
     */
    public String getProductOrderLot(int productId, String defValue) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(productId + PRODUCT_CUR_POINT_LOT, defValue);
            return value.length() < 1 ? defValue : value;
        }
        return defValue;
    }

    /**
     * Same lookup as getProductOrderLot, with the suffix "PointLoss". Product 12 reads
     * "12PointLoss".
     */
    public String getProductOrderPointLoss(int productId, String defValue) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(productId + PRODUCT_CUR_POINT_LOSS, defValue);
            return value.length() < 1 ? defValue : value;
        }
        return defValue;
    }

    /**
     * Same lookup with the suffix "PointValue".
     */
    public String getProductOrderPointValue(int productId, String defValue) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(productId + PRODUCT_CUR_POINT_VALUE, defValue);
            return value.length() < 1 ? defValue : value;
        }
        return defValue;
    }

    /**
     * Same lookup with the suffix "PointWin".
     */
    public String getProductOrderPointWin(int productId, String defValue) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(productId + PRODUCT_CUR_POINT_WIN, defValue);
            return value.length() < 1 ? defValue : value;
        }
        return defValue;
    }

    /**
     * Same lookup with the suffix "CurRangePoint", matching what saveProductOrderRange writes.
     */
    public String getProductRange(int productId, String defValue) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(productId + PRODUCT_CUR_POINT_RANGE, defValue);
            return value.length() < 1 ? defValue : value;
        }
        return defValue;
    }

    /**
     * Works out the path once and caches it. When external storage reports "mounted", the path is
     * the app's external files directory plus the R.string.filename name; otherwise it is the
     * internal cache directory. The directory is created on every call if it is missing.
     */
    public String getRootDirectory() {
        if (this.mRootDirectory == null) {
            this.mRootDirectory = "";
        }
        if ("".equals(this.mRootDirectory)) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                this.mRootDirectory = AppMain.getApp().getExternalFilesDir(null) + "/" + AppMain.getAppString(R.string.filename);
            } else {
                this.mRootDirectory = AppMain.getApp().getCacheDir().getAbsolutePath();
            }
        }
        File file = new File(this.mRootDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        Logger.info("mRootDirectory = " + this.mRootDirectory + ";" + new File(this.mRootDirectory).exists());
        return this.mRootDirectory.toString();
    }

    /**
     * Only builds the path "<root>/log". It does not create the log subdirectory itself, although
     * getRootDirectory creates the root.
     */
    public String getRootLogDirectory() {
        return getRootDirectory() + File.separator + "log";
    }

    public String getShowSpecificIndicatorLineKey(String group, String line) {
        // Group "macd", line "signal" and user "u1" give the key
        // "SHOW_SPECIFIC_INDICATOR_KEYu1_macd_signal", so each user and indicator line has its own
        // flag.
        return SHOW_SPECIFIC_INDICATOR_KEY + instance().mCurName + "_" + group + "_" + line;
    }

    public String getStringValue(String key) {
        // Returns null, not "", when the key is unset. getAlertRingType and getThirdRelatedName
        // rely on this.
        return this.mSysPreferences.getString(key, null);
    }

    public SharedPreferences getSysPreferences() {
        return this.mSysPreferences;
    }

    public String getThirdRelatedName(String thirdId) {
        // Reads the name linked to a third-party login id, saved by saveThirdRelatedName under
        // THIRD_LAST_LOGIN_ID + thirdId.
        return getStringValue(THIRD_LAST_LOGIN_ID + thirdId);
    }

    public boolean getUserAgreementFlag() {
        return this.mSysPreferences.getBoolean("PREF_USER_AGREEMENT_FLAG", false);
    }

    /**
     * Only the presence of the id as a key in the per-user bulletin file matters; the stored value
     * is ignored. Any exception is printed and reported as not seen.
     */
    public boolean hasBulletinMsgId(String msgId) {
        try {
            SharedPreferences bulletinMsgIdPreferences = getBulletinMsgIdPreferences();
            if (bulletinMsgIdPreferences == null) {
                return false;
            }
            return bulletinMsgIdPreferences.contains(String.valueOf(msgId));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Pass reload=true after mCurName changes. Otherwise the file already opened for the previous
     * user stays in use.
     */
    public void initBulletinMsgIdPreference(boolean reload) {
        if (reload || this.mBulletinMsgIdPreferences == null) {
            this.mBulletinMsgIdPreferences = AppMain.getApp().getSharedPreferences(BULLETIN_MSG_ID_NAME + instance().mCurName, 0);
        }
    }

    public boolean isFastCreateMarketOrder() {
        // Defaults to off, and is stored per user under getOrderCreateKey.
        return instance().getBooleanValue(getOrderCreateKey(), false);
    }

    public boolean isHideMainIndicator() {
        return instance().getBooleanValue(getHideMainIndicatorKey(), false);
    }

    public static boolean isLotTradeMode() {
        return PreferenceStore.getInstance().getBoolean("MODE_TRADE_LOT", true);
    }

    public boolean isOrderCloseOneKey() {
        // The default depends on the current account type: true for type 2 (ACC_TYPE_DEMO), false
        // for the others. A value the user has saved overrides both defaults.
        return getAccountType() == 2 ? instance().getBooleanValue(getOrderCloseKey(), true) : instance().getBooleanValue(getOrderCloseKey(), false);
    }

    public boolean isRememberPassword() {
        // Remembering passwords is on unless savePasswordFlag(false) has been called.
        return this.mSysPreferences.getBoolean(PREF_REMEMBER_PASSWORD, true);
    }

    public boolean isShowSpecificIndicatorLine(String group, String line) {
        // Indicator lines are shown by default until a per-user flag is saved.
        return instance().getBooleanValue(getShowSpecificIndicatorLineKey(group, line), true);
    }

    // Builds the stored name list with the given name last, dropping the oldest entries
    // (and their user preferences) so the list stays within MAX_LOGIN_LIST_SIZE.
    private String loginanmeArrayToConcateString(String loginName) {
        ArrayList<String> loginList = getLoginList();
        if (loginList == null) {
            return loginName;
        }
        // A list of 10 names plus one new name gives dropCount 1, so the first entry is dropped.
        // The 10 matches MAX_LOGIN_LIST_SIZE.
        int dropCount = (loginList.size() + 1) - 10;
        boolean found = false;
        int index = 0;
        String nameList = "";
        for (String name : loginList) {
            if (index < dropCount) {
                // A dropped name loses its per-user preference file, not just its list entry.
                if (!name.equals(loginName)) {
                    clearUserSharedPreferences(name);
                } else {
                    nameList = nameList + name + ",";
                    dropCount++;
                    found = true;
                }
            } else {
                if (name.equals(loginName)) {
                    found = true;
                }
                nameList = nameList + name + ",";
            }
            index++;
        }
        // An already-listed name keeps its position and the result ends in a comma. A new name is
        // appended last: [a..j] plus "k" gives "b,c,...,j,k".
        return found ? nameList : nameList + loginName;
    }

    public Map<String, String> loadAllData(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            // Returns the file's full contents as a map, or null when no preferences object is
            // given.
            return (Map<String, String>) sharedPreferences.getAll();
        }
        return null;
    }

    /**
     * Lazily loads the shared file from the given context the first time mSysPreferences is still
     * null; later calls ignore the context.
     */
    public static GTConfig instance(Context context) {
        if (mOwnConfig == null) {
            mOwnConfig = new GTConfig();
            Logger.info("新建GTConfig对象！");
        }
        if (mOwnConfig.mSysPreferences == null) {
            mOwnConfig.readPreference(context);
        }
        return mOwnConfig;
    }

    /**
     * Same as instance(Context), but loads through the application object from AppMain.getApp().
     */
    public static GTConfig instance() {
        if (mOwnConfig == null) {
            mOwnConfig = new GTConfig();
            Logger.info("新建GTConfig对象！");
        }
        if (mOwnConfig.mSysPreferences == null) {
            mOwnConfig.readPreference(AppMain.getApp());
        }
        return mOwnConfig;
    }

    /**
     * Reopens the chart file each call under "CHART_GRAPH_NAME" + mCurName, or under the bare name
     * when no user is set. Call it after mCurName changes.
     */
    public SharedPreferences readChartGraphPreference() {
        String curName = this.mCurName;
        if (curName != null && !curName.isEmpty()) {
            this.mChartGraphPreferences = AppMain.getApp().getSharedPreferences(CHART_GRAPH_NAME + this.mCurName, Context.MODE_PRIVATE);
        } else {
            this.mChartGraphPreferences = AppMain.getApp().getSharedPreferences(CHART_GRAPH_NAME, Context.MODE_PRIVATE);
        }
        return this.mChartGraphPreferences;
    }

    public SharedPreferences readPreference(Context context) {
        this.mSysPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Merges the older per-type name lists into "NameList" before anything reads the list.
        // setAccountType then restores the last non-phone account type, defaulting to 1.
        setLoginList();
        getLoginList();
        setAccountType(this.mSysPreferences.getInt(PREF_LAST_LOGIN_TYPE, 1));
        return this.mSysPreferences;
    }

    /**
     * Opens "GTS2" + mCurName for per-user product order values. With no current user it falls
     * back to the shared "GTS2" file itself, so those values then mix with global settings.
     */
    public SharedPreferences readUserPreference() {
        String curName = this.mCurName;
        if (curName != null && !curName.isEmpty()) {
            this.mUsrPreferences = AppMain.getApp().getSharedPreferences(PREFERENCE_NAME + this.mCurName, Context.MODE_PRIVATE);
        } else {
            this.mUsrPreferences = AppMain.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return this.mUsrPreferences;
    }

    public void saveBulletinMsgId(String msgId) {
        try {
            SharedPreferences bulletinMsgIdPreferences = getBulletinMsgIdPreferences();
            if (bulletinMsgIdPreferences == null) {
                return;
            }
            SharedPreferences.Editor edit = bulletinMsgIdPreferences.edit();
            // Only the key matters to hasBulletinMsgId; "1" is just a marker value.
            edit.putString(String.valueOf(msgId), "1");
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveConfigVersion(String version) {
        // A null version is stored as "".
        if (version == null || version.isEmpty()) {
            version = "";
        }
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putString(PREF_CONFIG_VERSION, version);
        edit.apply();
    }

    public void saveLanguage(String language) {
        if (language == null || language.isEmpty()) {
            // An empty or null code stores the current DEFAULT_LANGUAGE rather than nothing.
            language = DEFAULT_LANGUAGE;
        }
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putString("Language", language);
        edit.apply();
    }

    public void saveLastLoginWay(boolean value) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putBoolean(PREF_LAST_LOGIN_ACCOUNT_TYPE, value);
        edit.apply();
    }

    /**
     * Order matters: saveLoginName records the name, password and account type first, then the
     * rebuilt name list (capped at ten) replaces "NameList". An empty or null name is ignored
     * entirely.
     */
    public void saveLoginInfo(String loginName, String password) {
        if (loginName == null || loginName.isEmpty()) {
            return;
        }
        saveLoginName(loginName, password);
        String nameList = loginanmeArrayToConcateString(loginName);
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        Logger.error("accounttype = " + getAccountType() + ", " + nameList);
        edit.putString(PREF_LOGIN_NAME_LIST, nameList);
        edit.apply();
        getLoginList();
    }

    /**
     * Records loginName as the last login. The password is stored under a key equal to the name,
     * or blanked when remembering is off. Then the account type is saved.
     */
    public void saveLoginName(String loginName, String password) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putString(PREF_LAST_LOGIN_NAME, loginName);
        if (isRememberPassword()) {
            edit.putString(loginName, password);
        } else {
            edit.putString(loginName, "");
        }
        edit.apply();
        saveLoginType(loginName);
    }

    public void saveLoginType(String loginName) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        // Phone logins store the type per name, read back by getLastPhoneLoginType. Other logins
        // overwrite the single global "AccType" read by getLastAccountType and readPreference.
        if (this.isPhoneLogin) {
            edit.putInt(loginName + PREF_LAST_LOGIN_TYPE, this.mAccountType);
        } else {
            edit.putInt(PREF_LAST_LOGIN_TYPE, this.mAccountType);
        }
        edit.apply();
    }

    /**
     * Stores any int under the caller's key; getNotifiCount reads it back with 0 as the default.
     */
    public void saveNotifiCount(String key, int count) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putInt(key, count);
        edit.apply();
    }

    public void savePasswordFlag(boolean remember) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putBoolean(PREF_REMEMBER_PASSWORD, remember);
        edit.apply();
    }

    /**
     * Picks the real or demo slot from the current account type (1 means real), which must already
     * be set for the right slot to be written.
     */
    public void savePhoneLoginInfo(String phone, String account) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        if (getAccountType() == 1) {
            edit.putString(phone + PREF_PHONE_REAL_ACCOUNT, account);
        } else {
            edit.putString(phone + PREF_PHONE_DEMO_ACCOUNT, account);
        }
        edit.apply();
    }

    public void savePrefColorConfig(String colorConfig) {
        // Empty or null falls back to "greenRed", matching the getter's default.
        if (colorConfig == null || colorConfig.isEmpty()) {
            colorConfig = "greenRed";
        }
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putString(PREF_COLOR_CONFIG, colorConfig);
        edit.apply();
    }

    /**
     * Writes to the per-user file only; if readUserPreference has not run, the value is silently
     * not stored. The same applies to the other product savers.
     */
    public void saveProductOrderLot(int productId, String value) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(productId + PRODUCT_CUR_POINT_LOT, value + "");
            edit.apply();
        }
    }

    public void saveProductOrderPointLoss(int productId, String value) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(productId + PRODUCT_CUR_POINT_LOSS, value + "");
            edit.apply();
        }
    }

    public void saveProductOrderPointValue(int productId, String value) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(productId + PRODUCT_CUR_POINT_VALUE, value + "");
            edit.apply();
        }
    }

    public void saveProductOrderPointWin(int productId, String value) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(productId + PRODUCT_CUR_POINT_WIN, value + "");
            edit.apply();
        }
    }

    public void saveProductOrderRange(int productId, String value) {
        SharedPreferences sharedPreferences = this.mUsrPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Unlike the other savers, the value is passed as given. Following
            // SharedPreferences.Editor, a null value removes the key, and getProductRange then
            // returns its default.
            edit.putString(productId + PRODUCT_CUR_POINT_RANGE, value);
            edit.apply();
        }
    }

    public void saveThirdRelatedName(String thirdId, String name) {
        // Links a third-party login id to an account name under THIRD_LAST_LOGIN_ID + thirdId.
        setStringValue(THIRD_LAST_LOGIN_ID + thirdId, name);
    }

    public void saveUserAgreementFlag(boolean agreed) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putBoolean("PREF_USER_AGREEMENT_FLAG", agreed);
        edit.apply();
    }

    public void setAccountType(int accountType) {
        this.mAccountType = accountType;
    }

    public void setAlertRingType(String ringType) {
        instance().setStringValue(PREF_ALERT_RING, ringType);
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Written under the same user-scoped key that getDonateDateCount reads.
     */
    public void setDonateDateCount(String dateCount) {
        String key = this.mCurName + "_donate_date_and_count";
        this.mSysPreferences.edit().putString(key, dateCount).apply();
    }

    public void setFastCreateMarketOrder(boolean enabled) {
        // Saves the per-user flag first, then sends a SWITCH tracking event naming the feature and
        // whether it was turned on or off. A JSONException while building the event is printed and
        // the event is still sent.
        instance().setBooleanValue(getOrderCreateKey(), enabled);
        JSONObject event = new JSONObject();
        try {
            event.put("function", "闪电开仓");
            if (enabled) {
                event.put("open_close", "开启");
            } else {
                event.put("open_close", "关闭");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackingEvents.trackEvent(TrackingEvents.EventType.SWITCH.getValue(), event);
    }

    public void setHideMainIndicator(boolean hide) {
        // Stored per user under getHideMainIndicatorKey.
        instance().setBooleanValue(getHideMainIndicatorKey(), hide);
    }

    public void setIntValue(String key, int value) {
        this.mSysPreferences.edit().putInt(key, value).apply();
    }

    // Merges the legacy real/demo name lists into the single name list.
    public void setLoginList() {
        StringBuilder sb = new StringBuilder();
        String realList = this.mSysPreferences.getString("NameListreal", null);
        String demoList = this.mSysPreferences.getString("NameListdemo", null);
        if (demoList != null && !"".equals(demoList)) {
            sb.append(demoList);
            sb.append(",");
        }
        if (realList != null && !"".equals(realList)) {
            sb.append(realList);
            sb.append(",");
        }
        String nameList = this.mSysPreferences.getString(PREF_LOGIN_NAME_LIST, null);
        if (nameList != null && !"".equals(nameList)) {
            sb.append(nameList);
        }
        String merged = sb.toString();
        // Writing only when something merged leaves storage untouched for a fresh install.
        // Blanking the old keys means later calls, such as every readPreference, just rewrite
        // "NameList" with itself.
        if (merged != null && !"".equals(merged)) {
            SharedPreferences.Editor edit = this.mSysPreferences.edit();
            edit.putString("NameListreal", "");
            edit.putString("NameListdemo", "");
            edit.putString(PREF_LOGIN_NAME_LIST, merged);
            edit.apply();
        }
    }

    public void setLongValue(String key, long value) {
        this.mSysPreferences.edit().putLong(key, value).apply();
    }

    public void setOrderCloseOneKey(boolean enabled) {
        // Stored per user under getOrderCloseKey, which isOrderCloseOneKey reads.
        instance().setBooleanValue(getOrderCloseKey(), enabled);
    }

    public void setShowSpecificIndicatorLine(String group, String line, boolean show) {
        // Stored under the same per-user, per-line key that isShowSpecificIndicatorLine reads.
        instance().setBooleanValue(getShowSpecificIndicatorLineKey(group, line), show);
    }

    public void setStringValue(String key, String value) {
        this.mSysPreferences.edit().putString(key, value).apply();
    }

    /**
     * Updates the saved password and type only for a name already in the list; an unknown name
     * changes nothing. The scan stops at the first empty entry, and only the first match is saved.
     */
    public void updateLoginInfo(String loginName, String password, int accountType) {
        String name;
        ArrayList<String> loginList = getLoginList();
        if (loginList == null) {
            return;
        }
        for (int index = 0; index < loginList.size() && (name = loginList.get(index).toString()) != null && !"".equals(name); index++) {
            // For phone logins, the match is made against mCurLoginPhone, and that phone is saved
            // as the login name; loginName is not consulted.
            if (this.isPhoneLogin) {
                if (!"".equals(this.mCurLoginPhone) && name.equals(this.mCurLoginPhone)) {
                    saveLoginName(this.mCurLoginPhone, password);
                    return;
                }
            } else if (name.equals(loginName)) {
                saveLoginName(loginName, password);
                return;
            }
        }
    }

    /**
     * Replaces the stored list with the given names joined by commas, then blanks loginName's
     * saved password. If any name is empty, the method returns before writing, so the list and
     * password stay as they were.
     */
    public void updateLoginList(String loginName, ArrayList<String> names) {
        String joined;
        if (names == null) {
            return;
        }
        // Removing the last-used account also blanks the last login name, so getLoginName falls
        // back to the older per-type keys.
        if (loginName.equals(getLoginName())) {
            saveLoginName("", "");
        }
        String nameList = "";
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i).toString();
            if (name == null || "".equals(name)) {
                return;
            }
            if (i == 0) {
                joined = name;
            } else {
                joined = nameList + "," + name;
            }
            nameList = joined;
        }
        SharedPreferences.Editor edit = this.mSysPreferences.edit();
        edit.putString(PREF_LOGIN_NAME_LIST, nameList);
        edit.putString(loginName, "");
        edit.apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return this.mSysPreferences.getBoolean(key, defValue);
    }

    /**
     * Reads the older per-type lists: type 1 reads "NameListreal" and others read "NameListdemo".
     * After setLoginList has run these keys are blank, so StringUtil.toArrayList receives null.
     */
    public ArrayList<String> getLoginList(int accountType) {
        String nameList;
        String[] names;
        if (accountType == 1) {
            nameList = this.mSysPreferences.getString("NameListreal", null);
        } else {
            nameList = this.mSysPreferences.getString("NameListdemo", null);
        }
        if (nameList == null || "".equals(nameList)) {
            names = null;
        } else {
            names = nameList.split(",");
        }
        return StringUtil.toArrayList(names);
    }
}
