package util;

/**
 * Lets an account switch start at most once in two seconds, so a link tapped twice does not start
 * two switches.
 */
public class AccountGuard {
    private static final long MIN_INTERVAL = 2000L;
    private static long lastSwitch;

    public static synchronized boolean canSwitch() {
        long now = System.currentTimeMillis();
        if (now - lastSwitch < MIN_INTERVAL) {
            return false;
        }
        lastSwitch = now;
        return true;
    }
}
