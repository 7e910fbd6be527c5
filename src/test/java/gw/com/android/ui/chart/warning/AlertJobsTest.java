/*
 * Runs the app's price and indicator alert flows end to end under Robolectric, against the local
 * WebStub HTTP server. The server is started once per class. Before each test the bundled config
 * asset is rewritten to point at the server's port, then cached and reloaded, and the demo account
 * logs in through TradingJobsTest. Tests drive the alert screens by tapping visible text, then
 * check the result through the app's own alert-list request, which alerts() wraps. Triggered
 * alerts are observed on the EventBus "RECEIVE_PRICEWARNING_MESSAGE" topic, or by counting shown
 * PriceWarningNoticeDialog instances. Push intents go straight to MyFirebaseMessagingService.
 */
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
import gw.com.android.ui.trade.TradingJobsTest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.android.ui.dialog.PriceWarningNoticeDialog;
import com.google.firebase.messaging.FirebaseMessagingService;
import fx.com.android.R;
import app.log.ActivityStack;
import gw.com.android.app.GTConfig;
import gw.com.android.firebase.MyFirebaseMessagingService;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.WebPageActivity;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;
import webstub.WebStub;

/** The alert jobs through the alert screens, the web stand-in and the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {

    /**
     * Product code looked up through DataManager.getTickModel. Its quote supplies the base prices
     * for new alerts, it is sent as the alert codeid, and its "Zone" selects the quote list that
     * pickProduct searches.
     */
    static final int BTC = 3551284;

    @BeforeClass
    public static void startStandIn() {
        // Stopping first means start is never called while a server from an earlier class is still
        // running.
        WebStub.stop();
        // The actual port is read later through WebStub.port(), not assumed, because the config
        // rewrite replaces DEFAULT_PORT with it.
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
        // Reads the whole config asset into memory so its server addresses can be edited as text.
        try (InputStream in = app.getAssets().open(ConfigUtil.instance().mFileName)) {
            in.transferTo(out);
        }
        FileCacheUtil.writeFile(ConfigUtil.instance().mFileName + DeviceInfo.getInstance().getVersionCode(app),
                out.toString(StandardCharsets.UTF_8.name()).replace("127.0.0.1:" + WebStub.DEFAULT_PORT, "127.0.0.1:" + WebStub.port()));
        // Must follow the write and precede loginDemo, so the login already uses the rewritten
        // addresses.
        ConfigUtil.reloadConfigData();
        // on a device the library's UtilsFileProvider does this at process start (the main screen's login uses it)
        com.blankj.utilcode.util.Utils.init(app);
        loginDemo();
    }

    /** Logs the demo account in as the app does and waits for its products and account. */
    static void loginDemo() {
        TradingJobsTest.loginDemo();
    }

    /** Opens the screen's product picker from its product line (the word shown there) and picks the product named: its quote. */
    static TickModel pickProduct(Activity screen, String shown, String name) {
        // Tapping the product name currently shown on the screen opens the product drawer.
        TradingJobsTest.tap(screen.getWindow().getDecorView(), shown);
        androidx.drawerlayout.widget.DrawerLayout drawer = screen.findViewById(R.id.id_drawerLayout);
        // the drawer slides in over a second of frames (the looper here runs no frames, so draw them)
        View root = screen.getWindow().getDecorView();
        // An offscreen canvas the size of the decor view. The view must already be laid out,
        // because createBitmap rejects a zero width or height.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // At most 60 steps of 16 ms, about 960 ms of simulated time, stopping as soon as the
        // drawer reports open.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(android.view.Gravity.LEFT); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.LEFT));
        View list = screen.findViewById(R.id.order_create_left_menu_list);
        // texts() ends each visible text with '|', so name + "|" matches a text ending in the
        // name. For example, "ETHUSD|" is not matched by a row reading "ETHUSDT|".
        TradingJobsTest.waitFor(name + " listed", () -> TradingJobsTest.layout(list) && texts(list).contains(name + "|"));
        TradingJobsTest.tap(list, name);
        // Only the quote list of BTC's zone is searched, so the picked product must share that
        // zone or the lookup ends in the AssertionError below.
        AccountList quotes = DataManager.instance().getTickList(DataManager.instance().getTickModel(BTC).getString("Zone"));
        for (int i = 0; i < quotes.size(); i++) {
            if (name.equals(quotes.get(i).getString("SubSymbolName"))) {
                return quotes.get(i);
            }
        }
        throw new AssertionError(name);
    }

    /** The alerts the app's list request returns (as MeWraningFragment loads them). */
    private static AccountList alerts(android.app.Activity activity) {
        // One-slot array so the anonymous callback can hand its result back to this frame.
        Object[] box = new Object[1];
        new TaskNewsApi().getPriceWaringList(activity, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                // A failure also fills the slot, so the wait ends and the assertion below fails
                // with the server's message instead of timing out.
                box[0] = "failure: " + message;
            }
        });
        TradingJobsTest.waitFor("alert list", () -> box[0] != null);
        // Passes only when the reply parsed to an AccountList; a failure string shows up as the
        // assertion message.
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
        // An always-true condition just lets the main looper run once, so the screen's startup
        // work happens.
        TradingJobsTest.waitFor("screen", () -> true);
        // The server can still hold alerts from earlier tests, so counts are compared with this
        // baseline and the new alert is expected at index before.
        int before = alerts(activity).size();
        TickModel eth = pickProduct(activity, "BTCUSD", "ETHUSD");
        TradingJobsTest.waitFor("picked", () -> "ETHUSD".contentEquals(activity.mTvProductName.getText()));

        // Puts the alert 50 above ETH's sell price, e.g. 1800.5 gives "1850.5". toPlainString
        // keeps exponent notation out of the text field.
        String price = new BigDecimal(eth.getString("SellPrice")).add(new BigDecimal(50)).toPlainString();
        activity.mEditAddWraningPrice.setText(price);
        TradingJobsTest.tap(activity.getWindow().getDecorView(), "Add alert");
        // Each poll issues a fresh list request, so this waits for the server side rather than for
        // the screen.
        TradingJobsTest.waitFor("alert created", () -> alerts(activity).size() == before + 1);
        // Confirms the alert went to the picked product, not to the BTC product the screen was
        // opened with.
        assertEquals(eth.getString("CodeId"), alerts(activity).get(before).getString("codeid"));

        // PriceAlertAdapter's delete
        TickModel alert = alerts(activity).get(before);
        // compareTo ignores scale, so "1850.5" equals a stored "1850.50".
        assertEquals(0, new BigDecimal(price).compareTo(new BigDecimal(alert.getString("price"))));
        Object[] box = new Object[1];
        new TaskNewsApi().deletePriceWaring(activity, "delete", alert.getString("uuid"), alert.getString("codeid"), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                // The message fills the slot only to end the wait; the count check below is what
                // catches a failed delete.
                box[0] = message;
            }
        });
        TradingJobsTest.waitFor("deleted", () -> box[0] != null);
        assertEquals(before, alerts(activity).size());
    }

    @Test
    public void theEngineSendsTheNoticeWhenTheAlertPriceIsCrossed() {
        // A bare activity is enough as the context for TaskNewsApi requests.
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        BlockingQueue<TickModel> notices = new LinkedBlockingQueue<>();
        // Subscribes before the alert is created, so a notice arriving with the very next quote is
        // not missed.
        Disposable d = EventBus.getInstance().observe("RECEIVE_PRICEWARNING_MESSAGE", TickModel.class).subscribe(notices::add);
        // a "rise above" alert at a price the bid is already over fires on the next quote
        String price = new BigDecimal(DataManager.instance().getTickModel(BTC).getString("SellPrice")).subtract(new BigDecimal(5000)).toPlainString();
        // The alert is created directly through the API for the BTC product, with the bid side and
        // the computed price.
        new TaskNewsApi().createPriceWaring(activity, "create", "" + BTC, "", "Bitcoin", "BTCUSD", "bid", 0, price, 0, null);
        TradingJobsTest.waitFor("notice", () -> !notices.isEmpty());
        // Disposed so that later tests' notices no longer land in this queue.
        d.dispose();
        TickModel notice = notices.poll();
        assertEquals("" + BTC, notice.getString("codeid"));
        // The notice carries trigger condition "0", the one this alert was created with.
        assertEquals("0", notice.getString("triggerCond"));
    }

    // ----------------------------------------------------------------

    /** Runs the main looper a little (lets a click's follow-ups happen). */
    private static void settle() {
        // Same single looper pass as the one-line wait used after building screens.
        TradingJobsTest.waitFor("settle", () -> true);
    }

    /** The first start of this activity the app asked for since the previous call (all others dropped), or null. */
    private static Intent started(Class<?> type) {
        Intent found = null;
        // Drains every start recorded so far and keeps the first match. No component name equals
        // java.lang.Object, so started(Object.class) only clears the queue before a tap.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found = i;
            }
        }
        return found;
    }

    /** The texts a view tree shows. */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Only a visible TextView contributes text, but the children of any ViewGroup are walked
        // whatever that group's visibility.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, String typeArg) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A null typeArg accepts any instance of the type. Otherwise the fragment's "type"
            // argument must equal it, which tells the macd fragment apart from its siblings.
            if (type.isInstance(f) && (typeArg == null || typeArg.equals(f.getArguments().getString("type")))) {
                return type.cast(f);
            }
        }
        // Reached when no fragment in the manager's current list matches.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String price(String side, int offset) {
        // side names a quote field. For example, a BuyPrice of 60000 with offset 500 gives
        // "60500", and a negative offset subtracts.
        return new BigDecimal(DataManager.instance().getTickModel(BTC).getString(side)).add(new BigDecimal(offset)).toPlainString();
    }

    private static PriceWarningActivity openAlerts(int tab) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PriceWarningActivity.class);
        open.putExtra("mItem", DataManager.instance().getTickModel(BTC));
        // Selects the opening tab: 0 shows WraningAddFragment, 1 shows MeWraningFragment, as the
        // tests below use them.
        open.putExtra("position", tab);
        PriceWarningActivity activity = Robolectric.buildActivity(PriceWarningActivity.class, open).setup().get();
        settle();
        return activity;
    }

    @Test
    public void macdAlertSetOnTheIndexScreenIsListed() {
        PriceWarningActivity warnings = openAlerts(0);
        int before = alerts(warnings).size();
        // Clears earlier starts so the check below sees only the one caused by this tap.
        started(Object.class);
        TradingJobsTest.tap(fragment(warnings, WraningAddFragment.class, null).requireView(), "Indicator alerts");
        Intent next = started(IndexWarningActivity.class);
        assertTrue(next != null);
        // Robolectric only records startActivity, so the recorded intent is used to build the next
        // screen by hand.
        IndexWarningActivity index = Robolectric.buildActivity(IndexWarningActivity.class, next).setup().get();
        IndexMacdFragment macd = fragment(index, IndexMacdFragment.class, "macd");
        // The fragment fills its product name once its quote arrives; picking earlier could race
        // that update.
        TradingJobsTest.waitFor("product quote", () -> macd.mTvMacdName.getText().length() > 0);
        TickModel eth = pickProduct(index, "BTCUSD", "ETHUSD");
        TradingJobsTest.waitFor("picked", () -> "ETHUSD".contentEquals(macd.mTvMacdName.getText()));
        TradingJobsTest.tap(macd.requireView(), "Add alert");
        TradingJobsTest.waitFor("alert created", () -> alerts(index).size() == before + 1);

        TickModel alert = alerts(index).get(before);
        assertEquals("macd", alert.getString("targetType"));
        assertEquals(eth.getString("CodeId"), alert.getString("codeid"));
        // An indicator alert must carry a non-empty K-line type and MACD type besides its target
        // type.
        assertTrue(alert.getString("kType").length() > 0 && alert.getString("macdType").length() > 0);
    }

    @Test
    public void priceAlertIsChangedAndDeletedInMyAlerts() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        int before = alerts(host).size();
        String price = price("BuyPrice", 500);
        // The alert is made through the API, so this test covers only the list, edit and delete
        // screens.
        new TaskNewsApi().createPriceWaring(host, "create", "" + BTC, "", "Bitcoin", "BTCUSD", "bid", 0, price, 0, null);
        TradingJobsTest.waitFor("alert created", () -> alerts(host).size() == before + 1);
        // Kept to prove the edit updates the same alert rather than creating a new one.
        String uuid = alerts(host).get(before).getString("uuid");

        org.robolectric.android.controller.ActivityController<PriceWarningActivity> list =
                Robolectric.buildActivity(PriceWarningActivity.class, new Intent().putExtra("position", 1)).setup();
        MeWraningFragment mine = fragment(list.get(), MeWraningFragment.class, null);
        TradingJobsTest.waitFor("row", () -> row(mine, price) != null);
        started(Object.class);
        // Taps "Edit" inside the matching row only, so another row's button cannot be hit.
        TradingJobsTest.tap(row(mine, price), "Edit");
        Intent next = started(PriceWarningChangeActivity.class);
        assertTrue(next != null);
        PriceWarningChangeActivity change = Robolectric.buildActivity(PriceWarningChangeActivity.class, next).setup().get();
        TradingJobsTest.waitFor("product quote", () -> change.mTvProductName.getText().length() > 0);
        String changed = price("BuyPrice", 800);
        change.mEditAddWraningPrice.setText(changed);
        TradingJobsTest.tap(change.getWindow().getDecorView(), "Update alert");
        // Exact string comparison; both sides come from toPlainString of the same computed value.
        TradingJobsTest.waitFor("alert changed", () -> changed.equals(alerts(host).get(before).getString("price")));
        assertEquals(uuid, alerts(host).get(before).getString("uuid"));
        assertEquals("" + BTC, alerts(host).get(before).getString("codeid"));

        list.pause().resume(); // back on the list, which reloads
        TradingJobsTest.waitFor("changed row", () -> row(mine, changed) != null);
        TradingJobsTest.tap(row(mine, changed), "Delete");
        EventBus.getInstance().post("5002", DataManager.instance().getTickModel(BTC)); // a quote comes in: the list refreshes
        // The confirm dialog's positive button carries out the delete.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos).performClick();
        // The adapter's list object is read once and its size watched, so this relies on the
        // adapter removing the row from that same list.
        java.util.List<?> shownAlerts = ((ui.warning.PriceAlertAdapter) mine.mListView.getAdapter()).getData();
        int rows = shownAlerts.size();
        Thread.sleep(500); // the reply is in before the list is laid out again
        TradingJobsTest.waitFor("row gone", () -> shownAlerts.size() == rows - 1);
        assertEquals(before, alerts(host).size());
        // After the delete, no laid-out row shows the changed price any more.
        assertEquals(null, row(mine, changed));
    }

    /** A quote of another product (the USD/CNH rate the app also follows) leaves the alert being changed on its own product. */
    @Test
    public void anotherProductsQuoteDoesNotMoveTheChangedAlert() {
        Activity host = Robolectric.setupActivity(Activity.class);
        int before = alerts(host).size();
        // The alert is set 500 above BTC's buy price.
        new TaskNewsApi().createPriceWaring(host, "create", "" + BTC, "", "Bitcoin", "BTCUSD", "bid", 0, price("BuyPrice", 500), 0, null);
        TradingJobsTest.waitFor("alert created", () -> alerts(host).size() == before + 1);
        TickModel alert = alerts(host).get(before);
        alert.setString("BuyPrice", price("BuyPrice", 0)); // the quote my alerts list puts on its rows
        alert.setString("SellPrice", price("SellPrice", 0));
        // The change screen is opened directly with the listed alert as its item.
        Intent open = new Intent(host, PriceWarningChangeActivity.class).putExtra("mItem", alert);
        PriceWarningChangeActivity change = Robolectric.buildActivity(PriceWarningChangeActivity.class, open).setup().get();
        TradingJobsTest.waitFor("product quote", () -> change.mTvProductName.getText().length() > 0);
        // A quote for a different product code arrives while the change screen is open.
        EventBus.getInstance().post("5002", DataManager.instance().getTickModel(3224113));
        settle();
        // The product shown must stay BTCUSD after that quote.
        assertEquals("BTCUSD", change.mTvProductName.getText().toString());
        String changed = price("BuyPrice", 800);
        change.mEditAddWraningPrice.setText(changed);
        TradingJobsTest.tap(change.getWindow().getDecorView(), "Update alert");
        TradingJobsTest.waitFor("alert changed", () -> changed.equals(alerts(host).get(before).getString("price")));
        // The update must keep the BTC code id.
        assertEquals("" + BTC, alerts(host).get(before).getString("codeid"));
    }

    /** The trigger dialog a caller made not cancelable stays on Back, and its close button tells the caller's listener. */
    @Test
    public void triggerDialogKeepsCallersCancelableAndTellsItsListenerOnClose() {
        int[] told = {0};
        // The instance initializer sets the dialog's clickListener, which records the clicked view
        // id in told[0].
        app.trade.dialog.PriceWarningDialog dialog = new app.trade.dialog.PriceWarningDialog(Robolectric.setupActivity(FragmentActivity.class), "Trigger", true) {{ clickListener = id -> told[0] = id; }};
        dialog.setCancelable(false);
        dialog.show();
        // With cancelable false, Back must leave the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the user looks a moment before tapping
        dialog.findViewById(R.id.dialog_close).performClick();
        // The listener receives the close button's own id.
        assertEquals(R.id.dialog_close, told[0]);
    }

    /** The row of my alerts that shows this alert price, or null. */
    private static View row(MeWraningFragment fragment, String price) {
        TradingJobsTest.layout(fragment.mListView); // a frame, whose layout pass places the rows as the screen shows them
        for (int i = 0; i < fragment.mListView.getChildCount(); i++) {
            View row = fragment.mListView.getChildAt(i);
            // Rows without the price view are skipped, and the price text must match exactly.
            TextView shown = row.findViewById(R.id.tv_price_buy_change);
            if (shown != null && price.equals(shown.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The alert dialogs shown so far (PriceWarningHelper's). */
    private static List<android.app.Dialog> alertDialogs() {
        List<android.app.Dialog> shown = new ArrayList<>();
        // Shown dialogs are only ever added to this list, so tests compare counts against a
        // baseline taken first.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof PriceWarningNoticeDialog) {
                shown.add(d);
            }
        }
        return shown;
    }

    @Test
    public void triggeredAlertIsShownOnceOnTheMainScreen() {
        // The main screen must be up, since the alert dialogs appear there.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        int before = alertDialogs().size();
        BlockingQueue<TickModel> notices = new LinkedBlockingQueue<>();
        // The notice is kept so the dialog text can be checked against the price the engine
        // reports.
        Disposable d = EventBus.getInstance().observe("RECEIVE_PRICEWARNING_MESSAGE", TickModel.class).subscribe(notices::add);
        // buy price to rise above a price it is already over: the engine's notice comes with the next quote
        String price = price("BuyPrice", -5000);
        // A separate bare activity serves as the request context, leaving the main screen as it
        // is.
        Activity host = Robolectric.setupActivity(Activity.class);
        new TaskNewsApi().createPriceWaring(host, "create", "" + BTC, "", "Bitcoin", "BTCUSD", "bid", 0, price, 0, null);
        TradingJobsTest.waitFor("alert dialog", () -> alertDialogs().size() == before + 1);
        d.dispose();
        String shown = texts(alertDialogs().get(before).getWindow().getDecorView());
        assertTrue(shown, shown.contains(DataManager.instance().getTickModel(BTC).getString("SubSymbolName")));
        // The expected line is the "buy rise" string with its colons removed, a space, then the
        // notice's price. peek leaves the notice queued for the repeat below.
        assertTrue(shown, shown.contains(AppMain.getAppString(R.string.price_wraning_me_buy_rise).replaceAll(":", "") + " " + notices.peek().getString("price")));

        // Posting the identical notice again must not add a second dialog.
        EventBus.getInstance().post("RECEIVE_PRICEWARNING_MESSAGE", notices.poll()); // the same alert again
        settle();
        assertEquals(before + 1, alertDialogs().size());

        // the push service's alert (code 202) reaches the same dialog
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Alert").putExtra("gcm.notification.body", "BTCUSD")
                .putExtra("code", "202").putExtra("lang", GTConfig.instance().getLanguage()).putExtra("uuid", "push-" + System.nanoTime())
                .putExtra("prdName", "Bitcoin").putExtra("warntype", "macd").putExtra("klinetype", "macd_jc")
                .putExtra("codeid", "" + BTC).putExtra("triggertime", "" + System.currentTimeMillis() / 1000);
        // startCommand delivers the intent to the service as a received message.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        TradingJobsTest.waitFor("push alert dialog", () -> alertDialogs().size() == before + 2);
        shown = texts(alertDialogs().get(before + 1).getWindow().getDecorView());
        // The macd push with kline type "macd_jc" must show the index_wraning_gold_fork string.
        assertTrue(shown, shown.contains(AppMain.getAppString(R.string.index_wraning_gold_fork)));
    }

    @Test
    public void tappedPushOpensItsPageWarmOrTheAppCold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page lives on the WebStub port and already has a query, so the app's extra parameter
        // is joined with '&'.
        String url = "http://127.0.0.1:" + WebStub.port() + "/notice?id=5";
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Notice").putExtra("gcm.notification.body", "Markets open late")
                .putExtra("code", "201").putExtra("lang", GTConfig.instance().getLanguage())
                .putExtra("title", "Opening hours").putExtra("url", url);
        // Code 201 is a notice push with a title and a page URL, which the service turns into a
        // posted notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        List<android.app.Notification> posted = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        // Takes the most recently posted notification, the one this push made.
        android.app.Notification notification = posted.get(posted.size() - 1);
        assertEquals("Markets open late", String.valueOf(notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));

        openAlerts(0); // warm: an app screen is open
        // Clears earlier starts so only the tap's result is examined.
        started(Object.class);
        notification.contentIntent.send();
        settle();
        Intent page = started(WebPageActivity.class);
        TickModel item = page.getParcelableExtra("mItem");
        // The app adds a timeZone parameter after the pushed URL. The message shows the actual URL
        // if this fails.
        assertTrue(item.getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG), item.getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG).startsWith(url + "&timeZone="));
        assertEquals("Opening hours", item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));

        ActivityStack.getInstance().finishAll(); // cold: no app screen
        notification.contentIntent.send();
        settle();
        // Read directly because started() already drained the queue above.
        Intent launch = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        // With no screen open, the tap starts the package's launcher activity instead of the page.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
        assertEquals(15, launch.getIntExtra("where", 0));
        assertEquals("201", launch.getStringExtra("code")); // marks a push launch, so the welcome screen hands it on
        // The main screen is built with the launch extras, as the welcome screen would hand them
        // on, and must then open the same page.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(launch.getExtras())).setup();
        settle();
        page = started(WebPageActivity.class);
        item = page.getParcelableExtra("mItem");
        assertTrue(item.getString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG).startsWith(url + "&timeZone="));
        assertEquals("Opening hours", item.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
    }
}
