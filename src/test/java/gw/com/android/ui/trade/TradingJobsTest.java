package gw.com.android.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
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
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.jobs.Screens;
import gw.com.android.ui.positions.MainTradeFragment;
import webstub.WebStub;

/** The trading jobs through the app's order screens against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone screen, its text measured as drawn
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TradingJobsTest {

    static final int BTC = 3551284;

    /** Logs the demo account in as the app does and waits for its products and account. */
    public static void loginDemo() {
        AppMain.getApp().startFlag = false; // the app has passed its welcome screen
        ReconnectManager.getInstance();
        AppTerminal.instance().initTerminal("{}", AppMain.getApp().getFilesDir().getPath(), AppMain.getApp().getAssets(),
                "gw/com/android/terminal/GTSDataListener");
        AppTerminal.instance().addGTSDataListener();
        // the session's last list (3004) ends this login's replies; an earlier test's data may still be there
        java.util.concurrent.atomic.AtomicBoolean loaded = new java.util.concurrent.atomic.AtomicBoolean();
        io.reactivex.disposables.Disposable d = bus.EventBus.getInstance().observe("3004", Object.class).subscribe(v -> loaded.set(true));
        AppTerminal.instance().loginFun(0, 2, "81012345", "demo1234");
        waitFor("login", () -> loaded.get() && DataManager.instance().hasAccount() && DataManager.instance().getTickModel(BTC) != null);
        d.dispose();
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
    public void login() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // ButterKnife's click debounce is re-armed by a posted runnable that Robolectric drops between tests
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        loginDemo();
        // ButterKnife's click debounce is re-armed by a posted runnable that Robolectric drops between tests
        java.lang.reflect.Field armed = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
    }

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void marketOrderFromTheOrderScreenOpensAPosition() {
        OrderCreateActivity activity = openOrderScreen(1).get();
        fragment(activity, MarketOrderFragment.class);
        View form = activity.getWindow().getDecorView();
        int before = DataManager.instance().mPositionInfoList.size();
        tap(form, "0.1"); // a lot chip
        tap(form, "Sell");
        // stop loss and take profit: each opens under its word, a sell's above and below the quotes
        data.TickModel quote = DataManager.instance().getTickModel(BTC);
        String stopLoss = new java.math.BigDecimal(quote.getString("BuyPrice")).add(new java.math.BigDecimal(3000)).setScale(2).toPlainString();
        String takeProfit = new java.math.BigDecimal(quote.getString("SellPrice")).subtract(new java.math.BigDecimal(3000)).setScale(2).toPlainString();
        openBelow(form, "Stop loss");
        ((gw.com.android.ui.views.NumericNegativeEdit) activity.findViewById(fx.com.android.R.id.morder_input_loss)).setText(stopLoss);
        openBelow(form, "Take profit");
        ((gw.com.android.ui.views.NumericNegativeEdit) activity.findViewById(fx.com.android.R.id.morder_input_win)).setText(takeProfit);
        tap(form, "Confirm");
        waitFor("position", () -> DataManager.instance().mPositionInfoList.size() == before + 1);
        data.TickModel position = null;
        for (int i = 0; i < DataManager.instance().mPositionInfoList.size(); i++) { // the newest one
            data.TickModel p = DataManager.instance().mPositionInfoList.get(i);
            position = position == null || p.getInt("Id") > position.getInt("Id") ? p : position;
        }
        assertEquals(2, position.getInt("Direction"));
        assertEquals(0, new java.math.BigDecimal(stopLoss).compareTo(new java.math.BigDecimal(position.getString("StopLoss"))));
        assertEquals(0, new java.math.BigDecimal(takeProfit).compareTo(new java.math.BigDecimal(position.getString("StopProfit"))));
        waitFor("success dialog", () -> shown().contains("Sell 0.10 lots"));
    }

    /** A buy's stop loss and take profit 3000 from its price at 0.1 lot (a lot of BTC is one coin) show about $300 lost and won. */
    @Test
    public void buyFormShowsTheMoneyLostAndWonAtItsStops() {
        OrderCreateActivity activity = openOrderScreen(1).get();
        fragment(activity, MarketOrderFragment.class);
        View form = activity.getWindow().getDecorView();
        tap(form, "0.1");
        java.math.BigDecimal buy = new java.math.BigDecimal(DataManager.instance().getTickModel(BTC).getString("BuyPrice"));
        openBelow(form, "Stop loss");
        ((gw.com.android.ui.views.NumericNegativeEdit) activity.findViewById(fx.com.android.R.id.morder_input_loss)).setText(buy.subtract(new java.math.BigDecimal(3000)).toPlainString());
        openBelow(form, "Take profit");
        ((gw.com.android.ui.views.NumericNegativeEdit) activity.findViewById(fx.com.android.R.id.morder_input_win)).setText(buy.add(new java.math.BigDecimal(3000)).toPlainString());
        ShadowLooper.idleMainLooper();
        String bar = ((android.widget.TextView) activity.findViewById(fx.com.android.R.id.tv_estimated_sl)).getText() + " "
                + ((android.widget.TextView) activity.findViewById(fx.com.android.R.id.tv_estimated_tp)).getText();
        assertTrue(bar, bar.matches("Stop loss:-\\$(29|30)\\d\\.\\d\\d Take profit:\\$(29|30)\\d\\.\\d\\d")); // the price may have moved a little
    }

    /** The last of five own lot sizes picked, own lot sizes turned off (the form shows the product's three when it comes back):
     * a lot typed in then stays in the field. */
    @Test
    public void lotTypedAfterOwnLotSizesAreTurnedOffStaysInTheField() {
        java.util.List<gw.com.android.ui.me.LotViewHolder.LotItem> lots = new java.util.ArrayList<>();
        String[] values = {"0.01", "0.1", "0.5", "1", "5"};
        for (int i = 0; i < values.length; i++) {
            lots.add(new gw.com.android.ui.me.LotViewHolder.LotItem(true, i + 1, values[i]));
        }
        gw.com.android.app.GTConfig.instance().setStringValue("settingCustomLotsData", new com.google.gson.Gson().toJson(lots));
        gw.com.android.app.GTConfig.instance().setBooleanValue("settingCustomLotsIsEnable", true);
        ActivityController<OrderCreateActivity> c = openOrderScreen(1);
        OrderCreateActivity activity = c.get();
        fragment(activity, MarketOrderFragment.class);
        android.view.ViewGroup chips = activity.findViewById(fx.com.android.R.id.order_lot_value_fast_layout);
        assertEquals(5, chips.getChildCount());
        tap(chips, "5");
        gw.com.android.app.GTConfig.instance().setBooleanValue("settingCustomLotsIsEnable", false);
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(3, chips.getChildCount());
        gw.com.android.ui.views.NumericEdit lot = activity.findViewById(fx.com.android.R.id.order_lot_input);
        lot.getNumericInput().setText("0.2");
        ShadowLooper.idleMainLooper();
        assertEquals("0.2", lot.getValueString());
    }

    /** Taps the shown view with this word under root, past ClickUtils' double-tap window. */
    public static void tap(View root, String word) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("no " + word + " shown" + shown(), gw.com.android.ui.jobs.Screens.click(root, word));
        ShadowLooper.idleMainLooper();
    }

    /** Taps "On/Off" on the line whose text starts with this word (SL/TP open under theirs). */
    static void openBelow(View root, String word) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().startsWith(word)
                && Screens.click((View) root.getParent(), "On/Off")) {
            ShadowLooper.idleMainLooper();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                openBelow(((android.view.ViewGroup) root).getChildAt(i), word);
            }
        }
    }

    /** Taps a button that ClickUtils guards, past its double-tap window (wall clock; the last tap may be an earlier test's). */
    static void confirm(View button) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper(); // the form takes the prices that came meanwhile, as it would on a device
        button.performClick();
    }

    /** A screen of the app (its base activity) that a test starts from. */
    public static class ListHost extends gw.com.android.ui.BaseActivity {
        @Override
        protected int getLayoutResId() {
            return fx.com.android.R.layout.activity_order_market_close;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void loadData() {
        }
    }

    static View findList(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void lotOutsideTheProductRangeIsRefusedWithTheAppMessage() {
        OrderCreateActivity activity = openOrderScreen(1).get();
        fragment(activity, MarketOrderFragment.class);
        int before = DataManager.instance().mPositionInfoList.size();
        ((gw.com.android.ui.views.NumericEdit) activity.findViewById(fx.com.android.R.id.order_lot_input)).getNumericInput().setText("11.00");
        confirm(activity.findViewById(fx.com.android.R.id.btn_custom_confirm));
        ShadowLooper.idleMainLooper();
        assertTrue(shown(), shown().contains(gw.com.android.model.ConfigUtil.instance().getErrorConfigObject().optString("1023")));
        assertEquals(before, DataManager.instance().mPositionInfoList.size());
    }

    /** Limit picked in the order type spinner, then Market, then Stop: the form is a buy stop order, its price range above the ask. */
    @Test
    public void stopPickedAfterALimitOrderFormIsAStopOrder() throws Exception {
        OrderCreateActivity activity = openOrderScreen(1).get();
        pickOrderType(fragment(activity, MarketOrderFragment.class).requireView(), gw.com.android.ui.trade.Fragment.OrderType.PENDING_LIMIT);
        pickOrderType(fragment(activity, gw.com.android.ui.trade.Fragment.PendingOrderFragment.class).requireView(), gw.com.android.ui.trade.Fragment.OrderType.MARKET);
        pickOrderType(fragment(activity, MarketOrderFragment.class).requireView(), gw.com.android.ui.trade.Fragment.OrderType.PENDING_STOP);
        View pending = fragment(activity, gw.com.android.ui.trade.Fragment.PendingOrderFragment.class).requireView();
        assertEquals(gw.com.android.ui.trade.Fragment.OrderType.PENDING_STOP, ((android.widget.Spinner) pending.findViewById(fx.com.android.R.id.spinner_order_type)).getSelectedItem());
        String range = texts(pending.findViewById(fx.com.android.R.id.order_price_range));
        java.util.regex.Matcher low = java.util.regex.Pattern.compile("(\\d+\\.\\d+) - ").matcher(range);
        assertTrue(range, low.find() && new java.math.BigDecimal(low.group(1)).compareTo(new java.math.BigDecimal(DataManager.instance().getTickModel(BTC).getString("BuyPrice"))) > 0);
    }

    /** The user's pick in the order type spinner of this form. */
    static void pickOrderType(View form, gw.com.android.ui.trade.Fragment.OrderType pick) throws Exception {
        android.widget.Spinner type = form.findViewById(fx.com.android.R.id.spinner_order_type);
        for (int i = 0; i < type.getCount(); i++) {
            if (type.getItemAtPosition(i) == pick) {
                type.setSelection(i);
            }
        }
        Screens.run(300);
    }

    /** Runs the main looper past a frame, whose layout pass shows the screen's rows (waitFor's idling runs no frames). */
    public static boolean layout(View list) {
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        return true;
    }

    // ---- the Trade tab, as a new user reaches it: cold start, real account, the tab's pages ----

    /** Runs the app until it opens its next screen. */
    static android.app.Activity opened() throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            android.app.Activity next = Screens.follow(100);
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen opened" + shown());
    }

    /** The id of the list's entry that before lacks, or 0. */
    static int added(data.AccountList list, java.util.List<Integer> before) {
        for (int i = 0; i < list.size(); i++) {
            if (!before.contains(list.get(i).getInt("Id"))) {
                return list.get(i).getInt("Id");
            }
        }
        return 0;
    }

    static java.util.List<Integer> ids(data.AccountList list) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getInt("Id"));
        }
        return ids;
    }

    /** The list of the Trade tab's current page, as the screen shows it. */
    static androidx.recyclerview.widget.RecyclerView list(MainActivity main) {
        return (androidx.recyclerview.widget.RecyclerView) findList(page(main));
    }

    /** The row numbered #id on the Trade tab's current page. */
    static View row(MainActivity main, int id) {
        androidx.recyclerview.widget.RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (("#" + id).contentEquals(((android.widget.TextView) row.findViewById(fx.com.android.R.id.trade_order_id)).getText())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the given trade settings of the Trade tab, then turns "Quick order" on and confirms it. */
    static void turnOnQuickOrder(MainActivity main, String... first) throws Exception {
        assertTrue(Screens.tap(main, "Trade"));
        Screens.run(600);
        assertTrue(Screens.tap(main, "Trade settings"));
        android.app.Activity settings = opened();
        Screens.run(600);
        for (String word : first) {
            assertTrue(Screens.tap(settings, word));
            Screens.run(600);
        }
        assertTrue(Screens.tap(settings, "Quick order"));
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "Confirm"));
        settings.onBackPressed();
    }

    /** The order form the chart's buy button opens, the chart opened as a quote row's tap opens it. */
    static android.app.Activity orderFormFromTheChart(MainActivity main) throws Exception {
        data.TickModel product = DataManager.instance().getTradeTickModel();
        // the system's task list, which the chart asks before it subscribes its quotes
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(main, gw.com.android.ui.chart.ChartActivity.class);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        gw.com.android.app.ActivityManager.showChartActivity(main, product.getInt("CodeId"), product.getInt("Zone"), 0);
        android.app.Activity chart = opened();
        Screens.waitFor("buy price", () -> chart.findViewById(fx.com.android.R.id.price_btn_layout) != null && ((android.widget.TextView)
                chart.findViewById(fx.com.android.R.id.price_btn_layout).findViewById(fx.com.android.R.id.buy_price)).getText().length() > 0);
        Screens.run(600); // past the double-tap guard
        assertTrue(Screens.click(chart.findViewById(fx.com.android.R.id.price_btn_layout), "Buy"));
        return opened();
    }

    /** From the Trade tab, a buy at the market; its position row then tapped open to its buttons. Returns the position's id. */
    static int buyAndOpenItsRow(MainActivity main) throws Exception {
        assertTrue(Screens.tap(main, "Trade"));
        int id = buy(main);
        Screens.run(600);
        assertTrue(Screens.click(row(main, id), "#" + id));
        Screens.run(600);
        return id;
    }

    /** A buy at the market from the chart with the form's default lot, then "View positions": the new position's id. */
    static int buy(MainActivity main) throws Exception {
        java.util.List<Integer> before = ids(DataManager.instance().mPositionInfoList);
        android.app.Activity form = orderFormFromTheChart(main);
        Screens.run(600);
        assertTrue(Screens.tap(form, "Confirm"));
        Screens.waitFor("position", () -> added(DataManager.instance().mPositionInfoList, before) != 0);
        int id = added(DataManager.instance().mPositionInfoList, before);
        Screens.waitFor("success dialog", () -> shown().contains("#" + id));
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "View positions"));
        Screens.waitFor("positions page", () -> row(main, id) != null);
        return id;
    }

    /** A buy limit order 0.01 below the market from the order form the app opened, its success dialog shown. */
    static int placeLimitOrder(android.app.Activity form) throws Exception {
        pickOrderType(form.getWindow().getDecorView(), gw.com.android.ui.trade.Fragment.OrderType.PENDING_LIMIT);
        View pending = fragment((OrderCreateActivity) form, gw.com.android.ui.trade.Fragment.PendingOrderFragment.class).requireView();
        ((gw.com.android.ui.views.NumericEdit) pending.findViewById(fx.com.android.R.id.order_price_input)).getNumericInput()
                .setText(belowAsk(DataManager.instance().getTradeTickModel(), "0.01"));
        java.util.List<Integer> before = ids(DataManager.instance().mOrderInfoList);
        Screens.run(600);
        assertTrue(Screens.tap(form, "Place order"));
        Screens.waitFor("pending order", () -> added(DataManager.instance().mOrderInfoList, before) != 0);
        int id = added(DataManager.instance().mOrderInfoList, before);
        Screens.waitFor("success dialog", () -> shown().contains("#" + id) && shown().contains("View orders"));
        assertEquals(View.GONE, form.findViewById(fx.com.android.R.id.loading_progress_layout).getVisibility());
        return id;
    }

    /** The ask of the tick's product less step, at the product's digits. */
    static String belowAsk(data.TickModel tick, String step) {
        return new java.math.BigDecimal(DataManager.instance().getTickModel(tick.getInt("CodeId")).getString("BuyPrice"))
                .subtract(new java.math.BigDecimal(step)).setScale(tick.getInt("Digits_"), java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The Trade tab's page now shown. */
    static View page(MainActivity main) {
        return ((MainTradeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainTradeFragment).findFirst().get()).getCurrentFragment().requireView();
    }

    static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The real account's Trade tab, opened after the News tab, shows its pages, the account header and a position whose floating P/L moves. */
    @Test
    public void tradeTabShowsItsPagesTheAccountAndAMovingProfit() throws Exception {
        MainActivity main = Screens.loginReal();
        assertTrue(Screens.tap(main, "News")); // the News tab's pager holds its own pages, not the Trade tab's
        Screens.run(500);
        assertTrue(Screens.tap(main, "Trade"));
        Screens.run(500);
        java.util.List<String> shown = gw.com.android.AppLauncher.shownTexts(main);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Positions", "Orders", "P/L", "Deals", "More")));
        assertEquals(DataManager.instance().mAccount.getString("Balance"),
                ((android.widget.TextView) main.findViewById(fx.com.android.R.id.tv_balance)).getText().toString());
        int id = buy(main);
        // the empty page's message and its "New order" go with the empty page
        java.util.List<String> onPage = gw.com.android.AppLauncher.texts(page(main));
        assertTrue(onPage.toString(), java.util.Collections.disjoint(onPage, java.util.Arrays.asList("No positions", "New order")));
        String profit = ((android.widget.TextView) row(main, id).findViewById(fx.com.android.R.id.trade_profit)).getText().toString();
        Screens.waitFor("profit moves", () -> !profit.equals(((android.widget.TextView) row(main, id).findViewById(fx.com.android.R.id.trade_profit)).getText().toString()));
    }

    /** "Quick order" turned on in the Trade tab's trade settings (after its confirm) makes the chart's "Buy" open the
     * fast order form, whose "Buy" opens a position. */
    @Test
    public void quickOrderFromTheChart() throws Exception {
        MainActivity main = Screens.loginReal();
        turnOnQuickOrder(main);
        java.util.List<Integer> before = ids(DataManager.instance().mPositionInfoList);
        android.app.Activity fast = orderFormFromTheChart(main);
        assertTrue(String.valueOf(fast), fast instanceof FastOrderCreateDialogActivity);
        Screens.run(600);
        assertTrue(Screens.click(fast.findViewById(fx.com.android.R.id.ll_trade_direction), "Buy"));
        Screens.waitFor("position", () -> added(DataManager.instance().mPositionInfoList, before) != 0);
    }

    /** By amount: a quick buy whose stop loss holds only the "-" a loss amount starts with opens a position, as with the field empty. */
    @Test
    public void quickOrderByAmountWithOnlyTheMinusOfItsStopLossTyped() throws Exception {
        MainActivity main = Screens.loginReal();
        turnOnQuickOrder(main, "By amount");
        java.util.List<Integer> before = ids(DataManager.instance().mPositionInfoList);
        try {
            android.app.Activity fast = orderFormFromTheChart(main);
            Screens.run(600);
            openBelow(fast.getWindow().getDecorView(), "Stop loss");
            ((gw.com.android.ui.views.NumericNegativeEdit) fast.findViewById(fx.com.android.R.id.morder_input_loss)).getNumericInput().setText("-");
            Screens.run(600);
            assertTrue(Screens.click(fast.findViewById(fx.com.android.R.id.ll_trade_direction), "Buy"));
            Screens.waitFor("position", () -> added(DataManager.instance().mPositionInfoList, before) != 0);
        } finally {
            prefs.PreferenceStore.getInstance().putBoolean("MODE_TRADE_LOT", true); // the stored setting outlives this test
        }
    }

    /** The stop loss of a buy position, changed from its row's "Modify position", shows a dialog that says Buy; the engine has it. */
    @Test
    public void stopLossChangeOfABuyPositionSaysBuy() throws Exception {
        MainActivity main = Screens.loginReal();
        int id = buyAndOpenItsRow(main);
        assertTrue(Screens.click(row(main, id), "Modify position"));
        android.app.Activity modify = opened();
        String stopLoss = belowAsk(DataManager.instance().getPositionModel(id), "0.01");
        ((gw.com.android.ui.views.NumericNegativeEdit) modify.findViewById(fx.com.android.R.id.morder_input_loss)).setText(stopLoss);
        Screens.run(600);
        assertTrue(Screens.tap(modify, "Confirm"));
        Screens.waitFor("success dialog", () -> shown().contains(stopLoss));
        String side = AppMain.getAppString(fx.com.android.R.string.order_trade_type_buy) + " "
                + AppMain.getAppString(fx.com.android.R.string.order_trade_lot, DataManager.instance().getPositionModel(id).getString("Volume"));
        assertTrue(shown(), shown().contains(side));
        Screens.waitFor("stop loss", () -> new java.math.BigDecimal(stopLoss).compareTo(
                new java.math.BigDecimal("0" + DataManager.instance().getPositionModel(id).getString("StopLoss"))) == 0);
    }

    /** Two limit orders placed from the chart's buy button show their success dialogs; on the Trade tab's
     * Orders page one is modified and the other cancelled; the engine has both. */
    @Test
    public void pendingOrdersAreModifiedAndCancelledFromTheOrdersPage() throws Exception {
        MainActivity main = Screens.loginReal();
        assertTrue(Screens.tap(main, "Trade"));
        int kept = placeLimitOrder(orderFormFromTheChart(main));
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "View orders"));
        int cancelled = placeLimitOrder(orderFormFromTheChart(main)); // the chart opens again after a result's button
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "View orders"));
        Screens.waitFor("orders page", () -> row(main, kept) != null && row(main, cancelled) != null);

        Screens.run(600);
        assertTrue(Screens.click(row(main, kept), "#" + kept));
        Screens.run(600);
        assertTrue(Screens.click(row(main, kept), "Modify"));
        android.app.Activity modify = opened();
        String price = belowAsk(DataManager.instance().getOrderModel(kept), "0.02");
        ((gw.com.android.ui.views.NumericEdit) modify.findViewById(fx.com.android.R.id.et_pending_price)).getNumericInput().setText(price);
        Screens.run(600);
        assertTrue(Screens.tap(modify, "Confirm"));
        Screens.waitFor("new price", () -> new java.math.BigDecimal(price).compareTo(new java.math.BigDecimal(DataManager.instance().getOrderModel(kept).getString("OrderPrice"))) == 0);
        Screens.waitFor("success dialog", () -> shown().contains("#" + kept));
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "View"));

        Screens.waitFor("orders page", () -> row(main, cancelled) != null);
        Screens.run(600);
        assertTrue(Screens.click(row(main, cancelled), "#" + cancelled));
        Screens.run(600);
        assertTrue(Screens.click(row(main, cancelled), "Cancel order"));
        Screens.waitFor("confirm dialog", () -> shown().contains("#" + cancelled));
        assertTrue(shown(), shown().contains("#" + cancelled + " Cancel order Do you want to cancel this order?"));
        Screens.run(600); // past the double-tap guards
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "Confirm"));
        assertTrue(Screens.click(row(main, cancelled), "Cancel order")); // again before the reply is in
        assertTrue(shown(), shown().contains("This order is already being cancelled."));
        Screens.waitFor("cancelled", () -> DataManager.instance().getOrderModel(cancelled) == null && row(main, cancelled) == null);
        assertNotNull(DataManager.instance().getOrderModel(kept));
    }

    /** The modify screen opened for a pending order that is gone meanwhile (cancelled elsewhere) closes instead of crashing. */
    @Test
    public void modifyScreenOfAGoneOrderCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PendingOrderModifyActivity.class);
        Bundle bundle = new Bundle(); // as ActivityManager.showPendingOrderModifyActivity builds it
        bundle.putInt("uiCode", BTC);
        bundle.putInt("id", -1); // no such order
        intent.putExtra("params", bundle);
        PendingOrderModifyActivity modify = Robolectric.buildActivity(PendingOrderModifyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(modify.isFinishing());
    }

    /** A position closed from its row is listed on the P/L page the close dialog leads to, and on the Deals page. */
    @Test
    public void dealsAndProfitPagesListTheClosedTrade() throws Exception {
        MainActivity main = Screens.loginReal();
        int id = buyAndOpenItsRow(main);
        assertTrue(Screens.click(row(main, id), "Close"));
        android.app.Activity close = opened();
        Screens.run(600);
        assertTrue(Screens.tap(close, "Close position"));
        Screens.waitFor("closed", () -> DataManager.instance().mCloseList.size() > 0 && DataManager.instance().mCloseList.get(0).getInt("PositionId") == id);
        data.TickModel closed = DataManager.instance().mCloseList.get(0);
        Screens.waitFor("close dialog", () -> shown().contains("#" + id) && shown().contains("Profit"));
        assertTrue(Screens.click(dialog().getWindow().getDecorView(), "Profit"));
        Screens.waitFor("P/L page", () -> row(main, closed.getInt("Id")) != null);
        View row = row(main, closed.getInt("Id"));
        assertEquals(closed.getString("Profit"), ((android.widget.TextView) row.findViewById(fx.com.android.R.id.trade_profit)).getText().toString());
        assertEquals(DataManager.instance().getTradeTickModel().getString("SubSymbolName"),
                ((android.widget.TextView) row.findViewById(fx.com.android.R.id.trade_prd_name)).getText().toString());

        assertTrue(Screens.tap(main, "Deals"));
        String deal = AppMain.getAppString(fx.com.android.R.string.order_trade_lot, closed.getString("Volume")) + "@" + closed.getString("ClosePrice");
        Screens.waitFor("deals page", () -> texts(list(main)).contains(deal));
    }
}
