/*
 * Part of the stand-in for the broker's native terminal library (libGW_Terminal): one tradable product of
 * the in-memory trading server - its definition from products.json, trading sessions, live bid/ask that
 * moves by a random walk, the day's open/high/low and its price history.
 */
package gw.com.jni.library.terminal.sim;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Holds one product's definition fields, its live quote and the day's open, high and low, all
 * backed by a PriceHistory. Both the history and the product's own Random are seeded with CodeId.
 * The constructor sets the first bid to the close of the history's last minute, which is the
 * file's price rounded to Digits_. startDay derives dayStart from the zone offset, then rebuilds
 * prevClose, open, high and low from the minutes since then. TradingServer reruns startDay after a
 * zone change and once a day has passed. Each move shifts the bid by a Gaussian multiple of step,
 * never below step, and sets the up/down states that quoteJson reports.
 */
final class Product {

    static final String[] WEEKDAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    final JSONObject def;
    final int codeId;
    final String symbol;
    final int zone;
    final int digits;
    final double contractSize;
    final double spread;
    final double step;
    final JSONObject sessions;
    final PriceHistory history;
    final Random rnd;

    double bid, ask, open, high, low, prevClose;
    long dayStart;
    long time;
    int bidState, askState, highState, lowState;
    int tradeState = 1;

    Product(JSONObject def, JSONObject sessions, long nowSec, int offsetSec) {
        this.def = def;
        this.codeId = def.optInt("CodeId");
        this.symbol = def.optString("SubSymbolName");
        this.zone = def.optInt("Zone");
        this.digits = def.optInt("Digits_");
        this.contractSize = def.optDouble("ContractSize", 1);
        this.spread = def.optDouble("spread");
        this.step = def.optDouble("step");
        this.sessions = sessions == null ? new JSONObject() : sessions;
        this.rnd = new Random(codeId);
        this.history = new PriceHistory(codeId, def.optDouble("price"), step, digits, nowSec);
        this.bid = round(history.lastPrice());
        this.ask = round(bid + spread);
        this.time = nowSec;
        startDay(nowSec, offsetSec);
        tradeState = inSession(nowSec) ? 1 : 2;
    }

    double point() {
        return Math.pow(10, -digits);
    }

    double round(double v) {
        double p = Math.pow(10, digits);
        return Math.round(v * p) / p;
    }

    String fmt(double v) {
        return String.format(Locale.US, "%." + digits + "f", v);
    }

    void startDay(long nowSec, int offsetSec) {
        dayStart = Math.floorDiv(nowSec + offsetSec, 86400L) * 86400L - offsetSec;
        prevClose = history.previousClose(dayStart);
        open = high = low = bid;
        java.util.List<PriceHistory.Bar> today = history.minutesFrom(dayStart);
        if (!today.isEmpty()) open = high = low = today.get(0).open;
        for (PriceHistory.Bar b : today) {
            high = Math.max(high, b.high);
            low = Math.min(low, b.low);
        }
    }

    /** True when the UTC time lies inside today's session ("hh:mm-hh:mm") of the data file. */
    boolean inSession(long nowSec) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(nowSec * 1000L);
        String range = sessions.optString(WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1], "");
        if (range.length() < 11) return false;
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int from = Integer.parseInt(range.substring(0, 2)) * 60 + Integer.parseInt(range.substring(3, 5));
        int to = Integer.parseInt(range.substring(6, 8)) * 60 + Integer.parseInt(range.substring(9, 11));
        return minute >= from && minute <= to;
    }

    /** The next close of the session on the data file's ExpireWeekday (a contract expiring weekly), or 0 for none. */
    long expireTime(long nowSec) {
        String day = def.optString("ExpireWeekday");
        String range = sessions.optString(day, "");
        if (range.length() < 11) return 0;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(nowSec * 1000L);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(range.substring(6, 8)));
        c.set(Calendar.MINUTE, Integer.parseInt(range.substring(9, 11)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (!WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1].equals(day) || c.getTimeInMillis() / 1000L <= nowSec) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 1000L;
    }

    /** One random-walk step; returns true when the price changed. */
    boolean move(long nowSec) {
        double old = bid;
        double next = round(Math.max(bid + rnd.nextGaussian() * step, step));
        time = nowSec;
        if (next == old) {
            bidState = askState = highState = lowState = 0;
            return false;
        }
        bid = next;
        ask = round(bid + spread);
        bidState = askState = next > old ? 1 : 2;
        highState = lowState = 0;
        if (bid > high) {
            high = bid;
            highState = 1;
        }
        if (bid < low) {
            low = bid;
            lowState = 2;
        }
        return true;
    }

    /** The product row of 5005/5001/5002/search (definition plus the quote fields). */
    JSONObject toJson() {
        JSONObject o = quoteJson();
        try {
            Iterator<String> keys = def.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (Character.isUpperCase(k.charAt(0))) o.put(k, def.get(k));
            }
            o.put("SymbolNameGB", def.optString("SymbolNameGB"));
            o.put("PipsRatio", 1);
            o.put("CodeMiddle", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** The quote tick of 5006. */
    JSONObject quoteJson() {
        JSONObject o = new JSONObject();
        double rise = bid - prevClose;
        try {
            o.put("CodeId", codeId);
            o.put("CurPrice", fmt(bid));
            o.put("BuyPrice", fmt(ask));
            o.put("SellPrice", fmt(bid));
            o.put("OpenPrice", fmt(open));
            o.put("ClosePrice", fmt(prevClose));
            o.put("HighPrice", fmt(high));
            o.put("LowPrice", fmt(low));
            o.put("Diff", String.valueOf(Math.round(spread / point())));
            o.put("Rise", (rise >= 0 ? "+" : "") + fmt(rise));
            o.put("Percent", String.format(Locale.US, "%+.2f", prevClose == 0 ? 0 : rise / prevClose * 100));
            o.put("ZoomRule", "0#0");
            o.put("Digits_", digits);
            o.put("TradeState", tradeState);
            o.put("Zone", zone);
            o.put("Time", time);
            o.put("StartTime", 0);
            o.put("asPosition", 0);
            o.put("CurPrice_Map", fmt(bid));
            o.put("CurPriceState", bidState);
            o.put("BuyPriceState", askState);
            o.put("SellPriceState", bidState);
            o.put("OpenPriceState", 0);
            o.put("CloseState", 0);
            o.put("HighPriceState", highState);
            o.put("LowPriceState", lowState);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
