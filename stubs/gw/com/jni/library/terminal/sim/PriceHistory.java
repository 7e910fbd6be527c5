/*
 * Part of the stand-in for the broker's native terminal library (libGW_Terminal): one product's price
 * history, from which the K-line bars of every period and the time-share points are built. The past is a
 * seeded random walk generated backwards from the start price (minutes for the last days, hours before
 * that, days before that); live ticks extend the minute series.
 */
package gw.com.jni.library.terminal.sim;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

final class PriceHistory {

    static final class Bar {
        long time; // epoch seconds of the bar's start
        double open, high, low, close;

        Bar(long time, double price) {
            this.time = time;
            open = high = low = close = price;
        }

        Bar(long time, double open, double high, double low, double close) {
            this.time = time;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
        }

        void add(double price) {
            close = price;
            if (price > high) high = price;
            if (price < low) low = price;
        }
    }

    static final int MINUTES = 5 * 1440;
    static final int HOURS = 200 * 24;
    static final int DAYS = 1100;

    private final ArrayList<Bar> days = new ArrayList<>();
    private final ArrayList<Bar> hours = new ArrayList<>();
    private final ArrayList<Bar> minutes = new ArrayList<>();

    private final double scale;

    PriceHistory(long seed, double price, double step, int digits, long nowSec) {
        Random rnd = new Random(seed);
        scale = Math.pow(10, digits);
        long minuteStart = nowSec / 60 * 60;
        double p = price;
        ArrayList<Bar> m = new ArrayList<>();
        for (int i = 0; i < MINUTES; i++) {
            p = walkBack(m, minuteStart - 60L * i, p, step, rnd, 4);
        }
        double hourStep = step * Math.sqrt(60);
        long hourStart = (minuteStart - 60L * (MINUTES - 1)) / 3600 * 3600 - 3600;
        ArrayList<Bar> h = new ArrayList<>();
        for (int i = 0; i < HOURS; i++) {
            p = walkBack(h, hourStart - 3600L * i, p, hourStep, rnd, 4);
        }
        double dayStep = step * Math.sqrt(1440);
        long dayStart = (hourStart - 3600L * (HOURS - 1)) / 86400 * 86400 - 86400;
        ArrayList<Bar> d = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            p = walkBack(d, dayStart - 86400L * i, p, dayStep, rnd, 6);
        }
        for (int i = d.size() - 1; i >= 0; i--) days.add(d.get(i));
        for (int i = h.size() - 1; i >= 0; i--) hours.add(h.get(i));
        for (int i = m.size() - 1; i >= 0; i--) minutes.add(m.get(i));
    }

    /** Adds the bar that ends at price {@code close}; returns its open, the close of the bar before. */
    private double walkBack(List<Bar> out, long time, double close, double step, Random rnd, int ticks) {
        double hi = close, lo = close, p = close;
        for (int i = 0; i < ticks; i++) {
            p = Math.round(Math.max(p - rnd.nextGaussian() * step, step) * scale) / scale;
            hi = Math.max(hi, p);
            lo = Math.min(lo, p);
        }
        out.add(new Bar(time, p, hi, lo, close));
        return p;
    }

    double lastPrice() {
        return minutes.get(minutes.size() - 1).close;
    }

    /** Records a live price; returns true when it opened a new minute. */
    boolean update(double price, long nowSec) {
        long t = nowSec / 60 * 60;
        Bar last = minutes.get(minutes.size() - 1);
        if (t > last.time) {
            Bar b = new Bar(t, last.close);
            b.add(price);
            minutes.add(b);
            return true;
        }
        last.add(price);
        return false;
    }

    /** Seconds per bar of a kLineType (Periodicity's native types); 0 for week, -1 for month. */
    static int periodSeconds(int kLineType) {
        switch (kLineType) {
            case 35: return 60;
            case 1: return 300;
            case 2: return 900;
            case 3: return 1800;
            case 4: return 3600;
            case 37: return 7200;
            case 38:
            case 256: return 14400;
            case 5: return 86400;
            case 6: return 0;
            case 7: return -1;
            case 9: return 60;
            default: return kLineType > 0 && kLineType < 1440 ? kLineType * 60 : 60;
        }
    }

    /** Bars of the period, oldest first; {@code offsetSec} is the zone offset the day/week/month start on. */
    List<Bar> bars(int kLineType, int offsetSec) {
        int period = periodSeconds(kLineType);
        List<Bar> source;
        if (period > 0 && period < 3600) {
            source = minutes;
        } else if (period > 0 && period < 86400) {
            source = new ArrayList<>(hours);
            source.addAll(aggregate(minutes, 3600, 0));
        } else {
            source = new ArrayList<>(days);
            List<Bar> fine = new ArrayList<>(hours);
            fine.addAll(minutes);
            source.addAll(aggregate(fine, 86400, offsetSec));
        }
        return aggregate(source, period, offsetSec);
    }

    private static long bucket(long time, int period, int offsetSec) {
        if (period > 0) {
            return Math.floorDiv(time + offsetSec, period) * period - offsetSec;
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis((time + offsetSec) * 1000L);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period == 0) {
            int back = (c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
            c.add(Calendar.DAY_OF_MONTH, -back);
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 1000L - offsetSec;
    }

    private static List<Bar> aggregate(List<Bar> src, int period, int offsetSec) {
        ArrayList<Bar> out = new ArrayList<>();
        Bar cur = null;
        for (Bar b : src) {
            long t = bucket(b.time, period, offsetSec);
            if (cur == null || t != cur.time) {
                cur = new Bar(t, b.open, b.high, b.low, b.close);
                out.add(cur);
            } else {
                cur.close = b.close;
                cur.high = Math.max(cur.high, b.high);
                cur.low = Math.min(cur.low, b.low);
            }
        }
        return out;
    }

    /** Minute closes from {@code fromSec} on (the time-share of the trading day). */
    List<Bar> minutesFrom(long fromSec) {
        ArrayList<Bar> out = new ArrayList<>();
        for (int i = minutes.size() - 1; i >= 0 && minutes.get(i).time >= fromSec; i--) {
            out.add(0, minutes.get(i));
        }
        return out;
    }

    /** Close of the day bar before the one that holds {@code nowSec} (yesterday's close). */
    double previousClose(long dayStartSec) {
        double close = minutes.get(0).open;
        for (Bar b : minutes) {
            if (b.time >= dayStartSec) break;
            close = b.close;
        }
        return close;
    }
}
