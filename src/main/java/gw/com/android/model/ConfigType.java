/*
 * Provides the string keys, identifiers and codes the app uses: configuration keys, tab and page
 * names, settings switches, request function names, @-wrapped placeholder tokens and server return
 * codes. The class has no methods and no instance state. Every member is a static String field
 * that other code reads directly, so the class serves as a shared namespace of values. Most fields
 * are non-final statics, which are read at run time. The few declared final are compile-time
 * constants. Several differently named fields hold the same text, such as the two "calendar"
 * fields, and String.equals cannot tell those pairs apart.
 */
package gw.com.android.model;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would carry
 * nothing, because every field is static and is reached through the class name.
 */
public class ConfigType {
    /**
     * Like most fields here, this one is not final. Readers get its current value at run time, and
     * it cannot be a switch case label, since a case needs a constant expression.
     */
    public static String CONFIG_FUN_TAG = "getConfigFun";
    public static String HTTP_DATA_TAG = "HttpData";
    public static String HTTP_URL_TAG = "HttpURL";
    /**
     * Holds a key name, not an address. The address is whatever is stored under this key
     * elsewhere.
     */
    public static String RECOVERY_URL_TAG = "RecoveryURL";//获取恢复地址
    public static String CONFIG_URL_TAG = "configURL";
    /**
     * The numbered variants differ from CONFIG_URL_TAG only by a trailing digit. So CONFIG_URL_TAG
     * + 2 builds "configURL2", which equals CONFIG_URL_TAG2.
     */
    public static String CONFIG_URL_TAG1 = "configURL1";// 配置文件备用Url 第一个备用
    public static String CONFIG_URL_TAG2 = "configURL2";// 配置文件备用Url 第2个备用
    /**
     * Third numbered variant. Unlike the two above it, it has no note of its own, but the same
     * concatenation rule gives "configURL3" for n = 3.
     */
    public static String CONFIG_URL_TAG3 = "configURL3";
    public static String NEWS_URL_TAG = "newsURL";    //新闻URL
    /**
     * Same text as CONFIG_TYPE_TYPE_URL_TAG ("url"), so a value match against either field accepts
     * both.
     */
    public static String HTML_URL_TAG = "url";    //Html页面URL
    public static String COMPANY_ID_TAG = "companyId";
    public static String GET_CACHE_NEW_REP = "getCacheNewRep";
    public static String CHAT_COMPANY_ID_TAG = "chatCompanyId";//客服账号ID，和 companyId 不同
    /**
     * The value starts with a capital letter. String comparison is case-sensitive, so "socket"
     * would not equal it.
     */
    public static String SOCKET_TAG = "Socket";

    //配置文件相关
    public static String CONFIG_VERSION_TAG = "getConfigVersion";
    public static String ENCRYPT_KEY_TAG = "encryptKey";


    public static String FAQ_TAG = "faqUrl";
    public static String STATS_TAG = "statsH5";
    public static String HOT_QUOTE_TYPE_TAG = "hotQuoteType";
    public static String QUOTE_TYPE_LIST = "quoteTypeList";
    public static String QUOTE_TYPE_FUNC_TAG = "quoteFunctionType";
    public static String TRADE_TYPE_LIST = "tradeTypeList";
    public static String NEWS_TYPE_LIST = "newsTypeList";
    /**
     * The value starts with the text of NEWS_TYPE_LIST. A startsWith("newsTypeList") test matches
     * both keys, while equals separates them.
     */
    public static String NEWS_TYPE_LIST_ONE = "newsTypeListOne";
    public static String MY_INFO_LIST_TAG = "myInfoList";
    public static String BUTTOM_TAB_LIST_TAG = "buttomTabList";
    public static String SYSTEM_LIST_TAG = "systemList";
    public static String SYSTEM_SETTING_TAG = "systemSetting";
    public static String SYSTEM_BOTTOM_LIST_TAG = "systemBottomList";
    public static String SYSTEM_MID_LIST_TAG = "systemMidList";
    public static String FUNCTION_CHOOSE_TAG = "functionChooseList";
    //获取配置相关
    public static String CONFIG_TYPE_TITLE_TAG = "title";
    /**
     * "titleDesResId" extends "title". A prefix test on CONFIG_TYPE_TITLE_TAG would also accept
     * it.
     */
    public static String CONFIG_TYPE_TITLE_DESRESID_TAG = "titleDesResId";
    public static String CONFIG_TYPE_SUB_DES_TAG = "subDes";
    public static String CONFIG_TYPE_TYPE_DES_TAG = "des";
    /**
     * "twType" and "twDes" differ from "type" and "des" by the "tw" prefix. Equality on the plain
     * keys never matches them.
     */
    public static String CONFIG_TYPE_TW_TYPE_TAG = "twType";
    public static String CONFIG_TYPE_TYPE_TW_DES_TAG = "twDes";
    /**
     * "desResId" and "subDesResId" on the next line share the suffix "DesResId". An
     * endsWith("DesResId") test would take both, and also "titleDesResId".
     */
    public static String CONFIG_TYPE_TYPE_DESRESID_TAG = "desResId";
    public static String CONFIG_TYPE_TYPE_SUBDESRESID_TAG = "subDesResId";
    public static String CONFIG_TYPE_TYPE_LOGO_TAG = "logo";
    public static String CONFIG_TYPE_TYPE_ICONURL_TAG = "iconUrl";
    public static String CONFIG_TYPE_TYPE_TAG = "type";
    public static String CONFIG_TYPE_TYPE_FUNC_TAG = "func";
    /**
     * Shares "url" with HTML_URL_TAG. Either field can be used interchangeably in a lookup,
     * because equals compares only the text.
     */
    public static String CONFIG_TYPE_TYPE_URL_TAG = "url";
    public static String CONFIG_TYPE_TYPE_URL_PARAMS_TAG = "params";
    /**
     * "page" is the prefix of "pageType" and of CONFIG_TYPE_TYPE_PAGE_URL_KEY_TAG's "pageUrlKey".
     * Exact matching keeps the three apart.
     */
    public static String CONFIG_TYPE_TYPE_PAGE_TAG = "page";
    public static String CONFIG_TYPE_TYPE_PAGE_TYPE_TAG = "pageType";
    public static String CONFIG_TYPE_HAS_NEED_TAG = "hasNeed";
    public static String CONFIG_TYPE_GROUP_TAG = "group";
    public static String CONFIG_TYPE_KEY_TAG = "key";
    public static String CONFIG_TYPE_AMOUNT_TAG = "amount";
    /**
     * "lastUpdateTimeNum" on the next line begins with this value, so only an exact comparison
     * distinguishes them.
     */
    public static String CONFIG_TYPE_LAST_UPDATE_TIME = "lastUpdateTime";
    public static String CONFIG_TYPE_LAST_UPDATE_TIME_NUM = "lastUpdateTimeNum";

    /**
     * The text "switch" is an ordinary string value here. Being a Java keyword has no effect
     * inside a literal.
     */
    public static String CONFIG_TYPE_TYPE_SWITCH_TAG = "switch";
    public static String CONFIG_TYPE_TYPE_NOTE_TAG = "note";
    public static String CONFIG_TYPE_VOLUME_TAG = "volume";
    public static String CONFIG_TYPE_TYPE_CENTER_TAG = "center";
    public static String CONFIG_TYPE_TYPE_CHECK_TAG = "check";
    public static String CONFIG_TYPE_TYPE_CUSTOM_TAG = "custom";
    public static String CONFIG_TYPE_TYPE_NEXT_TAG = "next";
    public static String CONFIG_TYPE_TYPE_NEXTSUB_TAG = "nextSub";
    /**
     * The boolean-style keys "isHot" and "isNew" carry an "is" prefix, while hasBack, hasLogin and
     * hasShare use "has".
     */
    public static String CONFIG_TYPE_TYPE_HOT_TAG = "isHot";
    public static String CONFIG_TYPE_TYPE_NEW_TAG = "isNew";
    public static String CONFIG_TYPE_TYPE_HASBACK_TAG = "hasBack";
    public static String CONFIG_TYPE_TYPE_HASLOGIN_TAG = "hasLogin";

    /**
     * "urlRgs" begins with "url", so a prefix test on CONFIG_TYPE_TYPE_URL_TAG would also match
     * it.
     */
    public static String CONFIG_TYPE_TYPE_URL_RGS_TAG = "urlRgs";

    public static String CONFIG_TYPE_VALUE_TAG = "value";
    public static String CONFIG_TYPE_TYPE_HASSHARE_TAG = "hasShare";
    public static String CONFIG_TYPE_TYPE_PAGE_URL_KEY_TAG = "pageUrlKey";

    //账户信息
    public static String TRADE_MORE_TAG = "tradeMore";

    /**
     * "getHomeFinances" on the next line is a different string, not an extension of this one.
     * Neither value contains the other.
     */
    public static String GET_FINANCES = "getFinances";
    public static String GET_HOME_FINANCES = "getHomeFinances";

    /**
     * The field name and the value differ: ZONE_TAG holds "systemZone". Search by the value when
     * tracing where this key is stored.
     */
    public static String ZONE_TAG = "systemZone";
    public static String ZONE_DISPLAY_TAG = "zoneDisplay";

    public static String SCREEN_BRIGHT_TAG = "screenBright";
    public static String ORDER_SHARE_KEY = "orderShare";
    public static String SOUND_TAG = "orderSound";
    /**
     * GREEN_UP_TAG and RED_UP_TAG hold distinct strings, "greenUp" and "redUp", under the
     * COLOR_TAG group of settings.
     */
    public static String GREEN_UP_TAG = "greenUp";
    public static String SHAKE_TAG = "orderShake";
    public static String EXIT_TAG = "exit";
    public static String RED_UP_TAG = "redUp";
    public static String COLOR_TAG = "colorSetting";
    public static String CLEAR_CACHE_TAG = "clearCache";
    public static String PRICE_FONT_BIG = "priceFontBig";
    /**
     * The value is in camelCase, "lotSizeSetting". A key written with another capitalization would
     * not be equal.
     */
    public static String LOT_SIZE_SETTING_TAG = "lotSizeSetting";
    public static String ORDER_CLOSE_SET_TAG = "orderCloseSet";
    public static String TRADE_SET_TAG = "tradeSet";
    //报告
    public static String REPORT_TAG = "fundDetail";
    public static String ALERT_SHAKE_TAG = "alertShake";
    public static String ALERT_SOUND_TAG = "alertSound";

    /**
     * Holds the function name exactly as written in the literal. Any lookup must use this spelling
     * to be equal.
     */
    public static String GET_EXCHANG_RATE = "getExchangRate";
    public static String GET_UPLOAD_LOG_STATU_URL = "getUploadLogStatu";
    public static String COLLECT_DEVICE_INFO_URL = "collectDeviceInfo";

    /**
     * These locale tags use the language_REGION form with an underscore. new Locale("zh",
     * "TW").toString() yields "zh_TW", equal to this value, whereas Locale.toLanguageTag() yields
     * "zh-TW", which is not.
     */
    public static String ZH_TW_TAG = "zh_TW";//繁体
    public static String ZH_CN_TAG = "zh_CN";//简体
    public static String EN_TAG = "en_US";//英语
    /**
     * "hi_IN" matches new Locale("hi", "IN").toString(), in the same underscore form as the other
     * tags.
     */
    public static String HI_IN_TAG = "hi_IN";//印地语
    public static String VI_VN_TAG = "vi_VN";//越南语

    /**
     * Holds the key name "systemLanguage", not a locale. The locale values are the tags just
     * above.
     */
    public static String LANGUAGE_TAG = "systemLanguage";

    /**
     * "advertising" is a prefix of ACTIVITY_LIST_URL_TAG's "advertisingPage", so only equals tells
     * them apart.
     */
    public static String AD_URL_TAG = "advertising";

    public static String MY_PHONE_TAG = "myPhone";
    public static String MY_EMAIL_TAG = "myEmail";
    public static String MY_PAYSET_TAG = "payset";
    public static String MY_BANK_INFO_TAG = "bankInfo";

    /**
     * The TAB_* fields hold short tab identifiers. Some of them share their text with fields in
     * other groups.
     */
    public static String TAB_HOME_TAG = "home";
    public static String TAB_TRADE_TAG = "trade";
    /**
     * Same text as PAGE_TYPE_NEWS ("news"). Comparing a value with either field gives the same
     * result.
     */
    public static String TAB_NEWS_TAG = "news";
    /**
     * Same text as DATA_CENTER_URL_TAG ("dataCenter"), even though that field sits among URL keys.
     */
    public static String TAB_DATA_CENTER_TAG = "dataCenter";
    public static String TAB_SENTIMENT_TAG = "sentiment";
    /**
     * Same text as CALENDER_TAG ("calendar"). The two fields are interchangeable in any comparison
     * by value.
     */
    public static String TAB_CALENDER_TAG = "calendar";
    public static String TAB_MYSELF_TAG = "mySelf";
    /**
     * Same text as ABOUT_US_TAG ("aboutUs").
     */
    public static String TAB_ABOUT_US_TAG = "aboutUs";
    public static String TAB_QUOTE_TAG = "quote";
    /**
     * Holds "video", the same text as VIDEO_TAG. The field name and the value differ.
     */
    public static String TAB_ONLIVE_TAG = "video";
    public static String TAB_UN_DPOSIT_TAG = "unDeposit";
    public static String TAB_DISCUSSION_TAG = "discussion";
    public static String TAB_STRATEGY_TAG = "strategy";
    public static String TAB_UNLOGIN_TAG = "unLogin";
    public static String TAB_NEW_SCHOOL_TAG = "newSchool";
    /**
     * "addHomeReal" belongs to the family with ADD_LOGIN_REAL_TAG and ADD_ME_REAL_TAG, which all
     * start with "add" and end with "Real".
     */
    public static String TAB_ADD_HOME_REAL_TAG = "addHomeReal";

    public static String CALENDER_TAG = "calendar";
    public static String NEWS_FLASH_TAG = "newsflash";
    public static String BULLENTIN_TYPE_TAG = "bullentin";
    public static String FOREXLESSON_TAG = "forexLesson";

    public static String AUTO_LOGIN_TAG = "autoLogin";

    public static String TRANSACTION_CODE_TAG = "transactionCode";

    public static String ORDER_QUOTE_TAG = "orderQuote";
    public static String ORDER_TRADE_TAG = "orderTrade";
    public static String ORDER_ONLIVE_TAG = "orderOnLive";
    public static String ORDER_NEWS_TAG = "orderNews";

    public static String SHARE_COPY_LINK_TAG = "shareCopyLink";

    /**
     * REAL_TAG, DEMO_TAG and GUEST_TAG hold "real", "demo" and "guest". "demo" is also the prefix
     * of DEMO_GAME_TAG's "demoGame".
     */
    public static String REAL_TAG = "real";
    public static String ADVERTISEMENT_PAGE_TAG = "advertisementPage";
    public static String LAUNCH_PAGE_TAG = "launchPage";
    public static String ADD_LOGIN_REAL_TAG = "addLoginReal";
    public static String ADD_ME_REAL_TAG = "addMeReal";
    public static String ADD_TASK_ACTIVITY_REWARD = "addTaskActivityReward";
    public static String SHARE_LOGIN_REAL_TAG = "shareLoginReal";
    public static String DEMO_TAG = "demo";
    public static String VIDEO_TAG = "video";
    public static String GUEST_TAG = "guest";
    public static String ADD_LOGIN_DEMO_TAG = "addLoginDemo";

    public static String MODIFY_PASS_TAG = "modifyPassword";
    public static String FORGET_PWD_TAG = "forgetPwd";
    public static String DEPOSIT_TAG = "deposit";
    /**
     * "depositUsdt", "depositRecord" and "deposit" share a prefix, so only an exact match selects
     * one deposit key.
     */
    public static String DEPOSIT_USDT_TAG = "depositUsdt";//存款USDT
    public static String DEPOSITRECORD_TAG = "depositRecord";
    public static String DRAW_TAG = "draw";
    public static String DRAWRECORD_TAG = "drawRecord";
    public static String BALANCE_REFILL_TAG = "balanceRefill";
    public static String TRANSFER_TAG = "transferMoney";
    public static String REPLACE_COMPANY_ID_TAG = "@companyId@";
    public static String MY_ACCOUNT_TAG = "myAccount";

    /**
     * "Html" is capitalized, unlike the lower-case keys around it. A case-sensitive lookup with
     * "html" fails.
     */
    public static String HTML_TAG = "Html";
    public static String HTML_PARAM_TAG = "param";
    public static String HTML_DIR_TAG = "dir";
    /**
     * "newsDetail" is a different string from DATA_CENTER_DETAIL_URL_TAG's "dataCenterDetail".
     * Only the "Detail" suffix is shared.
     */
    public static String HTML_NEWS_DETIAL_TAG = "newsDetail";

    public static String RECOMMENDED_TAG = "recommended";
    public static String MY_INFO_TAG = "myInfo";
    public static String SHARE_FUNC_TAG = "shareFunction";
    /**
     * The value "isNeedRestart" is not the field name's wording. Search by the value when tracing
     * its use.
     */
    public static String NEED_RESTART_FUNC_TAG = "isNeedRestart";
    public static String AMOUNT_TRADE_FUNC_TAG = "amountTrade";
    public static String SPREAD_FIX_FUNC_TAG = "spreadFix";
    public static String USER_GUIDE_FUNC_TAG = "hasUserGuide";
    public static String SHOW_NEW_YEAR_ICON_FUNC_TAG = "showNewYearIcon";

    /**
     * The REPLACE_* tokens are delimited by @ at both ends. The closing @ keeps a shorter token
     * from matching inside a longer one, so the replacements can run in any order.
     */
    public static String REPLACE_ENCRYP_NAME_TAG = "@encrypName@";
    public static String REPLACE_ENCRYP_PWD_TAG = "@encrypPwd@";
    public static String REPLACE_LANG_TYPE_TAG = "@langType@";
    public static String REPLACE_LANG_TYPE_NEW_TAG = "@langTypeNew@";
    public static String REPLACE_LANG_TYPE_GUEST_TAG = "@langTypeGuest@";
    public static String REPLACE_VISTER_TYPE_GUEST_TAG = "@visterType@";
    public static String REPLACE_VERSION_CODE_TAG = "@versionCode@";
    public static String REPLACE_APP_VERSION_CODE_TAG = "@appVersionCode@";
    public static String REPLACE_APP_VERSION_NAME_TAG = "@appVerName@";
    public static String REPLACE_UUID_TAG = "@uuid@";
    public static String REPLACE_PLATFORM_TAG = "@platform@";
    public static String REPLACE_CHANNEL_TAG = "@channelName@";
    public static String REPLACE_LANGUAGE_TAG = "@language@";
    public static String REPLACE_TIME_ZONES_TAG = "@timeZones@";
    public static String REPLACE_TOPIC_ID_TAG = "@topicId@";
    public static String REPLACE_MOBILE_PHONE_TAG = "@mobilePhone@";
    public static String REPLACE_MOBILE_PHONE_PREFIX_TAG = "@mobilePhonePrefix@";

    /**
     * This field is final and initialized with a literal, so it is a compile-time constant. Java
     * copies its text into classes that use it, and it can label a switch case. After changing the
     * text, those classes must be recompiled.
     */
    public static final String HTTP_ADD_CASH_TAG = "addCashAdjust";
    public static final String HTTP_GET_BINDCUSTOMER_TAG = "bindCustomer";
    /**
     * The value is the full function name, "getCustomerByMobileNoAndPassword". Lookups must
     * reproduce it exactly, including capitals.
     */
    public static final String HTTP_GET_GET_CUSTOMERBYMOBILE_TAG = "getCustomerByMobileNoAndPassword";
    public static final String HTTP_GET_RELATEDCUSTOMER_TAG = "getRelatedCustomer";

    /**
     * The key "getToken" pairs with the two placeholders below, which are wrapped in @ like the
     * other REPLACE_* tokens.
     */
    public static String GET_TOKEN_URL_TAG = "getToken";
    public static String REPLACE_LOGIG_NAME_TAG = "@loginName@";
    public static String REPLACE_LOGIN_TOKEN_TAG = "@loginToken@";

    public static String REPLACE_LOGIN_TAG = "@login@";

    /**
     * Same text as TAB_DATA_CENTER_TAG. "dataCenterDetail" on the next line begins with this
     * value.
     */
    public static String DATA_CENTER_URL_TAG = "dataCenter";
    public static String DATA_CENTER_DETAIL_URL_TAG = "dataCenterDetail";
    public static String SENTIMENT_DATA_URL_TAG = "sentimentData";
    public static String LIVE_ROOM_URL_TAG = "liveRoom";//直播间
    public static String FACEBOOK_TAG = "facebook";
    public static String WE_CHAT_TAG = "weChat";
    /**
     * "google" is a prefix of GOOGLE_LOGIN's "googleLogin", so exact comparison is needed to keep
     * them apart.
     */
    public static String GOOGLE_TAG = "google";

    public static String CONTACT_SERVICE_TAG = "contactService";
    public static String CONSTOM_SERVICE_TAG = "constomService";
    public static String PHONE_TAG = "phone";
    public static String EMAIL_TAG = "email";
    /**
     * The service key and its value key differ: "qqService" here and "qqNum" on the next line.
     */
    public static String QQ_SERVICE_TAG = "qqService";
    public static String QQ_SERVICE_VALUE_TAG = "qqNum";

    public static String VERSION_UPDATE_TAG = "versionUpdate";
    public static String ACCOUNT_UPDATE_TAG = "accountUpdate";
    public static String ADS_DETAIL_TAG = "adsDetail";
    public static String DEMO_GAME_TAG = "demoGame";


    /**
     * Same text as TAB_ABOUT_US_TAG ("aboutUs").
     */
    public static String ABOUT_US_TAG = "aboutUs";
    public static String APP_DES_TAG = "appDes";
    public static String APP_DES_VALUE_TAG = "appDesValue";
    public static String PRIVACY_CLAUSE_TAG = "privacyClause";
    public static String LOGOUT_ACCOUNT_TAG = "logoutAccount";
    /**
     * The value "getAdvisableCreditForApp" does not follow the field name. Trace usages by the
     * field or by that exact text.
     */
    public static String GET_PLATFORM_ACCOUNT_BALANCE_TAG = "getAdvisableCreditForApp";

    /********************************************MT5相关**********************************************/
    public static String GET_OPEN_MT5_ACCOUNT_TAG = "getActiveAccountForApp";
    /**
     * "advertisingPage" extends AD_URL_TAG's "advertising".
     */
    public static String ACTIVITY_LIST_URL_TAG = "advertisingPage";
    public static String ACTIVITY_PLAT_FORM = "activityPlatForm";
    public static String MORE_ENTRUST_RECORD = "entrustRecord";
    public static String MORE_TRADE_RECORD = "tradeRecord";
    public static String MORE_PROFIT_LOSS_RECORD = "profitAndLossRecord";
    /**
     * Within the MORE_* group only this field, MORE_REPORT and MORE_BALANCE_SHEET are final. Those
     * three can be switch case labels, and the non-final ones cannot.
     */
    public static final String MORE_ORDER_RECORD = "orderRecord";
    public static String MORE_CREDIT_RECORD = "creditRecord";
    public static final String MORE_REPORT = "report";// MT5报告
    public static final String MORE_BALANCE_SHEET = "balanceSheet";// MT5资产负债表
    /*************************************************************************************************/

    public static String TRADE_TO_MT5_TAG = "tradeToMT5";
    public static String GOOGLE_LOGIN = "googleLogin";
    public static String SAVE_GOOGLE_TOKEN = "saveToken";
    /**
     * Holds the name "appApiKey". The APP_API_KEY_* fields further down hold other names, each
     * ending in "ApiKey".
     */
    public static String APP_API_KEY = "appApiKey";//app的apikey

    /**
     * Each CHART_MAPPING_* value repeats its own field name in upper case, unlike the camelCase
     * keys elsewhere.
     */
    public static String CHART_MAPPING_TRADE_BUY = "CHART_MAPPING_TRADE_BUY";
    public static String CHART_MAPPING_TRADE_SELL = "CHART_MAPPING_TRADE_SELL";
    public static String CHART_MAPPING_TRADE_MARKET = "CHART_MAPPING_TRADE_MARKET";
    public static String CHART_MAPPING_TRADE_PENDING = "CHART_MAPPING_TRADE_PENDING";

    public static String FIND_BY_TASK_LIST = "findByTaskList";
    public static String GET_TASK_LIMIT = "getTaskLimit";
    public static String TASK_LIST = "taskList";
    public static String TASKCENTER_TAG = "taskCenter";
    public static String TASK_POINTS_TAG = "taskPoints";

    public static String USER_GUIDE_TAG = "userGuide";
    public static String HELP_CENTER_TAG = "helpCenter";
    /**
     * A final constant whose literal is non-ASCII. The source must be compiled with an encoding
     * that matches the file, or the compiled text will differ.
     */
    public static final String QQ_SOURCE_ABOUT = "APP关于我们";
    /**
     * Differs from QQ_SOURCE_ABOUT only in its trailing characters. Both share the same leading
     * "APP".
     */
    public static final String QQ_SOURCE_ME = "APP我的页";


    //红包
    public static String GET_TOTAL_BONUS = "getTotalBonus";
    public static String GET_PUSH_MSG_INFOLIST_FOR_APP = "getPushMsgInfoListForApp";
    public static String SET_PRICE_WARING = "setPriceWaring";
    public static String GET_PRICE_WARING_LIST = "getPriceWaringList";
    public static String GET_PRICE_And_Index_WARING_LIST = "getPriceAndIndexWaringList";
    /**
     * "priceWaringUrl" begins with PRICEWARING_TAG's "priceWaring" on the next line, so only
     * equals separates them.
     */
    public static String PRICE_WARING_URL_TAG = "priceWaringUrl";
    public static String PRICEWARING_TAG = "priceWaring";
    public static String SET_INDEX_WARING = "setIndexWaring";
    public static String GET_BONUS_LIST = "getBonusList";
    /**
     * LOG_UPLOAD_URL and LOG_CHECK_URL hold their own field names in upper case, not camelCase
     * keys.
     */
    public static String LOG_UPLOAD_URL = "LOG_UPLOAD_URL";
    public static String LOG_CHECK_URL = "LOG_CHECK_URL";
    /**
     * "uploadLogFile" is a separate key from LOG_UPLOAD_URL's "LOG_UPLOAD_URL". Case and wording
     * both differ.
     */
    public static String UPLOAD_LOG_FILE_URL = "uploadLogFile";
    public static String GET_APP_FILE_STAUS = "getAppFileStatus";
    public static String GET_APP_VERSION = "getAppVersion";
    public static String GET_TASK_BANKCARD_POINT = "getTaskBankCardPoint";
    public static String GET_TASK_WHETHER_END = "taskWhetherEnd";
    public static String TASK_BONUS = "taskBonus";

    public static String GET_ARTICLE_ALL_LIST_TWO = "getArticleAllListTwo";

    public static String GET_CUSTOMER_INFO_TAG = "getCustomerInfo";
    public static String GET_CUSTOMER_TRADE = "getCustomerTrade";
    public static String GET_ID_CARD_STATUS_TAG = "getIdCardStatus";
    public static String GET_OPTI_BY_ACCOUNT = "getOptionalListByAccount";
    public static String SAVE_OPTI_FOR_ACCOUNT = "saveOptionalForAccount";


    /********************************************MT平台账户相关**********************************************/
    public static String OPEN_ACCOUNT_TAG = "openAccount";
    /**
     * "openAccountModule" extends OPEN_ACCOUNT_TAG's "openAccount".
     */
    public static String OPEN_ACCOUNT_MODULE = "openAccountModule";
    public static String MY_COLLECT_TAG = "myCollect";
    public static String COMMON_QUESTION_TAG = "commonQuestion";
    public static String FEEDBACK_TAG = "feedback";
    /*************************************************************************************************/

    /********************************************新闻首页**********************************************/
    public static String INSTANT_NEWS_TYPE = "instantNewsType";
    /**
     * The trade tab identifiers end in "Type", so they differ from the plain TAB_* values such as
     * "trade".
     */
    public static String TAB_PENDING_TYPE = "pendingType";
    public static String TAB_DEAL_TYPE = "dealType";
    public static String TAB_POSITION_TYPE = "positionType";//持仓
    public static String TAB_PROFIT_TYPE = "profitType";//盈亏
    public static String TAB_TRADE_TYPE_MORE = "moreType";//更多

    /*************************************************************************************************/

    public static String PAGE_TYPE_BULLETIN_QUOTE = "bulletinTabQuote";
    public static String PAGE_TYPE_BULLETIN_IMPORTANT = "bulletinTabImportant";
    public static String PAGE_TYPE_BULLETIN_DISCOUNT = "bulletinTabDiscount";
    public static String PAGE_TYPE_BULLETIN_SYSTEM = "bulletinTabSystem";
    /**
     * Same text as TAB_NEWS_TAG ("news").
     */
    public static String PAGE_TYPE_NEWS = "news";
    public static String PAGE_TYPE_STRATEGY = "strategyType";
    public static String PAGE_TYPE_DISCUSSION = "discussionType";

    /********************************************投资战略首页 **********************************************/
    public static String HOME_MENU_LIST_TAG = "homeMenuList";//投资战略首页功能列表
    public static String HOME_QUOTE_TYPE_LIST = "homeQuoteTypeList";
    public static String HOT_ACTIVE_TAG = "hotActive";
    /**
     * This value and the two after it start with a capital letter, unlike "homeMenuList". A lookup
     * must keep that case.
     */
    public static String HOT_QUOTE_NUM_TAG = "HotQuoteNum";
    public static String HOT_QUOTE_TASK_TIME = "HotQuoteTime";// 热门品种刷新时间
    public static String HOME_MENU_NUM_TAG = "HomeMenuNum";
    /**
     * The value is compared exactly as spelled in this literal.
     */
    public static String HOME_FUNCTION_TAG = "HomeFuction";
    public static String HOME_STRATEGY_URL_TAG = "homeStrategy";
    public static String HOME_STRATEGY_LIKE_URL_TAG = "homeStrategyLike";
    public static String HOME_STRATEGY_NEW_URL_TAG = "homeStrategyNew";
    public static String HOME_STRATEGY_H5_URL_TAG = "homeStrategyH5";
    public static String HOME_TOPIC_URL_TAG = "homeTopic";
    public static String HOME_TOPIC_DETAIL_URL_TAG = "homeTopicDetail";
    public static String HOME_TOPIC_MORE_URL_TAG = "homeTopicMore";
    public static String HOME_TOPIC_VOTE_URL_TAG = "homeTopicVote";
    /**
     * The APP_API_KEY_* fields hold name strings, each ending in "ApiKey". They are distinct from
     * APP_API_KEY's "appApiKey".
     */
    public static String APP_API_KEY_HOME_STRATEGY = "GTHomeStrategyApiKey";//策略接口apikey
    public static String APP_API_KEY_HOME_TOPCIC = "GTHomeTopicApiKey";//专题接口apikey
    public static String APP_API_KEY_INSCRS_PUSH_MSG = "INSCRSPushMsgApiKey";//app设备消息收集接口apikey
    public static String APP_API_KEY_MESSAGE_CENTER = "GTMessageCenterApiKey";//消息中心接口apikey
    public static String APP_API_KEY_PRODUCT_INFO = "GTProductInformationApiKey";//产品信息接口apikey
    public static String APP_API_KEY_SAVE_HIGHLIGHT_RECORD = "SaveHighlightRecordApiKey";//首页提示条接口apikey

    /*消息中心*/
    /*..修改消息状态*/
    public static String GET_PUSH_MSG_INFO_STATUS_FOR_APP = "getPushMsgInfoStatusForApp";
    /*..推送消息收集*/
    public static String GET_PUSH_MSG_TYPE_INFO_FOR_APP = "getPushMsgTypeInfoForApp";

    /*************************************************************************************************/

    /*****************************************指数预警**********************************************/

    public static String INDEX_WARNING_LIST = "indexWarningList";
    /**
     * "indexWarningDataList" does not start with INDEX_WARNING_LIST's "indexWarningList". The two
     * differ after "indexWarning".
     */
    public static String INDEX_WARNING_Data_LIST = "indexWarningDataList";
    public static String INDEX_WARNING_BOLL_TYPE = "bollType";
    public static String INDEX_WARNING_MACD_TYPE = "macdType";
    /**
     * "expire" and "cycle" are plain words. Other groups in this class also use short common words
     * such as "type" and "value".
     */
    public static String INDEX_WARNING_EXPIRE = "expire";
    public static String INDEX_WARNING_RSI_TYPE = "rsiType";
    public static String INDEX_WARNING_CYCLE = "cycle";

    /*************************************************************************************************/


    public static String INDICATOR_LIST_TYPE = "indicatorList";
    /**
     * INDICATOR_MIAN_TYPE and INDICATOR_SUB_TYPE hold "main" and "sub". These are short values
     * used alongside INDICATOR_LIST_TYPE's "indicatorList".
     */
    public static String INDICATOR_MIAN_TYPE = "main";
    public static String INDICATOR_SUB_TYPE = "sub";

    //是否需要加K线本地拓展字段
    public static String NEED_FILTER_PRODUCT = "needFilterProduct";

    //需要过滤的产品
    public static String NEED_FILTER_CODE_ID = "needFilterCodeID";

    //需要加图表拓展字段产品的类型
    public static String NEED_FILTER_TYPE = "needFilterType";
    /********************************************新增MT5相关**********************************************/
    //开设模拟账户
    public static String OPEN_DEMO_ACCOUNT = "openDemoAccount";
    //绑定真实账户
    public static String RELATED_REAL_ACCOUNT = "relatedRealAccount";

    /**
     * The four RING_* values are final constants sharing the prefix "ring". A switch on a tone
     * name may use them as case labels.
     */
    public static final String RING_DEFAULT_TAG = "ringDefault";
    public static final String RING_RING_TAG = "ringRing";
    public static final String RING_DRUM_TAG = "ringDrum";
    public static final String RING_DING_DONG_TAG = "ringDingDong";


    /*...错误码...*/

    /*1000 -token is invlid-->跳转到登录页面*/
    public static String SERVER_ERROR_1000 = "1000";
    /*1001 -length of content is invlid & current account is inactive-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1001 = "1001";
    /*1002 -length of sign is invlid-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1002 = "1002";
    /*1003 -content decrypt failure or content verify failure-->非法访问 toast文字提示*/
    public static String SERVER_ERROR_1003 = "1003";
    /*1004 -parameter is null-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1004 = "1004";
    /*1005 -parameter is invalid-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1005 = "1005";
    /*1006 -verify code is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1006 = "1006";
    /*1007 -verify code is expired-->toast文字提示*/
    public static String SERVER_ERROR_1007 = "1007";
    /*1008 -phone number is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1008 = "1008";
    /*1009 -message send count is limited-->toast文字提示*/
    public static String SERVER_ERROR_1009 = "1009";
    /*1010 -email subject is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1010 = "1010";
    /*1011 -email content is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1011 = "1011";
    /*1012 -email is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1012 = "1012";
    /*1013 -payType has no permission-->toast文字提示*/
    public static String SERVER_ERROR_1013 = "1013";
    /*1014 -token is invalid-->toast文字提示 跳转 持仓界面*/
    public static String SERVER_ERROR_1014 = "1014";
    /*1015 -current customer has no openNewAccount permission-->toast文字提示*/
    public static String SERVER_ERROR_1015 = "1015";
    /*1016 -current customer status is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1016 = "1016";
    /*1017 -mobile is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1017 = "1017";
    /*1018 -countryCode is invalid-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1018 = "1018";
    /*1019 -cardType is invalid-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1019 = "1019";
    /*1020 -idCardNumber is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1020 = "1020";
    /*1021 -idCardName is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1021 = "1021";
    /*1022 -transactionPassword is invalid-->toast文字提示*/
    public static String SERVER_ERROR_1022 = "1022";
    /*1023 -countryCode is invalid-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1023 = "1023";
    /*1024 -accountGroup is invalid-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1024 = "1024";
    /*1025 -Account creation ended-->弹出 媒体选择框 账户创建结束*/
    public static String SERVER_ERROR_1025 = "1025";
    /*1026 -email is existed-->toast文字提示*/
    public static String SERVER_ERROR_1026 = "1026";
    /*1027 -current account realName is not activate,refresh page-->上传审核资料界面*/
    public static String SERVER_ERROR_1027 = "1027";
    /*1028 -current account realName is not activate,refresh page-->上传审核资料界面*/
    public static String SERVER_ERROR_1028 = "1028";
    /*1029 -current account realName is not activate,refresh page-->上传审核资料界面*/
    public static String SERVER_ERROR_1029 = "1029";
    /*1030 -asks to confirm cancelling a pending order*/
    public static String SERVER_ERROR_1030 = "1030";
    /*1031 -the account is not activate, please wait-->上传审核资料界面*/
    public static String SERVER_ERROR_1031 = "1031";
    /*1032 -the account is not existed-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1032 = "1032";
    /*1033 -your previous orderNo has not completed payment, please try again later-->刷新账户界面 跳转持仓页面*/
    public static String SERVER_ERROR_1033 = "1033";
    /*1034 -Customer No is not match redis data-->接口层异常、非法访问*/
    public static String SERVER_ERROR_1034 = "1034";
    /*1035 -the account has no depositTimes-->弹出 媒体选择框 联系客服 *USDT*充值不可用 点叉关闭 无选项*/
    public static String SERVER_ERROR_1035 = "1035";
    /*1036 -counter has no channel-->弹出 媒体选择框 联系客服 *USDT*充值不可用*/
    public static String SERVER_ERROR_1036 = "1036";
    /*1037 -financeTransactionAmount is invalid-->缺省*/
    public static String SERVER_ERROR_1037 = "1037";
    /*1038 -customer entId is invalid-->缺省*/
    public static String SERVER_ERROR_1038 = "1038";
    /*1039 -登录异常:单账号多客户端在线-->缺省*/
    public static String SERVER_ERROR_1039 = "1039";
    /*1040 -修改Benma账户是否在true是否要弹框false不用弹框-->缺省 */
    public static String SERVER_ERROR_1040 = "1040";

    /**
     * The codes are stored as decimal digit strings and must be compared as strings. "1041" does
     * not equal the int 1041, and Integer.parseInt(SERVER_ERROR_1041) gives 1041 when a number is
     * wanted.
     */
    public static String SERVER_ERROR_1041 = "1041"; /*1041 -新增银行卡页面的html错误提示文字*/
    public static String SERVER_ERROR_1042 = "1042"; /*1042 -The bank of the current country does not exist*/
    public static String SERVER_ERROR_1043 = "1043"; /*1043 -Address is not input*/
    public static String SERVER_ERROR_1044 = "1044"; /*1044 -Address is invalid*/
    public static String SERVER_ERROR_1045 = "1045"; /*1045 -bankBranch is not input*/
    public static String SERVER_ERROR_1046 = "1046"; /*1046 -bankBranch is invalid*/
    public static String SERVER_ERROR_1047 = "1047"; /*1047 -bankIfsCode is invalid*/
    public static String SERVER_ERROR_1048 = "1048"; /*1048 -bankAccountName is invalid*/
    public static String SERVER_ERROR_1049 = "1049"; /*1049 -Account number is invalid*/
    public static String SERVER_ERROR_1050 = "1050"; /*1050 -bankSwiftCode is invalid*/
    public static String SERVER_ERROR_1051 = "1051"; /*1051 -Redis did not get this value, refresh page*/
    public static String SERVER_ERROR_1052 = "1052"; /*1052 -cusNo is not consistant with the No In token*/
    public static String SERVER_ERROR_1053 = "1053"; /*1053 -The exchange rate is outdated,please try again */
    public static String SERVER_ERROR_1054 = "1054"; /*1054 -this pending order's cancel is already under way*/
    /**
     * The value is only the four digits. The long text in its note is not part of the string.
     */
    public static String SERVER_ERROR_1055 = "1055"; /*1055 -Marketing HK transfer channel exceeds the usual amount limit and need to call on offline remittances*/
    public static String SERVER_ERROR_1056 = "1056"; /*1056 -the amount is invalid*/
    public static String SERVER_ERROR_1057 = "1057"; /*1057 -the internal transfer does not pass*/

    /************************** ↓ 新增接口返回码 ↓ **************************/
    public static final String SERVER_ERROR_1058 = "1058"; /*1058 客户名下无有效交易账户*/
    /**
     * The codes from this group on are final, so they can label switch cases. The non-final 1041
     * to 1057 above cannot.
     */
    public static final String SERVER_ERROR_1059 = "1059"; /*手机号唯一 注册时的错误提示*/
    public static final String SERVER_ERROR_1060 = "1060"; /*银行卡号已存在*/

    public static final String SERVER_ERROR_1064 = "1064"; /*银行卡号长度不正确*/
    public static final String SERVER_ERROR_1065 = "1065"; /*请求频率过快*/
    public static final String SERVER_ERROR_1066 = "1066"; /*接口失败*/
    public static final String SERVER_ERROR_1067 = "1067"; /*无此用户*/
    public static final String SERVER_ERROR_1068 = "1068"; /*用户名为空*/
    public static final String SERVER_ERROR_1069 = "1069"; /*密码为空*/
    public static final String SERVER_ERROR_1070 = "1070"; /*密码错误*/
    public static final String SERVER_ERROR_1071 = "1071"; /*用户信息不完整*/
    public static final String SERVER_ERROR_1072 = "1072"; /*原始交易密码为空*/
    public static final String SERVER_ERROR_1073 = "1073"; /*原始交易密码错误*/
    public static final String SERVER_ERROR_1074 = "1074"; /*输入的新密码和原始密码一样*/
    public static final String SERVER_ERROR_1075 = "1075"; /*旧密码为空*/
    public static final String SERVER_ERROR_1076 = "1076"; /*旧密码错误*/
    public static final String SERVER_ERROR_1077 = "1077"; /*新密码为空*/
    /**
     * Its note has the same wording as 1074, but "1078" and "1074" are different strings, so each
     * is matched separately.
     */
    public static final String SERVER_ERROR_1078 = "1078"; /*输入的新密码和原始密码一样*/
    public static final String SERVER_ERROR_1079 = "1079"; /*产品不存在*/
    /**
     * The last of the grouped return codes. Like the others, it holds only its digits as text.
     */
    public static final String SERVER_ERROR_1080 = "1080"; /*接口开发中，后续更新*/
    /************************** ↑ 新增接口返回码 ↑ **************************/

    /*1100 -解析Json出现异常-->解析Json出现异常*/
    public static final String SERVER_ERROR_1100 = "1100";
    /*String对象转换为Double对象异常*/
    public static final String SERVER_ERROR_1407 = "1407";
    /*百分比转换为Double对象异常*/
    public static final String SERVER_ERROR_1408 = "1408";
    /*字符串转换Double出现异常*/
    public static final String SERVER_ERROR_1409 = "1409";
    /*Double To float出现异常*/
    public static final String SERVER_ERROR_1410 = "1410";
    /*GSON解析出现异常*/
    public static final String SERVER_ERROR_1411 = "1411";

}
