/*
 * Reads the packaged config through ConfigUtil.instance() under Robolectric, with the
 * ShadowGTSTerminal shadow installed. It checks that each URL tag resolves under one local base,
 * that the config-version path keeps its "@appVersionCode@" placeholder, that a news detail URL
 * ends with the tick's "id", and that the error table has a message for SERVER_ERROR_1012. It also
 * checks that ConfigMenuDeal builds five bottom tabs, the first being the home tab with its mipmap
 * icon id.
 */
package gw.com.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.AccountList;
import data.TickModel;

import gw.com.android.app.AppMain;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shipped config asset, read by ConfigUtil, points the app's services and pages at the local stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class ConfigAssetTest {
    /**
     * Every resolved URL must begin with this base.
     */
    private static final String HOST = "http://127.0.0.1:18080";

    @Test
    public void everyEndpointTheAppAsksForHasALocalUrl() {
        ConfigUtil config = ConfigUtil.instance();
        assertEquals(HOST + "/api/getArticleAllListTwo", config.getUrlPath(ConfigType.GET_ARTICLE_ALL_LIST_TWO));
        assertEquals(HOST + "/h5/deposit", config.getUrlPath(ConfigType.DEPOSIT_TAG));
        // These tags are checked only for the base prefix, not for a full path.
        String[] tags = {ConfigType.AD_URL_TAG, ConfigType.HOME_STRATEGY_NEW_URL_TAG, ConfigType.HOME_TOPIC_URL_TAG,
                ConfigType.GET_FINANCES, ConfigType.GET_PUSH_MSG_INFOLIST_FOR_APP, ConfigType.TASK_LIST,
                ConfigType.GET_PRICE_And_Index_WARING_LIST, ConfigType.SET_PRICE_WARING, ConfigType.GET_APP_VERSION,
                ConfigType.SAVE_OPTI_FOR_ACCOUNT, ConfigType.GET_TOKEN_URL_TAG, ConfigType.FEEDBACK_TAG,
                ConfigType.LIVE_ROOM_URL_TAG, ConfigType.HOME_STRATEGY_H5_URL_TAG, ConfigType.DATA_CENTER_DETAIL_URL_TAG};
        for (String tag : tags) {
            // The trailing "/" in the check stops a base with extra digits after the port from
            // passing.
            assertTrue(tag, config.getUrlPath(tag).startsWith(HOST + "/"));
        }
        // The version placeholder is left in the path unreplaced.
        assertEquals(HOST + "/api/getConfigVersion/@appVersionCode@",
                config.getConfigUrlPath(ConfigType.CONFIG_VERSION_TAG, ConfigType.CONFIG_URL_TAG1));
        TickModel news = new TickModel();
        news.putString("id", "7");
        // The tick's "id" value, 7, becomes the last path segment.
        assertEquals(HOST + "/h5/newsDetail/7", config.getNewsUrl(ConfigType.HTML_NEWS_DETIAL_TAG, news));
        assertFalse(config.getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012).isEmpty());
    }

    @Test
    public void bottomTabsComeFromTheConfigWithTheirIcons() {
        // Tabs are built against the application from AppMain.getApp().
        AccountList tabs = new ConfigMenuDeal().getButtomTabTypeList(AppMain.getApp());
        assertEquals(5, tabs.getCount());
        assertEquals(ConfigType.TAB_HOME_TAG, tabs.getItem(0).getString(ConfigType.CONFIG_TYPE_KEY_TAG));
        // "iconID" holds the drawable resource id that the tab shows.
        assertEquals(fx.com.android.R.mipmap.a_tabbar_home, tabs.getItem(0).getInt("iconID"));
    }
}
