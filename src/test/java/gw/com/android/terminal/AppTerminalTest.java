/*
 * Runs the terminal flow end to end with the ShadowGTSTerminal shadow. AppTerminal is initialised
 * and registers GTSDataListener; logins and requests go out through AppTerminal. Replies come back
 * on other threads as EventBus posts under numeric topic keys, and as changes to DataManager's
 * models. Each test subscribes with listen before acting and waits with next, which allows up to
 * 10 seconds per item. Requests whose replies must be matched carry a Seq taken from
 * GTSDataListener.seqLimit and registered with addSeqList; the reply echoes it in "iNotification".
 */
package gw.com.android.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.ui.ReconnectManager;
import bus.EventBus;
import data.TickModel;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The terminal path as the app joins it: AppTerminal -> GTSTerminal (engine stand-in shadow) ->
 * GTSDataListener -> DataManager and the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class AppTerminalTest {

    /**
     * In the guest test, DataManager gives this code the symbol "BTCUSD".
     */
    private static final int BTC = 3551284; // traded every day in the stand-in's data

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Before
    public void initTerminal() {
        // as in the app, the reconnect state exists on the main thread before any login
        // (AppMain's activity callbacks, LoginPresenter.loginGuest)
        ReconnectManager.getInstance();
        // The listener is named in slash-separated JNI class form, alongside an empty JSON config,
        // the files directory and the assets.
        AppTerminal.instance().initTerminal("{}", AppMain.getApp().getFilesDir().getPath(), AppMain.getApp().getAssets(),
                "gw/com/android/terminal/GTSDataListener");
        // The listener is attached only after initTerminal has run.
        AppTerminal.instance().addGTSDataListener();
    }

    @After
    public void dispose() {
        subscriptions.dispose();
    }

    /**
     * Subscribing before the request is sent matters because observe does not replay earlier
     * posts. A blocking queue lets the test thread wait for posts that arrive on other threads.
     */
    private <T> BlockingQueue<T> listen(String topic, Class<T> type) {
        BlockingQueue<T> queue = new LinkedBlockingQueue<>();
        subscriptions.add(EventBus.getInstance().observe(topic, type).subscribe(queue::add));
        return queue;
    }

    private static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        // A reply that has not come within 10 seconds fails the test instead of hanging it.
        T item = queue.poll(10, TimeUnit.SECONDS);
        assertNotNull("no reply", item);
        return item;
    }

    private Bundle login(int accountType, String name, String password) throws InterruptedException {
        // loginFun returning 0 only means the request was taken; the result arrives as a Bundle
        // posted under "1000".
        BlockingQueue<Bundle> replies = listen("1000", Bundle.class);
        assertEquals(0, AppTerminal.instance().loginFun(0, accountType, name, password));
        return next(replies);
    }

    /** As the tickets do: the next seq, registered with the request type. */
    private static int register(String type) {
        // Post-increment returns the current value and advances the shared static counter, so each
        // call gets a new seq.
        int seq = GTSDataListener.seqLimit++;
        // The type string matches the request type later passed to reqOrder, for example "10" with
        // reqOrder(10, ...).
        GTSDataListener.instance().addSeqList("" + seq, type);
        return seq;
    }

    /** The keys the order tickets send. */
    private static JSONObject order(int codeId, int direction, String volume, String price, int orderType) throws Exception {
        JSONObject order = new JSONObject();
        order.put("CodeId", codeId);
        order.put("Direction", direction);
        order.put("OrderPrice", price);
        order.put("Volume", volume);
        // Stop-loss and take-profit are sent as empty strings.
        order.put("StopLoss", "");
        order.put("StopProfit", "");
        order.put("ExpireType", 1);
        order.put("Range", 100000);
        order.put("OrderType", orderType);
        order.put("UseDip", 0);
        return order;
    }

    @Test
    public void guestLoginConnectsAndLoadsProducts() throws Exception {
        // The product listener is registered before login so the product post cannot be missed.
        BlockingQueue<Bundle> products = listen("5005", Bundle.class);
        Bundle reply = login(0, "", "");

        assertEquals(0, reply.getInt("iNotification"));
        next(products);
        assertTrue(ReconnectManager.getInstance().loggedIn);
        assertTrue(ReconnectManager.getInstance().connected);
        assertEquals("BTCUSD", DataManager.instance().getTickModel(BTC).getString("SubSymbolName"));
        // a guest has no trading account: the ticket's request is refused at once
        assertNotEquals(0, AppTerminal.instance().reqOrder(10, order(BTC, 1, "0.10", "", 1).toString()));
    }

    @Test
    public void passwordLoginLoadsTheAccountAndAWrongPasswordIsRefused() throws Exception {
        // A wrong password still produces a reply, with a nonzero iNotification and 1070 in
        // iValue.
        Bundle refused = login(1, "60012345", "wrong");
        assertNotEquals(0, refused.getInt("iNotification"));
        assertEquals(1070, refused.getInt("iValue"));

        BlockingQueue<TickModel> accounts = listen("6002", TickModel.class);
        Bundle accepted = login(1, "60012345", "real1234");
        assertEquals(0, accepted.getInt("iNotification"));
        // a reconnect of an earlier test's session may still answer with its own account first
        TickModel account = next(accounts);
        // Account posts for other names are skipped; if the expected account never comes, next
        // fails after its timeout.
        while (!"60012345".equals(account.getString("Name"))) {
            account = next(accounts);
        }
        assertTrue(DataManager.instance().hasAccount());
    }

    @Test
    public void marketOrderOpensAPositionWhoseProfitFollowsTheQuotes() throws Exception {
        BlockingQueue<Bundle> products = listen("5005", Bundle.class);
        assertEquals(0, login(2, "81012345", "demo1234").getInt("iNotification"));
        next(products);
        BlockingQueue<TickModel> ticks = listen("5006", TickModel.class);
        ArrayList<Integer> codes = new ArrayList<>();
        codes.add(BTC);
        // Quotes are subscribed for BTC only, and the first tick's BuyPrice becomes the order
        // price.
        AppTerminal.instance().sendQuoteSubscribe(codes);
        TickModel tick = next(ticks);

        BlockingQueue<Bundle> results = listen("7000", Bundle.class);
        int seq = register("10");
        // The seq goes into the order JSON, and the 7000 reply returns it in iNotification with
        // the new position id in iValue.
        assertEquals(0, AppTerminal.instance().reqOrder(10, order(BTC, 1, "0.50", tick.getString("BuyPrice"), 1).put("Seq", seq).toString()));

        Bundle result = next(results);
        assertEquals(seq, result.getInt("iNotification"));
        int id = result.getInt("iValue");
        assertNotNull(DataManager.instance().getPositionModel(id));

        // the position as DataManager holds it right after each P/L refresh
        BlockingQueue<TickModel> updates = new LinkedBlockingQueue<>();
        // The copy is taken at post time because the model in DataManager keeps changing with
        // later quotes.
        subscriptions.add(EventBus.getInstance().observe("2005", Bundle.class)
                .subscribe(b -> updates.add(DataManager.instance().getPositionModel(id).copy())));
        double contractSize = DataManager.instance().getTickModel(BTC).getDouble("ContractSize");
        double lastProfit = Double.NaN;
        String lastSell = null;
        // The first update counts as one move. After that, only an update whose SellPrice string
        // changed counts, and its profit must differ from the previous one; the loop stops after
        // two moves.
        for (int moves = 0; moves < 2; ) {
            TickModel position = next(updates);
            String sell = position.getString("SellPrice");
            // 0.5 is the ordered volume. Worked example: sell 30010, open 30000 and contract size
            // 1 give a profit of 5.0; the 0.011 tolerance allows for rounding to cents.
            double expected = (position.getDouble("SellPrice") - position.getDouble("OpenPrice")) * 0.5 * contractSize;
            assertEquals(expected, position.getDouble("Profit"), 0.011);
            if (lastSell != null && !sell.equals(lastSell)) {
                assertNotEquals(lastProfit, position.getDouble("Profit"), 1e-9);
                moves++;
            } else if (lastSell == null) {
                moves++;
            }
            lastSell = sell;
            lastProfit = position.getDouble("Profit");
        }
    }

    @Test
    public void refusedOrderAndCancelledPendingOrderReachTheirTopics() throws Exception {
        BlockingQueue<Bundle> products = listen("5005", Bundle.class);
        assertEquals(0, login(2, "81012345", "demo1234").getInt("iNotification"));
        next(products);
        double ask = DataManager.instance().getTickModel(BTC).getDouble("BuyPrice");

        // a lot size outside the product's range comes back as 7001 for the ticket's seq
        BlockingQueue<Bundle> failures = listen("7001", Bundle.class);
        int bad = register("10");
        // A volume of 500 is refused; the return value is not checked, and the reply on 7001
        // carries the seq and 1023.
        AppTerminal.instance().reqOrder(10, order(BTC, 1, "500", "", 1).put("Seq", bad).toString());
        Bundle failure = next(failures);
        assertEquals(bad, failure.getInt("iNotification"));
        assertEquals(1023, failure.getInt("iValue"));

        // a buy limit far below the market waits in the order list until it is cancelled
        BlockingQueue<Bundle> results = listen("7000", Bundle.class);
        int placed = register("11");
        // Worked example: if ask were 30000.5, the limit price string would be "15000.0", far
        // below the market, so the order stays pending.
        AppTerminal.instance().reqOrder(11, order(BTC, 1, "0.10", String.valueOf(Math.floor(ask / 2)), 2).put("Seq", placed).toString());
        int orderId = next(results).getInt("iValue");
        assertNotNull(DataManager.instance().getOrderModel(orderId));

        BlockingQueue<Bundle> cancels = listen("4004", Bundle.class);
        int cancel = register("15");
        // The registered cancel seq is passed as the second argument and comes back in the 4004
        // reply's iNotification.
        AppTerminal.instance().reqOrderCancel(orderId, cancel);
        Bundle cancelled = next(cancels);
        assertEquals(cancel, cancelled.getInt("iNotification"));
        assertEquals(0, cancelled.getInt("iValue"));
        // Once the cancel succeeds, DataManager no longer holds the order.
        assertNull(DataManager.instance().getOrderModel(orderId));
    }
}
