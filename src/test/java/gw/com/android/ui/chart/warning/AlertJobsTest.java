package gw.com.android.ui.chart.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.http.TaskNewsApi;
import app.ui.FileCacheUtil;
import app.util.DeviceInfo;
import bus.EventBus;
import callback.RequestCallback;
import data.AccountList;
import data.TickModel;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import app.ui.ReconnectManager;
import gw.com.android.app.AppMain;
import gw.com.android.terminal.AppTerminal;
import org.robolectric.shadows.ShadowLooper;
import io.reactivex.disposables.Disposable;
import webstub.WebStub;

/** The alert jobs (jobs.md §3 E) through the alert screens, the web stand-in and the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

    static final int BTC = 3551284;

    @BeforeClass
    public static void startStandIn() {
        WebStub.stop();
        WebStub.start(0);
    }

    @AfterClass
    public static void stopStandIn() {
        WebStub.stop();
    }

    @Before
    public void pointConfigAtStandInAndLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = app.getAssets().open(ConfigUtil.instance().mFileName)) {
            in.transferTo(out);
        }
        FileCacheUtil.writeFile(ConfigUtil.instance().mFileName + DeviceInfo.getInstance().getVersionCode(app),
                out.toString(StandardCharsets.UTF_8.name()).replace("127.0.0.1:" + WebStub.DEFAULT_PORT, "127.0.0.1:" + WebStub.port()));
        ConfigUtil.reloadConfigData();
        loginDemo();
    }

    /** Logs the demo account in as the app does and waits for its products and account. */
    static void loginDemo() {
        AppMain.getApp().startFlag = false; // the app has passed its welcome screen
        ReconnectManager.getInstance();
        AppTerminal.instance().initTerminal("{}", AppMain.getApp().getFilesDir().getPath(), AppMain.getApp().getAssets(),
                "gw/com/android/terminal/GTSDataListener");
        AppTerminal.instance().addGTSDataListener();
        AppTerminal.instance().loginFun(0, 2, "81012345", "demo1234");
        waitFor("login", () -> DataManager.instance().hasAccount() && DataManager.instance().getTickModel(BTC) != null);
    }

    /** Runs the main looper until the condition holds (the engine and the web stand-in answer from other threads). */
    static void waitFor(String what, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The alerts the app's list request returns (as MeWraningFragment loads them). */
    private static AccountList alerts(android.app.Activity activity) {
        Object[] box = new Object[1];
        new TaskNewsApi().getPriceWaringList(activity, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                box[0] = "failure: " + message;
            }
        });
        waitFor("alert list", () -> box[0] != null);
        assertTrue(String.valueOf(box[0]), box[0] instanceof AccountList);
        return (AccountList) box[0];
    }

    @Test
    public void priceAlertSetOnTheScreenIsListedAndDeleted() {
        // as WraningAddFragment opens it: ActivityManager.showOpenPriceWraningSet(activity, item, uiCode)
        TickModel item = DataManager.instance().getTickModel(BTC);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceWarningSetActivity.class);
        intent.putExtra("mItem", item);
        intent.putExtra("uiCode", BTC);
        PriceWarningSetActivity activity = Robolectric.buildActivity(PriceWarningSetActivity.class, intent).setup().get();
        waitFor("screen", () -> true);
        int before = alerts(activity).size();

        String price = new BigDecimal(DataManager.instance().getTickModel(BTC).getString("BuyPrice")).add(new BigDecimal(500)).toPlainString();
        activity.mEditAddWraningPrice.setText(price);
        activity.mBtnAddWraning.performClick();
        waitFor("alert created", () -> alerts(activity).size() == before + 1);

        // PriceAlertAdapter's delete
        TickModel alert = alerts(activity).get(before);
        assertEquals(price, alert.getString("price"));
        Object[] box = new Object[1];
        new TaskNewsApi().deletePriceWaring(activity, "delete", alert.getString("uuid"), alert.getString("codeid"), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                box[0] = message;
            }
        });
        waitFor("deleted", () -> box[0] != null);
        assertEquals(before, alerts(activity).size());
    }

    @Test
    public void theEngineSendsTheNoticeWhenTheAlertPriceIsCrossed() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        BlockingQueue<TickModel> notices = new LinkedBlockingQueue<>();
        Disposable d = EventBus.getInstance().observe("RECEIVE_PRICEWARNING_MESSAGE", TickModel.class).subscribe(notices::add);
        // a "rise above" alert at a price the bid is already over fires on the next quote
        String price = new BigDecimal(DataManager.instance().getTickModel(BTC).getString("SellPrice")).subtract(new BigDecimal(5000)).toPlainString();
        new TaskNewsApi().createPriceWaring(activity, "create", "" + BTC, "", "Bitcoin", "BTCUSD", "bid", 0, price, 0, null);
        waitFor("notice", () -> !notices.isEmpty());
        d.dispose();
        TickModel notice = notices.poll();
        assertEquals("" + BTC, notice.getString("codeid"));
        assertEquals("0", notice.getString("triggerCond"));
    }
}
