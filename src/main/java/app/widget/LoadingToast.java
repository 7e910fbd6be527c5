/*
 * Shows one message through a Toast built on the application context; the two-argument constructor
 * means LENGTH_SHORT and no early cancel, while a positive showMillis schedules a cancel on the
 * main looper.
 */
package app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short message over the screen. With a display time the toast is taken down once that time has
 * passed.
 */
public class LoadingToast {
    private final Context context;
    private final String message;
    private final long showMillis;
    private final int duration;

    public LoadingToast(Context context, String message) {
        this(context, message, 0L, Toast.LENGTH_SHORT);
    }

    public LoadingToast(Context context, String message, long showMillis, int duration) {
        this.context = context;
        this.message = message;
        this.showMillis = showMillis;
        this.duration = duration;
    }

    public static void show(Context context, String message) {
        new LoadingToast(context, message).show();
    }

    public void show() {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        toast.show();
        // With showMillis 1500 the toast is cancelled after 1.5 s, even if its duration would keep
        // it up longer; zero or less leaves the duration alone.
        if (showMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, showMillis);
        }
    }
}
