/*
 * Draws a drawable inline with text, using the held drawable or loading one from a resource, and
 * shifts the canvas so the image sits on the line bottom, the baseline, the line top or the line
 * center.
 */
package app.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;

/**
 * Assemble the icon image to span
 *
 */
public class CenteredImageSpan extends DynamicDrawableSpan {

    private int resourceId;
    private Drawable drawable;
    private boolean alignCenter;
    private Context context;
    private int gravity;
    private int verticalAlignment;

    /**
     * Drawable for image span display
     */
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY = bottom - b.getBounds().bottom;
        if (alignCenter && Gravity.isVertical(gravity)) {
            switch (gravity) {
                case Gravity.TOP:
                    transY = top;
                    break;
                case Gravity.CENTER_VERTICAL:
                    // Example: top 0, bottom 40 and an image height of 20 give 0 + 20 / 2 = 10;
                    // other vertical gravities such as BOTTOM keep the bottom-aligned default.
                    transY = top + (bottom - top - b.getBounds().height()) / 2;
                    break;
            }
        } else {
            // Applies only without center alignment: subtracting the font descent lifts the image
            // from the line bottom to the baseline.
            if (getVerticalAlignment() == android.text.style.DynamicDrawableSpan.ALIGN_BASELINE)
                transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable b = drawable;
        if (b == null) {
            try {
                // The loaded drawable is not kept in the field, so it is loaded again on each
                // call; a failed lookup returns null.
                b = context.getResources().getDrawable(resourceId);
                b.setBounds(0, 0, b.getIntrinsicWidth(), b.getIntrinsicHeight());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return b;
    }

}
