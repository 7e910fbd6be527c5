/*
 * Builds analytics parameters as Android Bundles: a shared set of common fields for platform, app,
 * language, account type and time, plus event-specific fields copied from a JSONObject. EventType
 * gives each event its string name. trackOpenOrder fills a JSON object with side, product and
 * trade type and passes it to trackEvent, which checks the JSON and merges it over the common
 * fields.
 */
package app.ui;

import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.Iterator;

import app.util.JsonUtils;
import data.TickModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingEvents {
    public enum EventType {
        CLICK_REGISTER("account_reg"),//注册
        LOGIN("login"),//登录
        CLICK_DEPOSIT("click_deposit"),//点击充值
        CLICK_PRODUCT("click_product"),//	点击交易品种
        OPEN_ORDER("open_order"),//点击开仓按钮
        REQUERY_ORDER("requery_order"),//开仓requery
        ORDER_SUCCESS("order_success"),//开仓成功
        CLICK_CLOSE_ORDER("click_close_order"),//点击平仓按钮
        REQUERY_CLOSE_ORDER("requery_close_order"),//平仓requery
        CLOSE_ORDER_SUCCESS("close_order_success"),//平仓成功
        CLICK_MESSAGE("click_message"),//点击消资讯
        SWITCH("switch"),//切换账号类型
        CLICK_ELEMENT("click_element"),//	点击所有可点击元素
        SET_PROFIT_LOSS("set_profit_loss");//	设置止盈止损
        String value;
        EventType(String value) {
            this.value=value;
        }
        public String getValue(){
            return value;
        }
    }
    /**
     * Copies every key as a string into params and returns the same Bundle; a JSONException stops
     * the loop, keeping only the keys copied so far.
     */
    private static Bundle fillBundle(JSONObject json, Bundle params) {
        Iterator<String> iterator = json.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next() + "";
                String value = json.getString(key);
                params.putString(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private static Bundle buildCommonParams() {
        int accountType = GTConfig.instance().getAccountType();
        String account_type = "游客";
        // 0 maps to the guest label and 2 to the demo label. Any other type maps to the real
        // label, unless mCurName is empty, which falls back to guest.
        switch (accountType) {
            case 0: {
                account_type = "游客";
                break;
            }
            case 2: {
                account_type = "模拟";
                break;
            }
            default: {
                account_type = "".equals(GTConfig.instance().mCurName) ? "游客" : "真实";
                break;
            }
        }
        Bundle params = new Bundle();
        params.putString("platform_type", "Android");//平台
        params.putString("app_name", AppMain.getApp().getString(R.string.gts2_app_name));//应用名字
        // Package name and version are fixed strings here, not read from the installed package.
        params.putString("pkg_name", "com.example.trading");//应用ID
        params.putString("app_version", "1.0.0");//版本号
        params.putString("language",GTConfig.instance().getLanguage());//语言
        params.putString("account_type", account_type);//账号类型
        // The time is taken when the Bundle is built, so each call gets its own timestamp.
        params.putString("time", DateUtil.currentDateTime());//时间
        return params;

    }

    public static void addSource(String eventName,String source){
        Bundle params = buildCommonParams();
        params.putString("source",source);
    }

    public static void  trackEvent(String eventName,JSONObject jsonObject){
        // Null objects and objects whose text JsonUtils rejects are skipped.
        if (jsonObject != null && JsonUtils.isJsonString(jsonObject.toString())) {
            fillBundle(jsonObject, buildCommonParams());
        }
    }

    public static void trackOpenOrder(TickModel detail, String posSide){
        String tradeType=GTConfig.instance().isFastCreateMarketOrder()?"闪电开仓":"普通开仓";
        JSONObject openOrder = new JSONObject();
        // If a put fails, the remaining fields are left out, but the object is still passed on to
        // trackEvent.
        try {
            openOrder.put("trade_target", posSide);
            openOrder.put("product_name", detail.getValue("SubSymbolName"));
            openOrder.put("trade_type", tradeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(EventType.OPEN_ORDER.getValue(), openOrder);
    }
}
