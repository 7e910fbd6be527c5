package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ui.ReconnectManager;
import bus.EventBus;
import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.terminal.AppTerminal;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class ChartActivityTest {
    static final int BTC = 3551284, BTC_ZONE = 4; // traded every day in the engine stand-in's data

    /** runs the main looper for a while, as the screen would live */
    static void live(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    static void assertBarsEvery(int seconds, MyCombinedChart chart) {
        List<GTTKDataModel> bars = GTTKDataManager.getInstance().mCacheList;
        assertTrue(bars.size() > 10);
        for (int i = 1; i < bars.size(); i++) assertEquals(seconds, bars.get(i).priceTime - bars.get(i - 1).priceTime);
        assertEquals(bars.size(), ((n3.l_2) chart.getData()).z().j());
    }

    @Test
    public void aProductsChartShowsItsCandlesAndSwitchingPeriodReloadsThem() throws Exception {
        // a guest session with the engine's product list, as the app has it before any chart opens
        BlockingQueue<Bundle> products = new LinkedBlockingQueue<>();
        Disposable listening = EventBus.getInstance().observe("5005", Bundle.class).subscribe(products::add);
        ReconnectManager.getInstance();
        AppTerminal.instance().initTerminal("{}", AppMain.getApp().getFilesDir().getPath(), AppMain.getApp().getAssets(),
                "gw/com/android/terminal/GTSDataListener");
        AppTerminal.instance().addGTSDataListener();
        assertEquals(0, AppTerminal.instance().loginFun(0, 0, "", ""));
        assertNotNull(products.poll(10, TimeUnit.SECONDS));
        listening.dispose();
        AppMain.getApp().startFlag = false; // as the welcome screen leaves it

        Intent intent = new Intent(AppMain.getApp(), ChartActivity.class).putExtra("proCode", BTC).putExtra("zoneType", BTC_ZONE);
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        live(1500);
        System.out.println("DBG texts " + gw.com.android.AppLauncher.texts(activity.getWindow().getDecorView()) + " finishing=" + activity.isFinishing());
        androidx.recyclerview.widget.RecyclerView tabs = activity.findViewById(R.id.tabs);
        System.out.println("DBG tabs " + tabs + " " + (tabs == null ? "" : tabs.getAdapter() + " " + (tabs.getAdapter() == null ? -1 : tabs.getAdapter().getItemCount()) + " children=" + tabs.getChildCount() + " w=" + tabs.getWidth() + " shown=" + tabs.isShown()) + " k=" + activity.findViewById(R.id.kchart_view) + " type=" + com.velvino.chart.output.utils.ChartConfig.getInstance().getChartType());
        tap(withText(activity.getWindow().getDecorView(), activity.getString(R.string.chart_period_1_mins)));
        live(1500);
        MyCombinedChart chart = activity.findViewById(R.id.kchart_view);
        assertBarsEvery(60, chart);

        tap(withText(activity.getWindow().getDecorView(), activity.getString(R.string.chart_period_5_mins)));
        live(1500);
        assertBarsEvery(300, chart);
    }
}
