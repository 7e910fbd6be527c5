/*
 * Fixed switches and a query fragment: every method returns a hard-coded constant, so callers
 * always get the same value.
 */
package app.ui;

public class FeatureFlags {

    private static final boolean disabled = false;
    private static final boolean enabled = true;

    public static boolean isAlwaysOn() {
        return true;
    }

    public static String getTrackingSuffix() {
        return "cfint&utm_medium=gw";
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDisabled() {
        return disabled;
    }

}
