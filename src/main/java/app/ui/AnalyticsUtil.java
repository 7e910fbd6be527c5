/*
 * Sends analytics events to AppsFlyer. Each public method builds an event name and a map of
 * values, and both hand them to logAppsFlyerEvent, which writes the name to the log and passes it
 * to the AppsFlyer SDK with the application context. logAccountEvent builds the name from its two
 * arguments and attaches the current account name from GTConfig. logJsonEvent parses a JSON string
 * and turns its top-level keys into the value map through jsonToMap. The two enums map constants
 * to the names returned by getValue; nothing in this file reads them.
 */
package app.ui;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import app.log.Logger;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {
    /**
     * Each constant carries the event name sent to AppsFlyer; CLICKDEPOSIT_TRADE carries the same
     * string as CLICKDEPOSIT, so both are reported under one event name.
     */
    public enum AnalyticsEvent {
        STARTNORMAL("StartNormal"),
        STARTPUSH("StartPush"),
        QUIT("Quit"),
        LOGIN("Login"),
        LOGOUT("Logout"),
        CLICKTABBARHOME("ClickTabbarHome"),
        CLICKTABBARMARKETS("ClickTabbarMarkets"),
        CLICKTABBARTRADE("ClickTabbarTrade"),
        CLICKTABBARNEWS("ClickTabbarNews"),
        CLICKTABBARACCOUNT("ClickTabbarAccount"),
        CLICKFULLSCREENADS("ClickFullScreenAds"),
        CLICKBANNER("ClickBanner"),
        CLICKPOPUPBANNER("ClickPopupBanner"),
        CLICKFOREXLESSON("ClickForexlesson"),
        CLICKLIVE("ClickLive"),
        CLICKPROMOTIONS("ClickPromotions"),
        CLICKTASKREWARD("ClickTaskReward"),
        CLICKDEPOSIT("ClickDeposit"),
        CLICKREG("ClickReg"),
        CLICKDEPOSITSURE("ClickDepositSure"),
        CLICKCHANGETODEMO("ClickChangeToDemo"),
        CLICKCHANGETOREAL("ClickChangeToReal"),
        CLICKLOGIN("ClickLogin"),
        CLICKREGBY("ClickRegBy"),
        CLICKMARKETSDEPOSIT("ClickMarketsDeposit"),
        CLICKNEWORDER_1("ClickNewOrder_1"),
        CLICKDEPOSIT_TRADE("ClickDeposit"),
        CLICKBUY("ClickBuy"),
        CLICKSELL("ClickSell"),
        CLICKSUCCVIEWPOSITIONS("ClickSuccessfullyViewPositions"),
        CLICKSUCCBACKTOTRADE("ClickSuccessfullyBackToTrade"),
        CLICKMELOGIN("ClickMeLogin"),
        CLICKMEREG("ClickMeReg"),
        CLICKSWITCH("ClickSwitch"),
        CLICKWITHDRAWALS("ClickWithdrawals"),
        CLICKMEDEPOSIT("ClickMeDeposit"),;

        String value;

        AnalyticsEvent(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum AnalyticsPage {
        MAIN("Main"),
        HOME("Home"),
        MARKETS("Markets"),
        TRADE("Trade"),
        ACCOUNT("Account");
        String value;

        AnalyticsPage(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The listener only writes the outcome to the log, so callers never learn whether an event was
     * delivered; the call returns before the SDK reports success or failure.
     */
    private static void logAppsFlyerEvent(String event, Map<String, Object> data) {
        Logger.errorWithTag("AppsFlyer", "事件 == " + event);
        AppsFlyerLib.getInstance().logEvent(AppMain.getApp(), event, data, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                //AppsFlyer content data report successful.
                Logger.errorWithTag("AppsFlyer", "事件:" + event + "上传成功！");
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                //AppsFlyer content data reporting failed, errorCode properties indicate the error code, errorDesc property indicates the error description.
                Logger.errorWithTag("AppsFlyer", "Event failed to be sent:\n" +
                        "Error code: " + errorCode + "\n"
                        + "Error description: " + errorDesc);
            }
        });
    }

    /**
     * Copies only top-level keys, so nested objects and arrays stay as JSONObject or JSONArray
     * values; a null object gives an empty map, and if get throws, the entries copied so far are
     * kept and returned.
     */
    private static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator iterator = jsonObject.keys();
        String key = null;
        try {
            while (iterator.hasNext()) {
                key = String.valueOf(iterator.next());
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The event name is account and action joined by an underscore, e.g. account "Real" and action
     * "Login" give "Real_Login"; the map's "account" value comes from GTConfig.mCurName, not from
     * the account argument, and is "" when no name is set.
     */
    public static void logAccountEvent(String action, String account) {
        String acc = "";
        if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            acc = GTConfig.instance().mCurName;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("account", acc);
        logAppsFlyerEvent(String.format("%s_%s", account, action), map);
    }

    public static void logJsonEvent(String event, String data) {
        // Empty or null data sends nothing, while unparsable data leaves mJsonObject null, so the
        // event is still sent but with an empty map.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject mJsonObject = null;
        try {
            mJsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAppsFlyerEvent(event, jsonToMap(mJsonObject));
    }
}
