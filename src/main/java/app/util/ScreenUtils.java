/*
 * Screen and keyboard helpers: dp conversion from the system density, an orientation check, cached
 * screen size and hiding the soft keyboard.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class ScreenUtils {

    private static int screenWidth = -1;
    private static int screenHeight = -1;

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest value for positive input: 3 dp at
        // density 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape counts as portrait, including an undefined orientation.
        return !(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public static int getScreenWidth(Context context) {
        // -1 means not yet measured. The first reading is kept for the process and returned
        // afterwards, even after rotation; height is cached the same way.
        if (screenWidth > 0)
            return screenWidth;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return screenWidth = display.getWidth();
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight > 0)
            return screenHeight;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return screenHeight = display.getHeight();
    }

    public static void hideSoftInput(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs a focused view with a window token, otherwise nothing happens. Any exception
            // is only printed.
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                if (activity.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
