package gw.com.android.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.ui.ReconnectManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderFragment;

/** The trading jobs (jobs.md §3 D) through the app's order screens against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    static final int BTC = 3551284;

    /** Logs the demo account in as the app does and waits for its products and account. */
    public static void loginDemo() {
        AppMain.getApp().startFlag = false; // the app has passed its welcome screen
        ReconnectManager.getInstance();
        AppTerminal.instance().initTerminal("{}", AppMain.getApp().getFilesDir().getPath(), AppMain.getApp().getAssets(),
                "gw/com/android/terminal/GTSDataListener");
        AppTerminal.instance().addGTSDataListener();
        AppTerminal.instance().loginFun(0, 2, "81012345", "demo1234");
        waitFor("login", () -> DataManager.instance().hasAccount() && DataManager.instance().getTickModel(BTC) != null);
    }

    /** Runs the main looper until the condition holds (the engine answers from its own thread). */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + shown());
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

    /** What the screen showed last (for failure messages). */
    static String shown() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String text = "";
        if (d != null && d.getWindow() != null) {
            text = texts(d.getWindow().getDecorView());
        }
        return "; dialog: " + text + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String texts(View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The Intent ActivityManager.showOrderActivity builds. */
    static ActivityController<OrderCreateActivity> openOrderScreen(int dir) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", 0);
        bundle.putInt("uiCode", BTC);
        bundle.putInt("zoneType", DataManager.instance().getTickModel(BTC).getInt("Zone"));
        bundle.putInt("orderDir", dir);
        intent.putExtra("params", bundle);
        ActivityController<OrderCreateActivity> c = Robolectric.buildActivity(OrderCreateActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static <T extends Fragment> T fragment(OrderCreateActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments() + " tag " + activity.fragmentTag);
    }

    @Before
    public void login() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        loginDemo();
    }

    @Test
    public void marketOrderFromTheOrderScreenOpensAPosition() {
        OrderCreateActivity activity = openOrderScreen(1).get();
        MarketOrderFragment market = fragment(activity, MarketOrderFragment.class);
        int before = DataManager.instance().mPositionInfoList.size();
        ((gw.com.android.ui.views.NumericEdit) activity.findViewById(fx.com.android.R.id.order_lot_input)).getNumericInput().setText("0.10");
        System.out.println("DEBUG params " + market.mParamModel + " lot " + ((gw.com.android.ui.views.NumericEdit) activity.findViewById(fx.com.android.R.id.order_lot_input)).getText() + " mode " + market.mUiCode);
        activity.findViewById(fx.com.android.R.id.btn_custom_confirm).performClick();
        waitFor("position", () -> DataManager.instance().mPositionInfoList.size() == before + 1);
    }
}
