/*
 * Reads named JSON arrays from the shared ConfigUtil configuration object and turns each enabled
 * entry into a TickModel menu item collected in an AccountList. Each public getter looks up one
 * array key, returns a new empty list when that array is missing or has no elements, and otherwise
 * hands the array to getMenuList. getMenuList resolves the item's key, title, a language-dependent
 * type, an optional value and an icon id. getIndexWraningDataList first reads a nested object and
 * then picks one of its sub-arrays from the type argument.
 */
package gw.com.android.model;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import data.AccountList;
import data.TickModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigTypesDeal {

    private AccountList getMenuList(JSONArray array, String classKey) {
        AccountList list = new AccountList();
        for (int i = 0; i < array.length(); i ++) {

            JSONObject obj		= array.optJSONObject(i);
            // The entry's title field becomes the item's key (stored under the key tag below),
            // while the item's title is resolved separately from the description fields.
            String key          = obj.optString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            /*----- 跳过未启用的项 -----*/
            if (!obj.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG)) {
                // optBoolean returns false when the flag is absent, so entries that lack the flag
                // are skipped just like entries with it set to false.
                continue;
            }
            TickModel menu	= new TickModel();							// 菜单项

            menu.putString(ConfigType.CONFIG_TYPE_KEY_TAG, key);
            String desRes = obj.optString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG);
            // With no resource name, the literal description text is the title; otherwise the
            // title is looked up by resource name through AppMain.
            if (TextUtils.isEmpty(desRes)){
                menu.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, obj.optString(ConfigType.CONFIG_TYPE_TYPE_DES_TAG));
            }else{
                menu.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName(desRes));
            }

            // When the type field is non-empty, zh_CN uses it directly, and other languages prefer
            // the TW type field if it is non-empty, falling back to the type field. Only in this
            // branch is the value field also stored.
            if(obj.optString(ConfigType.CONFIG_TYPE_TYPE_TAG).length()>0){
                if(GTConfig.instance().getLanguage().equals("zh_CN")){
                    menu.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, obj.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                }else if(obj.optString(ConfigType.CONFIG_TYPE_TW_TYPE_TAG).length()>0){
                    menu.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, obj.optString(ConfigType.CONFIG_TYPE_TW_TYPE_TAG));
                }else{
                    menu.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, obj.optString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                }
                menu.putString(ConfigType.CONFIG_TYPE_VALUE_TAG, obj.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
            }else{
                // With an empty type field, the value field doubles as the type and no separate
                // value entry is stored; for example type "" and value "5" give type "5".
                menu.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, obj.optString(ConfigType.CONFIG_TYPE_VALUE_TAG));
            }
            // The resolved type string picks the icon: "14" maps to a_left_icon1, "2" to icon2,
            // "4" to icon3, "5" to icon4, "3" to icon5, "7" to icon6, "6" to icon7. Any other type
            // leaves the item with no "iconID" entry.
            String type = menu.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
            // 菜单图标
            if(String.valueOf(14).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon1);
            }else if(String.valueOf(2).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon2);
            }else if(String.valueOf(4).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon3);
            }else if(String.valueOf(5).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon4);
            }else if(String.valueOf(3).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon5);
            }else if(String.valueOf(7).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon6);
            }else if(String.valueOf(6).equals(type)){
                menu.putInt("iconID", R.mipmap.a_left_icon7);

            }
            // Items keep the order of their source array; skipped entries leave no gap.
            list.addItem(menu);
        }
        return list;
    }

    /**
     * 首页，行情，资讯
     */
    public AccountList getHomeQuoteTypeList() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.HOME_QUOTE_TYPE_LIST);
        // A missing or empty array yields a fresh empty list, so callers get an empty AccountList
        // rather than null.
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.HOME_QUOTE_TYPE_LIST);
        }else{
            return new AccountList();
        }
    }

    /**
     * 行情
     */
    public AccountList getQuoteTypeList() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.QUOTE_TYPE_LIST);
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.QUOTE_TYPE_LIST);
        }else{
            return new AccountList();
        }
    }

    /**
     * 交易tab
     */
    public AccountList getTradeTypeList() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.TRADE_TYPE_LIST);
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.TRADE_TYPE_LIST);
        }else{
            return new AccountList();
        }
    }

    /**
     * 交易更多
     */
    public AccountList getMoreTypeList() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.TAB_TRADE_TYPE_MORE);
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.TAB_TRADE_TYPE_MORE);
        }else{
            return new AccountList();
        }
    }

    /**
     * 资讯
     */
    public AccountList getNewsTypeList() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.NEWS_TYPE_LIST);
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.NEWS_TYPE_LIST);
        }else{
            return new AccountList();
        }
    }

    /**
     * 资讯
     */
    public AccountList getNewsTypeListOne() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.NEWS_TYPE_LIST_ONE);
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.NEWS_TYPE_LIST_ONE);
        }else{
            return new AccountList();
        }
    }

    /**
     * 获取预警类型
     */
    public AccountList getIndexWraningList() {
        ConfigUtil config = ConfigUtil.instance();
        JSONArray array = config.mConfigObject.optJSONArray(ConfigType.INDEX_WARNING_LIST);
        if(array!=null && array.length()>0){
            return getMenuList(array, ConfigType.INDEX_WARNING_LIST);
        }else{
            return new AccountList();
        }
    }

    /**
     * 获取预警数据列表
     */
    public AccountList getIndexWraningDataList(String type) {
        // This one list is returned on every early exit, whether the nested object or the selected
        // array is missing.
        AccountList list = new AccountList();
        ConfigUtil config = ConfigUtil.instance();
        JSONObject object = config.mConfigObject.optJSONObject(ConfigType.INDEX_WARNING_Data_LIST);
        // The data lists sit one level deeper than the other arrays, inside an object keyed by
        // type name.
        if (object == null) return list;
        JSONArray array;
        // These checks use ==, which compares string references, so only the ConfigType constant
        // instances themselves match. Any other string, including an equal string built elsewhere,
        // falls through to the RSI array.
        if (ConfigType.INDEX_WARNING_CYCLE == type){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_CYCLE);
        }else if (ConfigType.INDEX_WARNING_EXPIRE == type){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_EXPIRE);
        }else if (ConfigType.INDEX_WARNING_MACD_TYPE == type){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_MACD_TYPE);
        }else if (ConfigType.INDEX_WARNING_BOLL_TYPE == type){
            array = object.optJSONArray(ConfigType.INDEX_WARNING_BOLL_TYPE);
        }else{
            array = object.optJSONArray(ConfigType.INDEX_WARNING_RSI_TYPE);
        }
        if(array!=null && array.length()>0){
            // An empty string is passed as the class key because this array comes from the nested
            // object and not from a top-level key.
            return getMenuList(array, "");
        }else{
            return list;
        }
    }
}
