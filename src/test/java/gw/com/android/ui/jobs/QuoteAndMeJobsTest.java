package gw.com.android.ui.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.TaskNewsApi;
import app.ui.AppHelper;
import com.velvino.chart.output.customer.MyLineChart;
import callback.RequestCallback;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import data.AccountList;
import data.TickModel;
import gw.com.android.AppLauncher;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebFragment;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.chart.warning.PriceWarningSetActivity;
import gw.com.android.ui.quote.QuotePercentListAdapter;
import gw.com.android.ui.quote.editquote.EditOptionalActivity;
import gw.com.android.ui.system.AppDesActivity;
import gw.com.android.ui.system.AppSettingActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotes and settings: popular quotes, the watch list editor and menu, settings functions, the Me tab's web pages, share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h1600dp")
public class QuoteAndMeJobsTest {

    /**
     * ButterKnife drops clicks until the view that took the last one runs its re-enable post; a view of an earlier
     * test in this process never does, so each test starts with clicks enabled.
     */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    /** The Popular tab ranks the products: gainers largest first ("+3.14" before "+0.74"), losers most negative first. */
    @Test
    public void popularTabRanksGainersAndLosers() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.waitFor("popular page built beside the watch list", () -> main.findViewById(Screens.id("percent_up_list")) != null);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Popular"));
        Screens.waitFor("popular lists", () -> !quotes(main, "percent_up_list").isEmpty());
        List<TickModel> up = quotes(main, "percent_up_list");
        List<TickModel> down = quotes(main, "percent_down_list");
        assertEquals(up.size(), down.size());
        assertEquals(up.size(), quotes(main, "percent_speed_list").size());
        // the rows are the live quotes, so a tick may reorder two close ones until the next refresh
        Screens.waitFor("gainers largest first, losers most negative first", () -> ranked(up, -1) && ranked(down, 1));
    }

    /** True when each row's percent is at least (sign 1) or at most (sign -1) the one above it. */
    private static boolean ranked(List<TickModel> rows, int sign) {
        for (int i = 1; i < rows.size(); i++) {
            if (sign * Double.compare(percent(rows.get(i)), percent(rows.get(i - 1))) < 0) {
                return false;
            }
        }
        return true;
    }

    private static List<TickModel> quotes(Activity activity, String list) {
        RecyclerView view = activity.findViewById(Screens.id(list));
        return ((QuotePercentListAdapter) view.getAdapter()).getQuoteList().getList();
    }

    private static double percent(TickModel tick) {
        return Double.parseDouble(tick.getString("Percent"));
    }

    /**
     * On the "Crypto" page the list-style button shows that page in its other style (bid and ask), its prices
     * moving; a second tap brings the first style back on that page, still moving.
     */
    @Test
    public void styleButtonSwitchesTheWatchListStyleAndBack() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.waitFor("watch list", () -> shown(main, "percent_view"));
        assertFalse(shown(main, "buy_price"));
        assertTrue(Screens.tap(main, "Crypto"));
        Screens.follow(600); // a second tap within 500 ms is dropped
        assertTrue(Screens.tap(main, "List style"));
        Screens.waitFor("bid and ask rows", () -> shown(main, "buy_price") && !shown(main, "percent_view"));
        pricesMove(main, "sell_price");
        Screens.follow(600);
        assertTrue(Screens.tap(main, "List style"));
        Screens.waitFor("price and change rows", () -> shown(main, "percent_view") && !shown(main, "buy_price"));
        pricesMove(main, "new_price");
    }

    /** Waits for the shown page to be the crypto rows and for a row's price to change. */
    private static void pricesMove(Activity activity, String price) throws Exception {
        List<String> crypto = Arrays.asList("BTCUSD", "ETHUSD", "LTCUSD", "XRPUSD");
        Screens.waitFor("crypto rows", () -> shownPrices(activity, price).keySet().containsAll(crypto));
        Map<String, String> first = shownPrices(activity, price);
        Screens.waitFor("a crypto price moving from " + first, () -> !shownPrices(activity, price).equals(first));
    }

    /** True when a view with this id is shown in the watch list. */
    private static boolean shown(Activity activity, String id) {
        List<View> views = new ArrayList<>();
        View list = activity.findViewById(Screens.id("viewpager_self"));
        if (list != null) {
            collect(list, Screens.id(id), views);
        }
        for (View v : views) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Every row of the default watch list (XAUUSD, EURUSD, USDJPY) follows its product's price. */
    @Test
    public void watchListRowsFollowTheirPrices() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.waitFor("watch list", () -> shownPrices(main).size() >= 3);
        Map<String, String> first = shownPrices(main);
        Screens.waitFor("every row a new price, its product's, after " + first, () -> {
            Map<String, String> now = shownPrices(main);
            for (Map.Entry<String, String> row : now.entrySet()) {
                String price = DataManager.instance().getTickModelBySubSymbolName(row.getKey()).getString("CurPrice");
                if (row.getValue().equals(first.get(row.getKey())) || !row.getValue().equals(price)) {
                    return false;
                }
            }
            return now.keySet().equals(first.keySet());
        });
    }

    /** The price each shown watch list row shows, by its product's symbol. */
    private static Map<String, String> shownPrices(Activity activity) {
        return shownPrices(activity, "new_price");
    }

    /** The price (the view with this id) each row of the page the watch list's pager shows, by its product's symbol. */
    private static Map<String, String> shownPrices(Activity activity, String price) {
        ViewGroup pager = activity.findViewById(Screens.id("viewpager_self"));
        Map<String, String> prices = new HashMap<>();
        for (int p = 0; pager != null && p < pager.getChildCount(); p++) {
            View page = pager.getChildAt(p);
            ViewGroup list = page.getLeft() == pager.getScrollX() ? page.findViewById(Screens.id("lv_product_list")) : null;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView name = row.findViewById(Screens.id("product_name"));
                if (name != null && row.isShown()) {
                    prices.put(name.getText().toString(), ((TextView) row.findViewById(Screens.id(price))).getText().toString());
                }
            }
        }
        return prices;
    }

    /** A watch list row opens its product's chart, whose time-share line is drawn and follows the ticks; so for a second product. */
    @Test
    public void timeShareLinesOfTwoProductsFollowTheTicks() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.waitFor("watch list", () -> shownPrices(main).size() >= 3);
        for (String symbol : new String[] {"XAUUSD", "EURUSD"}) {
            Screens.follow(600); // a second tap within 500 ms is dropped
            assertTrue(Screens.texts(main).toString(), tapRow(main, symbol));
            Activity chart = Screens.follow(500);
            assertTrue(String.valueOf(chart), chart instanceof ChartActivity);
            MyLineChart line = chart.findViewById(Screens.id("time_chart"));
            Screens.waitFor(symbol + " time-share line", () -> line.getData() != null && line.getData().getEntryCount() > 0); // the trading day's minutes so far, few just after it starts
            float first = lastPrice(line);
            Screens.waitFor(symbol + " line following the ticks", () -> !Float.isNaN(lastPrice(line)) && lastPrice(line) != first);
            chart.finish(); // back to the watch list
            Screens.follow(500);
        }
    }

    /** Taps the watch list row of this product. */
    private static boolean tapRow(Activity activity, String symbol) {
        ViewGroup list = activity.findViewById(Screens.id("viewpager_self")).findViewById(Screens.id("lv_product_list"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(Screens.id("product_name"));
            if (name != null && symbol.contentEquals(name.getText())) {
                return row.findViewById(Screens.id("ll_product_item")).performClick();
            }
        }
        return false;
    }

    /** The price of the time-share line's last point. */
    private static float lastPrice(MyLineChart line) {
        IDataSet prices = line.getData() == null ? null : line.getData().getDataSetByIndex(0);
        return prices == null || prices.getEntryCount() == 0 ? Float.NaN : prices.getEntryForIndex(prices.getEntryCount() - 1).getY();
    }

    /** In the watch list editor the user moves a product to the top, then deletes another. */
    @Test
    public void editingTheWatchListReordersAndRemoves() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.follow(500);
        Screens.waitFor("watch list", () -> selfCodes().size() >= 3);
        assertTrue(Screens.tap(main, "Edit watchlist"));
        Activity edit = Screens.follow(500);
        assertTrue(String.valueOf(edit), edit instanceof EditOptionalActivity);
        RecyclerView list = edit.findViewById(Screens.id("recyclerview"));
        List<Integer> before = selfCodes();
        assertTrue(row(list, 1).itemView.findViewById(Screens.id("to_top")).performClick());
        assertEquals(before.get(1), selfCodes().get(0));
        Screens.follow(600); // a second tap within 500 ms is dropped
        assertTrue(row(list, 2).itemView.findViewById(Screens.id("checkbox")).performClick());
        Screens.follow(600);
        assertTrue(Screens.tap(edit, "Delete"));
        Screens.follow(1000); // ticks arrive meanwhile and reload the editor from the watch list
        assertEquals(before.size() - 1, selfCodes().size());
        assertFalse(selfCodes().contains(before.get(2)));
        assertEquals(before.size() - 1, list.getAdapter().getItemCount());
    }

    private static List<Integer> selfCodes() {
        List<Integer> codes = new ArrayList<>();
        for (TickModel t : DataManager.instance().getSelfTickList().getList()) {
            codes.add(t.getInt("CodeId"));
        }
        return codes;
    }

    /** The row at position as the list shows it, or bound by the list's own adapter when it is below the screen. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder;
    }

    /** A tap on a product's name in the watch list opens its chart; only a contract with an expiry tells the date. */
    @Test
    public void tappingAProductNameOpensItsChartWithItsExpiryNotice() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.waitFor("watch list", () -> selfCodes().size() >= 3);
        Screens.follow(600); // a tap within 500 ms of the last one is dropped
        assertTrue(Screens.tap(main, "XAUUSD"));
        Activity gold = Screens.follow(1000);
        assertTrue(String.valueOf(gold), gold instanceof ChartActivity);
        assertEquals(3420216, gold.getIntent().getIntExtra("proCode", 0));
        Screens.waitFor("chart page", () -> Screens.texts(gold).contains("Indicators"));
        assertTrue(Screens.texts(gold).toString(), Screens.texts(gold).stream().noneMatch(t -> t.startsWith("Expires on")));
        assertTrue(Screens.tap(gold, "Back") && gold.isFinishing());
        Screens.follow(600);
        assertTrue(Screens.tap(main, "Indices"));
        Screens.follow(600);
        assertTrue(Screens.tap(main, "US30")); // a weekly contract: it expires at Friday's close
        Activity index = Screens.follow(1000);
        assertEquals(3354932, index.getIntent().getIntExtra("proCode", 0));
        Screens.waitFor("expiry notice", () -> Screens.texts(index).stream().anyMatch(t -> t.matches("Expires on \\d{4}/\\d{2}/\\d{2}")));
    }

    /** A long press on a watch list row opens its menu; "Remove from watchlist" removes the product. */
    @Test
    public void longPressMenuRemovesFromTheWatchList() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_QUOTE_TAG, "");
        Screens.waitFor("watch list", () -> selfCodes().size() >= 3 && main.findViewById(Screens.id("viewpager_self")) != null);
        Screens.follow(300);
        RecyclerView selfList = main.findViewById(Screens.id("viewpager_self")).findViewById(Screens.id("lv_product_list"));
        View row = null;
        for (int i = 0; row == null && i < selfList.getAdapter().getItemCount(); i++) {
            row = row(selfList, i).itemView.findViewById(Screens.id("ll_product_item"));
        }
        assertNotNull(row);
        List<Integer> before = selfCodes();
        assertTrue(row.performLongClick());
        Screens.follow(600); // taps within 500 ms of the long press are dropped as double taps
        assertTrue(popupTexts(main).toString(), popupTexts(main).containsAll(Arrays.asList("Buy", "Sell", "Edit watchlist")));
        assertTrue(popupTexts(main).toString(), tapPopup(main, "Remove from watchlist"));
        Screens.follow(300);
        assertEquals("Removed from watchlist.", ShadowToast.getTextOfLatestToast());
        assertEquals(before.size() - 1, selfCodes().size());
    }

    /** "Add to watchlist" from a long press on a home page quote row adds the product; the row stays listed once. */
    @Test
    public void homeQuoteRowAddedToTheWatchListStaysListedOnce() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_HOME_TAG, "");
        Screens.waitFor("home quotes", () -> main.findViewById(Screens.id("rv_popular_list")) != null
                && ((RecyclerView) main.findViewById(Screens.id("rv_popular_list"))).getAdapter().getItemCount() > 0);
        RecyclerView home = main.findViewById(Screens.id("rv_popular_list"));
        QuotePercentListAdapter adapter = (QuotePercentListAdapter) home.getAdapter();
        int position = 0;
        while (DataManager.instance().isSelfPro(adapter.getItem(position).getInt("CodeId"))) {
            position++;
        }
        TickModel product = adapter.getItem(position);
        int rows = adapter.getItemCount();
        Screens.follow(600); // a long press within 500 ms of the last tap is dropped
        assertTrue(row(home, position).itemView.findViewById(Screens.id("ll_product_item")).performLongClick());
        Screens.follow(600);
        assertTrue(popupTexts(main).toString(), tapPopup(main, "Add to watchlist"));
        Screens.follow(300);
        assertTrue(DataManager.instance().isSelfPro(product.getInt("CodeId")));
        assertEquals(rows, adapter.getItemCount());
        assertEquals(1, java.util.Collections.frequency(adapter.getQuoteList().getList(), product));
    }

    /** The views of the popup windows shown over the activity. */
    private static List<View> popups(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> popups = new ArrayList<>();
        for (View w : wm.getViews()) {
            if (!(w.getContext() instanceof Activity) || w != ((Activity) w.getContext()).getWindow().getDecorView()) {
                popups.add(w);
            }
        }
        return popups;
    }

    private static List<String> popupTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View w : popups(activity)) {
            texts.addAll(AppLauncher.texts(w));
        }
        return texts;
    }

    /** Taps the popup item (item_layout) that shows this text. */
    private static boolean tapPopup(Activity activity, String text) {
        for (View w : popups(activity)) {
            List<View> items = new ArrayList<>();
            collect(w, Screens.id("item_layout"), items);
            for (View item : items) {
                if (AppLauncher.texts(item).contains(text)) {
                    return item.performClick();
                }
            }
        }
        return false;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Settings "Clear cache" asks, then clears the engine's cache (search history); updates; about the app. */
    @Test
    public void settingsClearCacheCheckForUpdatesAndAbout() throws Exception {
        Activity main = Screens.startApp();
        AppTerminal.instance().addProductToHistory(3289649);
        assertTrue(AppTerminal.instance().getAllProductHistory().contains("3289649"));
        ActivityManager.showSettingActivity(main, ConfigType.SYSTEM_SETTING_TAG, "", "");
        Activity settings = Screens.follow(500);
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "Clear cache"));
        Screens.follow(300);
        assertTrue(Screens.clickDialog(Screens.id("action_btn_pos")));
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppTerminal.instance().getAllProductHistory().contains("3289649"));
        Screens.follow(600);
        assertTrue(Screens.tap(settings, "Check for updates"));
        Screens.waitFor("update answer", () -> "You have the latest version.".equals(ShadowToast.getTextOfLatestToast()));
        Screens.follow(600);
        assertTrue(Screens.tap(settings, "About the app"));
        Activity about = Screens.follow(500);
        assertTrue(String.valueOf(about), about instanceof AppDesActivity);
    }

    /** The Me tab's deposit button and its web items (transfer, recommend) open the pages the config names. */
    @Test
    public void meTabWebItemsOpenTheirConfiguredPages() throws Exception {
        MainActivity main = login("60012345", "real1234");
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(500);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Deposit"));
        assertTrue(loadedUrl(Screens.follow(300)).startsWith(base() + "/h5/deposit?"));
        Screens.follow(600);
        assertTrue(Screens.tap(main, "Transfer"));
        assertTrue(loadedUrl(Screens.follow(300)).startsWith(base() + "/h5/transferMoney?"));
        Screens.follow(600);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Recommend friends"));
        assertTrue(loadedUrl(Screens.follow(300)).startsWith(base() + "/h5/recommended?"));
    }

    /** The Me tab's contact button opens the customer-service chat page. */
    @Test
    public void contactButtonOpensCustomerService() throws Exception {
        MainActivity main = (MainActivity) Screens.startApp();
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(500);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Customer service"));
        assertTrue(loadedUrl(Screens.follow(300)).startsWith(base() + "/h5/qqService?"));
    }

    /** The settings' MT5 row opens the MT5 page of an account with a strong password: its balance, and MetaTrader. */
    @Test
    public void mt5RowOpensTheMt5PageWithItsBalanceAndMetaTrader() throws Exception {
        MainActivity main = login("60054321", "Mt5Pass#1");
        Screens.waitFor("MT5 account", () -> CFCon.PLATFORMDATADTO != null && CFCon.PLATFORMDATADTO.getMt5() != null);
        Activity settings = settings(main);
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "MT5 account"));
        Activity mt5 = Screens.follow(300);
        assertTrue(String.valueOf(mt5), mt5 instanceof AppSettingActivity);
        Screens.waitFor("balance", () -> Screens.texts(mt5).contains("USD $0.0"));
        Screens.follow(600);
        assertTrue(Screens.texts(mt5).toString(), Screens.tap(mt5, "Open MetaTrader 5"));
        Intent open = Screens.nextStarted();
        assertEquals("net.metaquotes.metatrader5", open.getPackage());
        assertTrue(open.getDataString(), open.getDataString().startsWith("metatrader5://terminal?action=login")
                && open.getDataString().contains("login=60054321"));
    }

    /** With a password that fails the MT5 rule the MT5 row asks to reset the password. */
    @Test
    public void mt5RowAsksAWeakPasswordToBeReset() throws Exception {
        Activity settings = settings(login("60012345", "real1234"));
        assertTrue(Screens.texts(settings).toString(), Screens.tap(settings, "MT5 account"));
        assertEquals(null, Screens.follow(300));
        android.app.Dialog reset = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        assertTrue(AppLauncher.texts(reset.getWindow().getDecorView()).contains(settings.getString(fx.com.android.R.string.account_reset_pwd_desc)));
    }

    /** The settings screen, opened from the Me tab's "Settings" row. */
    private static Activity settings(MainActivity main) throws Exception {
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(600);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Settings"));
        Activity settings = Screens.follow(500);
        assertTrue(String.valueOf(settings), settings instanceof AppSettingActivity);
        Screens.follow(600); // a tap within 500 ms of the last is dropped
        return settings;
    }

    /** The live account's "Account information" shows its personal and its social groups. */
    @Test
    public void accountInformationShowsItsGroups() throws Exception {
        MainActivity main = login("60012345", "real1234");
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(600);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Account information"));
        Activity info = Screens.follow(500);
        assertTrue(String.valueOf(info), info instanceof AppSettingActivity);
        assertTrue(Screens.texts(info).toString(), Screens.texts(info).containsAll(Arrays.asList("Personal information", "Bank cards", "Facebook", "Google")));
    }

    /** The user leaves "Account information" while its verification status is on the way: the late reply is dropped. */
    @Test
    public void accountInformationLeftBeforeItsStatusArrives() throws Exception {
        MainActivity main = login("60012345", "real1234");
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(600);
        java.util.concurrent.atomic.AtomicBoolean asked = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.Semaphore answer = new java.util.concurrent.Semaphore(0);
        okhttp3.OkHttpClient client = okgo.OkGo.getInstance().getOkHttpClient();
        okgo.OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains("getAppFileStatus")) { // a slow network: the reply waits for the user to leave
                asked.set(true);
                answer.acquireUninterruptibly();
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Account information"));
            Activity info = Screens.follow(1);
            assertTrue(String.valueOf(info), info instanceof AppSettingActivity);
            Screens.waitFor("status asked", asked::get);
            info.onBackPressed();
            Screens.follow(500);
        } finally {
            answer.release();
            okgo.OkGo.getInstance().setOkHttpClient(client);
        }
        Screens.follow(1000); // the reply comes after the screen has gone
        assertTrue(String.valueOf(top()), top() instanceof MainActivity);
    }

    /** The alert sound setting lists the four ringtones; a tap saves one and plays it. */
    @Test
    public void soundSettingListsRingtonesAndATapPlaysAndSavesOne() throws Exception {
        Activity main = Screens.startApp();
        Screens.waitFor("watch list", () -> !DataManager.instance().getSelfTickList().getList().isEmpty());
        TickModel product = DataManager.instance().getSelfTickList().getList().get(0);
        ActivityManager.showOpenPriceWraningSet(main, product, product.getInt("CodeId"));
        Activity alert = Screens.follow(500);
        assertTrue(String.valueOf(alert), alert instanceof PriceWarningSetActivity);
        Screens.follow(600);
        assertTrue(Screens.click(alert.findViewById(Screens.id("view_ring_status")), "Settings")); // the sound line's own settings link
        Activity sound = Screens.follow(500);
        assertTrue(String.valueOf(sound), sound instanceof AppSettingActivity);
        assertTrue(Screens.texts(sound).toString(), Screens.texts(sound).containsAll(Arrays.asList("Default", "Ring", "Ding Dong", "Drum")));
        Screens.follow(600);
        assertTrue(Screens.tap(sound, "Drum"));
        assertEquals("ringDrum", GTConfig.instance().getAlertRingType());
        java.lang.reflect.Field pool = gw.com.android.ui.BaseActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        org.robolectric.shadows.ShadowSoundPool player = shadowOf((android.media.SoundPool) pool.get(sound));
        player.notifyResourceLoaded(fx.com.android.R.raw.drum, true); // the system finished loading the sample
        Screens.waitFor("drum played", () -> player.wasResourcePlayed(fx.com.android.R.raw.drum));
    }

    /** Me → About us: phone asks before dialling, email writes to the address, live chat opens the chat. */
    @Test
    public void customerServiceOffersLiveChatPhoneAndEmail() throws Exception {
        MainActivity main = login("81012345", "demo1234");
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(600);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "About us"));
        Activity service = Screens.follow(500);
        assertTrue(Screens.texts(service).toString(), Screens.texts(service)
                .containsAll(Arrays.asList("Live chat", "Phone", "(028)39100000", "Email", "support@example.com")));
        Screens.follow(600);
        assertTrue(Screens.tap(service, "Phone"));
        assertTrue(Screens.texts(service).toString(), Screens.texts(service).contains("02839100000"));
        assertEquals(null, Screens.nextStarted());
        assertTrue(Screens.clickDialog(Screens.id("action_btn_pos")));
        Intent dial = Screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02839100000", dial.getDataString());
        Screens.follow(600);
        assertTrue(Screens.tap(service, "Email"));
        Intent mail = Screens.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        Screens.follow(600);
        assertTrue(Screens.tap(service, "Live chat"));
        assertTrue(loadedUrl(Screens.follow(300)).startsWith(base() + "/h5/qqService?"));
    }

    /** An ad page's share button offers Facebook, Zalo and Messenger; the recommend page's copy link is a short link. */
    @Test
    public void webPageShareOffersPlatformsAndCopiesTheLink() throws Exception {
        Activity main = Screens.startApp();
        TickModel ad = new ConfigSettingDeal().getItemValue(ConfigType.ADS_DETAIL_TAG, "Ad", base() + "/h5/adsDetail/7");
        ActivityManager.showWebPageActivity(main, ad, "Back");
        Activity page = Screens.follow(500);
        assertTrue(Screens.tap(page, "Share"));
        Screens.follow(300);
        assertTrue(popupTexts(page).toString(), popupTexts(page).containsAll(Arrays.asList("Facebook", "Zalo", "Messenger")));

        CFCon.SHARE_COPY_URL = "";
        ActivityManager.showWebPageActivity(main, AppHelper.buildConfigItem(ConfigType.RECOMMENDED_TAG), "Back");
        WebPageActivity recommend = (WebPageActivity) Screens.follow(300);
        Screens.waitFor("short link", () -> !CFCon.SHARE_COPY_URL.isEmpty());
        WebFragment web = (WebFragment) recommend.getSupportFragmentManager().getFragments().get(0);
        web.copyShareUrl(); // what the page's "copy link" button calls
        String link = ((ClipboardManager) recommend.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(link, link.startsWith(base() + "/s/"));
        try (java.io.InputStream in = new java.net.URL(link).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("/h5/shareCopyLink"));
        }
    }

    /** The recommend page gets the account from the page bridge; a page on another host that a link led to does not. */
    @Test
    public void webPageBridgeAnswersOnlyTheAppsOwnPages() throws Exception {
        MainActivity main = Screens.loginReal();
        ActivityManager.showWebPageActivity(main, AppHelper.buildConfigItem(ConfigType.RECOMMENDED_TAG), "Back");
        Activity page = Screens.follow(300);
        loadedUrl(page);
        android.webkit.WebView view = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        WebFragment bridge = (WebFragment) shadowOf(view).getJavascriptInterface("uiObject");
        assertTrue(bridge.getInfo(), bridge.getInfo().contains("\"account\":\"60012345\""));
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        view.loadUrl("https://www.example.com/"); // the link leads off the app's hosts
        Screens.follow(300);
        assertEquals("", bridge.getInfo());
        bridge.closeAction();
        assertFalse(page.isFinishing());
    }

    /**
     * The Me tab's "Price alerts" opens the set screen with no product; a price typed first brings the
     * no-product message, then the user picks a product in the screen's drawer and sets an alert for it. In
     * "My alerts" the seeded Gold alert shows XAUUSD's buy price and its Edit saves a higher price.
     */
    @Test
    public void priceAlertFromTheMeTabPicksAProductAndIsSet() throws Exception {
        MainActivity main = Screens.loginReal();
        main.selectTab(ConfigType.TAB_MYSELF_TAG, "");
        Screens.follow(600);
        assertTrue(Screens.texts(main).toString(), Screens.tap(main, "Price alerts"));
        Activity alerts = Screens.follow(500);
        assertTrue(alerts.findViewById(Screens.id("order_price_normal_rl")).performClick()); // the price alert row
        Activity set = Screens.follow(500);
        assertTrue(String.valueOf(set), set instanceof PriceWarningSetActivity);
        assertTrue(Screens.texts(set).toString(), Screens.texts(set).contains("Price alert"));
        EditText price = set.findViewById(Screens.id("number_input"));
        price.setText("1");
        assertEquals("Please choose a product first.", ShadowToast.getTextOfLatestToast());

        assertTrue(set.findViewById(Screens.id("rl_product")).performClick());
        Screens.follow(300);
        View screen = set.getWindow().getDecorView(); // the drawer slides in as frames are drawn; the looper here draws none
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(Screens.tap(set, "USDJPY"));
        TextView product = set.findViewById(Screens.id("tv_product_name"));
        Screens.waitFor("the product picked", () -> "USDJPY".contentEquals(product.getText()));
        String alertPrice = new BigDecimal(DataManager.instance().getTickModel(3289650).getString("SellPrice")).add(BigDecimal.ONE).toPlainString();
        price.setText(alertPrice);
        Screens.follow(600);
        assertTrue(Screens.tap(set, "Add alert"));
        Screens.waitFor("alert created", () -> Screens.texts(set).contains("Alert created."));
        assertEquals("3289650", listed(set, alertPrice).getString("codeid"));

        // My alerts: the seeded Gold alert follows XAUUSD's buy price; its Edit opens at 2400 and a higher price saves
        set.finish();
        assertTrue(Screens.tap(alerts, "My alerts"));
        TickModel gold = DataManager.instance().getTickModel(3420216);
        Screens.waitFor("the Gold row's buy price", () -> Screens.texts(alerts).contains(gold.getString("BuyPrice")));
        assertTrue(Screens.tap(alerts, "Edit"));
        Activity edit = Screens.follow(500);
        EditText target = edit.findViewById(Screens.id("number_input"));
        assertEquals("2400", target.getText().toString());
        String above = new BigDecimal(gold.getString("BuyPrice")).add(BigDecimal.TEN).toPlainString();
        target.setText(above);
        Screens.follow(600);
        assertTrue(Screens.tap(edit, "Update alert"));
        Screens.waitFor("alert updated", () -> Screens.texts(edit).contains("Alert updated."));
        assertEquals("3420216", listed(edit, above).getString("codeid"));
    }

    /** The alert at this price as My alerts loads them. */
    private static TickModel listed(Activity activity, String price) throws Exception {
        TickModel[] listed = new TickModel[1];
        new TaskNewsApi().getPriceWaringList(activity, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                for (TickModel alert : ((AccountList) data).getList()) {
                    listed[0] = price.equals(alert.getString("price")) ? alert : listed[0];
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
        Screens.waitFor("the alert listed", () -> listed[0] != null);
        return listed[0];
    }

    /** Logs in on the login screen (account tab) and returns the main screen it reopens. */
    private static MainActivity login(String account, String password) throws Exception {
        Screens.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("isAccountLogin", true);
        Activity screen = Screens.open(intent);
        Screens.follow(600); // the screen taps its own tab button on opening; a second tap within 500 ms is dropped
        ((EditText) screen.findViewById(Screens.id("et_phone_number2"))).setText(account);
        ((EditText) screen.findViewById(Screens.id("et_phone_password"))).setText(password);
        assertTrue(Screens.tap(screen, "Log in"));
        Screens.waitFor("main screen after login", () -> account.equals(GTConfig.instance().getLoginName()) && top() instanceof MainActivity);
        Screens.follow(300);
        return (MainActivity) top();
    }

    private static Activity top() {
        return app.log.ActivityStack.getInstance().getTopActivity();
    }

    private static String base() {
        return "http://127.0.0.1:" + WebStub.port();
    }

    /** The address the web page screen's web view was asked to load (it loads once laid out). */
    private static String loadedUrl(Activity page) throws Exception {
        assertTrue(String.valueOf(page), page instanceof WebPageActivity);
        android.webkit.WebView[] web = new android.webkit.WebView[1];
        Screens.waitFor("page load", () -> {
            web[0] = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
            return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
        });
        return shadowOf(web[0]).getLastLoadedUrl();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
