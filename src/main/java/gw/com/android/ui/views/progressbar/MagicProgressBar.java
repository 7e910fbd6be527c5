/*
 * Draws a horizontal progress bar with round ends: a rounded background track, and a fill whose
 * width is the current percent of the padded width. Colors, the starting percent and a flat flag
 * come from XML attributes. The setters repaint only when a value really changes. In flat mode the
 * fill is built from a left half-circle, a body with a slanted right edge, and a right cap that
 * appears only near the end. Animated moves go through a lazily created SmoothPercentHandler,
 * which receives only a weak reference to the view.
 */
package gw.com.android.ui.views.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fx.com.android.R;

import java.lang.ref.WeakReference;

import percent.PercentTarget;
import percent.SmoothPercentHandler;

public class MagicProgressBar extends View implements PercentTarget
{
    private Paint fillPaint;
    private Paint backgroundPaint;
    /**
     * Current progress, kept in [0, 1] by setPercent and read by onDraw.
     */
    private float percent;
    private SmoothPercentHandler smoothHandler;
    /**
     * Horizontal offset in pixels between the top and bottom of the slanted right edge in flat
     * mode.
     */
    private int slantWidth = 20;
    private boolean flat;
    private int fillColor, backgroundColor;

    private final RectF progressRect = new RectF();

    public MagicProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Reads the styled attributes and builds both paints; when context or attrs is null it returns
     * at once, leaving the fields at their defaults.
     */
    private void loadAttributes(Context context, AttributeSet attrs)
    {
        if (context == null || attrs == null)
        {
            return;
        }

        TypedArray typedArray = null;

        try
        {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressBar);

            // load attributes here
            percent = typedArray.getFloat(3, 0);
            fillColor = typedArray.getColor(1, 0);
            backgroundColor = typedArray.getColor(0, 0);
            flat = typedArray.getBoolean(2, false);

        } catch (Throwable e)
        {
            // The array is recycled before rethrowing so a failed read still releases it; on
            // success it is recycled after the try instead.
            if (typedArray != null)
            {
                typedArray.recycle();
            }
            throw e;
        }

        typedArray.recycle();

        // init paints
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }

    private SmoothPercentHandler getSmoothHandler()
    {
        if (smoothHandler == null)
        {
            // The handler gets only a weak reference, so it does not by itself keep the view
            // alive.
            smoothHandler = new SmoothPercentHandler(new WeakReference<PercentTarget>(this));
        }

        return smoothHandler;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getFillColor()
    {
        return fillColor;
    }

    /**
     * @return number in [0, 1]
     */
    @Override
    public float getPercent()
    {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float progress = percent;

        // This save is balanced by the restore in the finally block, so clipping set by any branch
        // below is undone on every return.
        canvas.save();

        int height = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        float width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float progressWidth = progress * width;

        // round corner width / height and radiusX / radiusY
        float roundSize = height / 2.0f;

        // The rectangle is reused between draws and starts as the whole track; each branch narrows
        // its right edge before drawing. The corner radius is half the height, e.g. a 40 px tall
        // bar gets 20 px radii, making each end a half-circle.
        progressRect.left = 0;
        progressRect.top = 0;
        progressRect.right = width;
        progressRect.bottom = height;

        // draw background
        if (backgroundColor != 0)
        {
            canvas.drawRoundRect(progressRect, roundSize, roundSize, backgroundPaint);
        }

        try
        {
            // abort
            if (fillColor == 0 || !(progressWidth > 0))
            {
                return;
            }

            // At 100% the whole track is filled with the same rounded shape as the background.
            if (progressWidth == width)
            {
                progressRect.right = progressWidth;
                {
                    canvas.drawRoundRect(progressRect, roundSize, roundSize, fillPaint);
                }
                return;
            }

            // not flat: draw a plain rounded fill
            if (!flat)
            {
                // if seek area on left round corner, just draw on canvas clipped that small sector
                if (progressWidth <= (roundSize * 2))
                {
                    // w < 2*r, then draw on canvas with specify width
                    progressRect.right = progressWidth;
                    // Example: height 40 gives a radius of 20; at progressWidth 30 the canvas is
                    // clipped to x ≤ 30 and a 40 px wide rounded shape is drawn, so only its left
                    // curved part shows instead of a squashed pill.
                    canvas.clipRect(progressRect);

                    // redraw and show corresponding sector of left corner
                    progressRect.right = roundSize * 2;
                    canvas.drawRoundRect(progressRect, roundSize, roundSize, fillPaint);
                    return;
                }
                else
                {
                    progressRect.right = progressWidth;
                    canvas.drawRoundRect(progressRect, roundSize, roundSize, fillPaint);
                    return;
                }
            }

            // flat: draw the left round corner, then a slanted body
            canvas.save();
            // The left cap is clipped to at most one radius wide, then drawn as a circle-wide
            // rounded shape so only its left half, or part of it, shows.
            progressRect.right = progressWidth > roundSize ? roundSize : progressWidth;
            canvas.clipRect(progressRect);
            progressRect.right = roundSize * 2;
            canvas.drawRoundRect(progressRect, roundSize, roundSize, fillPaint);
            canvas.restore();

            // draw around right side
            if (progressWidth <= roundSize)
            {
                return;
            }

            // avoid cover the circle full of right side if progressWidth > width - roundSize
            float right_x;
            // The body stops at width − radius so it does not draw over the right cap; e.g. width
            // 200, radius 20: progressWidth 100 keeps right_x at 100, while 190 limits it to 180.
            if (progressWidth > width - roundSize)
            {
                right_x = width - roundSize;
            }
            else
            {
                right_x = progressWidth;
            }

            // The body is a quadrilateral from the end of the left cap to right_x along the top
            // and back from right_x − slantWidth along the bottom, which gives the slanted leading
            // edge.
            Path path = new Path();
            path.moveTo(roundSize, 0);
            path.lineTo(right_x, 0);
            path.lineTo(right_x - slantWidth, getHeight());
            path.lineTo(roundSize, getHeight());

            path.close();

            fillPaint.setColor(fillColor);
            canvas.drawPath(path, fillPaint);

            if (progressWidth <= (width - roundSize))
            {
                // no circle full yet
                return;
            }

            // Past width − radius the right cap is shown: the clip spans from the start of the
            // last circle (width − 2·radius) to progressWidth, and the arc from −90° sweeping 180°
            // is the right half of that circle. With width 200, radius 20 and progressWidth 190,
            // only x 180–190 of the half-circle centered at x 180 appears.
            progressRect.left = width - roundSize - roundSize;
            progressRect.right = progressWidth;
            canvas.clipRect(progressRect);

            progressRect.right = width;
            canvas.drawArc(progressRect, -90, 180, true, fillPaint);
        } finally
        {
            canvas.restore();
        }
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Each setter compares first and invalidates only on a real change, avoiding redundant
        // redraws.
        if (backgroundColor != color)
        {
            backgroundColor = color;
            backgroundPaint.setColor(color);
            invalidate();
        }
    }

    public void setFillColor(int color)
    {
        if (fillColor != color)
        {
            fillColor = color;
            fillPaint.setColor(fillColor);
            invalidate();
        }
    }

    public void setFlat(boolean flat)
    {
        if (this.flat != flat)
        {
            this.flat = flat;
            invalidate();
        }
    }

    /**
     * @param percent any number, clamped to [0, 1]
     */
    @Override
    public void setPercent(float percent)
    {
        // Inputs are clamped, e.g. 1.4 becomes 1 and −0.2 becomes 0; an existing smooth handler is
        // given the clamped value before the view redraws at it.
        float formatPercent = Math.max(0, Math.min(1, percent));

        if (smoothHandler != null)
        {
            smoothHandler.commitPercent(formatPercent);
        }

        if (this.percent != formatPercent)
        {
            this.percent = formatPercent;
            invalidate();
        }
    }

    /**
     * Moves the progress to the given percent through the smooth handler.
     *
     * @param percent target percent
     */
    public void setSmoothPercent(float percent)
    {
        // Creates the smooth handler on first use; the steps toward the target are carried out by
        // that handler.
        getSmoothHandler().setSmoothPercent(percent);
    }
}
