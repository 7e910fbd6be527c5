package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvino.chart.output.customer.ColoredYAxisRenderer;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import bus.EventBus;
import com.github.mikephil.charting.charts.DrawingChartBase;
import com.github.mikephil.charting.data.CombinedData;
import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.TradingJobsTest;
import gw.com.jni.library.terminal.sim.TradingServer;
import io.reactivex.disposables.Disposable;

/** The chart jobs on the chart screen against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone screen
public class ChartJobsTest {
    static final int BTC = 3551284; // traded every day in the engine stand-in's data

    @Before
    public void login() {
        TradingJobsTest.loginDemo();
        GTConfig.instance().setAccountType(2); // as the login screen records a demo login
        // a fresh process: the chart settings singleton reads this test's (empty) preferences
        ChartConfig.getInstance().loadPreferences(RuntimeEnvironment.getApplication(), GTConfig.instance().mCurName);
    }

    static final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void close() { // the screens leave, as the user goes back (their subscriptions end with them)
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** Starts the screen the intent names, as the system does, shown on top of its task. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        onTop(type);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TradingJobsTest.waitFor("screen", () -> true);
        return c.get();
    }

    static ChartActivity shown;

    /** The running task's top screen, as the system reports it (BaseActivity.isTopActivity asks). */
    static void onTop(Class<? extends Activity> type) {
        Context app = RuntimeEnvironment.getApplication();
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, type);
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Opens the chart screen and waits for its first page, the time-share line, to be drawn. */
    static ChartActivity openChart() { // the intent ActivityManager.showChartActivity sends from a quote row
        return openChart(new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("proCode", BTC)
                .putExtra("zoneType", DataManager.instance().getTickModel(BTC).getInt("Zone")).putExtra("fromType", 0));
    }

    static ChartActivity openChart(Intent intent) {
        AtomicInteger replies = new AtomicInteger();
        Disposable d = EventBus.getInstance().observe("10002", Object.class).subscribe(v -> replies.incrementAndGet());
        shown = open(ChartActivity.class, intent);
        MyLineChart time = shown.findViewById(R.id.time_chart);
        TradingJobsTest.waitFor("time-share line", () -> replies.get() > 0 && time.getData() != null && time.getData().getEntryCount() > 0); // the trading day's minutes so far, few just after it starts
        d.dispose();
        return shown;
    }

    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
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

    static void tap(Activity activity, int text) {
        tap(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Taps the shown view with this text (or its clickable parent), a moment after the last tap. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no " + text + " shown");
        while (!view.isClickable() && view.getParent() instanceof View) {
            View under = gw.com.android.ui.jobs.Screens.under(view); // a word shown over its button's image
            view = under != null ? under : (View) view.getParent();
        }
        tap(view);
    }

    /** The chart screen on its K-line page (one minute), drawn. */
    static ChartActivity openKLines() {
        openChart();
        drawnAfter(() -> tap(shown, R.string.chart_period_1_mins), 60);
        return shown;
    }

    /** Runs the action (a tap) and waits for its K-line reply (10001) to be drawn on the chart. */
    static void drawnAfter(Runnable action, int seconds) {
        AtomicInteger replies = new AtomicInteger();
        Disposable d = EventBus.getInstance().observe("10001", Object.class).subscribe(v -> replies.incrementAndGet());
        action.run();
        // a bar that opens while the page still draws joins the chart with the next one (ChartKFragment.onRefreshPrice)
        TradingJobsTest.waitFor("bars every " + seconds + " s", () -> replies.get() > 0 && barsEvery(seconds)
                && !page(ChartKFragment.class).loading && candles() >= GTTKDataManager.getInstance().mCacheList.size() - 1);
        d.dispose();
    }

    /** The page of this type inside the chart tab. */
    static <T extends androidx.fragment.app.Fragment> T page(Class<T> type) {
        for (androidx.fragment.app.Fragment f : shown.getSupportFragmentManager().getFragments())
            if (f instanceof ChartFragment)
                for (androidx.fragment.app.Fragment p : f.getChildFragmentManager().getFragments())
                    if (type.isInstance(p)) return type.cast(p);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The candles the shown main chart draws. */
    static int candles() {
        MyCombinedChart chart = shown.findViewById(R.id.kchart_view);
        return chart == null || chart.getData() == null || chart.getData().getCandleData() == null ? -1 : chart.getData().getCandleData().getEntryCount();
    }

    static boolean barsEvery(int seconds) {
        List<GTTKDataModel> bars = GTTKDataManager.getInstance().mCacheList;
        if (bars.size() < 10) return false;
        for (int i = 1; i < bars.size(); i++) if (bars.get(i).priceTime - bars.get(i - 1).priceTime != seconds) return false;
        return true;
    }

    @Test
    public void j17_aProductsChartShowsItsCandlesAndSwitchingPeriodReloadsThem() {
        openChart(); // the time-share page first
        assertTrue(texts(shown.getWindow().getDecorView()).contains("(" + shown.getString(R.string.quote_title_demo) + ")"));
        drawnAfter(() -> tap(shown, R.string.chart_period_1_mins), 60);
        drawnAfter(() -> tap(shown, R.string.chart_period_5_mins), 300);
    }

    /** The time-share's percent labels below the previous close are drawn in the fall colour, those above it in the rise colour. */
    @Test
    public void j17_theTimeSharesPercentLabelsTakeTheColourOfTheirSide() {
        openChart();
        MyLineChart time = shown.findViewById(R.id.time_chart);
        ColoredYAxisRenderer axis = (ColoredYAxisRenderer) time.getRendererLeftYAxis();
        Map<String, Integer> colours = new LinkedHashMap<>();
        time.draw(new Canvas(Bitmap.createBitmap(time.getWidth(), time.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.endsWith("%")) colours.put(text, paint.getColor());
            }
        });
        assertTrue(colours.toString(), colours.keySet().stream().anyMatch(t -> t.startsWith("-")));
        for (Map.Entry<String, Integer> label : colours.entrySet()) {
            float percent = Float.parseFloat(label.getKey().replace("%", ""));
            if (percent != 0) assertEquals(label.getKey(), percent < 0 ? axis.getDownColor() : axis.getUpColor(), (int) label.getValue());
        }
    }

    @Test
    public void j18_theSubChartsFollowTheIndicatorsChosenInTheSheet() {
        openKLines();
        ChartKFragment k = page(ChartKFragment.class);
        assertEquals("MACD", k.secondIndicators.mName); // one sub chart at first
        tap(shown, R.string.chart_switch_indicator_title);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.getWindow().getDecorView();
        tap(content, "KDJ");
        assertEquals(2, ChartConfig.getInstance().getNumberOfSubChart());
        tap(content, "RSI"); // a third is refused
        assertEquals(shown.getString(R.string.chart_category_analy_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ChartConfig.getInstance().getNumberOfSubChart());
        tap(content, "MACD"); // tapping a chosen one removes it
        tap(content, "BOLL"); // the main chart's indicator
        tap(content, shown.getString(R.string.chart_hide_formula)); // computed, its title line hidden
        AtomicInteger replies = new AtomicInteger();
        Disposable d = EventBus.getInstance().observe("12000", Object.class).subscribe(v -> replies.incrementAndGet());
        sheet.dismiss();
        TradingJobsTest.waitFor("indicators", () -> replies.get() > 0 && "KDJ".equals(k.secondIndicators.mName)
                && "BOLL".equals(k.mainIndicators.mName) && !k.loading);
        d.dispose();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.vice_chart_view).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.vice_chart_view2).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.main_title).getVisibility());
    }

    @Test
    public void j18b_theSheetClosedBeforeTheBarsHaveComeLeavesThemToBeDrawn() {
        openChart();
        drawnAfter(() -> {
            synchronized (TradingServer.get()) { // the engine answers only after this, as over a slow network
                tap(shown, R.string.chart_period_1_mins);
                tap(shown, R.string.chart_switch_indicator_title);
                ShadowDialog.getLatestDialog().dismiss();
                ShadowLooper.idleMainLooper();
            }
        }, 60);
    }

    /** Opens the chart's options sheet and taps the option with this text. */
    static void option(int text) {
        tap(shown, R.string.chart_switch_indicator_title);
        tap(topmost(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(text)));
    }

    /** The shown view with this text drawn on top (the sheet stacks its content each time it is shown). */
    static View topmost(View view, String text) {
        View found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = topmost(((ViewGroup) view).getChildAt(i), text);
                if (child != null) found = child;
            }
        return found;
    }

    static void tap(View view) {
        try { // the app drops taps 500 ms apart or closer (ClickUtils): a user's taps are further apart
            java.lang.reflect.Field last = app.util.ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j19_displayOptionsRedrawTheKLines() throws Exception {
        openKLines();
        MyCombinedChart chart = shown.findViewById(R.id.kchart_view);
        option(R.string.chart_k_type_bar); // OHLC bars instead of candles, kept for the next visit
        CombinedData data = chart.getData();
        assertEquals(null, data.getCandleData());
        assertTrue(data.getStickData().getEntryCount() >= 400); // every bar of the period
        assertEquals(ChartRendererFactory.ChartRendererType.BAR_CHART, ChartConfig.getInstance().getChartRendererType());
        option(R.string.chart_set_high_low_price); // the max/min price labels go
        assertEquals(false, GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));
        java.lang.reflect.Field maxMin = DrawingChartBase.class.getDeclaredField("t0");
        maxMin.setAccessible(true);
        assertEquals(false, maxMin.get(chart));
        option(R.string.chart_set_open_price); // offered to a logged-in account
        assertEquals(false, GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow"));
    }

    /** The value of the main indicator's first parameter as the engine keeps it. */
    static double firstParam(String indicator) {
        GTTFormularContent content = new GTTFormularContent();
        gw.com.android.terminal.AppTerminal.instance().getFormularContent(indicator, content, 0);
        return content.mParamList.get(0).mDefaultVal;
    }

    @Test
    public void j20_indicatorParametersAreSavedOnlyWithinTheirRange() throws Exception {
        openChart();
        double before = firstParam("MA");
        option(R.string.chart_set_up_charts_index); // the sheet's "setup": the main indicator's parameters
        Intent next = shadowOf(shown).getNextStartedActivity();
        ChartSetActivity set = open(ChartSetActivity.class, next);
        View row = ((ViewGroup) set.findViewById(R.id.parmas_right_list_view)).getChildAt(0);
        TextView value = row.findViewById(R.id.index_param_number);
        String min = ((TextView) row.findViewById(R.id.index_param_numbe_mins)).getText().toString();
        value.setText("301"); // MA goes up to 300
        tap(set, R.string.chart_save_parameters);
        assertEquals("Enter a value between " + min + " and 300.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, firstParam("MA"), 0);
        value.setText("21");
        tap(set, R.string.chart_save_parameters);
        assertEquals(set.getString(R.string.chart_save_parameters_success), ShadowToast.getTextOfLatestToast());
        TradingJobsTest.waitFor("saved", () -> firstParam("MA") == 21);
        tap(set, R.string.chart_reset_default);
        TradingJobsTest.waitFor("default again", () -> firstParam("MA") == before);
        TextView shownValue = ((ViewGroup) set.findViewById(R.id.parmas_right_list_view)).getChildAt(0).findViewById(R.id.index_param_number);
        assertEquals(before, Double.parseDouble(shownValue.getText().toString()), 0);
    }

    @Test
    public void j20b_aFormulaWithItsParametersSerializesAsItsBundlesCarryIt() throws Exception {
        GTTFormularContent content = new GTTFormularContent();
        gw.com.android.terminal.AppTerminal.instance().getFormularContent("MA", content, 0);
        assertTrue(content.mParamList.size() > 0);
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(content); // as putSerializable needs
    }

    @Test
    public void j21_theMainFormulaChosenInTheListDrawsOnTheChart() {
        openChart();
        // as the chart's "more" button starts it
        gw.com.android.app.ActivityManager.showChartFormularActivity(shown, BTC, ChartConfig.getInstance().getMainKType(), true, true);
        ChartFormularActivity list = open(ChartFormularActivity.class, shadowOf(shown).getNextStartedActivity());
        View row = withText(list.getWindow().getDecorView(), "BOLL");
        tap(((View) row.getParent()).findViewById(R.id.iv_item_formular_right2));
        assertEquals("BOLL", ChartConfig.getInstance().getMainKType());
        list.finish(); // back to the chart
        onTop(ChartActivity.class);
        drawnAfter(() -> tap(shown, R.string.chart_period_1_mins), 60);
        assertEquals("BOLL", page(ChartKFragment.class).mainIndicators.mName);
    }

    /** The texts the chart's drawings write along their lines, each with the height it starts at, as the chart draws itself. */
    static Map<String, Float> drawnLabels(View chart) {
        Map<String, Float> labels = new LinkedHashMap<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
                RectF line = new RectF();
                path.computeBounds(line, true);
                labels.put(text, line.top);
            }
        });
        return labels;
    }

    /** The drawing and trading chart, opened from the chart screen's button, its bars drawn. */
    static ChartMappingActivity openMapping() {
        tap(shown, R.string.chart_draw_and_trade);
        ChartMappingActivity mapping = open(ChartMappingActivity.class, shadowOf(shown).getNextStartedActivity());
        MyCombinedChart k = mapping.findViewById(R.id.kchart_view);
        TradingJobsTest.waitFor("drawing chart", () -> k.getData() != null && k.getData().getCandleData() != null && k.getData().getCandleData().getEntryCount() > 10);
        return mapping;
    }

    /** A Fibonacci retracement's levels are labelled with the axis's prices at their heights, and come back at them. */
    @Test
    public void j22_aFibonacciRetracementLabelsItsLevelsWithTheirPricesAndComesBack() {
        int gbpusd = 3289649;
        openChart(new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("proCode", gbpusd)
                .putExtra("zoneType", DataManager.instance().getTickModel(gbpusd).getInt("Zone")).putExtra("fromType", 0));
        drawnAfter(() -> tap(shown, R.string.chart_period_15_mins), 900);
        ChartMappingActivity mapping = openMapping();
        MyCombinedChart k = mapping.findViewById(R.id.kchart_view);
        tap(mapping, R.string.chart_draw);
        tap(mapping, R.string.chart_action_line);
        View tool = withText(mapping.getWindow().getDecorView(), mapping.getString(R.string.chart_action_line_horizontal));
        while (!(tool instanceof RecyclerView)) tool = (View) tool.getParent();
        ((RecyclerView) tool).scrollToPosition(6); // a swipe along the tools
        ShadowLooper.idleMainLooper();
        tap(mapping, R.string.chart_action_line_fibonacci);
        ChartTradeJobsTest.drag(k, 420, 300, 640, 100);
        tap(mapping.findViewById(R.id.iv_bottom_action_confirm));
        Map<String, Float> labels = drawnLabels(k);
        assertEquals(7, labels.size());
        for (Map.Entry<String, Float> label : labels.entrySet()) { // "1.26724(0%)": the price of the level's height
            assertEquals(label.getKey(), ChartTradeJobsTest.price(label.getValue()), Float.parseFloat(label.getKey().substring(0, label.getKey().indexOf('('))), 0.00001);
        }
        mapping.finish(); // back to the chart, and in again
        onTop(ChartActivity.class);
        assertEquals(labels.keySet(), drawnLabels(openMapping().findViewById(R.id.kchart_view)).keySet());
    }

    static int background(View view) {
        return ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void j25_nightModeFromTheMenuRelaunchesTheChartDark() {
        openChart();
        assertEquals(shown.getColor(R.color.color_f), background(shown.findViewById(R.id.root_view)));
        // the menu's buttons ignore a second tap within a second of the last one (DebouncedClickListener)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tap(shown.findViewById(R.id.title_right_btn));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(R.string.chart_set_night));
        assertTrue(shown.isFinishing());
        ChartActivity night = openChart(shadowOf(shown).getNextStartedActivity());
        assertTrue(ChartConfig.getInstance().isNightMode());
        assertTrue(night.isNightMode());
        assertEquals(night.getColor(R.color.color_night_bg), background(night.findViewById(R.id.root_view)));
        assertEquals(night.getColor(R.color.color_night_bg_dark), background(night.findViewById(R.id.time_chart)));
        EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", null); // the next test starts as a fresh process would
    }

    /** The dark chart the night switch opened stays when the user leaves it and comes back. */
    @Test
    public void j25_theRelaunchedDarkChartStaysOnReturn() {
        openChart();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tap(shown.findViewById(R.id.title_right_btn));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getString(R.string.chart_set_night));
        ChartActivity night = openChart(shadowOf(shown).getNextStartedActivity());
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertFalse("the dark chart relaunched itself", night.isFinishing());
        EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", null);
    }
}
