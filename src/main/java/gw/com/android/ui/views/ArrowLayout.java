/*
 * Draws a filled dark-gray speech-bubble shape behind its children. The shape is a rounded
 * rectangle over the view minus a 30-pixel strip at the bottom, with a triangular arrow in that
 * strip. setArrow stores the arrow settings and requests a redraw. onDraw then builds the outline
 * with buildArrowPath and mirrors the layout with scale factors, applying the same factors to each
 * child so the two flips cancel and the content reads normally.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.log.Logger;

public class ArrowLayout extends RelativeLayout
{
    private int arrowPosition = 3;
    private int arrowOrientation = 4;
    private int xOffset = 30;

    private Path roundRectPath = new Path();
    private Path arrowPath = new Path();
    private final static int SHARP_HIGHT = 30;
    private Paint paint;

    public ArrowLayout(Context context)
    {
        this(context, null);
    }

    /**
     * Builds a triangle 40 wide and SHARP_HIGHT tall with its tip on the bottom edge; with xOffset
     * 30 the points are (30, h-30), (50, h), (70, h-30). The path field is reused, so it is reset
     * first to drop points from earlier draws.
     */
    private Path buildArrowPath()
    {
        Logger. error("mXoffset:"+xOffset+
                "..SHARP_WIDTH::"+40+
                "..getMeasuredHeight()::"+getMeasuredHeight());
        arrowPath.reset();
        arrowPath.moveTo(xOffset, getMeasuredHeight()-SHARP_HIGHT);
        arrowPath.lineTo(xOffset+40/2, getMeasuredHeight());
        arrowPath.lineTo(xOffset+40, getMeasuredHeight()-SHARP_HIGHT);
        return this.arrowPath;
    }

    private void scaleChildren(float scaleX, float scaleY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(scaleX);
            child.setScaleY(scaleY);
        }
    }

    public void setArrow(int arrowPosition, int arrowOrientation, int xOffset) {
        this.arrowPosition = arrowPosition;
        this.arrowOrientation = arrowOrientation;
        this.xOffset = xOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        this.roundRectPath.reset();
        this.roundRectPath.addRoundRect(
                new RectF(0.0F, 0.0F, getMeasuredWidth(), getMeasuredHeight()-SHARP_HIGHT),
                20, 20, Path.Direction.CW);
        this.roundRectPath.addPath(buildArrowPath());
        canvas.drawPath(this.roundRectPath, this.paint);

        // The arrow is moved with view scale rather than a new path: scaleY -1 puts it at the top,
        // and scaleX -1 puts it on the opposite side. Value pairs not listed here leave the
        // current scale as it is.
        if ((this.arrowPosition == 3) && (this.arrowOrientation == 1)) {
            setScaleX(1.0F);
            setScaleY(1.0F);
        } else if ((this.arrowPosition == 3) && (this.arrowOrientation == 4)) {
            setScaleX(1.0F);
            setScaleY(-1.0F);
            scaleChildren(1.0F, -1.0F);
        } else if ((this.arrowPosition == 2) && (this.arrowOrientation == 1)) {
            setScaleX(-1.0F);
            setScaleY(1.0F);
            scaleChildren(-1.0F, 1.0F);
        } else if ((this.arrowPosition == 2) && (this.arrowOrientation == 4)) {
            setScaleX(-1.0F);
            setScaleY(-1.0F);
            scaleChildren(-1.0F, -1.0F);
        }
    }

    public ArrowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ArrowLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Setting a background makes the framework call this ViewGroup's onDraw; it is transparent
        // so only the painted path shows.
        setBackgroundColor(Color.TRANSPARENT);
        this.paint = new Paint();
        this.paint.setColor(0xff5A5A5A);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }
}
