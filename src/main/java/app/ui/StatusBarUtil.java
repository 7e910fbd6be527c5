package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import fx.com.android.R;

/**
 * The status bar of the screens that keep a solid bar: coloured like the title bar, content laid
 * out below it.
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.setStatusBarColor(activity.getResources().getColor(R.color.color_nav_bg));
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void apply(Activity activity) {
        setStatusBar(activity);
    }
}
