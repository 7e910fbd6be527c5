/*
 * Static 500 ms click throttle shared by all callers; every call stamps the time, so sustained
 * rapid tapping stays throttled.
 */
package app.ui;

public class ClickThrottle {
    private static long lastClickTime = 0;
    private static long minIntervalMs = 500; // 最小点击间隔（ms）

    public static boolean isRapidClick() {
        synchronized (ClickThrottle.class) {
            long now = System.currentTimeMillis();
            long interval = now - lastClickTime;
            lastClickTime = now;
            return interval > 0 && interval < minIntervalMs;
        }
    }
}
