/*
 * Draws and edits a Fibonacci expansion annotation defined by three anchors: start, mid and end.
 * The anchors are kept as chart values in three PathPoints. updatePoints converts them to pixels
 * in the shared dashIntervals array, which level computation, drawing and moveHandle then read, so
 * drawAll and moveHandle call it first. Drawing builds level lines, a horizontal guide and the
 * start-mid-end polyline through the reused path field, and its final contents are the shape
 * containsPoint tests. Hit tests set four flags, and moveHandle uses them to decide which anchors
 * a drag is committed to.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Typeface;

import chart.utils.ChartUtils;

/**
 * 斐波那契扩展
 */
public class FibonacciExpand extends Annotation {
    /**
     * Percentages of the start-to-mid vertical distance at which level lines are placed; each one
     * also appears in its label, printed as a float such as 161.8 or 100.0.
     */
    public static final float[] FIBONACCI_LEVELS = new float[]{
            0f, 61.8f, 100f, 161.8f
    };
    /**
     * Reused scratch path: level lines and label baselines pass through it, but drawBody leaves it
     * holding the start-mid-end polyline, which is what checkMainHit tests.
     */
    public ShapePath path = new ShapePath();
    public ShapePath startHandlePath = new ShapePath();
    public ShapePath midHandlePath = new ShapePath();
    public ShapePath endHandlePath = new ShapePath();
    /**
     * Hit flags set by containsPoint, isNearStart and isNearEnd; moveHandle reads them to pick
     * which anchors take a drag, and clearTouchState clears them.
     */
    public boolean mainHit = false;
    public boolean startHit = false;
    public boolean midHit = false;
    public boolean endHit = false;
    /**
     * Anchors held in chart-value units; updatePoints copies them into dashIntervals and converts
     * them to pixels.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint midPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();
    /**
     * Per-level buffers sized from FIBONACCI_LEVELS: levelPrices holds x,y pairs (so it is twice
     * as long) converted to chart values, levelYs holds the same y in pixels, and levelOffsets
     * holds the pixel distance from the end anchor.
     */
    private float[] levelPrices;
    private float[] levelOffsets;
    private float[] levelYs;
    private String[] levelLabels;
    private int textSize;

    /**
     * Both points are in pixels; the end anchor starts on the mid point, so a new expansion bases
     * its levels at the mid point until the end handle is moved.
     */
    public FibonacciExpand(Point point_start, Point point_end) {
        levelPrices = new float[FIBONACCI_LEVELS.length * 2];
        levelOffsets = new float[FIBONACCI_LEVELS.length];
        levelYs = new float[FIBONACCI_LEVELS.length];
        levelLabels = new String[FIBONACCI_LEVELS.length];
        init(point_start.x, point_start.y, point_end.x, point_end.y);
    }

    /**
     * Needs updateLevels to have run first, because it reads the converted y value at each odd
     * index of levelPrices; a label is the formatted price followed by the percentage, such as
     * (61.8%).
     */
    private void updateLabels() {
        for (int i = 0; i < levelLabels.length; i++) {
            levelLabels[i] = format.format(levelPrices[i * 2 + 1]) + "(" + FIBONACCI_LEVELS[i] + "%)";
        }
    }

    /**
     * Works in pixels and expects dashIntervals to hold pixel positions. Example: start y 100 and
     * mid y 300 give diff 200; level 61.8 gives offset 123.6, and with upDown true and end y 300
     * the level sits at y 423.6, below the end anchor, since canvas y grows downward.
     */
    private void updateLevels(boolean upDown) {
        float diff = Math.abs(dashIntervals[3] - dashIntervals[1]);
        for (int i = 0; i < FIBONACCI_LEVELS.length; i++) {
            float levelFactor = FIBONACCI_LEVELS[i];
            levelOffsets[i] = levelFactor * diff / 100;
            // The x of each pair is the end anchor's x and is not read afterwards; full pairs are
            // needed because pixelsToValue converts x,y pairs.
            levelPrices[i * 2] = dashIntervals[4];
            if (upDown) {
                levelPrices[i * 2 + 1] = dashIntervals[5] + levelOffsets[i];
                levelYs[i] = dashIntervals[5] + levelOffsets[i];
            } else {
                levelPrices[i * 2 + 1] = dashIntervals[5] - levelOffsets[i];
                levelYs[i] = dashIntervals[5] - levelOffsets[i];
            }
        }
        // Converts levelPrices in place to chart values, while levelYs keeps pixels for drawing.
        PathHelper.getTransformer().pixelsToValue(levelPrices);
    }

    /**
     * 检查点是否在主片之内
     */
    private void checkMainHit(Point point) {
        // Tests against whatever path last holds, which after drawBody is the start-mid-end
        // polyline; if drawAll returned early, the path is empty and nothing hits.
        mainHit = PathHelper.isPointInPath(path, point);
    }

    /**
     * 画比例线
     */
    private void drawLevels(Canvas c) {
        // The dash effect is set on the paint selectFillPaint returns, while the text paint below
        // is a separate copy.
        Paint pathPaint = this.selectFillPaint(this.isHighlighted());
        PathEffect pf = new DashPathEffect(new float[]{5f, 5f}, 0);
        pathPaint.setPathEffect(pf);

        Paint textPaint = new Paint(this.selectFillPaint(this.isHighlighted()));
        textPaint.setTextSize(this.textSize);
        textPaint.setStyle(Style.FILL);
        textPaint.setStrokeWidth(0f);

        pathPaint.setAntiAlias(true);

        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        textPaint.setFakeBoldText(false);
        float lineLength;
        float lineLeft;
        float levelX;
        // Branches on the sign of the start-to-mid offset. A positive dy puts the levels below the
        // end anchor and a negative dy puts them above it. A positive dx runs the lines right of
        // the end anchor with labels on the left; a negative dx runs them left of it with labels
        // on the right. If dx or dy is exactly zero, no branch runs and no levels are drawn.
        if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] > 0) {
            textPaint.setTextAlign(Align.LEFT);
            updateLevels(true);
            updateLabels();
            lineLength = dashIntervals[2] - dashIntervals[0];
            levelX = dashIntervals[4];
            lineLeft = dashIntervals[3];
            float rectTop = dashIntervals[1];
            for (int i = 0; i < levelYs.length; i++) {
                float levelY = levelYs[i];
                drawLevelLine(levelX, levelY, levelX + lineLength, levelY, c, pathPaint, textPaint, levelLabels[i], LabelAlign.LEFT);
            }
        } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] > 0) {
            textPaint.setTextAlign(Align.LEFT);
            updateLevels(false);
            updateLabels();
            lineLength = dashIntervals[2] - dashIntervals[0];
            levelX = dashIntervals[4];
            lineLeft = dashIntervals[3];
            float rectTop = dashIntervals[1];
            for (int i = 0; i < levelYs.length; i++) {
                float levelY = levelYs[i];
                drawLevelLine(levelX, levelY, levelX + lineLength, levelY, c, pathPaint, textPaint, levelLabels[i], LabelAlign.LEFT);
            }
        } else if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] < 0) {
            textPaint.setTextAlign(Align.RIGHT);
            updateLevels(true);
            updateLabels();
            lineLength = dashIntervals[2] - dashIntervals[0];
            levelX = dashIntervals[4];
            lineLeft = dashIntervals[3];
            float rectTop = dashIntervals[1];
            for (int i = 0; i < levelYs.length; i++) {
                float levelY = levelYs[i];
                // dx is negative here, so the line runs from end x plus dx to end x; for example,
                // end x 300 and dx -80 draw from 220 to 300.
                drawLevelLine(levelX + lineLength, levelY, levelX, levelY, c, pathPaint, textPaint, levelLabels[i], LabelAlign.RIGHT);
            }
        } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] < 0) {
            textPaint.setTextAlign(Align.RIGHT);
            updateLevels(false);
            updateLabels();
            lineLength = dashIntervals[2] - dashIntervals[0];
            levelX = dashIntervals[4];
            lineLeft = dashIntervals[3];
            float rectTop = dashIntervals[1];
            for (int i = 0; i < levelYs.length; i++) {
                float levelY = levelYs[i];
                drawLevelLine(levelX + lineLength, levelY, levelX, levelY, c, pathPaint, textPaint, levelLabels[i], LabelAlign.RIGHT);
            }
        }
    }

    private void drawLevelLine(float pntStartX, float pntStartY, float pntEndX, float pntEndY, Canvas c, Paint pathPaint, Paint textPaint, String labelsStr, LabelAlign label_align) {
        drawLevelLineWithLabel(pntStartX, pntStartY, pntEndX, pntEndY, c, pathPaint, textPaint, labelsStr, label_align, true);
    }

    /**
     * A null canvas does nothing, so reset leaves path untouched here. After the line is drawn,
     * path is rebuilt as the label baseline for drawTextOnPath.
     */
    private void drawLevelLineWithLabel(float pntStartX, float pntStartY, float pntEndX, float pntEndY, Canvas c, Paint pathPaint, Paint textPaint, String labelsStr, LabelAlign label_align, boolean label_show) {
        if (c != null) {
            path.reset();
            path.moveTo(pntStartX, pntStartY);
            path.lineTo(pntEndX, pntEndY);
            if (label_show) {
                c.drawPath(path, pathPaint);
            }
            path.reset();
            if (label_align == LabelAlign.LEFT) {
                float textWidth = PathHelper.getViewPortHandler().contentRight();
                // Left-aligned labels start one handle radius past the line start and may run to
                // the content's right edge; the -4 vertical offset lifts the text above the line.
                path.moveTo(pntStartX + handleRadius, pntStartY);
                path.lineTo(textWidth, pntEndY);
                c.drawTextOnPath(labelsStr, path, 0, -4, textPaint);
            } else if (label_align == LabelAlign.RIGHT) {
                // Right-aligned labels end one handle radius before the line end, with room back
                // to the content's left edge.
                float textWidth = PathHelper.getViewPortHandler().contentLeft();
                path.moveTo(textWidth, pntStartY);
                path.lineTo(pntEndX - handleRadius, pntEndY);
                c.drawTextOnPath(labelsStr, path, 0, -4, textPaint);
            }
        }
    }

    /**
     * Levels come first and the main polyline last, so path ends up holding the polyline that
     * checkMainHit tests.
     */
    private void drawBody(Canvas c) {
        drawLevels(c);
        // 平行线 主体
        path.reset();
        // Horizontal guide at the end anchor's y plus dy, as long as dx. Example: start (100,100),
        // mid (200,300) and end (200,300) give a line at y 500 from x 200 to 300.
        float rectWidth = dashIntervals[2] - dashIntervals[0];
        float rectHeight = dashIntervals[3] - dashIntervals[1];
        path.moveTo(dashIntervals[4], dashIntervals[5] + rectHeight);
        path.lineTo(dashIntervals[4] + rectWidth, dashIntervals[5] + rectHeight);
        Paint eventPathPaint = new Paint(this.selectFillPaint(this.isHighlighted()));
        PathEffect pf = null;
        // Clearing the effect keeps this line solid even if the copied paint carries the dash set
        // in drawLevels.
        eventPathPaint.setPathEffect(pf);
        if (c != null) {
            c.drawPath(path, eventPathPaint);
        }

        // 斐波那契扩展 主体
        path.reset();
        path.moveTo(dashIntervals[0], dashIntervals[1]);
        path.lineTo(dashIntervals[2], dashIntervals[3]);
        path.lineTo(dashIntervals[4], dashIntervals[5]);
        Paint eventPathPaint2 = new Paint(this.selectFillPaint(this.isHighlighted()));
        PathEffect pf2 = null;
        eventPathPaint2.setPathEffect(pf2);
        eventPathPaint2.setStyle(Style.STROKE);
        eventPathPaint2.setStrokeWidth(this.strokeWidth);//设置线宽
        if (c != null) {
            c.drawPath(path, eventPathPaint2);
        }
    }

    private void drawHandles(Canvas c) {
        // Recomputes pixel positions so each handle is drawn at its anchor.
        updatePoints();

        drawHandleDefault(c, dashIntervals[0], dashIntervals[1], startHandlePath);
        drawHandleWithSecondaryIcon(c, dashIntervals[2], dashIntervals[3], midHandlePath);
        drawHandleWithTertiaryIcon(c, dashIntervals[4], dashIntervals[5], endHandlePath);
    }

    private void drawAll(Canvas c) {
        // Paths are emptied first, so if updatePoints fails, hit tests against them find nothing.
        startHandlePath.reset();
        path.reset();
        midHandlePath.reset();
        endHandlePath.reset();

        if (!updatePoints()) return;

        drawBody(c);

        drawHandles(c);
    }

    private void init(float dashStart_x, float dashStart_y, float dashMid_x, float dashMid_y) {
        // Label text is 12 dp converted to pixels.
        textSize = (int) ChartUtils.convertDpToPixel(12f);
        lineType = ChartType.CHART_FIBONACCI_EXPAND;//设置类型
        dashIntervals = new float[6];

        dashIntervals[0] = dashStart_x;
        dashIntervals[1] = dashStart_y;

        dashIntervals[2] = dashMid_x;
        dashIntervals[3] = dashMid_y;

        // The end anchor starts on top of the mid anchor.
        dashIntervals[4] = dashMid_x;
        dashIntervals[5] = dashMid_y;


        // Converts the three pixel pairs in place to chart values, which the PathPoints keep.
        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        // posX is set before updateTextLabel and posY after it, the same order moveHandle uses.
        startPoint.posX = dashIntervals[0];
        updateTextLabel(startPoint);
        startPoint.posY = dashIntervals[1];

        midPoint.posX = dashIntervals[2];
        updateTextLabel(midPoint);
        midPoint.posY = dashIntervals[3];

        endPoint.posX = dashIntervals[4];
        updateTextLabel(endPoint);
        endPoint.posY = dashIntervals[5];
    }

    @Override
    public boolean containsPoint(Point point) {
        // Only the mid and end handles are tested here; a hit on either returns true without
        // testing the body. Otherwise the result equals mainHit, since both handle flags were just
        // found false.
        midHit = PathHelper.isPointInPath(midHandlePath, point);
        endHit = PathHelper.isPointInPath(endHandlePath, point);

        if (midHit || endHit)
            return true;

        checkMainHit(point);
        return isHighlighted();
    }

    @Override
    public void clearTouchState() {
        // Clears every flag, so a later moveHandle commits nothing until a hit test sets one
        // again.
        mainHit = false;
        startHit = false;
        midHit = false;
        endHit = false;
    }

    /**
     * Returns false as soon as computePosition rejects an anchor; slots already written then hold
     * chart values, not pixels, until the next successful call. On success, all six slots are
     * pixels.
     */
    public boolean updatePoints() {
        if (!computePosition(startPoint)) {
            return false;
        }
        dashIntervals[0] = startPoint.posX;
        dashIntervals[1] = startPoint.posY;

        if (!computePosition(midPoint)) {
            return false;
        }
        dashIntervals[2] = midPoint.posX;
        dashIntervals[3] = midPoint.posY;

        if (!computePosition(endPoint)) {
            return false;
        }
        dashIntervals[4] = endPoint.posX;
        dashIntervals[5] = endPoint.posY;
        //更新 Y 轴坐标
        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);
        return true;
    }

    @Override
    public void reset() {
        // With a null canvas, drawAll rebuilds the body path without painting the body or the
        // levels.
        drawAll(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Exceptions while drawing are printed and swallowed, so draw does not throw them.
        try {
            drawAll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void moveHandle(float diffX, float diffY, boolean fromTouch) {
        // The drag delta is in pixels, so dashIntervals is refreshed to pixels first, shifted as a
        // whole, and then converted back to chart values.
        updatePoints();

        dashIntervals[0] += diffX;
        dashIntervals[1] += diffY;

        dashIntervals[2] += diffX;
        dashIntervals[3] += diffY;

        dashIntervals[4] += diffX;
        dashIntervals[5] += diffY;
        //更新位置,从屏幕表动到Chart
        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        // All six slots were shifted, but only the anchors chosen below take the new values; with
        // no flag set, nothing moves. updateTextLabel runs only for touch-driven moves. Example:
        // dragging the mid handle alone commits only midPoint, which changes the start-to-mid
        // offset and so the level spacing.
        if (midHit) {
            // With all three handle flags set, the mid and end anchors move together.
            if (startHit && endHit) {
                midPoint.posX = dashIntervals[2];
                if (fromTouch)
                    updateTextLabel(midPoint);
                midPoint.posY = dashIntervals[3];

                endPoint.posX = dashIntervals[4];
                if (fromTouch)
                    updateTextLabel(endPoint);
                endPoint.posY = dashIntervals[5];
            } else if (!fromTouch && !startHit && endHit) {
                endPoint.posX = dashIntervals[4];
                if (fromTouch)
                    updateTextLabel(endPoint);
                endPoint.posY = dashIntervals[5];
            } else if (fromTouch && endHit) {
                midPoint.posX = dashIntervals[2];
                if (fromTouch)
                    updateTextLabel(midPoint);
                midPoint.posY = dashIntervals[3];

                endPoint.posX = dashIntervals[4];
                if (fromTouch)
                    updateTextLabel(endPoint);
                endPoint.posY = dashIntervals[5];
            } else {
                midPoint.posX = dashIntervals[2];
                if (fromTouch)
                    updateTextLabel(midPoint);
                midPoint.posY = dashIntervals[3];
            }
        } else if (endHit) {
            endPoint.posX = dashIntervals[4];
            if (fromTouch)
                updateTextLabel(endPoint);
            endPoint.posY = dashIntervals[5];
        } else if (mainHit) {
            startPoint.posX = dashIntervals[0];
            if (fromTouch)
                updateTextLabel(startPoint);
            startPoint.posY = dashIntervals[1];

            midPoint.posX = dashIntervals[2];
            if (fromTouch)
                updateTextLabel(midPoint);
            midPoint.posY = dashIntervals[3];

            endPoint.posX = dashIntervals[4];
            if (fromTouch)
                updateTextLabel(endPoint);
            endPoint.posY = dashIntervals[5];
        }
    }

    @Override
    public boolean isComplete() {
        // Complete once the mid or end handle has been hit.
        return midHit || endHit;
    }

    @Override
    public boolean isHighlighted() {
        return mainHit || midHit || endHit;
    }

    @Override
    public boolean isNearStart(Point point) {
        startHit = PathHelper.isPointInPath(startHandlePath, point);
        return startHit;
    }

    @Override
    public boolean isNearEnd(Point point) {
        // Also sets startHit, which moveHandle checks when the mid and end handles are both hit.
        startHit = PathHelper.isPointInPath(startHandlePath, point);
        midHit = PathHelper.isPointInPath(midHandlePath, point);
        endHit = PathHelper.isPointInPath(endHandlePath, point);
        return midHit || endHit;
    }

    /**
     * Chooses which side of the level line drawLevelLineWithLabel places the label baseline on.
     */
    public enum LabelAlign {
        RIGHT, LEFT
    }

}
