/*
 * Stand-in for the broker's native terminal library (libiconv + libGW_Terminal) behind
 * gw.com.jni.library.terminal.GTSTerminal: a Robolectric shadow that skips loading the native libraries
 * and answers GTSTerminal's native methods from the in-memory trading server in sim/ (TradingServer).
 * Register it with @Config(shadows = ShadowGTSTerminal.class) (tests) or in the launcher's configuration.
 */
package gw.com.jni.library.terminal;

import android.content.res.AssetManager;

import gw.com.jni.library.terminal.sim.TradingServer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;

@Implements(GTSTerminal.class)
public class ShadowGTSTerminal {

    /**
     * Replaces GTSTerminal's static initializer with an empty one, so none of the real class's
     * static setup runs under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // no native libraries to load
    }

    /**
     * Robolectric calls this between tests for a registered shadow, so TradingServer.shutdown()
     * runs before each following test.
     */
    @Resetter
    public static void reset() {
        TradingServer.shutdown();
    }

    private static TradingServer server() {
        return TradingServer.get();
    }

    @Implementation
    protected void addGTSDataListener(final DataListener listener) {
        server().setListener(listener == null ? null : new TradingServer.Listener() {
            @Override
            public void onText(int cmd, int iNotification, int iValue, String strObject) {
                listener.onServerResponse(cmd, iNotification, iValue, strObject);
            }

            @Override
            public void onObject(int cmd, int iNotification, Object model, int iValue, int seq) {
                listener.onServerResponse(cmd, iNotification, model, iValue, seq);
            }
        });
    }

    @Implementation
    protected void initTerminal(String config, String rootPath, AssetManager assetManager, String listenerClass) {
        server().init(rootPath, assetManager);
    }

    @Implementation
    protected void exitApp() {
        TradingServer.shutdown();
    }

    @Implementation
    protected int NormalReqConfigSvr(String func, String json, int seq) {
        return server().configRequest(func, json, seq);
    }

    @Implementation
    protected void setZoneType(int zone) {
        server().setZoneType(zone);
    }

    @Implementation
    protected int getZoneType() {
        return server().getZoneType();
    }

    @Implementation
    protected void setLogEnable(int enable) {
    }

    @Implementation
    protected void setLogLevel(int level) {
    }

    @Implementation
    protected int reqOrder(int type, String json) {
        return server().order(type, json);
    }

    /** AppTerminal passes (orderId, seq) into these two parameters. */
    @Implementation
    protected void reqOrderCancel(int orderId, int seq) {
        server().cancel(orderId, seq);
    }

    @Implementation
    protected void onDisconnect(int reason) {
        server().disconnect(reason);
    }

    @Implementation
    protected void setLoginView(int onTop) {
    }

    @Implementation
    protected void setViewState(boolean front) {
    }

    @Implementation
    protected void nofityOrder(int type) {
    }

    @Implementation
    protected void Logout(int type, int flag) {
        server().disconnect(type);
    }

    @Implementation
    protected void ClearAllCacheData() {
        server().clearCache();
    }

    @Implementation
    protected void resetPassword(String oldPwd, String newPwd) {
    }

    @Implementation
    protected void updatePassword(String oldPwd, String newPwd) {
    }

    @Implementation
    protected void sendQuoteSubscribe(ArrayList codes) {
        server().subscribe(codes == null ? new ArrayList<>() : codes);
    }

    @Implementation
    protected String getTradeParamModel(int codeId, int side) {
        return server().tradeParams(codeId);
    }

    @Implementation
    protected void queryMutiKLineData(String json) {
        server().queryMultiKLine(json);
    }

    /** AppTerminal passes (bourse, codeId, startTime, kLineType, param, num, seq) positionally. */
    @Implementation
    protected void requestKData(int bourse, int codeId, int startTime, int kLineType, int param, int num, int seq) {
        server().requestKData(codeId, startTime, kLineType, param, num, seq);
    }

    /** Callers pass (zoneType, codeId, lastTime, -1, 0). */
    @Implementation
    protected void requestTimeData(int zoneType, int codeId, long lastTime, int unit, int value) {
        server().requestTimeData(codeId);
    }

    @Implementation
    protected void setBackRunState(boolean background) {
        server().setBackground(background);
    }

    @Implementation
    protected void getUpdateVersion() {
    }

    @Implementation
    protected int registerKLineObersver(int count) {
        return 0;
    }

    @Implementation
    protected int unRegisterKLineObersver(int count) {
        return 0;
    }

    @Implementation
    protected int unRegisterUptrendObersver(int handle) {
        return 0;
    }

    @Implementation
    protected int registerUptrendObersver(int count) {
        return 0;
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected int getKLineDataList(int codeId, int kLineType, int param, int startTime, int count, ArrayList result) {
        return server().kLineList(codeId, kLineType, param, startTime, count, result);
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected int getUptrendDataList(int codeId, int from, ArrayList result) {
        return server().timeList(codeId, from, result);
    }

    @Implementation
    protected int getKLineDataLatest(int codeId, int kLineType, int param, Object result) {
        return server().kLineLatest(codeId, kLineType, result);
    }

    @Implementation
    protected int getUptrendDataLatest(int codeId, Object result) {
        return server().timeLatest(codeId, result);
    }

    @Implementation
    protected void setFormularDefalut(String name, Object result, int page) {
        server().formularDefault(name, result);
    }

    @Implementation
    protected void getFormularContent(String name, Object result, int page) {
        server().formular(name, result);
    }

    @Implementation
    protected void asyncSaveFormularContent(Object content, int page) {
        server().saveFormular(content);
    }

    @Implementation
    protected void asyncCalcIndicator(int codeId) {
        server().calcIndicator(codeId);
    }

    @Implementation
    protected void getKIndicatorsDataList(Object request) {
        server().indicators(request);
    }

    @Implementation
    protected void getKIndicatorsDataListEx(Object request) {
        server().indicators(request);
    }

    @Implementation
    protected void addSelectStock(int codeId) {
    }

    @Implementation
    protected void delSelectStock(int codeId) {
    }

    @Implementation
    protected void getMobileNumber() {
        server().mobileNumber();
    }

    @Implementation
    protected void getUpdateVersionEx(String info) {
    }

    @Implementation
    protected String getNewsInfo() {
        return "";
    }

    /** Callers pass (1, type, newsId). */
    @Implementation
    protected void setNewsMarkRead(int count, String type, int newsId) {
        server().markNews(type, newsId);
    }

    @Implementation
    protected void getNewsMarkReads(int count, String type, ArrayList<Integer> flags) {
        server().newsMarks(type, flags);
    }

    @Implementation
    protected void saveNewsInfo(String param, String result) {
    }

    @Implementation
    protected void getNewsList(String resultSet, int waitTime, int stateId) {
    }

    @Implementation
    protected boolean getNewsMarkRead(int newsId, String type, int state) {
        ArrayList<Integer> read = new ArrayList<>();
        server().newsMarks(type, read);
        return read.contains(newsId);
    }

    @Implementation
    protected String searchProductList(String keyword) {
        return server().search(keyword);
    }

    @Implementation
    protected boolean getNewInfo(String info) {
        return false;
    }

    @Implementation
    protected boolean resetOneNewsInfo(String info) {
        return false;
    }

    @Implementation
    protected void getBulletinList(int waitTime, int state, int marketId) {
    }

    @Implementation
    protected void getBulletinDetail(int waitTime, String id, int language) {
    }

    @Implementation
    protected void setLanguage(String language) {
        server().setLanguage(language);
    }

    @Implementation
    protected String getProtertyModel(int codeId) {
        return server().properties(codeId);
    }

    @Implementation
    protected int addProductToHistory(int codeId) {
        return server().addHistory(codeId);
    }

    @Implementation
    protected String getAllProductHistory() {
        return server().productHistory();
    }

    @Implementation
    protected String getHotProductList(int count) {
        return "";
    }

    @Implementation
    protected int removeAllProductHistory() {
        return server().clearHistory();
    }

    @Implementation
    protected void getReportSSOURL(int reportId, int area, String token, String session) {
    }

    @Implementation
    protected void getSSOURL(int area, int locale) {
    }

    @Implementation
    protected String getNotifyMsgInfo(int msgId) {
        return server().notifyMsgInfo(msgId);
    }

    @Implementation
    protected void setNetWorkState(int type, boolean up) {
        server().setNetworkState(type, up);
    }

    @Implementation
    protected void setReConnect(int reason) {
        server().reconnect(reason);
    }

    @Implementation
    protected void setUpdateVersionFinish(String name, String version) {
    }

    @Implementation
    protected String getMarginLevel(int codeId) {
        return server().marginLevels(codeId);
    }

    @Implementation
    protected int loginFun(String json) {
        return server().login(json);
    }

    @Implementation
    protected void saveCustomer(ArrayList data) {
    }

    @Implementation
    protected String CaclLimitExpectProfit(String json) {
        return server().expectProfit(json);
    }

    @Implementation
    protected void clearAllChartCache() {
        server().clearCharts();
    }
}
