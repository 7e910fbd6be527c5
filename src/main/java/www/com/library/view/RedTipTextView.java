/*
 * Draws a small red dot in the top-right corner on top of the normal text rendering. The flag is
 * read only in onDraw, so setRedTipVisibility calls invalidate for a change to show; any value
 * other than 1 hides the dot.
 */
package www.com.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label with a red dot at its top right corner telling of something unread.
 */
public class RedTipTextView extends TextView {
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipVisible = false;

    public RedTipTextView(Context context) {
        this(context, null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(Color.RED);
    }

    /** 1 shows the dot, 0 hides it. */
    public void setRedTipVisibility(int visibility) {
        tipVisible = visibility == 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisible) {
            // The radius is 4 dp in pixels, so a density of 2.0 gives 8 px.
            float radius = 4 * getResources().getDisplayMetrics().density;
            // The centre sits one radius in from the right and top edges, so the dot touches both
            // edges and is not clipped.
            canvas.drawCircle(getWidth() - radius, radius, radius, tipPaint);
        }
    }
}
