/*
 * Stand-in for the broker's quote and trade servers behind the native terminal library (libGW_Terminal):
 * a small in-memory trading server. Products and sessions come from products.json, accounts from
 * accounts.json (the password is checked). Quotes move every second and are pushed to subscribers;
 * market and pending orders, positions with floating P/L, closing, modifying, cancelling, stop-loss /
 * take-profit / stop-out and price alerts run here. Every reply goes out on one worker thread through the
 * Listener (ShadowGTSTerminal hands it on to the app's DataListener) in the terminal's record formats.
 */
package gw.com.jni.library.terminal.sim;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A singleton made by get() owns all state, and most public methods synchronize on it. Work queued
 * by async, the one-second tick and every reply from send run on a single daemon worker thread, so
 * replies leave in queue order; async work and the tick also take the lock. login, order, cancel
 * and the chart requests only check their input and queue the rest, and they answer later through
 * send, some after a fixed delay. Each tick moves every product that is in session and extends its
 * history. When logged in, it also pushes quotes and chart updates, fires alerts, and runs fills,
 * SL/TP, expiry and stop-out before sending the account once if anything changed.
 */
public final class TradingServer {

    /** Where the replies go: the two DataListener.onServerResponse forms. */
    public interface Listener {
        void onText(int cmd, int iNotification, int iValue, String strObject);

        void onObject(int cmd, int iNotification, Object model, int iValue, int seq);
    }

    // error codes of the replies (keys of the app's error texts, Error_title_*.json)
    static final int ERR_PARAM = 1005;
    static final int ERR_NETWORK = 1012;
    static final int ERR_LOGIN_NEEDED = 1013;
    static final int ERR_CLOSED = 1017;
    static final int ERR_CONTRACT = 1018;
    static final int ERR_VOLUME = 1023;
    static final int ERR_MONEY = 1024;
    static final int ERR_PRICE_HIGH = 1025;
    static final int ERR_PRICE_LOW = 1026;
    static final int ERR_STOPS = 1028;
    static final int ERR_ELSEWHERE = 1039;
    static final int ERR_NO_DATA = 1064;
    static final int ERR_FAILED = 1066;
    static final int ERR_NO_USER = 1067;
    static final int ERR_EMPTY_NAME = 1068;
    static final int ERR_EMPTY_PASSWORD = 1069;
    static final int ERR_PASSWORD = 1070;
    static final int ERR_NO_PRODUCT = 1079;

    static final int GROUP_ALL = 15;
    static final int GROUP_SELF = 14;

    static final long TICK_MILLIS = 1000L;
    /** A login is answered over the network: the reply comes back a moment later, not at once. */
    static final long LOGIN_REPLY_MILLIS = 1000L;
    /** Chart data comes back after a round trip too (a chart page subscribes once its view is built). */
    static final long CHART_REPLY_MILLIS = 300L;

    private static TradingServer instance;

    public static synchronized TradingServer get() {
        if (instance == null) {
            instance = new TradingServer();
        }
        return instance;
    }

    /** Stops the worker and forgets all state (a fresh engine on the next get()). */
    public static synchronized void shutdown() {
        if (instance != null) {
            instance.worker.shutdownNow();
            instance = null;
        }
    }

    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "terminal-server");
        t.setDaemon(true);
        return t;
    });

    final LinkedHashMap<Integer, Product> products = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Indicators indicators = new Indicators();
    private final Set<Integer> subscribed = new LinkedHashSet<>();
    private final List<Integer> productHistory = new ArrayList<>();
    private final Map<String, Set<Integer>> newsMarks = new HashMap<>();
    private final List<Alert> alerts = new ArrayList<>();
    private final Map<Integer, Alert> firedAlerts = new HashMap<>();

    private Listener listener;
    private Account session;
    private boolean loggedIn;
    private JSONObject lastLogin;
    private int zoneType = 8;
    private String language = "en_US";
    private boolean background;
    private boolean networkUp = true;
    private int chartCode = -1;
    private int timeCode = -1;
    private int nextId = 100001;
    private boolean started;

    private TradingServer() {
        long now = nowSec();
        try {
            JSONObject data = new JSONObject(read("products.json"));
            JSONObject sessions = data.getJSONObject("sessions");
            JSONArray list = data.getJSONArray("products");
            for (int i = 0; i < list.length(); i++) {
                JSONObject def = list.getJSONObject(i);
                products.put(def.getInt("CodeId"), new Product(def, sessions.optJSONObject(def.optString("session")), now, offsetSec()));
            }
            JSONArray accs = new JSONObject(read("accounts.json")).getJSONArray("accounts");
            for (int i = 0; i < accs.length(); i++) {
                accounts.add(new Account(accs.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("terminal data files", e);
        }
    }

    /** Reads a data file from the class path, else from stubs/ under the working directory. */
    static String read(String name) {
        try (InputStream in = TradingServer.class.getResourceAsStream(name)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            File f = new File(System.getProperty("user.dir"), "stubs/gw/com/jni/library/terminal/sim/" + name);
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000L;
    }

    int offsetSec() {
        return zoneType * 3600;
    }

    // ---- plumbing ------------------------------------------------------------------------------

    public synchronized void setListener(Listener l) {
        listener = l;
    }

    /** Queues a text reply; replies leave in the order they were queued, on the worker thread. */
    void send(final int cmd, final int notification, final int value, final String str) {
        final Listener l = listener;
        if (l == null) return;
        worker.execute(() -> {
            try {
                l.onText(cmd, notification, value, str);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    void sendObject(final int cmd, final int notification, final Object model, final int value, final int seq) {
        final Listener l = listener;
        if (l == null) return;
        worker.execute(() -> {
            try {
                l.onObject(cmd, notification, model, value, seq);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    /** Runs a request on the worker thread, so replies never come back inside the caller. */
    void async(final Runnable r) {
        async(r, 0);
    }

    /** As async, after delayMillis (the time a reply takes over the network). */
    void async(final Runnable r, long delayMillis) {
        worker.schedule(() -> {
            synchronized (TradingServer.this) {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** initTerminal: the app's root directory and assets (formular.db) for the chart formulas. */
    public synchronized void init(String rootPath, android.content.res.AssetManager assets) {
        indicators.init(rootPath, assets);
        start();
    }

    public synchronized void start() {
        if (started) return;
        started = true;
        worker.scheduleAtFixedRate(() -> {
            synchronized (TradingServer.this) {
                try {
                    tick();
                } catch (RuntimeException | Error e) {
                    e.printStackTrace();
                }
            }
        }, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    // ---- settings ------------------------------------------------------------------------------

    public synchronized int getZoneType() {
        return zoneType;
    }

    public synchronized void setZoneType(int zone) {
        zoneType = zone;
        for (Product p : products.values()) p.startDay(nowSec(), offsetSec());
    }

    public synchronized void setLanguage(String lang) {
        language = lang;
    }

    public synchronized void setBackground(boolean b) {
        background = b;
    }

    // ---- login ---------------------------------------------------------------------------------

    /** loginFun: {accountType (0 account, 2 phone), loginType (0 guest, 1 real, 2 demo), account, password}. */
    public synchronized int login(String json) {
        final JSONObject req;
        try {
            req = new JSONObject(json);
        } catch (JSONException e) {
            return ERR_PARAM;
        }
        start();
        async(() -> doLogin(req, false), LOGIN_REPLY_MILLIS);
        return 0;
    }

    private void doLogin(JSONObject req, boolean silent) {
        int method = req.optInt("accountType");
        int type = req.optInt("loginType");
        String name = req.optString("account").trim();
        String password = req.optString("password");
        Account acc = null;
        int error = 0;
        if (!networkUp) {
            error = ERR_NETWORK;
        } else if (type != 0) {
            if (name.isEmpty()) {
                error = ERR_EMPTY_NAME;
            } else if (password.isEmpty()) {
                error = ERR_EMPTY_PASSWORD;
            } else {
                for (Account a : accounts) {
                    boolean match = method == 2 ? name.equals(a.phone) : name.equalsIgnoreCase(a.name);
                    if (match && a.type == type) {
                        acc = a;
                        break;
                    }
                }
                if (acc == null) {
                    error = ERR_NO_USER;
                } else if (!acc.password.equals(password)) {
                    error = ERR_PASSWORD;
                    acc = null;
                }
            }
        }
        if (error != 0) {
            if (!silent) send(1000, 1, error, "");
            return;
        }
        session = acc;
        loggedIn = true;
        lastLogin = req;
        subscribed.clear();
        if (!silent) send(1000, 0, 0, "");
        sendSession();
    }

    /** Everything the app loads after a login or a reconnect. */
    private void sendSession() {
        send(8000, 0, 0, "");
        send(8001, 0, 0, "");
        sendAccount();
        send(13000, session != null && session.marginOnOff ? 1 : 0, 0, "");
        JSONArray all = new JSONArray();
        Map<Integer, JSONArray> groups = new LinkedHashMap<>();
        JSONArray self = new JSONArray();
        for (Product p : products.values()) {
            JSONObject row = p.toJson();
            try {
                row.put("CodeMiddle", middleCode(p));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            all.put(row);
            groups.computeIfAbsent(p.zone, z -> new JSONArray()).put(row);
            if (p.def.optBoolean("self")) self.put(row);
        }
        send(5005, GROUP_ALL, 0, all.toString());
        for (Map.Entry<Integer, JSONArray> g : groups.entrySet()) {
            send(5001, g.getKey(), 0, g.getValue().toString());
        }
        send(5001, GROUP_ALL, 0, all.toString());
        send(5001, GROUP_SELF, 0, self.toString());
        if (session == null) {
            send(2001, 0, 0, "");
            send(4001, 0, 0, "");
            send(3001, 0, 0, "");
            send(3004, 0, 0, "");
        } else {
            send(2001, 0, 0, rows(session.positions.values()).toString());
            send(4001, 0, 0, rows(session.orders.values()).toString());
            send(3001, 0, 0, reversed(session.deals).toString());
            send(3004, 0, 0, reversed(session.closes).toString());
        }
    }

    /**
     * Another client logs in to {@code name}: this session is dropped and told so (1000 with
     * iNotification 6, iValue 1039 "one account online on several clients").
     */
    public synchronized void loginElsewhere(String name) {
        if (session == null || !session.name.equalsIgnoreCase(name)) return;
        session = null;
        loggedIn = false;
        lastLogin = null;
        subscribed.clear();
        send(1000, 6, ERR_ELSEWHERE, "");
    }

    public synchronized void disconnect(int reason) {
        loggedIn = false;
        subscribed.clear();
        send(8000, 1, 0, "");
        send(8001, 1, 0, "");
    }

    /** setReConnect: re-runs the last login silently and reports both servers back. */
    public synchronized void reconnect(int reason) {
        if (lastLogin == null) return;
        final JSONObject req = lastLogin;
        async(() -> {
            doLogin(req, true);
            send(1100, 0, 0, "");
        });
    }

    public synchronized void setNetworkState(int type, boolean up) {
        boolean wasUp = networkUp;
        networkUp = up;
        if (up && !wasUp && loggedIn) {
            send(8000, 0, 0, "");
            send(8001, 0, 0, "");
        } else if (!up && wasUp && loggedIn) {
            send(8000, 1, 0, "");
            send(8001, 1, 0, "");
        }
    }

    public synchronized void mobileNumber() {
        send(20011, 0, 0, session == null ? "" : session.phone);
        send(20013, 0, 0, session == null ? "" : session.prefix);
    }

    /**
     * NormalReqConfigSvr, the customer services: related demo account, customers by phone and
     * password, binding an account (its password, or for a demo account the live password of its customer, checked)
     * and the demo balance top-up.
     */
    public synchronized int configRequest(String func, String json, int seq) {
        JSONObject req;
        try {
            req = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return ERR_PARAM;
        }
        try {
            switch (func) {
                case "getRelatedCustomer": {
                    Account demo = null;
                    if (session != null && session.type == 1) {
                        for (Account a : accounts) {
                            if (a.type == 2 && !a.phone.isEmpty() && a.phone.equals(session.phone)) demo = a;
                        }
                    }
                    send(20009, seq, 0, new JSONObject().put("demoCustomerNumber", demo == null ? JSONObject.NULL : demo.name).toString());
                    break;
                }
                case "getCustomerByMobileNoAndPassword": {
                    // the customer of this phone: the accounts its password opens, and the other
                    // accounts of the phone (to be bound with their own password)
                    JSONArray demo = new JSONArray(), real = new JSONArray();
                    String phone = req.optString("mobileNo"), prefix = req.optString("mobilePrefix");
                    JSONObject result = new JSONObject().put("customerNumber", JSONObject.NULL).put("demoCustomerNumber", JSONObject.NULL)
                            .put("uuid", "u" + phone).put("mobilePhone", phone).put("mobilePhonePrefix", prefix);
                    boolean found = false;
                    for (Account a : accounts) {
                        if (!a.phone.isEmpty() && a.phone.equals(phone) && a.prefix.equals(prefix)) {
                            if (a.password.equals(req.optString("password"))) {
                                result.put(a.type == 2 ? "demoCustomerNumber" : "customerNumber", a.name);
                                found = true;
                            } else {
                                JSONObject c = new JSONObject().put("customerNumber", a.name).put("mobilePhone", a.phone).put("mobilePhonePrefix", a.prefix).put("locked", false);
                                (a.type == 2 ? demo : real).put(c);
                            }
                        }
                    }
                    if (!found) {
                        send(20009, seq, ERR_NO_USER, "");
                    } else {
                        JSONObject context = new JSONObject().put("demoCustomerList", demo).put("realCustomerList", real);
                        JSONObject reply = new JSONObject().put("code", "OK").put("result", result).put("context", context);
                        send(20009, seq, 0, new JSONObject().put("result", reply).toString());
                    }
                    break;
                }
                case "bindCustomer": {
                    int type = "DEMO".equals(req.optString("tradeEnvironment")) ? 2 : 1;
                    Account found = null;
                    for (Account a : accounts) {
                        if (a.type == type && a.name.equalsIgnoreCase(req.optString("customerNumber"))) found = a;
                    }
                    // a demo account is bound to the live customer of its phone with that customer's live password
                    boolean livePassword = false;
                    for (Account a : accounts) {
                        if (type == 2 && found != null && a.type == 1 && !a.phone.isEmpty() && a.phone.equals(found.phone)
                                && a.prefix.equals(found.prefix) && a.password.equals(req.optString("password"))) livePassword = true;
                    }
                    if (found == null || !found.password.equals(req.optString("password")) && !livePassword) {
                        // RA0001: no such account with this password
                        JSONObject error = new JSONObject().put("code", "RA0001");
                        send(20009, seq, 0, new JSONObject().put("result", new JSONObject().put("code", "FAIL").put("error", error)).toString());
                    } else {
                        JSONObject result = new JSONObject().put("customerNumber", found.name).put("uuid", "u" + found.phone)
                                .put("mobilePhone", found.phone).put("mobilePhonePrefix", found.prefix);
                        send(20009, seq, 0, new JSONObject().put("result", new JSONObject().put("code", "OK").put("result", result)).toString());
                    }
                    break;
                }
                case "addCashAdjust":
                    // the caller registers no reply for this one: only the account changes
                    if (session != null && session.type == 2 && req.optDouble("amount", 0) > 0) {
                        session.balance = round2(session.balance + req.optDouble("amount"));
                        sendAccount();
                    }
                    break;
                default:
                    send(20009, seq, ERR_FAILED, "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    // ---- quotes --------------------------------------------------------------------------------

    public synchronized void subscribe(List<?> codes) {
        subscribed.clear();
        for (Object c : codes) {
            if (c instanceof Number) subscribed.add(((Number) c).intValue());
            else if (c != null) subscribed.add(Integer.parseInt(c.toString()));
        }
        for (Integer code : subscribed) {
            Product p = products.get(code);
            if (p != null) send(5006, 0, 0, new JSONArray().put(p.quoteJson()).toString());
        }
    }

    private void tick() {
        long now = nowSec();
        boolean accountChanged = false;
        for (Product p : products.values()) {
            int state = p.inSession(now) ? 1 : 2;
            if (now >= p.dayStart + 86400) {
                p.startDay(now, offsetSec());
                if (loggedIn && timeCode == p.codeId) send(10003, p.codeId, 0, "");
            }
            if (state != p.tradeState) {
                p.tradeState = state;
                if (loggedIn) send(5002, 0, 0, new JSONArray().put(p.toJson()).toString());
            }
            if (state != 1 || !p.move(now)) {
                continue;
            }
            boolean newBar = p.history.update(p.bid, now);
            if (!loggedIn) {
                continue;
            }
            if (!background) {
                // quote and chart pushes pause while the app is in the background
                if (subscribed.contains(p.codeId)) {
                    send(5006, 0, 0, new JSONArray().put(p.quoteJson()).toString());
                }
                if (chartCode == p.codeId) send(12001, p.codeId, newBar ? 1 : 0, "");
                if (timeCode == p.codeId) send(12002, p.codeId, newBar ? 1 : 0, "");
            }
            checkAlerts(p);
            if (session != null) {
                accountChanged |= tradeOnTick(p, now);
            }
        }
        if (session != null && loggedIn) {
            accountChanged |= expireOrders(now);
            accountChanged |= stopOut();
            if (accountChanged) sendAccount();
        }
    }

    // ---- trading -------------------------------------------------------------------------------

    /** reqOrder types: 10 market, 11 pending, 12 close, 13 modify pending, 14 modify position SL/TP. */
    public synchronized int order(final int type, String json) {
        if (!loggedIn || session == null) return ERR_LOGIN_NEEDED;
        final JSONObject req;
        try {
            req = new JSONObject(json);
        } catch (JSONException e) {
            return ERR_PARAM;
        }
        async(() -> {
            int seq = req.optInt("Seq");
            int error;
            switch (type) {
                case 10: error = openMarket(req, seq); break;
                case 11: error = placePending(req, seq); break;
                case 12: error = closePosition(req, seq); break;
                case 13: error = modifyPending(req, seq); break;
                case 14: error = modifyPosition(req, seq); break;
                default: error = ERR_FAILED;
            }
            if (error != 0) send(7001, seq, error, "");
        });
        return 0;
    }

    public synchronized void cancel(final int orderId, final int seq) {
        async(() -> {
            Record o = session == null ? null : session.orders.remove(orderId);
            if (o == null) {
                send(7001, seq, ERR_PARAM, "");
                return;
            }
            send(4004, orderId, 0, "");
            send(7000, seq, 0, "");
        });
    }

    private static double num(JSONObject o, String key) {
        String s = o.optString(key, "");
        if (s.isEmpty()) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private int checkVolume(Product p, double v) {
        double min = p.def.optDouble("VolumesMin_"), max = p.def.optDouble("VolumesMax_"), step = p.def.optDouble("VolumesStep_");
        if (Double.isNaN(v) || v < min - 1e-9 || v > max + 1e-9) return ERR_VOLUME;
        double k = (v - min) / step;
        return Math.abs(k - Math.round(k)) > 1e-6 ? ERR_VOLUME : 0;
    }

    private static int checkTradable(Product p) {
        if (p == null) return ERR_NO_PRODUCT;
        if (p.tradeState == 3) return ERR_CONTRACT;
        return p.tradeState == 1 ? 0 : ERR_CLOSED;
    }

    /** SL below / TP above the reference price for a buy, the other way for a sell; 0 = none. */
    private static int checkStops(int direction, double ref, double sl, double tp) {
        if (Double.isNaN(sl) || Double.isNaN(tp)) return ERR_PARAM;
        if (direction == 1 && ((sl != 0 && sl >= ref) || (tp != 0 && tp <= ref))) return ERR_STOPS;
        if (direction == 2 && ((sl != 0 && sl <= ref) || (tp != 0 && tp >= ref))) return ERR_STOPS;
        return 0;
    }

    private double margin(Product p, double volume) {
        return p.def.optDouble("MarginInitial_") * volume;
    }

    private int openMarket(JSONObject req, int seq) {
        Product p = products.get(req.optInt("CodeId"));
        int error = checkTradable(p);
        if (error != 0) return error;
        int direction = req.optInt("Direction");
        if (direction != 1 && direction != 2) return ERR_PARAM;
        double volume = num(req, "Volume");
        if ((error = checkVolume(p, volume)) != 0) return error;
        double price = direction == 1 ? p.ask : p.bid;
        double asked = num(req, "OrderPrice");
        int range = req.optInt("Range", p.def.optInt("Range"));
        if (asked > 0 && Math.abs(asked - price) > range * p.point() + 1e-12) return price > asked ? ERR_PRICE_HIGH : ERR_PRICE_LOW;
        double sl = num(req, "StopLoss"), tp = num(req, "StopProfit");
        if ((error = checkStops(direction, direction == 1 ? p.bid : p.ask, sl, tp)) != 0) return error;
        if (margin(p, volume) > available()) return ERR_MONEY;
        Record pos = openPosition(p, direction, volume, price, sl, tp, 1, 1);
        sendAccount();
        send(7000, seq, pos.id, pos.json().toString());
        return 0;
    }

    private Record openPosition(Product p, int direction, double volume, double price, double sl, double tp, int orderType, int dealType) {
        Record pos = new Record(nextId++, p, direction, volume);
        pos.put("OpenPrice", p.fmt(price));
        pos.put("OrderPrice", p.fmt(price));
        pos.put("OrderType", orderType);
        pos.put("ExpireType", 1);
        pos.put("StopLoss", sl == 0 ? "0" : p.fmt(sl));
        pos.put("StopProfit", tp == 0 ? "0" : p.fmt(tp));
        pos.put("CodeMiddle", middleCode(p));
        pos.put("Interest", "0.00");
        pos.put("Commission", "0.00");
        pos.put("UseDip", 0);
        pos.openPrice = price;
        pos.sl = sl;
        pos.tp = tp;
        value(pos, p);
        session.positions.put(pos.id, pos);
        send(2003, 0, 0, pos.json().toString());
        deal(p, direction, volume, price, dealType);
        return pos;
    }

    private void deal(Product p, int direction, double volume, double price, int dealType) {
        Record d = new Record(nextId++, p, direction, volume);
        d.put("DealPrice", p.fmt(price));
        d.put("DealType", dealType);
        session.deals.add(d.json());
        send(3003, 0, 0, d.json().toString());
    }

    private int placePending(JSONObject req, int seq) {
        Product p = products.get(req.optInt("CodeId"));
        int error = checkTradable(p);
        if (error != 0) return error;
        int direction = req.optInt("Direction");
        int orderType = req.optInt("OrderType");
        double volume = num(req, "Volume");
        if ((direction != 1 && direction != 2) || (orderType != 2 && orderType != 4)) return ERR_PARAM;
        if ((error = checkVolume(p, volume)) != 0) return error;
        double price = num(req, "OrderPrice");
        if ((error = checkPendingPrice(p, direction, orderType, price)) != 0) return error;
        double sl = num(req, "StopLoss"), tp = num(req, "StopProfit");
        if ((error = checkStops(direction, price, sl, tp)) != 0) return error;
        if (margin(p, volume) > available()) return ERR_MONEY;
        Record o = new Record(nextId++, p, direction, volume);
        o.put("OrderType", orderType);
        o.put("UseDip", req.optInt("UseDip"));
        setPending(o, p, price, sl, tp, req.optInt("ExpireType", 2));
        session.orders.put(o.id, o);
        send(4003, 0, 0, o.json().toString());
        send(7000, seq, o.id, o.json().toString());
        return 0;
    }

    private static int checkPendingPrice(Product p, int direction, int orderType, double price) {
        if (Double.isNaN(price) || price <= 0) return ERR_PARAM;
        boolean below = direction == 1 ? price < p.ask : price < p.bid;
        // a buy limit / sell stop waits below the market, a buy stop / sell limit above it
        boolean wantBelow = (direction == 1) == (orderType == 2);
        return below == wantBelow ? 0 : below ? ERR_PRICE_LOW : ERR_PRICE_HIGH;
    }

    private void setPending(Record o, Product p, double price, double sl, double tp, int expireType) {
        o.openPrice = price;
        o.sl = sl;
        o.tp = tp;
        o.put("OrderPrice", p.fmt(price));
        o.put("OpenPrice", p.fmt(price));
        o.put("StopLoss", sl == 0 ? "0" : p.fmt(sl));
        o.put("StopProfit", tp == 0 ? "0" : p.fmt(tp));
        o.put("ExpireType", expireType);
        o.expire = expiry(expireType);
        o.put("BuyPrice", p.fmt(p.ask));
        o.put("SellPrice", p.fmt(p.bid));
        o.put("Profit", "0.00");
        o.put("ProfitState", 0);
    }

    /** ExpireType 1: end of today, 2: end of this week (in the terminal's zone). */
    private long expiry(int expireType) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis((nowSec() + offsetSec()) * 1000L);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        if (expireType == 2) {
            while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 1000L - offsetSec();
    }

    private int closePosition(JSONObject req, int seq) {
        Record pos = session.positions.get(req.optInt("Id"));
        if (pos == null) return ERR_PARAM;
        Product p = products.get(pos.codeId);
        int error = checkTradable(p);
        if (error != 0) return error;
        double volume = num(req, "Volume");
        if (Double.isNaN(volume) || volume <= 0 || volume > pos.volume + 1e-9) return ERR_VOLUME;
        if (volume < pos.volume - 1e-9 && (checkVolume(p, volume) != 0 || checkVolume(p, pos.volume - volume) != 0)) return ERR_VOLUME;
        double price = pos.direction == 1 ? p.bid : p.ask;
        double asked = num(req, "OrderPrice");
        int range = req.optInt("Range", p.def.optInt("Range"));
        if (asked > 0 && Math.abs(asked - price) > range * p.point() + 1e-12) return price > asked ? ERR_PRICE_HIGH : ERR_PRICE_LOW;
        JSONObject close = close(pos, p, volume, 8);
        sendAccount();
        send(7000, seq, close.optInt("Id"), close.toString());
        return 0;
    }

    /** Closes (part of) a position at the market; returns the close record. */
    private JSONObject close(Record pos, Product p, double volume, int dealType) {
        double price = pos.direction == 1 ? p.bid : p.ask;
        double profit = round2(profit(pos.direction, pos.openPrice, price, volume, p));
        session.balance = round2(session.balance + profit);
        Record c = new Record(nextId++, p, pos.direction, volume);
        c.put("OpenPrice", p.fmt(pos.openPrice));
        c.put("ClosePrice", p.fmt(price));
        c.put("OrderPrice", p.fmt(price));
        c.put("Profit", money(profit));
        c.put("ProfitState", profit > 0 ? 1 : profit < 0 ? 2 : 0);
        c.put("Interest", "0.00");
        c.put("Commission", "0.00");
        c.put("PositionId", pos.id);
        c.put("CloseTime_", nowSec());
        session.closes.add(c.json());
        if (volume >= pos.volume - 1e-9) {
            session.positions.remove(pos.id);
            send(2004, pos.id, 0, "");
        } else {
            pos.volume = round2(pos.volume - volume);
            pos.put("Volume", String.format(Locale.US, "%.2f", pos.volume));
            value(pos, p);
            send(2002, 0, 0, pos.json().toString());
        }
        send(3005, 0, 0, c.json().toString());
        deal(p, pos.direction == 1 ? 2 : 1, volume, price, dealType);
        return c.json();
    }

    private int modifyPending(JSONObject req, int seq) {
        Record o = session.orders.get(req.optInt("Id"));
        if (o == null) return ERR_PARAM;
        Product p = products.get(o.codeId);
        int error = checkTradable(p);
        if (error != 0) return error;
        double price = req.has("OrderPrice") ? num(req, "OrderPrice") : o.openPrice;
        if ((error = checkPendingPrice(p, o.direction, o.json().optInt("OrderType"), price)) != 0) return error;
        double sl = num(req, "StopLoss"), tp = num(req, "StopProfit");
        if ((error = checkStops(o.direction, price, sl, tp)) != 0) return error;
        if (req.has("Volume")) {
            double volume = num(req, "Volume");
            if ((error = checkVolume(p, volume)) != 0) return error;
            o.volume = volume;
            o.put("Volume", String.format(Locale.US, "%.2f", volume));
        }
        setPending(o, p, price, sl, tp, req.optInt("ExpireType", o.json().optInt("ExpireType")));
        send(4002, 0, 0, o.json().toString());
        send(7000, seq, o.id, o.json().toString());
        return 0;
    }

    private int modifyPosition(JSONObject req, int seq) {
        Record pos = session.positions.get(req.optInt("Id"));
        if (pos == null) return ERR_PARAM;
        Product p = products.get(pos.codeId);
        int error = checkTradable(p);
        if (error != 0) return error;
        double sl = num(req, "StopLoss"), tp = num(req, "StopProfit");
        if ((error = checkStops(pos.direction, pos.direction == 1 ? p.bid : p.ask, sl, tp)) != 0) return error;
        pos.sl = sl;
        pos.tp = tp;
        pos.put("StopLoss", sl == 0 ? "0" : p.fmt(sl));
        pos.put("StopProfit", tp == 0 ? "0" : p.fmt(tp));
        pos.put("Pos_Update_Time", nowSec());
        send(2002, 0, 0, pos.json().toString());
        send(7000, seq, pos.id, pos.json().toString());
        return 0;
    }

    /** Fills pending orders, runs SL/TP and revalues the positions of one product. */
    private boolean tradeOnTick(Product p, long now) {
        boolean changed = false;
        for (Record o : new ArrayList<>(session.orders.values())) {
            if (o.codeId != p.codeId) continue;
            int orderType = o.json().optInt("OrderType");
            double market = o.direction == 1 ? p.ask : p.bid;
            boolean below = (o.direction == 1) == (orderType == 2);
            if (below ? market <= o.openPrice : market >= o.openPrice) {
                session.orders.remove(o.id);
                send(4006, o.id, 0, "");
                openPosition(p, o.direction, o.volume, market, o.sl, o.tp, orderType, orderType == 2 ? 2 : 4);
                changed = true;
            } else {
                o.put("BuyPrice", p.fmt(p.ask));
                o.put("SellPrice", p.fmt(p.bid));
                o.put("BuyPriceState", p.askState);
                o.put("SellPriceState", p.bidState);
            }
        }
        JSONArray updated = new JSONArray();
        for (Record pos : new ArrayList<>(session.positions.values())) {
            if (pos.codeId != p.codeId) continue;
            double market = pos.direction == 1 ? p.bid : p.ask;
            int hit = 0;
            if (pos.sl != 0 && (pos.direction == 1 ? market <= pos.sl : market >= pos.sl)) hit = 16;
            else if (pos.tp != 0 && (pos.direction == 1 ? market >= pos.tp : market <= pos.tp)) hit = 32;
            if (hit != 0) {
                close(pos, p, pos.volume, hit);
            } else {
                value(pos, p);
                updated.put(pos.json());
            }
            changed = true;
        }
        if (updated.length() > 0) send(2005, p.codeId, 0, updated.toString());
        return changed;
    }

    private boolean expireOrders(long now) {
        boolean changed = false;
        for (Record o : new ArrayList<>(session.orders.values())) {
            if (o.expire > 0 && now >= o.expire) {
                session.orders.remove(o.id);
                send(4004, o.id, 0, "");
                changed = true;
            }
        }
        return changed;
    }

    /** Closes the worst position while the margin level is under the account's stop-out level. */
    private boolean stopOut() {
        boolean changed = false;
        while (!session.positions.isEmpty()) {
            double occupy = occupy();
            double equity = session.balance + floating();
            if (occupy <= 0 || equity / occupy * 100 >= session.forceLevel) break;
            Record worst = null;
            for (Record pos : session.positions.values()) {
                if (worst == null || pos.profit < worst.profit) worst = pos;
            }
            close(worst, products.get(worst.codeId), worst.volume, 64);
            changed = true;
        }
        return changed;
    }

    // ---- valuation -----------------------------------------------------------------------------

    /** Code of the product that converts this product's profit currency to USD (0 = none needed). */
    int middleCode(Product p) {
        String cur = p.def.optString("ProfitCurrency");
        if (cur.equals("USD")) return 0;
        for (Product q : products.values()) {
            if (q.symbol.equals("USD" + cur) || q.symbol.equals(cur + "USD")) return q.codeId;
        }
        return 0;
    }

    /** Profit-currency amount to account currency (USD). */
    double toUsd(Product p, double amount) {
        String cur = p.def.optString("ProfitCurrency");
        if (cur.equals("USD")) return amount;
        for (Product q : products.values()) {
            if (q.symbol.equals("USD" + cur)) return amount / q.bid;
            if (q.symbol.equals(cur + "USD")) return amount * q.bid;
        }
        return amount;
    }

    double profit(int direction, double open, double market, double volume, Product p) {
        double diff = direction == 1 ? market - open : open - market;
        return toUsd(p, diff * volume * p.contractSize);
    }

    private void value(Record pos, Product p) {
        double market = pos.direction == 1 ? p.bid : p.ask;
        pos.profit = round2(profit(pos.direction, pos.openPrice, market, pos.volume, p));
        pos.put("Profit", money(pos.profit));
        pos.put("ProfitState", pos.profit > 0 ? 1 : pos.profit < 0 ? 2 : 0);
        pos.put("BuyPrice", p.fmt(p.ask));
        pos.put("SellPrice", p.fmt(p.bid));
        pos.put("BuyPriceState", p.askState);
        pos.put("SellPriceState", p.bidState);
        pos.put("TradeState", p.tradeState);
    }

    private double floating() {
        double s = 0;
        for (Record pos : session.positions.values()) s += pos.profit;
        return s;
    }

    private double occupy() {
        double s = 0;
        for (Record pos : session.positions.values()) s += margin(products.get(pos.codeId), pos.volume);
        return s;
    }

    private double available() {
        double s = occupy();
        for (Record o : session.orders.values()) s += margin(products.get(o.codeId), o.volume);
        return session.balance + floating() - s;
    }

    private void sendAccount() {
        if (session == null) {
            send(6002, 0, 0, "{}");
            return;
        }
        double profit = round2(floating());
        double equity = round2(session.balance + profit);
        double occupy = round2(occupy());
        JSONObject o = new JSONObject();
        try {
            o.put("Name", session.name);
            o.put("Type", session.currency);
            o.put("Balance", money(session.balance));
            o.put("Networth", money(equity));
            o.put("NetworthState", Double.compare(equity, session.lastEquity) > 0 ? 1 : equity < session.lastEquity ? 2 : 0);
            o.put("Available", money(equity - occupy));
            o.put("Occupy", money(occupy));
            o.put("Profit", money(profit));
            o.put("ProfitState", profit > 0 ? 1 : profit < 0 ? 2 : 0);
            o.put("MarginLevel", occupy > 0 ? String.format(Locale.US, "%.2f", equity / occupy * 100) : "0.00");
            o.put("ForceLevel", String.format(Locale.US, "%.2f", session.forceLevel));
            o.put("MarginONOFF", session.marginOnOff);
            o.put("PhoneNO", session.phone);
            o.put("AccountType", session.type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        session.lastEquity = equity;
        send(6002, 0, 0, o.toString());
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static JSONArray rows(Collection<Record> records) {
        List<Record> list = new ArrayList<>(records);
        JSONArray a = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) a.put(list.get(i).json());
        return a;
    }

    private static JSONArray reversed(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (int i = list.size() - 1; i >= 0; i--) a.put(list.get(i));
        return a;
    }

    /** CaclLimitExpectProfit: {Direction, CodeId, OpenPrice, Volume, StopLoss, StopProfit}. */
    public synchronized String expectProfit(String json) {
        try {
            JSONObject req = new JSONObject(json);
            Product p = products.get(req.optInt("CodeId"));
            if (p == null) return "";
            int direction = req.optInt("Direction");
            double open = num(req, "OpenPrice"), volume = num(req, "Volume");
            double sl = num(req, "StopLoss"), tp = num(req, "StopProfit");
            JSONObject o = new JSONObject();
            o.put("expect_loss", sl > 0 && !Double.isNaN(volume) ? money(profit(direction, open, sl, volume, p)) : "");
            o.put("expect_win", tp > 0 && !Double.isNaN(volume) ? money(profit(direction, open, tp, volume, p)) : "");
            return o.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- product data --------------------------------------------------------------------------

    public synchronized String tradeParams(int codeId) {
        Product p = products.get(codeId);
        if (p == null) return "";
        try {
            JSONObject std = new JSONObject();
            for (String k : new String[]{"Digits_", "VolumesMin_", "VolumesMax_", "VolumesStep_", "Defaultlot", "VolumesList", "Range", "MarginInitial_"}) {
                std.put(k, p.def.get(k));
            }
            // stop-loss/take-profit distance from the market: at least 10 points, at most half the price
            std.put("MinPrice", p.fmt(10 * p.point()));
            std.put("MaxPrice", p.fmt(p.bid / 2));
            JSONObject o = new JSONObject();
            o.put("CodeId", codeId);
            o.put("CF_1_standard", std);
            return o.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public synchronized String properties(int codeId) {
        Product p = products.get(codeId);
        if (p == null) return "";
        try {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"ContractSize", "BaseCurrency", "ProfitCurrency", "Digits_", "LongSwap_", "ShortSwap_",
                    "ThreeDaysSwap", "VolumesMin_", "VolumesMax_", "VolumesStep_", "MarginInitial_", "MarginHedged", "HolidayMarginInitial"}) {
                o.put(k, p.def.get(k));
            }
            o.put("MinPIP", p.fmt(p.point()));
            o.put("Diff", String.valueOf(Math.round(p.spread / p.point())));
            o.put("Type", p.zone);
            o.put("ExpireTime", p.expireTime(nowSec()));
            o.put("SettlenTime", "");
            JSONArray times = new JSONArray();
            for (String day : new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}) {
                if (p.sessions.has(day)) times.put(new JSONObject().put(day, p.sessions.getString(day)));
            }
            o.put("TradeTime", times);
            return o.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Margin tiers: the initial margin per lot doubles above half the maximum volume. */
    public synchronized String marginLevels(int codeId) {
        Product p = products.get(codeId);
        if (p == null) return "";
        try {
            double max = p.def.getDouble("VolumesMax_"), half = max / 2, m = p.def.getDouble("MarginInitial_");
            JSONArray a = new JSONArray();
            a.put(new JSONObject().put("VolumesMin_", p.def.get("VolumesMin_")).put("VolumesMax_", half)
                    .put("MarginInitial_", m).put("HolidayMarginInitial", p.def.get("HolidayMarginInitial")).put("MarginHedged", p.def.get("MarginHedged")));
            a.put(new JSONObject().put("VolumesMin_", half).put("VolumesMax_", max)
                    .put("MarginInitial_", 2 * m).put("HolidayMarginInitial", 2 * p.def.getDouble("HolidayMarginInitial")).put("MarginHedged", 2 * p.def.getDouble("MarginHedged")));
            return a.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public synchronized String search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toUpperCase(Locale.ROOT);
        JSONArray a = new JSONArray();
        for (Product p : products.values()) {
            if (k.isEmpty() || p.symbol.toUpperCase(Locale.ROOT).contains(k)
                    || p.def.optString("SymbolNameGB").toUpperCase(Locale.ROOT).contains(k)
                    || String.valueOf(p.codeId).equals(k)) {
                a.put(p.toJson());
            }
        }
        return a.toString();
    }

    public synchronized String productHistory() {
        JSONArray a = new JSONArray();
        for (int i = productHistory.size() - 1; i >= 0; i--) {
            Product p = products.get(productHistory.get(i));
            if (p != null) a.put(p.toJson());
        }
        return a.toString();
    }

    public synchronized int addHistory(int codeId) {
        productHistory.remove(Integer.valueOf(codeId));
        productHistory.add(codeId);
        while (productHistory.size() > 20) productHistory.remove(0);
        return 0;
    }

    public synchronized int clearHistory() {
        productHistory.clear();
        return 0;
    }

    public synchronized void newsMarks(String type, List<Integer> out) {
        Set<Integer> s = newsMarks.get(type);
        if (s != null && out != null) out.addAll(s);
    }

    public synchronized void markNews(String type, int newsId) {
        newsMarks.computeIfAbsent(type, t -> new LinkedHashSet<>()).add(newsId);
    }

    public synchronized void clearCache() {
        productHistory.clear();
        newsMarks.clear();
        clearCharts();
    }

    // ---- price alerts --------------------------------------------------------------------------

    private static final class Alert {
        int id;
        String uuid;
        int codeId;
        boolean below;
        double price;
        String basePrice;
        String warnType, indicatorType, kLineType;
        long triggerTime;
    }

    /**
     * Registers a price alert (the company's alert service hands them on); when the app's side of the
     * quote ({@code basePrice} "bid" = BuyPrice, else SellPrice) crosses {@code price} ("LT" = falls
     * below, "GT" = rises above) the terminal sends 9001.
     */
    public synchronized void addPriceAlert(String uuid, int codeId, String basePrice, String cmp, double price, String warnType, String indicatorType, String kLineType) {
        Alert a = new Alert();
        a.id = nextId++;
        a.uuid = uuid;
        a.codeId = codeId;
        a.below = "LT".equalsIgnoreCase(cmp);
        a.price = price;
        a.basePrice = basePrice;
        a.warnType = warnType;
        a.indicatorType = indicatorType;
        a.kLineType = kLineType;
        alerts.add(a);
    }

    public synchronized void removePriceAlert(String uuid) {
        alerts.removeIf(a -> a.uuid.equals(uuid));
    }

    private void checkAlerts(Product p) {
        for (Iterator<Alert> it = alerts.iterator(); it.hasNext(); ) {
            Alert a = it.next();
            double q = "bid".equalsIgnoreCase(a.basePrice) ? p.ask : p.bid; // BuyPrice is the ask
            if (a.codeId == p.codeId && (a.below ? q <= a.price : q >= a.price)) {
                it.remove();
                a.triggerTime = nowSec();
                firedAlerts.put(a.id, a);
                send(9001, a.id, 0, "");
            }
        }
    }

    public synchronized String notifyMsgInfo(int msgId) {
        Alert a = firedAlerts.get(msgId);
        if (a == null) return "";
        Product p = products.get(a.codeId);
        String price = p == null ? String.valueOf(a.price) : p.fmt(a.price);
        return "uuid=" + a.uuid + "&prd=" + a.codeId + "&direct=" + nz(a.basePrice) + "&cmp=" + (a.below ? "LT" : "GT")
                + "&price=" + price + "&triggertime=" + a.triggerTime + "&warntype=" + nz(a.warnType)
                + "&indicatortype=" + nz(a.indicatorType) + "&klinetype=" + nz(a.kLineType);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---- charts --------------------------------------------------------------------------------

    public synchronized void clearCharts() {
        chartCode = -1;
        timeCode = -1;
    }

    /** requestKData: bars end at (or before) startTime when it is set, else at now; reply 10001. */
    public synchronized void requestKData(final int codeId, final int startTime, final int kLineType, final int param, final int num, final int seq) {
        chartCode = codeId;
        async(() -> {
            Product p = products.get(codeId);
            Object notify = Jni.newObject("GTTNotifyModel");
            Jni.set(notify, "uiCodeID", codeId);
            Jni.set(notify, "uiInterval", kLineType);
            Jni.set(notify, "uiParam", param);
            Jni.set(notify, "uiStartTime", startTime);
            Jni.set(notify, "uiAppend", startTime == 0 ? 0 : 1);
            int count = p == null ? 0 : select(p, kLineType, startTime, Math.abs(num)).size();
            Jni.set(notify, "nShNum", count);
            sendObject(10001, codeId, notify, p == null || count == 0 ? ERR_NO_DATA : 0, seq); // iNotification: the code, as the charts filter it
        }, CHART_REPLY_MILLIS);
    }

    /** Bars of the period ending before {@code before} (0 = up to now), at most {@code count}. */
    private List<PriceHistory.Bar> select(Product p, int kLineType, int before, int count) {
        List<PriceHistory.Bar> bars = p.history.bars(kLineType, offsetSec());
        int end = bars.size();
        if (before > 0) {
            while (end > 0 && bars.get(end - 1).time >= before) end--;
        }
        return bars.subList(Math.max(0, end - count), end);
    }

    public synchronized int kLineList(int codeId, int kLineType, int param, int startTime, int count, List<Object> out) {
        Product p = products.get(codeId);
        if (p == null || out == null) return 0;
        List<PriceHistory.Bar> bars = select(p, kLineType, startTime, Math.abs(count));
        for (PriceHistory.Bar b : bars) out.add(kModel(b, null));
        return bars.size();
    }

    public synchronized int kLineLatest(int codeId, int kLineType, Object out) {
        Product p = products.get(codeId);
        if (p == null || out == null) return 0;
        List<PriceHistory.Bar> bars = p.history.bars(kLineType, offsetSec());
        kModel(bars.get(bars.size() - 1), out);
        return 1;
    }

    private Object kModel(PriceHistory.Bar b, Object m) {
        if (m == null) m = Jni.newObject("GTTKDataModel");
        Jni.set(m, "priceTime", (int) b.time);
        Jni.set(m, "openPrice", b.open);
        Jni.set(m, "highPrice", b.high);
        Jni.set(m, "lowPrice", b.low);
        Jni.set(m, "lastPrice", b.close);
        Jni.set(m, "marketPrice", b.close);
        Jni.set(m, "changePrice", b.close - b.open);
        Jni.set(m, "range", b.open == 0 ? 0f : (float) ((b.close - b.open) / b.open * 100));
        return m;
    }

    /** requestTimeData: the time-share of the trading day; reply 10002 with uiStartTime = day start. */
    public synchronized void requestTimeData(final int codeId) {
        timeCode = codeId;
        async(() -> {
            Product p = products.get(codeId);
            Object notify = Jni.newObject("GTTNotifyModel");
            Jni.set(notify, "uiCodeID", codeId);
            Jni.set(notify, "uiInterval", 9);
            int count = 0;
            if (p != null) {
                Jni.set(notify, "uiStartTime", (int) p.dayStart);
                count = p.history.minutesFrom(p.dayStart).size();
            }
            Jni.set(notify, "nShNum", count);
            sendObject(10002, codeId, notify, count == 0 ? ERR_NO_DATA : 0, 0);
        }, CHART_REPLY_MILLIS);
    }

    public synchronized int timeList(int codeId, int from, List<Object> out) {
        Product p = products.get(codeId);
        if (p == null || out == null) return 0;
        double sum = 0;
        int n = 0;
        for (PriceHistory.Bar b : p.history.minutesFrom(from > 0 ? from : p.dayStart)) {
            sum += b.close;
            n++;
            out.add(timeModel(b, sum / n, null));
        }
        return n;
    }

    public synchronized int timeLatest(int codeId, Object out) {
        Product p = products.get(codeId);
        if (p == null || out == null) return 0;
        List<PriceHistory.Bar> day = p.history.minutesFrom(p.dayStart);
        if (day.isEmpty()) return 0;
        double sum = 0;
        for (PriceHistory.Bar b : day) sum += b.close;
        timeModel(day.get(day.size() - 1), sum / day.size(), out);
        return 1;
    }

    private Object timeModel(PriceHistory.Bar b, double avg, Object m) {
        if (m == null) m = Jni.newObject("GTTTimeDataModel");
        Jni.set(m, "mTime", b.time);
        Jni.set(m, "mPrice", b.close);
        Jni.set(m, "mAvgPrice", avg);
        return m;
    }

    /** queryMutiKLineData: {codeList, Type, maxNum, Seq}; reply 10010 with each code's closes. */
    public synchronized void queryMultiKLine(String json) {
        try {
            JSONObject req = new JSONObject(json);
            JSONArray codes = req.optJSONArray("codeList");
            int type = req.optInt("Type"), max = req.optInt("maxNum"), seq = req.optInt("Seq");
            JSONArray out = new JSONArray();
            for (int i = 0; codes != null && i < codes.length(); i++) {
                Product p = products.get(codes.optInt(i));
                if (p == null) continue;
                JSONArray data = new JSONArray();
                for (PriceHistory.Bar b : select(p, type, 0, max)) data.put(new JSONObject().put("CurPrice", p.round(b.close)));
                out.put(new JSONObject().put("CodeId", p.codeId).put("Data", data));
            }
            send(10010, seq, 0, out.toString());
        } catch (JSONException e) {
            send(10010, 0, ERR_PARAM, "");
        }
    }

    /** getKIndicatorsDataListEx: fills superIndic/secondIndic/thirdIndic of a GTTIndexDataRequest. */
    public synchronized void indicators(Object request) {
        int codeId = Jni.getInt(request, "uCodeID");
        Product p = products.get(codeId);
        if (p == null) return;
        int kType = Jni.getInt(request, "uKLineType");
        int num = Jni.getInt(request, "nNum");
        int start = Jni.getInt(request, "uStartTime");
        List<PriceHistory.Bar> bars = p.history.bars(kType, offsetSec());
        int end = bars.size();
        if (start > 0) {
            while (end > 0 && bars.get(end - 1).time >= start) end--;
        }
        bars = bars.subList(0, end);
        int count = num < 0 ? -num : Math.max(num, 1);
        String[][] slots = {{"superName", "superIndic"}, {"secondName", "secondIndic"}, {"thirdName", "thirdIndic"}};
        for (String[] slot : slots) {
            String name = Jni.getString(request, slot[0]);
            Object model = Jni.get(request, slot[1]);
            if (model == null && name != null && indicators.has(name)) {
                model = Jni.newObject("GTTIndicatorsModel");
                Jni.set(request, slot[1], model);
            }
            indicators.fillIndicator(name, bars, count, model);
        }
    }

    public void formular(String name, Object out) {
        indicators.fillFormular(name, out);
    }

    public void formularDefault(String name, Object out) {
        indicators.resetToDefault(name);
        indicators.fillFormular(name, out);
    }

    public synchronized void saveFormular(Object content) {
        indicators.saveFormular(content);
        if (chartCode >= 0) send(12000, chartCode, 0, "");
    }

    /** asyncCalcIndicator: the indicators of codeId are ready again (12000). */
    public synchronized void calcIndicator(int codeId) {
        send(12000, codeId, 0, "");
    }

    // ---- records -------------------------------------------------------------------------------

    /** A position, pending order, deal or close row. */
    static final class Record {
        final int id;
        final int codeId;
        final int direction;
        double volume;
        double openPrice, sl, tp, profit;
        long expire;
        private final JSONObject json = new JSONObject();

        Record(int id, Product p, int direction, double volume) {
            this.id = id;
            this.codeId = p.codeId;
            this.direction = direction;
            this.volume = volume;
            put("Id", id);
            put("CodeId", p.codeId);
            put("SubSymbolName", p.symbol);
            put("Direction", direction);
            put("Volume", String.format(Locale.US, "%.2f", volume));
            put("Time", nowSec());
            put("Pos_Update_Time", nowSec());
            put("Zone", p.zone);
            put("Digits_", p.digits);
            put("ZoomRule", "0#0");
            put("TradeState", p.tradeState);
            put("StopLossState", 0);
            put("StopProfitState", 0);
            put("OrderPriceState", 0);
        }

        void put(String k, Object v) {
            try {
                json.put(k, v);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        JSONObject json() {
            return json;
        }
    }

    /** An account of accounts.json with its trading state (kept across logins while the engine lives). */
    static final class Account {
        final String name, password, phone, prefix, currency;
        final int type;
        final double forceLevel;
        final boolean marginOnOff;
        double balance;
        double lastEquity;
        final LinkedHashMap<Integer, Record> positions = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Record> orders = new LinkedHashMap<>();
        final List<JSONObject> deals = new ArrayList<>();
        final List<JSONObject> closes = new ArrayList<>();

        Account(JSONObject o) {
            name = o.optString("Name");
            password = o.optString("password");
            phone = o.optString("PhoneNO");
            prefix = o.optString("MobilePrefix");
            currency = o.optString("Currency", "USD");
            type = o.optInt("type");
            forceLevel = o.optDouble("ForceLevel", 30);
            marginOnOff = o.optBoolean("MarginONOFF");
            balance = o.optDouble("Balance");
            lastEquity = balance;
        }
    }
}
