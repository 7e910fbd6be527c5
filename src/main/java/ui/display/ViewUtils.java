/*
 * Sets a view's background drawable, optionally keeping the view's existing padding.
 */
package ui.display;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.R;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final int[] themeAttrs = new int[] {R.attr.colorPrimary};

    @TargetApi(16)
    public static void setBackgroundCompat(View v, Drawable d) {
        v.setBackground(d);
    }

    /**
     * Setting a background can apply the drawable's own padding to the view. The four padding
     * values are therefore captured first and re-applied after the call, in left, top, right,
     * bottom order.
     */
    public static void setBackgroundPreservingPadding(View v, Drawable d) {
        int[] padding = new int[] {
                v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()
        };
        setBackgroundCompat(v, d);
        v.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
