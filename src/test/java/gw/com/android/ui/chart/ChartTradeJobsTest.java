package gw.com.android.ui.chart;

import static gw.com.android.ui.trade.TradingJobsTest.loginDemo;
import static gw.com.android.ui.trade.TradingJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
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

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.Periodicity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.chart2.Annotation;
import app.chart2.ArcTool;
import app.chart2.LineOvalShape;
import app.chart2.MarketOrderLine;
import app.chart2.ParallelLine;
import app.chart2.PathHelper;
import app.chart2.PathOrderGenerator;
import app.chart2.ShapeFactory;
import bus.EventBus;
import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.FastOrderCreateDialogActivity;
import gw.com.android.ui.trade.TradeSettingActivity;
import gw.com.android.ui.trade.TradingJobsTest;
import gw.com.android.ui.jobs.Screens;
import data.AccountList;
import data.TickModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** The chart and trade-setting jobs against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChartTradeJobsTest {

    static final int BTC = 3551284;
    /** traded every day as well; each trading test has its own product, so no other test's lines lie under its taps */
    static final int AUDUSD = 3289651, LTC = 3485748, EURUSD = 3289648;
    /** a phone screen, where the chart keeps its height while the order panel is open */
    static final String PHONE = "w360dp-h640dp-xhdpi";

    @Before
    public void login() {
        loginDemo();
        Robolectric.buildActivity(TradingJobsTest.ListHost.class).setup(); // the screen the user comes from (ThemeColors reads its theme from the top activity)
        try { // ButterKnife's click debounce is re-armed by a posted runnable that Robolectric drops between tests
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shown view with this word on the screen. */
    static void tap(android.app.Activity screen, String word) {
        assertTrue(word, Screens.click(screen.getWindow().getDecorView(), word));
        ShadowLooper.idleMainLooper();
    }

    /** The live account's drawing chart of this product (one hour), its "Sell" tapped: a new sell's lines drawn. */
    static ChartMappingActivity newSellOn(int code) {
        AppTerminal.instance().loginFun(0, 1, "60012345", "real1234"); // a live account shows its margin untiered
        waitFor("live account", () -> "60012345".equals(DataManager.instance().mAccount.getString("Name")));
        ChartMappingActivity chart = openMappingOn(code, R.string.chart_period_60_mins);
        pastDoubleTap();
        click(chart.findViewById(R.id.sell_price_layout));
        return chart;
    }

    static void pastDoubleTap() {
        try {
            Thread.sleep(600); // past ClickUtils' double-tap window (wall clock)
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // and past DebouncedClickListener's one-second window (the system clock, which starts near 0 here)
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The setting screen's "clear mapping data" row drops every saved drawing. */
    @Test
    public void clearMappingDataDropsTheSavedDrawings() {
        ArrayList<String> drawing = new ArrayList<>();
        drawing.add("line");
        ShapeFactory.saveSerializable(GTConfig.instance().readChartGraphPreference(), BTC + "_H01", drawing);
        ChartMappingActivity chart = openMapping(ChartMappingActivity.class);
        click(chart.findViewById(R.id.iv_bottom_action_setting));
        Intent intent = shadowOf(chart).getNextStartedActivity();
        assertEquals(ChartSetFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        ChartSetFullScreenActivity screen = Robolectric.buildActivity(ChartSetFullScreenActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.super_cb_clear_mapping_data));
        assertEquals(AppMain.getAppString(R.string.chart_clear_success), ShadowToast.getTextOfLatestToast());
        assertTrue(GTConfig.instance().readChartGraphPreference().getAll().isEmpty());
    }

    /** The Intent ActivityManager.showChartMappingActivity builds. */
    static ChartMappingActivity openMapping(Class<? extends ChartMappingActivity> type) {
        return openMapping(type, BTC);
    }

    static ChartMappingActivity openMapping(Class<? extends ChartMappingActivity> type, int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("proCode", code);
        intent.putExtra("zoneType", DataManager.instance().getTickModel(code).getInt("Zone"));
        ActivityController<? extends ChartMappingActivity> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The chart screens a test opened: they leave when it ends, as the user goes back (their subscriptions end with them). */
    static final List<ActivityController<? extends ChartMappingActivity>> opened = new ArrayList<>();

    @After
    public void leave() {
        for (ActivityController<? extends ChartMappingActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** The chart button opens the landscape chart (price buttons not selectable) and leads back; each guide shows once. */
    @Test
    public void chartButtonSwitchesToLandscapeAndBack() {
        String rotateGuide = AppMain.getAppString(R.string.chart_guide_land_scape);
        ChartMappingActivity portrait = openMapping(ChartMappingActivity.class);
        assertTrue(texts(portrait.getWindow().getDecorView()).contains(rotateGuide));
        pastDoubleTap();
        click(portrait.findViewById(R.id.chart_btn));
        Intent next = shadowOf(portrait).getNextStartedActivity();
        assertEquals(ChartMappingLandscapeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(portrait.isFinishing());
        ChartMappingActivity landscape = Robolectric.buildActivity(ChartMappingLandscapeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(landscape.getWindow().getDecorView()).contains(AppMain.getAppString(R.string.chart_guide_portrait)));
        assertEquals(View.INVISIBLE, landscape.findViewById(R.id.buy_price_title_check).getVisibility());
        pastDoubleTap();
        click(landscape.findViewById(R.id.chart_btn));
        next = shadowOf(landscape).getNextStartedActivity();
        assertEquals(ChartMappingActivity.class.getName(), next.getComponent().getClassName());
        ChartMappingActivity again = Robolectric.buildActivity(ChartMappingActivity.class, next).setup().get();
        assertFalse(texts(again.getWindow().getDecorView()).contains(rotateGuide));
    }

    /** The contract property screen lists the product's specification from the engine. */
    @Test
    @Config(qualifiers = PHONE)
    public void contractPropertiesAreListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class);
        intent.putExtra("uiCode", BTC);
        intent.putExtra("zone", DataManager.instance().getTickModel(BTC).getInt("Zone"));
        intent.putExtra("name", "BTC");
        intent.putExtra("subName", "BTCUSD");
        PropertyActivity screen = Robolectric.buildActivity(PropertyActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        TradingJobsTest.layout(list); // a frame: the screen lays its rows out
        assertTrue(list.getAdapter().getItemCount() > 3);
        String rows = texts(list);
        assertTrue(rows, rows.contains(AppMain.getAppString(R.string.property_contract_unit)));
    }

    /** The fast order form, as ActivityManager.showFastOrderCreateDialogActivity opens it. */
    static FastOrderCreateDialogActivity openFastOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastOrderCreateDialogActivity.class);
        Bundle params = new Bundle();
        params.putInt("uiCode", BTC);
        params.putInt("zoneType", DataManager.instance().getTickModel(BTC).getInt("Zone"));
        params.putInt("orderDir", 1);
        intent.putExtra("params", params);
        FastOrderCreateDialogActivity form = Robolectric.buildActivity(FastOrderCreateDialogActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return form;
    }

    /** A lot outside the product's range is refused on the fast form with the app's message. */
    @Test
    public void fastOrderRefusesALotOutsideTheRange() {
        FastOrderCreateDialogActivity form = openFastOrder();
        int before = DataManager.instance().mPositionInfoList.size();
        ((gw.com.android.ui.views.TradeNumericEdit) form.findViewById(R.id.morder_input_lot)).setText("11.00");
        pastDoubleTap();
        assertTrue(Screens.click(form.findViewById(R.id.ll_trade_direction), "Buy"));
        ShadowLooper.idleMainLooper();
        String refused = gw.com.android.model.ConfigUtil.instance().getErrorConfigObject().optString("1023");
        assertFalse(refused.isEmpty());
        assertEquals(refused, ((TextView) form.findViewById(R.id.morder_alarm_title)).getText().toString());
        assertEquals(before, DataManager.instance().mPositionInfoList.size());
    }

    /** The mode chosen in the trade settings is the one the open order form shows; one-key close asks first. */
    @Test
    public void tradeSettingsSwitchTheOrderFormModeAndOneKeyClose() {
        TradeSettingActivity settings = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();
        tap(settings, "By amount");
        FastOrderCreateDialogActivity form = openFastOrder();
        assertEquals(View.VISIBLE, form.findViewById(R.id.morder_amount_ll).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.morder_lot_ll).getVisibility());
        tap(settings, "By lots");
        assertEquals(View.VISIBLE, form.findViewById(R.id.morder_lot_ll).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.morder_amount_ll).getVisibility());

        GTConfig.instance().setOrderCloseOneKey(false);
        settings = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();
        tap(settings, "Quick close");
        assertFalse(GTConfig.instance().isOrderCloseOneKey());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        assertTrue(GTConfig.instance().isOrderCloseOneKey());
    }

    /** By amount: two of BTC's amount steps (its 0.01-lot step at its margin of 6421: 64.21) open a position from the fast form. */
    @Test
    public void fastOrderByAmountOpensAPosition() {
        TradeSettingActivity settings = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();
        tap(settings, "By amount");
        try {
            FastOrderCreateDialogActivity form = openFastOrder();
            int before = DataManager.instance().mPositionInfoList.size();
            ((gw.com.android.ui.views.TradeNumericEdit) form.findViewById(R.id.morder_input_amount)).setText("128.42");
            pastDoubleTap();
            assertTrue(Screens.click(form.findViewById(R.id.ll_trade_direction), "Buy"));
            waitFor("position", () -> DataManager.instance().mPositionInfoList.size() == before + 1);
        } finally {
            tap(settings, "By lots");
        }
    }

    /** Buy on the mapping chart's price button, then submit from the chart's order panel and confirm. */
    @Test
    public void orderPlacedFromTheMappingChart() {
        ChartMappingActivity chart = openMapping(ChartMappingActivity.class);
        pastDoubleTap();
        click(chart.findViewById(R.id.buy_price_layout));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility());
        int positions = DataManager.instance().mPositionInfoList.size();
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        // the chart's success toast names the order; the trade panel closes
        String opened = AppMain.getAppString(R.string.market_order_is_open);
        waitFor("order", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(opened));
        assertEquals(positions + 1, DataManager.instance().mPositionInfoList.size());
        assertEquals(View.GONE, chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility());
    }

    /** A buy price the chart's order line was dragged below the market is a limit order (type 2), placed as pending. */
    @Test
    public void chartOrderLineBelowTheMarketPlacesALimitOrder() {
        ChartMappingActivity chart = openMapping(ChartMappingActivity.class);
        pastDoubleTap();
        click(chart.findViewById(R.id.buy_price_layout));
        float ask = Float.parseFloat(DataManager.instance().getTickModel(BTC).getString("BuyPrice"));
        // what the chart reports when the user drags the order's price line (touch, pending)
        chart.setPriceMarginFromChart(ask - 1000, 0, 0, true, true);
        int orders = DataManager.instance().mOrderInfoList.size();
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        waitFor("pending order", () -> DataManager.instance().mOrderInfoList.size() == orders + 1);
        assertEquals(2, DataManager.instance().mOrderInfoList.get(orders).getInt("OrderType"));
    }

    /** The mapping chart on this period (the chart screen leaves it chosen and its order lines on), its data drawn. */
    static ChartMappingActivity openMappingOn(int code, int period) {
        Context app = RuntimeEnvironment.getApplication();
        ChartConfig.getInstance().initPreferences(app, GTConfig.instance().mCurName);
        ChartConfig.getInstance().setChartType(ChartTabManager.getInstance().periodNameToType(app.getString(period)));
        ChartConfig.getInstance().setChartPeriodicity(Periodicity.M01);
        GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", true);
        ChartJobsTest.onTop(ChartMappingActivity.class);
        ChartMappingActivity chart = openMapping(ChartMappingActivity.class, code);
        waitFor("chart data", () -> {
            MyCombinedChart k = chart.findViewById(R.id.kchart_view);
            MyLineChart line = chart.findViewById(R.id.time_chart);
            return k != null && k.getData() != null && k.getData().getCandleData() != null && k.getData().getCandleData().getEntryCount() > 10
                    || line != null && line.getData() != null && line.getData().getEntryCount() > 0; // the trading day's minutes so far, few just after it starts
        });
        return chart;
    }

    /** A finger put down, moved in steps and lifted on the view. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            float f = Math.min(i, 5) / 5f;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The drawing button, the shape's name on the Shapes tab, a drag on the chart, Confirm. */
    static void drawShape(ChartMappingActivity chart, View on, int shape, float x0, float y0, float x1, float y1) {
        ChartJobsTest.tap(chart.findViewById(R.id.iv_bottom_action_text));
        ChartJobsTest.tap(chart.getWindow().getDecorView(), chart.getString(R.string.chart_action_shape));
        ChartJobsTest.tap(chart.getWindow().getDecorView(), chart.getString(shape));
        drag(on, x0, y0, x1, y1);
        ChartJobsTest.tap(chart.findViewById(R.id.iv_bottom_action_confirm));
    }

    /** The kinds of the drawings (the account's order lines left out). */
    static List<Class<?>> shapes(List<Annotation> drawings) {
        List<Class<?>> types = new ArrayList<>();
        for (Annotation a : drawings) if (!(a instanceof MarketOrderLine)) types.add(a.getClass());
        return types;
    }

    /** A rectangle, then an ellipse, each confirmed, on the K-line chart; both come back on the next visit. */
    @Test
    @Config(qualifiers = PHONE)
    public void twoDrawingsMadeOneAfterTheOtherComeBackAfterReopening() {
        ChartMappingActivity chart = openMappingOn(BTC, R.string.chart_period_1_mins);
        View k = chart.findViewById(R.id.kchart_view);
        drawShape(chart, k, R.string.chart_action_shape_rectangle, 150, 150, 400, 250);
        drawShape(chart, k, R.string.chart_action_shape_circular, 300, 400, 400, 480);
        List<Class<?>> drawn = shapes(((MyCombinedChart) k).getPathList());
        assertEquals(Arrays.asList(ArcTool.class, LineOvalShape.class), drawn);
        ChartMappingActivity again = openMapping(ChartMappingActivity.class);
        assertEquals(drawn, shapes(((MyCombinedChart) again.findViewById(R.id.kchart_view)).getPathList()));
    }

    /** On the time-share chart: a confirmed ellipse is saved and comes back on the next visit, on screen. */
    @Test
    @Config(qualifiers = PHONE)
    public void timeShareDrawingComesBackAfterReopening() {
        ChartMappingActivity chart = openMappingOn(BTC, R.string.chart_type_time);
        MyLineChart line = chart.findViewById(R.id.time_chart);
        drawShape(chart, line, R.string.chart_action_shape_circular, 300, 300, 400, 380);
        float shown = line.getLowestVisibleX(); // the latest part, where the chart opens
        ChartMappingActivity again = openMappingOn(BTC, R.string.chart_type_time);
        MyLineChart reopened = again.findViewById(R.id.time_chart);
        assertEquals(Collections.singletonList(LineOvalShape.class), shapes(reopened.getPathList()));
        assertEquals("opens on the latest part again", shown, reopened.getLowestVisibleX(), 60);
    }

    /** A level parallel channel is picked by a tap between its line and its second line, which runs through its width handle. */
    @Test
    @Config(qualifiers = PHONE)
    public void aLevelParallelChannelIsPickedBetweenItsLines() {
        ChartMappingActivity chart = openMappingOn(BTC, R.string.chart_period_1_mins);
        MyCombinedChart k = chart.findViewById(R.id.kchart_view);
        ChartJobsTest.tap(chart.findViewById(R.id.iv_bottom_action_text));
        ChartJobsTest.tap(chart.getWindow().getDecorView(), chart.getString(R.string.chart_action_line));
        View tools = ChartJobsTest.withText(chart.getWindow().getDecorView(), chart.getString(R.string.chart_action_line_horizontal));
        while (!(tools instanceof RecyclerView)) tools = (View) tools.getParent();
        ((RecyclerView) tools).scrollToPosition(6); // a swipe along the tools
        ShadowLooper.idleMainLooper();
        ChartJobsTest.tap(chart.getWindow().getDecorView(), chart.getString(R.string.chart_action_line_parallel));
        drag(k, 150, 300, 400, 300);
        frame(k);
        ParallelLine channel = null;
        for (Annotation a : k.getPathList()) if (a instanceof ParallelLine) channel = (ParallelLine) a;
        float between = (pixel(channel.startPoint.posY) + pixel(channel.widthPoint.posY)) / 2;
        drag(k, 275, between, 275, between);
        assertTrue("picked between its lines", channel.isHighlighted());
    }

    /** The chart drawn once, as the screen shows it (its axes take their range from what it shows). */
    static void frame(View chart) {
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The pixel height of a price on the chart the drawing layer works on. */
    static float pixel(float price) {
        float[] p = {0, price};
        PathHelper.getTransformer().pointValuesToPixel(p);
        return p[1];
    }

    /**
     * Runs the action, then waits until the screens have heard the engine's list reply on this topic
     * (on the main thread, as they hear it) once it holds what the condition looks for.
     */
    static void heardAfter(String topic, BooleanSupplier holds, Runnable action) {
        AtomicBoolean heard = new AtomicBoolean();
        Disposable d = EventBus.getInstance().observe(topic, Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> heard.compareAndSet(false, holds.getAsBoolean()));
        action.run();
        waitFor(topic, heard::get);
        d.dispose();
    }

    /** The one entry of the list whose Id is not among these. */
    static TickModel added(AccountList list, Set<Integer> before) {
        for (TickModel m : list.getItems()) if (!before.contains(m.getInt("Id"))) return m;
        return null;
    }

    static Set<Integer> ids(AccountList list) {
        Set<Integer> ids = new HashSet<>();
        for (TickModel m : list.getItems()) ids.add(m.getInt("Id"));
        return ids;
    }

    /** The price the chart's axis shows at this pixel height. */
    static float price(float pixel) {
        float[] p = {0, pixel};
        PathHelper.getTransformer().pixelsToValue(p);
        return p[1];
    }

    /**
     * A new sell's price line follows the finger up and down; dragged below the market it is placed at the
     * axis price there as a sell stop (type 4), as the confirm and the toast say; its line's close icon cancels it.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void draggingANewSellsPriceLinePlacesAStopOrderThatTheChartCancels() {
        ChartMappingActivity chart = newSellOn(AUDUSD);
        MyCombinedChart k = chart.findViewById(R.id.kchart_view);
        PathOrderGenerator lines = k.getPathPendingOrderGenerator();
        frame(k);
        float from = pixel(lines.getPricePoint().posY);
        drag(k, 300, from, 300, from + 60);
        frame(k);
        assertEquals("the line stays under the finger", from + 60, pixel(lines.getPricePoint().posY), 1.5);
        drag(k, 300, from + 60, 300, from + 40);
        frame(k);
        float axis = price(from + 40);
        assertEquals("the line stays under the finger", from + 40, pixel(lines.getPricePoint().posY), 1.5);
        assertTrue(axis < DataManager.instance().getTickModel(AUDUSD).getFloat("SellPrice"));
        Set<Integer> before = ids(DataManager.instance().mOrderInfoList);
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        String confirm = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        heardAfter("4001", () -> added(DataManager.instance().mOrderInfoList, before) != null,
                () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos)));
        TickModel placed = added(DataManager.instance().mOrderInfoList, before);
        assertEquals(4, placed.getInt("OrderType"));
        assertEquals("the axis price under the finger", axis, placed.getFloat("OrderPrice"), 0.00002);
        String order = "Sell Stop order 0.10 AUDUSD@" + placed.getString("OrderPrice");
        assertTrue(confirm, confirm.contains(order) && confirm.contains("Expected margin：$100.00 USD"));
        waitFor("toast", () -> ("Order【#" + placed.getInt("Id") + "】" + order + " placed").equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // the order panel closes on the engine's answer; then its line's price tag opens it, and the
        // close icon past its label cancels it
        waitFor("panel closed", () -> chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility() == View.GONE);
        frame(k);
        float y = pixel(placed.getFloat("OrderPrice"));
        drag(k, k.getViewPortHandler().contentRight() + 20, y, k.getViewPortHandler().contentRight() + 20, y);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility());
        frame(k);
        float icon = k.getViewPortHandler().contentLeft() + 30 + k.getPathPendingOrderGenerator().labelWidth + Annotation.textPadding * 2 + 60;
        y = pixel(k.getPathPendingOrderGenerator().getPricePoint().posY);
        drag(k, icon, y, icon, y);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        int id = placed.getInt("Id");
        waitFor("cancelled", () -> DataManager.instance().getOrderModel(id) == null);
    }

    /** A tap on a position's price tag opens its panel; its stop loss, switched on and dragged, is saved in the engine. */
    @Test
    @Config(qualifiers = PHONE)
    public void tapOnAPositionsLineOpensItsPanelAndAChangedStopLossIsSaved() {
        ChartMappingActivity chart = openMappingOn(LTC, R.string.chart_period_1_mins);
        Set<Integer> before = ids(DataManager.instance().mPositionInfoList);
        pastDoubleTap();
        click(chart.findViewById(R.id.sell_price_layout)); // a sell opens at the bid, where the last candle closes
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        heardAfter("2001", () -> added(DataManager.instance().mPositionInfoList, before) != null,
                () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos)));
        int id = added(DataManager.instance().mPositionInfoList, before).getInt("Id");
        waitFor("panel closed", () -> chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility() == View.GONE);

        MyCombinedChart k = chart.findViewById(R.id.kchart_view);
        frame(k);
        float y = pixel(DataManager.instance().getPositionModel(id).getFloat("OpenPrice"));
        drag(k, k.getViewPortHandler().contentRight() + 20, y, k.getViewPortHandler().contentRight() + 20, y);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility());

        pastDoubleTap();
        click(chart.findViewById(R.id.order_loss_bottom_price_parent)); // stop loss on: its line shows
        PathOrderGenerator lines = k.getPathPendingOrderGenerator();
        frame(k);
        float loss = pixel(lines.getLossPoint().posY);
        drag(k, 300, loss, 300, loss - 80); // a sell's stop loss sits above
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        waitFor("stop loss", () -> DataManager.instance().getPositionModel(id).getFloat("StopLoss")
                > DataManager.instance().getPositionModel(id).getFloat("OpenPrice"));
    }

    /** A finger put on the line and moved dy pixels: the line's price, then the axis price under the finger. */
    static float[] dragLine(MyCombinedChart k, app.chart2.PathPoint line, float dy) {
        frame(k);
        float y = pixel(line.posY);
        drag(k, 300, y, 300, y + dy);
        return new float[] {line.posY, price(y + dy)};
    }

    /**
     * A new sell's stop loss and take profit, switched on by their words, follow the finger and are placed at
     * the axis prices there; so does its position's stop loss, dragged after a tap on the position's price tag.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void stopLossAndTakeProfitLinesFollowTheFingerAndArePlaced() {
        int xrp = 3682356; // 4 decimals, a spread of 20 points; 40 px are about 20 points on its chart
        float near = 0.0006f, quotesMove = 0.0020f; // the stops keep their distance to the quotes, which move each second
        ChartMappingActivity chart = openMappingOn(xrp, R.string.chart_period_60_mins);
        Set<Integer> before = ids(DataManager.instance().mPositionInfoList);
        pastDoubleTap();
        click(chart.findViewById(R.id.sell_price_layout));
        pastDoubleTap();
        tap(chart, "Stop loss price");
        pastDoubleTap();
        tap(chart, "Take profit price");
        MyCombinedChart k = chart.findViewById(R.id.kchart_view);
        PathOrderGenerator lines = k.getPathPendingOrderGenerator();
        float[] loss = dragLine(k, lines.getLossPoint(), -40), profit = dragLine(k, lines.getProfitPoint(), 40);
        // a quote heard during the drag may shift a new order's stops a few points more
        assertEquals("the stop loss line stays under the finger", loss[1], loss[0], 0.0010f);
        assertEquals("the take profit line stays under the finger", profit[1], profit[0], 0.0010f);
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        heardAfter("2001", () -> added(DataManager.instance().mPositionInfoList, before) != null,
                () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos)));
        TickModel placed = added(DataManager.instance().mPositionInfoList, before);
        assertEquals(loss[1], placed.getFloat("StopLoss"), quotesMove);
        assertEquals(profit[1], placed.getFloat("StopProfit"), quotesMove);

        waitFor("panel closed", () -> chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility() == View.GONE);
        frame(k);
        float tag = pixel(placed.getFloat("OpenPrice"));
        drag(k, k.getViewPortHandler().contentRight() + 20, tag, k.getViewPortHandler().contentRight() + 20, tag);
        waitFor("its stop loss line", () -> lines.getLossPoint().posY > placed.getFloat("OpenPrice"));
        float[] moved = dragLine(k, lines.getLossPoint(), -40);
        assertEquals("the position's stop loss line stays under the finger", moved[1], moved[0], near);
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        int id = placed.getInt("Id");
        waitFor("stop loss saved", () -> Math.abs(DataManager.instance().getPositionModel(id).getFloat("StopLoss") - moved[1]) < quotesMove);
    }

    /**
     * A tap on a new sell's label opens its volume, which refuses a lot out of range and places the sell limit
     * at 0.30 lots; after the chart is left and opened again, a tap on a position's price tag opens it, its label
     * stating its own volume, for its stop loss.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void aNewOrdersLabelTakesItsVolumeAndAPositionOpensAfterReopening() {
        ChartMappingActivity chart = newSellOn(EURUSD);
        MyCombinedChart k = chart.findViewById(R.id.kchart_view);
        PathOrderGenerator lines = k.getPathPendingOrderGenerator();
        frame(k);
        float y = pixel(lines.getPricePoint().posY), label = k.getViewPortHandler().contentLeft() + 40;
        drag(k, label, y, label, y);
        android.app.Dialog volume = ShadowDialog.getLatestDialog();
        TextView lot = volume.findViewById(R.id.mapping_market_lot);
        assertEquals("0.1", lot.getText().toString());
        lot.setText("75");
        pastDoubleTap();
        click(volume.findViewById(R.id.mapping_market_submit));
        assertEquals(gw.com.android.model.ConfigUtil.instance().getErrorConfigObject().optString("1023"), ShadowToast.getTextOfLatestToast());
        assertTrue(volume.isShowing());
        lot.setText("0.30");
        pastDoubleTap();
        click(volume.findViewById(R.id.mapping_market_submit));
        assertFalse(volume.isShowing());
        dragLine(k, lines.getPricePoint(), -30);
        Set<Integer> before = ids(DataManager.instance().mOrderInfoList);
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        heardAfter("4001", () -> added(DataManager.instance().mOrderInfoList, before) != null,
                () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos)));
        TickModel placed = added(DataManager.instance().mOrderInfoList, before);
        assertEquals("a sell limit", 2, placed.getInt("OrderType"));
        assertEquals("0.30", placed.getString("Volume"));

        Set<Integer> held = ids(DataManager.instance().mPositionInfoList);
        waitFor("panel closed", () -> chart.findViewById(R.id.mapping_trade_edit_parent).getVisibility() == View.GONE);
        pastDoubleTap();
        click(chart.findViewById(R.id.buy_price_layout));
        pastDoubleTap();
        click(chart.findViewById(R.id.mapping_market_submit));
        heardAfter("2001", () -> added(DataManager.instance().mPositionInfoList, held) != null,
                () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos)));
        int id = added(DataManager.instance().mPositionInfoList, held).getInt("Id");
        opened.remove(0).pause().stop().destroy(); // Back to the product's chart
        ChartMappingActivity again = openMappingOn(EURUSD, R.string.chart_period_60_mins);
        k = again.findViewById(R.id.kchart_view);
        frame(k);
        // the position's price tag, where the sell limit's line meets it: the list of both, and the position chosen in it
        TickModel position = DataManager.instance().getPositionModel(id);
        float tag = (pixel(position.getFloat("OpenPrice")) + pixel(placed.getFloat("OrderPrice"))) / 2;
        drag(k, k.getViewPortHandler().contentRight() + 20, tag, k.getViewPortHandler().contentRight() + 20, tag);
        android.widget.PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the list of both", list != null && list.isShowing());
        pastDoubleTap();
        assertTrue(Screens.click(list.getContentView(),
                "Buy  " + position.getString("Volume") + " at " + position.getString("OpenPrice")));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, again.findViewById(R.id.mapping_trade_edit_parent).getVisibility());
        assertEquals("its label's volume", position.getDouble("Volume"), k.getPathPendingOrderGenerator().getVolume(), 0);
        pastDoubleTap();
        click(again.findViewById(R.id.order_loss_bottom_price_parent));
        dragLine(k, k.getPathPendingOrderGenerator().getLossPoint(), 80); // a buy's stop loss sits below
        pastDoubleTap();
        click(again.findViewById(R.id.mapping_market_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        waitFor("stop loss", () -> DataManager.instance().getPositionModel(id).getFloat("StopLoss") > 0);
    }
}
