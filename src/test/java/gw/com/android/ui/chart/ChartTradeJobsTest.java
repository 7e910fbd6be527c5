package gw.com.android.ui.chart;

import static gw.com.android.ui.trade.TradingJobsTest.loginDemo;
import static gw.com.android.ui.trade.TradingJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.chart2.ShapeFactory;
import fx.com.android.R;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.FastOrderCreateDialogActivity;
import gw.com.android.ui.trade.TradeSettingActivity;
import gw.com.android.ui.trade.TradingJobsTest;
import gw.com.android.ui.jobs.Screens;

/** The chart and trade-setting jobs (jobs.md §3: J23, J24, J26, J29, J30, J36) against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChartTradeJobsTest {

    static final int BTC = 3551284;

    /** The screen the user comes from (ThemeColors reads its theme from the top activity). */
    TradingJobsTest.ListHost from;

    @Before
    public void login() {
        loginDemo();
        from = Robolectric.buildActivity(TradingJobsTest.ListHost.class).setup().get();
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

    /** J23: the setting screen's "clear mapping data" row drops every saved drawing. */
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("proCode", BTC);
        intent.putExtra("zoneType", DataManager.instance().getTickModel(BTC).getInt("Zone"));
        ChartMappingActivity a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** J24: the chart button opens the landscape chart (price buttons not selectable) and leads back; each guide shows once. */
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

    /** J26: the contract property screen lists the product's specification from the engine. */
    @Test
    public void contractPropertiesAreListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class);
        intent.putExtra("uiCode", BTC);
        intent.putExtra("zone", DataManager.instance().getTickModel(BTC).getInt("Zone"));
        intent.putExtra("name", "BTC");
        intent.putExtra("subName", "BTCUSD");
        PropertyActivity screen = Robolectric.buildActivity(PropertyActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.getAdapter().getItemCount() > 3);
        String rows = texts(list);
        assertTrue(rows, rows.contains(AppMain.getAppString(R.string.property_contract_unit)));
    }

    /** J29 + J36: fast order switched on in the trade settings (after its confirm) makes the chart's buy button a one-tap order. */
    @Test
    public void fastOrderFromTheChartPriceButton() {
        GTConfig.instance().setFastCreateMarketOrder(false);
        TradeSettingActivity settings = Robolectric.buildActivity(TradeSettingActivity.class).setup().get();
        tap(settings, "Quick order");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos));
        assertTrue(GTConfig.instance().isFastCreateMarketOrder());

        // the chart screen's buy/sell buttons (ChartActivity's layout holds one)
        gw.com.android.ui.chart.views.ChartPriceBtn btn = new gw.com.android.ui.chart.views.ChartPriceBtn(from, null);
        from.setContentView(btn);
        btn.setTickData(DataManager.instance().getTickModel(BTC));
        pastDoubleTap();
        click((View) ChartJobsTest.withText(btn, AppMain.getAppString(R.string.order_trade_type_buy)).getParent());
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(FastOrderCreateDialogActivity.class.getName(), next.getComponent().getClassName());
        FastOrderCreateDialogActivity fast = Robolectric.buildActivity(FastOrderCreateDialogActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        int before = DataManager.instance().mPositionInfoList.size();
        pastDoubleTap();
        assertTrue(Screens.click(fast.findViewById(R.id.ll_trade_direction), "Buy")); // the form's direction bar
        ShadowLooper.idleMainLooper();
        waitFor("position", () -> DataManager.instance().mPositionInfoList.size() == before + 1);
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

    /** J29 check: a lot outside the product's range is refused on the fast form with the app's message. */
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

    /** J36: the mode chosen in the trade settings is the one the open order form shows; one-key close asks first. */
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

    /** J30: buy on the mapping chart's price button, then submit from the chart's order panel and confirm. */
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

    /** J30: a buy price the chart's order line was dragged below the market is a limit order (type 2), placed as pending. */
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
}
