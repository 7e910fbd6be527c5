/*
 * Wraps the native GTSTerminal singleton behind one app-wide object. Each method checks the
 * enabled flag and forwards to the native layer. When the flag is off, a method returns an empty
 * string, 0 or false, or does nothing. A few methods do more than forward: login and multi-product
 * K-line queries pack their arguments into JSON strings, and the version calls read login and
 * device data from GTConfig and DeviceInfo. The disconnect, reconnect and quote-subscribe calls
 * also read and update the shared state held by ReconnectManager. addGTSDataListener hands the
 * GTSDataListener singleton to the native layer as its listener.
 */
package gw.com.android.terminal;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTKDataRequest;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.jni.library.terminal.GTSTerminal;

import java.util.ArrayList;

import app.log.Logger;

import data.TickModel;

import app.util.DeviceInfo;
import app.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ReconnectManager;

public class AppTerminal {

    private static final String TAG = AppTerminal.class.getSimpleName();

    /**
     * Created lazily by instance() and held in a static field; nothing in this class clears it.
     */
    private static AppTerminal sInstance = null;

    /**
     * Guard checked at the start of each method; it starts true and is never reassigned in this
     * class, so callers see the fallback returns only when it is false.
     */
    private boolean enabled = true;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AppTerminal instance() {
        if (sInstance == null) {
            sInstance = new AppTerminal();
        }
        return sInstance;
    }

    /**
     * Returns the native result, or an empty string when disabled, so callers must treat an empty
     * string as no result rather than parse it.
     */
    public String CaclLimitExpectProfit(String content) {
        if (enabled) {
            return GTSTerminal.instance().CaclLimitExpectProfit(content);
        }
        return "";
    }

    public void ClearAllCacheData() {
        if (enabled) {
            GTSTerminal.instance().ClearAllCacheData();
        }
    }

    public void Logout(int type, int businessType) {
        if (enabled) {
            GTSTerminal.instance().Logout(type, businessType);
        }
    }

    /**
     * The request is logged before the enabled check, so it is logged even when nothing is sent; 0
     * is returned when disabled.
     */
    public int NormalReqConfigSvr(String strFuncName, String strDataJson, int nReqID) {
        Logger.error("配置中心的通用接口调用 reqName = "+strFuncName+" , jsonParam = "+strDataJson);
        if (enabled) {
            return GTSTerminal.instance().NormalReqConfigSvr(strFuncName, strDataJson, nReqID);
        }
        return 0;
    }

    /**
     * Registers the GTSDataListener singleton with the native terminal; when disabled nothing is
     * registered.
     */
    public void addGTSDataListener() {
        if (enabled) {
            GTSTerminal.instance().addGTSDataListener(GTSDataListener.instance());
        }
    }

    public int addProductToHistory(int id) {
        if (enabled) {
            return GTSTerminal.instance().addProductToHistory(id);
        }
        return 0;
    }

    public void addSelectStock(int id) {
        if (enabled) {
            GTSTerminal.instance().addSelectStock(id);
        }
    }

    public void asyncCalcIndicator(int nIndicatorId) {
        if (enabled) {
            GTSTerminal.instance().asyncCalcIndicator(nIndicatorId);
        }
    }

    public void asyncSaveFormularContent(GTTFormularContent formularContent, int numbder) {
        if (enabled) {
            GTSTerminal.instance().asyncSaveFormularContent(formularContent, numbder);
        }
    }

    public void clearAllChartCache() {
        if (enabled) {
            GTSTerminal.instance().clearAllChartCache();
        }
    }

    public void delSelectStock(int id) {
        if (enabled) {
            GTSTerminal.instance().delSelectStock(id);
        }
    }

    public void exitApp() {
        if (enabled) {
            GTSTerminal.instance().exitApp();
        }
    }

    public String getAllProductHistory() {
        return enabled ? GTSTerminal.instance().getAllProductHistory() : "";
    }

    public void getBulletinDetail(int type, String id, int number) {
        if (enabled) {
            GTSTerminal.instance().getBulletinDetail(type, id, number);
        }
    }

    public void getBulletinList(int type, int number, int number2) {
        if (enabled) {
            GTSTerminal.instance().getBulletinList(type, number, number2);
        }
    }

    public void getFormularContent(String value, GTTFormularContent formularContent, int number) {
        if (enabled) {
            GTSTerminal.instance().getFormularContent(value, formularContent, number);
        }
    }

    public String getHotProductList(int number) {
        return enabled ? GTSTerminal.instance().getHotProductList(number) : "";
    }

    public void getKIndicatorsDataList(GTTIndexDataRequest request) {
        if (enabled) {
            GTSTerminal.instance().getKIndicatorsDataList(request);
        }
    }

    public void getKIndicatorsDataListEx(GTTIndexDataRequest request) {
        if (enabled) {
            GTSTerminal.instance().getKIndicatorsDataListEx(request);
        }
    }

    public int getKLineDataLatest(int type, int id, int number, GTTKDataModel model) {
        if (enabled) {
            return GTSTerminal.instance().getKLineDataLatest(type, id, number, model);
        }
        return 0;
    }

    /**
     * The native call fills the passed list and returns an int; when disabled the list is left
     * untouched and 0 is returned, so callers must not expect it to be cleared.
     */
    public int getKLineDataList(int type, int id, int date, int endDate, int time, ArrayList<GTTKDataModel> ary) {
        if (enabled) {
            return GTSTerminal.instance().getKLineDataList(type, id, date, endDate, time, ary);
        }
        return 0;
    }

    public String getMarginLevel(int number) {
        if (enabled) {
            return GTSTerminal.instance().getMarginLevel(number);
        }
        return "";
    }

    public void getMobileNumber() {
        if (enabled) {
            GTSTerminal.instance().getMobileNumber();
        }
    }

    public boolean getNewInfo(String value) {
        if (enabled) {
            return GTSTerminal.instance().getNewInfo(value);
        }
        return false;
    }

    public String getNewsInfo() {
        if (enabled) {
            return GTSTerminal.instance().getNewsInfo();
        }
        return "";
    }

    public void getNewsList(String type, int number, int endNumber) {
        if (enabled) {
            GTSTerminal.instance().getNewsList(type, number, endNumber);
        }
    }

    public boolean getNewsMarkRead(int type, String value, int number) {
        if (enabled) {
            return GTSTerminal.instance().getNewsMarkRead(type, value, number);
        }
        return false;
    }

    public void getNewsMarkReads(int type, String array, ArrayList<Integer> ary) {
        if (enabled) {
            GTSTerminal.instance().getNewsMarkReads(type, array, ary);
        }
    }

    public String getNotifyMsgInfo(int number) {
        if (enabled) {
            return GTSTerminal.instance().getNotifyMsgInfo(number);
        }
        return "";
    }

    public String getProtertyModel(int type) {
        if (enabled) {
            return GTSTerminal.instance().getProtertyModel(type);
        }
        return "";
    }

    public void getReportSSOURL(int type, int number, String path, String page) {
        if (enabled) {
            GTSTerminal.instance().getReportSSOURL(type, number, path, page);
        }
    }

    public void getSSOURL(int type, int number) {
        if (enabled) {
            GTSTerminal.instance().getSSOURL(type, number);
        }
    }

    public String getTradeParamModel(int type, int number) {
        if (enabled) {
            return GTSTerminal.instance().getTradeParamModel(type, number);
        }
        return "";
    }

    /**
     * Reads the saved login info from GTConfig at call time and sends it through the Ex variant of
     * the native update check, so the value sent is whatever GTConfig holds at that moment.
     */
    public void getUpdateVersion() {
        if (enabled) {
            String loginInfo = GTConfig.instance().getLoginInfo();
            GTSTerminal.instance().getUpdateVersionEx(loginInfo);
        }
    }

    public int getUptrendDataLatest(int type, GTTTimeDataModel timeDataModel) {
        if (enabled) {
            return GTSTerminal.instance().getUptrendDataLatest(type, timeDataModel);
        }
        return 0;
    }

    public int getUptrendDataList(int id, int number, ArrayList<GTTTimeDataModel> dataModels) {
        if (enabled) {
            return GTSTerminal.instance().getUptrendDataList(id, number, dataModels);
        }
        return 0;
    }

    public int getZoneType() {
        if (enabled) {
            return GTSTerminal.instance().getZoneType();
        }
        return 0;
    }

    public void initTerminal(String name, String path, AssetManager manage, String num) {
        if (enabled) {
            GTSTerminal.instance().initTerminal(name, path, manage, num);
        }
    }

    /**
     * Packs the credentials into one JSON object with the keys accountType, loginType, account,
     * password, macStr and companyId, and passes its text to the native login; returns the native
     * result, or 0 when disabled.
     */
    public int loginFun(int type, int number, String name, String pass_word) {
        if (enabled) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("accountType", type);
                jsonObject.put("loginType", number);
                // org.json's put removes the key when the value is null, so a null account name or
                // MAC address makes that key absent from the sent text instead of failing.
                jsonObject.put("account", name);
                jsonObject.put("password", pass_word);
                jsonObject.put("macStr", DeviceInfo.getInstance().getMacAddress(AppMain.getApp()));
                // optInt yields 0 when COMPANY_ID_TAG is missing or not numeric, so the login
                // still goes out with companyId 0.
                jsonObject.put("companyId", ConfigUtil.instance().mConfigObject.optInt(ConfigType.COMPANY_ID_TAG));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return GTSTerminal.instance().loginFun(jsonObject.toString());
        }
        return 0;
    }

    public void nofityOrder(int type) {
        if (enabled) {
            GTSTerminal.instance().nofityOrder(type);
        }
    }

    /**
     * Marks the disconnect in ReconnectManager before telling the native terminal. Reason 0 sets
     * serverErrorCount to 1, and any other reason sets both serverErrorCount and notifyCount to 1;
     * neither counter is reset here.
     */
    public void onDisconnect(int nReason) {
        if (enabled) {
            Logger.error("进入断开服务器方法 onDisconnect 。。。"+nReason);
            if (nReason == 0){
                ReconnectManager.getInstance().serverErrorCount = 1;
            } else if (nReason == 0){
                ReconnectManager.getInstance().notifyCount = 1;
            } else {
                ReconnectManager.getInstance().serverErrorCount = 1;
                ReconnectManager.getInstance().notifyCount = 1;
            }

            // Forwarded after the counters are set, whatever the reason.
            GTSTerminal.instance().onDisconnect(nReason);
        }
    }

    /**
     * Builds the query object and sends its text. For example, maxCodeNumber 2, nKLineType 1,
     * nKLineNum 100, codes ["A","B"] and nSeq 5 give codeNum 2, Type 1, maxNum 100, codeList
     * ["A","B"] and Seq 5. The key names are sent verbatim, so renaming one changes what the
     * native call receives.
     */
    public void queryMutiKLineData(int maxCodeNumber, int nKLineType, int nKLineNum, JSONArray jsonArray, int nSeq) {
        if (enabled) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("codeNum", maxCodeNumber);
                jsonObject.put("Type", nKLineType);
                jsonObject.put("maxNum", nKLineNum);
                jsonObject.put("codeList", jsonArray);
                jsonObject.put("Seq", nSeq);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.errorWithTag(TAG, "queryMutiKLineData：" + jsonObject.toString());
            GTSTerminal.instance().queryMutiKLineData(jsonObject.toString());
        }
    }

    public int registerKLineObersver(int number) {
        if (enabled) {
            return GTSTerminal.instance().registerKLineObersver(number);
        }
        return 0;
    }

    public int registerUptrendObersver(int number) {
        if (enabled) {
            return GTSTerminal.instance().registerUptrendObersver(number);
        }
        return 0;
    }

    public int removeAllProductHistory() {
        if (enabled) {
            return GTSTerminal.instance().removeAllProductHistory();
        }
        return 0;
    }

    /**
     * The order name is logged before the enabled check; the native result is logged as well and
     * returned, or 0 when disabled.
     */
    public int reqOrder(int up, String name) {
        Logger.error("reqOrder === "+name);
        if (enabled) {
            int reqOrder =  GTSTerminal.instance().reqOrder(up, name);
            Logger.error("reqOrder === "+reqOrder);
            return reqOrder;
        }
        return 0;
    }

    public void reqOrderCancel(int orderId, int bytes) {
        if (enabled) {
            GTSTerminal.instance().reqOrderCancel(orderId, bytes);
        }
    }

    /**
     * Unpacks the request into seven native arguments in a fixed order: bourse id, code id, start
     * time, K-line type, param, count and sequence; swapping any two changes what is requested.
     */
    public void requestKData(GTTKDataRequest request) {
        if (enabled) {
            GTSTerminal.instance().requestKData(request.uBourseID, request.uCodeID, request.uStartTime, request.uKLineType,
                    request.uParam, request.nNum, request.uSeq);
        }
    }

    public void requestTimeData(int userId, int id, long number, int endNumber, int userId2) {
        if (enabled) {
            Logger.debugWithTag("requestTimeData", "requestTimeData.uiCode="+id);
            GTSTerminal.instance().requestTimeData(userId, id, number, endNumber, userId2);
        }
    }

    public boolean resetOneNewsInfo(String value) {
        if (enabled) {
            return GTSTerminal.instance().resetOneNewsInfo(value);
        }
        return false;
    }

    public void resetPassword(String value, String name) {
        if (enabled) {
            GTSTerminal.instance().resetPassword(value, name);
        }
    }

    public void saveNewsInfo(String value, String name) {
        if (enabled) {
            GTSTerminal.instance().saveNewsInfo(value, name);
        }
    }

    public String searchProductList(String name) {
        return enabled ? GTSTerminal.instance().searchProductList(name) : "";
    }

    /**
     * Logs the raw codes first, then subscribes only when enabled is set, codes is non-null and
     * ReconnectManager reports both loggedIn and enabled.
     */
    public void sendQuoteSubscribe(ArrayList codes) {
        Log.i("showOrderActivity","sendQuoteSubscribe参数是：codes=" + codes);
        if (enabled && codes != null && ReconnectManager.getInstance().loggedIn && ReconnectManager.getInstance().enabled){
            // Each code is matched by its toString() against mTickMap only to log product names;
            // codes with no tick are still sent in the subscription.
            for (int i = 0; i < codes.size(); i++) {
                String code = codes.get(i).toString();
                TickModel tickModel = DataManager.instance().mTickMap.get(code);
                if (tickModel != null){
                    Logger.error("订阅产品：" + tickModel.getString("SubSymbolName") + ", " + tickModel.getString("SymbolNameGB"));
                }
            }
            Logger.errorWithTag("gw.com.android","订阅产品: codeList == "+codes.toString());
            GTSTerminal.instance().sendQuoteSubscribe(codes);
        } else if (!ReconnectManager.getInstance().loggedIn || !ReconnectManager.getInstance().enabled) {
            DataManager.instance().clearCodes();
        }
    }

    public void setBackRunState(boolean isRunBackground) {
        if (enabled) {
            GTSTerminal.instance().setBackRunState(isRunBackground);
        }
    }

    public void setFormularDefalut(String name, GTTFormularContent pszFormularContent, int nSeq) {
        if (enabled) {
            GTSTerminal.instance().setFormularDefalut(name, pszFormularContent, nSeq);
        }
    }

    public void setLanguage(String value) {
        if (enabled) {
            GTSTerminal.instance().setLanguage(value);
        }
    }

    public void setLogEnable(int number) {
        if (enabled) {
            GTSTerminal.instance().setLogEnable(number);
        }
    }

    public void setLogLevel(int number) {
        if (enabled) {
            GTSTerminal.instance().setLogLevel(number);
        }
    }

    public void setLoginView(int value) {
        if (enabled) {
            Logger.error("setLoginView == "+value);
            GTSTerminal.instance().setLoginView(value);
        }
    }

    /**
     * Also invoked by setReConnect after a fresh reconnect, with the current network type and
     * true.
     */
    public void setNetWorkState(int type, boolean isConnected) {
        if (enabled) {
            GTSTerminal.instance().setNetWorkState(type, isConnected);
        }
    }

    public void setNewsMarkRead(int type, String nameid, int number) {
        if (enabled) {
            GTSTerminal.instance().setNewsMarkRead(type, nameid, number);
        }
    }

    /**
     * Logs the reason, then either starts a fresh reconnect cycle or works with the existing one;
     * the native setReConnect is called on both paths.
     */
    public void setReConnect(int nReason) {
        if (enabled) {
            Logger.error("进入重连方法 setReConnect 。。。" + nReason);
            // A fresh cycle needs a live network and ReconnectManager not yet enabled; because
            // enabled is set first, a second call takes the else branch instead of starting over.
            if (NetworkUtils.isNetworkAvailable() && !ReconnectManager.getInstance().enabled){
                ReconnectManager.getInstance().enabled = true;
                ReconnectManager.getInstance().startReconnectTimer();
                GTSTerminal.instance().setReConnect(nReason);
                // After the native reconnect, reports the current network type as connected
                // through this same singleton, which applies the enabled check again.
                instance().setNetWorkState(NetworkUtils.getNetworkType(AppMain.getApp()), true);
            } else {
                // while already reconnecting, show the server error message instead of restarting the timer
                if (!ReconnectManager.getInstance().reconnecting){
                    // Reached when the network is down or ReconnectManager is already enabled;
                    // with no reconnect in progress the timer is started.
                    ReconnectManager.getInstance().startReconnectTimer();
                } else {
                    // The message text comes from the error config's SERVER_ERROR_1056 entry;
                    // optString returns an empty string if that entry is missing.
                    ReconnectManager.getInstance().showMessage(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1056));
                }
                // Called on both inner paths, so the native layer is asked to reconnect even while
                // a reconnect is already running.
                GTSTerminal.instance().setReConnect(nReason);
            }
        }
    }

    /**
     * Reports the finished update with a user name and this app's version code as a string; for
     * example, version code 42 is sent as "42". mCurName is used unless it is null or empty, in
     * which case mCurLoginPhone is sent, and that may itself be empty.
     */
    public void setUpdateVersionFinished() {
        if (enabled) {
            String loginName = GTConfig.instance().mCurName;
            if (TextUtils.isEmpty(loginName)){
                loginName = GTConfig.instance().mCurLoginPhone;
            }
            String versionCode = String.valueOf(DeviceInfo.getInstance().getVersionCode(AppMain.getApp()));
            GTSTerminal.instance().setUpdateVersionFinish(loginName, versionCode);
        }
    }

    public void setViewState(boolean isActive) {
        if (enabled) {
            GTSTerminal.instance().setViewState(isActive);
        }
    }

    public void setZoneType(int number) {
        if (enabled) {
            GTSTerminal.instance().setZoneType(number);
        }
    }

    /**
     * Returns 0 when disabled without touching the native observers, the same fallback as
     * registerKLineObersver.
     */
    public int unRegisterKLineObersver(int userId) {
        if (enabled) {
            return GTSTerminal.instance().unRegisterKLineObersver(userId);
        }
        return 0;
    }

    public int unRegisterUptrendObersver(int userId) {
        if (enabled) {
            return GTSTerminal.instance().unRegisterUptrendObersver(userId);
        }
        return 0;
    }

    /**
     * Returns nothing, so the outcome of the password change is not visible to the caller from
     * this method.
     */
    public void updatePassword(String oldPsw, String newPsw) {
        if (enabled) {
            GTSTerminal.instance().updatePassword(oldPsw, newPsw);
        }
    }

}
