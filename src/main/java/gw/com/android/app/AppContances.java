package gw.com.android.app;

/**
 * App-wide constants: analytics of the login entry, share types, chart page ids, newbie-guide
 * labels and tab ids.
 */
public class AppContances {

    /** The screen that led to the last login, set before the login screen opens. */
    public static String ANALYTICS_LOGIN_PAGE = "";
    /** Whether the login in progress is tracked. */
    public static boolean ANALYTICS_LOGIN_NEED_TRACK = false;

    public static final int SHARE_H5_TYPE = 1;
    public static final int SHARE_POSITION_TYPE = 2;

    // Page ids (fragment tags) of the chart pages, portrait and landscape.
    public static final String TIME_PORT_PAGE = "TIME_PORT_PAGE";
    public static final String TIME_LAND_PAGE = "TIME_LAND_PAGE";
    public static final String KLINE_PORT_PAGE = "KLINE_PORT_PAGE";
    public static final String KLINE_LAND_PAGE = "KLINE_LAND_PAGE";
    public static final String DETAIL_PORT_PAGE = "DETAIL_PORT_PAGE";

    // Newbie-guide labels; the guide library counts the shows of each label in its preferences.
    public static final String GUIDE_LABEL_PORTRAIT = "guide_portrait";
    public static final String GUIDE_LABEL_MAPPING = "guide_mapping";
    public static final String GUIDE_LABEL_MAPPING_DELETE = "guide_mapping_delete";
    public static final String GUIDE_LABEL_OPEN_XY = "guide_open_xy";
    public static final String GUIDE_LABEL_LAND_SCAPE = "guide_land_scape";
    public static final int GUIDE_LABEL_LAND_SCAPE_SHOW_COUNT = 1;

    public static final String TAB_ID_CREATE_ORDER = "CREATE_ORDER";
    public static final String TAB_NEWS_TAB_TAG = "NEWS_TAB";
    public static final String TAB_SELF_QUOTE_TAG = "SELF_QUOTE";
}
