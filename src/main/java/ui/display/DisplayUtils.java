/*
 * Converts dp values to pixels using the density from a given Context's resources.
 */
package ui.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private static Boolean cachedFlag = null;
    private static int[] cachedIds = null;
    private static int[] cachedColors = null;
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(Context ctx, int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.0, cast to 5.
        return (int) ((dp * getDensity(ctx)) + 0.5);
    }

    public static float getDensity(final Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }

}
