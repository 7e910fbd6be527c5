/*
 * Builds menu lists from sections of the remote configuration object held by ConfigUtil. Each
 * public getter fetches its section by key and returns an empty AccountList when the section is
 * missing or empty, so callers never get null. Otherwise it hands the array to one of three
 * private builders: bottom tabs, home menu, or the icon-style system menus. Each builder keeps
 * only entries whose need flag is true and copies the key, label, icon url, type and value. It
 * then attaches local icon resource ids for keys it knows. The open-account section is exposed
 * separately, both as a filled TickModel and as a display flag.
 */
package gw.com.android.model;

import android.content.Context;
import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import data.AccountList;
import data.TickModel;

import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigMenuDeal {
    /**
     * Builds the bottom tab bar. The entry's title field becomes the item key, and the label comes
     * from either a resource name or literal text. Each known tab gets a normal and a selected
     * icon id. Unlike the other builders, no hot, new, login, share or back flags are copied here.
     */
    private AccountList getBottomMenuList(JSONArray jsonArray, Context activity) {
        AccountList list = new AccountList();
        for (int ij = 0; ij < jsonArray.length(); ij++) {
            JSONObject objJson = jsonArray.optJSONObject(ij);
            String key = objJson.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            // optBoolean gives false for a missing or non-boolean field, so an entry without the
            // need flag is left out.
            boolean isShow = objJson.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if (isShow) {
                TickModel newItem = new TickModel();
                newItem.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);

                String desResId = objJson.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                // An empty resource name falls back to the literal description text. Otherwise the
                // label is looked up by resource name using the given context, e.g. a name
                // "tab_home" resolves to that string resource.
                if (TextUtils.isEmpty(desResId)) {
                    newItem.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    newItem.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(desResId, activity));
                }

                newItem.putString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
                newItem.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));

                newItem.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));

                // The seasonal flag swaps in the alternate icon set for every known tab at once. A
                // key that matches none of the five tabs gets no iconID or iconSelectedID, so
                // readers must handle their absence.
                if (ConfigUtil.instance().hasShowNewYearIcon()) {
                    if (key.equals(ConfigType.TAB_QUOTE_TAG)) {// 行情
                        newItem.putInt("iconID", R.mipmap.a_tabbar_market_new_year);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_market_p_new_year);
                    } else if (key.equals(ConfigType.TAB_TRADE_TAG)) {// 交易
                        newItem.putInt("iconID", R.mipmap.a_tabbar_trade_new_year);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_trade_p_new_year);
                    } else if (key.equals(ConfigType.TAB_NEWS_TAG)) {// 资讯
                        newItem.putInt("iconID", R.mipmap.a_tabbar_news_new_year);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_news_p_new_year);
                    } else if (key.equals(ConfigType.TAB_MYSELF_TAG)) {// 我
                        newItem.putInt("iconID", R.mipmap.a_tabbar_me_new_year);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_me_p_new_year);
                    } else if (key.equals(ConfigType.TAB_HOME_TAG)) {// 首页
                        newItem.putInt("iconID", R.mipmap.a_tabbar_home_new_year);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_home_p_new_year);
                    }
                } else {
                    if (key.equals(ConfigType.TAB_QUOTE_TAG)) {// 行情
                        newItem.putInt("iconID", R.mipmap.a_tabbar_market);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_market_p);
                    } else if (key.equals(ConfigType.TAB_TRADE_TAG)) {// 交易
                        newItem.putInt("iconID", R.mipmap.a_tabbar_trade);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_trade_p);
                    } else if (key.equals(ConfigType.TAB_NEWS_TAG)) {// 资讯
                        newItem.putInt("iconID", R.mipmap.a_tabbar_news);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_news_p);
                    } else if (key.equals(ConfigType.TAB_MYSELF_TAG)) {// 我
                        newItem.putInt("iconID", R.mipmap.a_tabbar_me);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_me_p);
                    } else if (key.equals(ConfigType.TAB_HOME_TAG)) {// 首页
                        newItem.putInt("iconID", R.mipmap.a_tabbar_home);
                        newItem.putInt("iconSelectedID", R.mipmap.a_tabbar_home_p);
                    }
                }
                // Items keep the order of the configuration array, which sets the order of the
                // tabs.
                list.add(newItem);
            }
        }
        return list;
    }

    /**
     * Shared by the system, bottom-system and mid-system getters. It copies the five boolean flags
     * (hot, new, needs login, can share, has back) and assigns a single iconID for known keys.
     * Labels resolve by resource name without an explicit context.
     */
    private AccountList getIconMenuList(JSONArray jsonArray) {
        AccountList list = new AccountList();
        for (int ij = 0; ij < jsonArray.length(); ij++) {
            JSONObject objJson = jsonArray.optJSONObject(ij);
            String key = objJson.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            // The item is created for every entry but only added when its need flag is true, so
            // hidden entries are simply discarded.
            TickModel newItem = new TickModel();
            boolean isShow = objJson.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if (isShow) {
                newItem.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);

                String desResId = objJson.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                if (TextUtils.isEmpty(desResId)) {
                    newItem.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    newItem.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(desResId));
                }
                newItem.putString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
                // Each flag defaults to false when the configuration omits it.
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG));

                newItem.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                newItem.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
                // The key is compared with equals, so matching is exact and case-sensitive. A key
                // outside this chain is still added, but it has no iconID.
                if (key.equals(ConfigType.MY_INFO_LIST_TAG))// 账户信息
                {
                    newItem.putInt("iconID", R.mipmap.a_me_accinfo);
                } else if (key.equals(ConfigType.CONSTOM_SERVICE_TAG))// 在线客服
                {
                    newItem.putInt("iconID", R.mipmap.a_me_contact);
                } else if (key.equals(ConfigType.TRANSACTION_CODE_TAG))// 交易密码
                {
                    newItem.putInt("iconID", R.mipmap.a_me_tradecode);
                } else if (key.equals(ConfigType.RECOMMENDED_TAG))// 推荐朋友
                {
                    newItem.putInt("iconID", R.mipmap.a_me_recommend);
                } else if (key.equals(ConfigType.CALENDER_TAG))// 财经日历
                {
                    newItem.putInt("iconID", R.mipmap.a_me_calendar);
                } else if (key.equals(ConfigType.VIDEO_TAG))// 直播
                {
                    newItem.putInt("iconID", R.mipmap.a_me_radio);
                } else if (key.equals(ConfigType.ADD_ME_REAL_TAG))// 我要开户
                {
                    newItem.putInt("iconID", R.mipmap.a_me_accreal);
                } else if (key.equals(ConfigType.HOT_ACTIVE_TAG))// 热门活动
                {
                    // Hot activities and the demo game share the same local icon.
                    newItem.putInt("iconID", R.mipmap.a_me_activity);
                } else if (key.equals(ConfigType.DEMO_GAME_TAG))
                {
                    newItem.putInt("iconID", R.mipmap.a_me_activity);
                } else if (key.equals(ConfigType.BULLENTIN_TYPE_TAG))// 系统消息
                {
                    newItem.putInt("iconID", R.mipmap.a_me_newmsg);
                } else if (key.equals(ConfigType.ORDER_SHARE_KEY))// 晒单
                {
                    newItem.putInt("iconID", R.mipmap.a_nav_show);
                } else if (key.equals(ConfigType.TAB_NEWS_TAG))// 资讯
                {
                    newItem.putInt("iconID", R.mipmap.a_me_news);
                } else if (key.equals(ConfigType.NEWS_FLASH_TAG))// 财经快讯
                {
                    newItem.putInt("iconID", R.mipmap.a_me_newsflash);
                }
                // Only shown entries reach the list, in configuration order, so the list length
                // can be smaller than the array length.
                list.add(newItem);
            }
        }
        return list;
    }


    /**
     * Builds the home-page menu with the same fields and flags as the icon menu, but with the home
     * icon set. The title field again supplies the key.
     */
    private AccountList getHomeMenuList(JSONArray jsonArray) {
        AccountList list = new AccountList();
        for (int ij = 0; ij < jsonArray.length(); ij++) {
            JSONObject objJson = jsonArray.optJSONObject(ij);
            String key = objJson.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            boolean isShow = objJson.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG);
            if (isShow) {
                TickModel newItem = new TickModel();
                newItem.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
                String desResId = objJson.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
                if (TextUtils.isEmpty(desResId)) {
                    newItem.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
                } else {
                    newItem.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(desResId));
                }

                newItem.putString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HOT_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_NEW_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASLOGIN_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG));
                newItem.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, objJson.optBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG));

                newItem.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                newItem.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, objJson.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
                // Known home keys map to local icons; unmatched keys are added without an iconID.
                if (key.equals(ConfigType.TAB_NEW_SCHOOL_TAG))// 新手学校
                {
                    newItem.putInt("iconID", R.mipmap.a_index_newstudy);
                } else if (key.equals(ConfigType.TAB_ONLIVE_TAG))
                {
                    // 不设置本地图标
                } else if (key.equals(ConfigType.TAB_DATA_CENTER_TAG))// 数据中心
                {
                    newItem.putInt("iconID", R.mipmap.a_index_vane);
                } else if (key.equals(ConfigType.TAB_ABOUT_US_TAG))// 关于我们
                {
                    newItem.putInt("iconID", R.mipmap.a_index_aboutus);
                } else if (key.equals(ConfigType.TAB_CALENDER_TAG))// 财经日历
                {
                    newItem.putInt("iconID", R.mipmap.a_index_calendar);
                } else if (key.equals(ConfigType.TAB_NEWS_TAG))// 资讯
                {
                    newItem.putInt("iconID", R.mipmap.a_index_news);
                } else if (key.equals(ConfigType.TAB_ADD_HOME_REAL_TAG))// 我要开户
                {
                    newItem.putInt("iconID", R.mipmap.a_index_account);
                }
                // Entries are appended in array order, so the configuration decides the menu
                // order.
                list.add(newItem);
            }
        }
        return list;
    }


    /**
     * Reads one object section that holds a separate array for each account type and builds the
     * icon menu for the current type.
     */
    public AccountList getSystemList() {
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.SYSTEM_LIST_TAG);
        if (jsonObject == null) {
            return new AccountList();
        }
        JSONArray jsonArray = null;

        // Account type 2 reads the demo array and 0 reads the guest array. Any other value, e.g.
        // 1, reads the real-account array.
        if (GTConfig.instance().getAccountType() == 2) {
            jsonArray = jsonObject.optJSONArray(ConfigType.DEMO_TAG);
        } else if (GTConfig.instance().getAccountType() == 0) {
            jsonArray = jsonObject.optJSONArray(ConfigType.GUEST_TAG);
        } else {
            jsonArray = jsonObject.optJSONArray(ConfigType.REAL_TAG);

        }
        // A missing or empty array for the chosen type gives an empty list rather than null.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new AccountList();
        }
        return getIconMenuList(jsonArray);

    }

    /**
     * Unlike getSystemList, this section is a top-level array used for every account type.
     */
    public AccountList getBottomSystemList() {

        JSONArray jsonArray = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.SYSTEM_BOTTOM_LIST_TAG);

        if (jsonArray == null) {
            return new AccountList();
        }
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new AccountList();
        }
        return getIconMenuList(jsonArray);
    }

    /**
     * This list also comes from a top-level array shared by all account types and is built by the
     * same icon builder as the bottom system list.
     */
    public AccountList getMidSystemList() {

        JSONArray jsonArray = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.SYSTEM_MID_LIST_TAG);

        if (jsonArray == null) {
            return new AccountList();
        }
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new AccountList();
        }
        return getIconMenuList(jsonArray);
    }

    /**
     * The home menu uses its own builder so that it gets the home icon set instead of the
     * system-menu icons.
     */
    public AccountList getHomeMenuTypeList() {
        JSONArray jsonArray = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.HOME_MENU_LIST_TAG);
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new AccountList();
        }
        return getHomeMenuList(jsonArray);
    }

    /**
     * The context is passed through only so that bottom-tab labels resolve their resource names
     * against it.
     */
    public AccountList getButtomTabTypeList(Context activity) {
        JSONArray jsonArray = ConfigUtil.instance().mConfigObject.optJSONArray(ConfigType.BUTTOM_TAB_LIST_TAG);
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new AccountList();
        }
        return getBottomMenuList(jsonArray, activity);
    }

    /**
     * @return 获取开户模块信息
     */
    public TickModel getOpenAccountModuleInfo() {
        // The model is returned empty rather than null when the section is missing, so callers can
        // read from it without a null check.
        TickModel recommendInfo = new TickModel();
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.OPEN_ACCOUNT_MODULE);
        if (jsonObject == null) {
            return recommendInfo;
        }
        // JsonUtils.flattenJson fills recommendInfo in place from the module object.
        JsonUtils.flattenJson(recommendInfo, jsonObject);
        return recommendInfo;
    }

    /**
     * @return 是否有开户模块
     */
    public boolean hasOpenAccountModule() {
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.OPEN_ACCOUNT_MODULE);
        if (jsonObject == null) {
            return false;
        }
        // The module is shown only when displayType is exactly 1. A missing field reads as 0, so
        // it returns false, as does any other value.
        return jsonObject.optInt("displayType") == 1;
    }
}
