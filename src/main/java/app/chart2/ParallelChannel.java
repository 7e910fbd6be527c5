/*
 * Draws and edits a parallel-channel chart annotation: a base line between a start and end point,
 * a second line parallel to it at a distance set by a third, middle point, and a text label
 * written along the line halfway between them. The three points are kept as chart values in
 * startAnchor, endAnchor and midAnchor. syncPoints turns them into pixel coordinates in the shared
 * dashIntervals array, which drawing and dragging then read and overwrite. Each draw or reset
 * rebuilds the hit-test paths from scratch, so containsPoint, isNearStart and isNearEnd test the
 * shapes from the latest pass. Touch tests set flags that moveHandle then uses to move the end
 * point, the middle point or the whole channel, converting pixels back to chart values for the
 * anchors.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.MotionEvent;
import app.util.ScreenUtils;

/**
 * Uses the inherited dashIntervals array as six floats [x1, y1, x2, y2, midX, midY]; it holds
 * pixels after syncPoints and chart values after each pixelsToValue call, so which one it holds
 * depends on the last step that ran.
 */
public class ParallelChannel extends Annotation {

    /**
     * Holds the center line while the label is drawn, then is rebuilt as the closed channel
     * outline that updateSelection hit-tests.
     */
    public ShapePath path = new ShapePath();
    /**
     * Handle shapes handed to the handle draw calls: startHandlePath at the start point,
     * upperHandlePath at the end point, lowerHandlePath at the middle point; all are reset at the
     * start of every drawAll.
     */
    public ShapePath startHandlePath = new ShapePath();
    public ShapePath upperHandlePath = new ShapePath();
    public ShapePath lowerHandlePath = new ShapePath();

    public boolean selected = false;
    public boolean hoverStart = false;


    /**
     * Set when a touch hits the end-point handle (draggingUpper) or the middle-point handle
     * (draggingLower); moveHandle checks them in that order, then selected.
     */
    public boolean draggingUpper = false;
    public boolean draggingLower = false;

    /**
     * Anchor positions are stored as chart values, not pixels.
     */
    public PathPoint startAnchor = new PathPoint();
    public PathPoint endAnchor = new PathPoint();
    public PathPoint midAnchor = new PathPoint();

    private float minTextSize;
    private float textSize;
    /**
     * Perpendicular pixel distance between the base line and the parallel line, recomputed from
     * the middle point on each draw and on middle-handle drags.
     */
    private float channelWidth = 90f;
    private String text;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * Both points are taken in pixels.
     */
    public ParallelChannel(String text, Point point1, Point point2, int textSize) {
        initialize(text, point1.x, point1.y, point2.x, point2.y, textSize);
    }

    private float fitTextSize(double innerLineWidth, Paint textPaint) {
        int maxLength = (int)(innerLineWidth - textPadding * 2);
        // A line too short to hold both paddings gets the 8dp minimum without measuring.
        if (maxLength <= 0) return ScreenUtils.dpToPx(8f);
        float fontSize = ScreenUtils.dpToPx(8f);
        textPaint.setTextSize(fontSize);
        float textLength = textPaint.measureText(text);
        // Grows one pixel at a time from 8dp and stops at the first size whose text width reaches
        // maxLength or whose size plus both paddings reaches channelWidth; with textPadding 5 and
        // channelWidth 40 a short word stops at 30. The returned size can be one step past the
        // last size that fit.
        while (textLength < maxLength && textPadding*2 + fontSize < channelWidth) {
            fontSize++;
            textPaint.setTextSize(fontSize);
            textLength = textPaint.measureText(text);
        }
        return fontSize;
    }

    /**
     * Expects positions[0..3] in pixels; places the middle point halfway along the parallel line
     * at the current channelWidth, writes it into positions[4..5], then converts the whole array
     * to chart values in place and stores only the middle point into midAnchor.
     */
    private void updateMidAnchor(float[] positions, boolean updateAnchor) {
        float startX = positions[0];
        float endX = positions[2];
        // A zero-length base line has no direction, so the middle point is left untouched.
        if (startX != endX || positions[1] != positions[3]) {
            float o = Math.abs(endX - startX);
            float h = Math.abs(positions[3]-positions[1]);
            double p = Math.pow(channelWidth, 2);
            float slope = o / h;
            // With L the base length, vertical works out to channelWidth·|dy|/L and horizontal to
            // channelWidth·|dx|/L; for start (0,0), end (40,30) and width 10 this gives slope 4/3,
            // vertical 6, horizontal 8.
            float vertical = (float) Math.sqrt(p / (Math.pow(slope, 2) + 1));
            float horizontal;
            float upperStartX, upperStartY, upperEndX, upperEndY;
            // A horizontal line makes slope infinite and vertical 0, so slope * vertical would be
            // NaN; the full width is used directly instead.
            if (h == 0) {
                horizontal = channelWidth;
            } else {
                horizontal = slope * vertical;
            }
            // Each branch picks signs so the offset equals channelWidth·(dy, -dx)/L: with y
            // growing downward, the parallel line lies above a left-to-right base line and below a
            // right-to-left one. The example gives upper start (6,-8) and upper end (46,22).
            if (positions[3] - positions[1] > 0 && positions[2] - positions[0] > 0) {//向上
                upperStartX = positions[0] + vertical;
                upperStartY = positions[1] - horizontal;
                upperEndX = positions[2] + vertical;
                upperEndY = positions[3] - horizontal;
            } else if (positions[3] - positions[1] < 0 && positions[2] - positions[0] > 0) {
                upperStartX = positions[0] - vertical;
                upperStartY = positions[1] - horizontal;
                upperEndX = positions[2] - vertical;
                upperEndY = positions[3] - horizontal;
            } else if (positions[3] - positions[1] < 0 && positions[2] - positions[0] < 0) { //向下
                upperStartX = positions[0] - vertical;
                upperStartY = positions[1] + horizontal;
                upperEndX = positions[2] - vertical;
                upperEndY = positions[3] + horizontal;
            } else if (positions[3] - positions[1] > 0 && positions[2] - positions[0] < 0) {
                upperStartX = positions[0] + vertical;
                upperStartY = positions[1] + horizontal;
                upperEndX = positions[2] + vertical;
                upperEndY = positions[3] + horizontal;
            } else if (positions[3] - positions[1] > 0 && positions[2] - positions[0] == 0) {
                upperStartX = positions[0] + vertical;
                upperStartY = positions[1];
                upperEndX = positions[2] + vertical;
                upperEndY = positions[3];
            } else if (positions[3] - positions[1] == 0 && positions[2] - positions[0] > 0) {
                upperStartX = positions[0];
                upperStartY = positions[1] - horizontal;
                upperEndX = positions[2];
                upperEndY = positions[3] - horizontal;
            } else if (positions[3] - positions[1] < 0 && positions[2] - positions[0] == 0) {
                upperStartX = positions[0] - vertical;
                upperStartY = positions[1];
                upperEndX = positions[2] - vertical;
                upperEndY = positions[3];
            } else if (positions[3] - positions[1] == 0 && positions[2] - positions[0] < 0) {
                upperStartX = positions[0];
                upperStartY = positions[1] + horizontal;
                upperEndX = positions[2];
                upperEndY = positions[3] + horizontal;
            } else{
                upperStartX = 0;
                upperStartY = 0;
                upperEndX = 0;
                upperEndY = 0;
            }
            // Midpoint of the parallel line, (26,7) in the example.
            positions[4] = (upperStartX + upperEndX)/2;
            positions[5] = (upperStartY + upperEndY)/2;
            PathHelper.getTransformer().pixelsToValue(positions);
            midAnchor.posX = positions[4];
            // As with every anchor update here, updateTextLabel runs after posX is set and before
            // posY; updateAnchor false skips it.
            if (updateAnchor) {
                updateTextLabel(midAnchor);
            }
            midAnchor.posY = positions[5];
        }
    }

    /**
     * Sets channelWidth to the middle point's distance from the base line, in pixels. The distance
     * is unsigned, so moving the middle point across the base line changes only the width; the
     * channel keeps its side.
     */
    private void updateChannelWidth(float[] positions) {
        float startX = positions[0];
        float endX = positions[2];
        if (startX != endX || positions[1] != positions[3]) {
            double sideLength1 = Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(positions[3] - positions[1], 2));
            double sideLength2 = Math.sqrt(Math.pow(positions[4] - positions[0], 2) + Math.pow(positions[5] - positions[1], 2));
            double sideLength3 = Math.sqrt(Math.pow(positions[4] - positions[2], 2) + Math.pow(positions[5] - positions[3], 2));
            // For base (0,0)-(40,0) and middle (20,-30): sides 40, 36.06 and 36.06, semi-perimeter
            // 56.06, area 600, height 2·600/40 = 30.
            double zc = (sideLength1 + sideLength2 + sideLength3)/2;
            // Heron's formula: triangle height over the base line
            double sc = Math.abs(2*(Math.sqrt(zc * (zc - sideLength1) * (zc - sideLength2) * (zc - sideLength3))) / sideLength1);
            // The width never drops below 2·selectRadius, even with the middle point on the base
            // line.
            channelWidth = (float) (sc < selectRadius * 2 ? selectRadius * 2 : sc);
        }
    }

    /**
     * Hit-tests the outline left in path by the latest drawChannel.
     */
    private void updateSelection(Point point) {
        selected = PathHelper.isPointInPath(path, point);
    }

    /**
     * Expects dashIntervals in pixels. Re-projects the middle point onto the parallel line in
     * dashIntervals[4..5] only; midAnchor keeps its stored value. With a null canvas it still
     * rebuilds path but paints nothing.
     */
    private void drawChannel(Canvas canvas) {
        float upperChannelStartX, upperChannelStartY, upperChannelEndX, upperChannelEndY;
        // Must come before the offset math below, which reads channelWidth.
        updateChannelWidth(dashIntervals);
        path.reset();
        float startX = dashIntervals[0];
        float endX = dashIntervals[2];
        if (startX != endX || dashIntervals[1] != dashIntervals[3]) {
            float o = Math.abs(endX-startX);
            float h = Math.abs(dashIntervals[3]-dashIntervals[1]);
            double p = Math.pow(channelWidth, 2);
            float slope = o / h;
            float vertical = (float) Math.sqrt(p / (Math.pow(slope, 2) + 1));
            float horizontal;
            if (h == 0) {
                horizontal = channelWidth;
            } else {
                horizontal = slope * vertical;
            }
            if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] > 0) {//向上
                upperChannelStartX = dashIntervals[0] + vertical;
                upperChannelStartY = dashIntervals[1] - horizontal;
                upperChannelEndX = dashIntervals[2] + vertical;
                upperChannelEndY = dashIntervals[3] - horizontal;
            } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] > 0) {
                upperChannelStartX = dashIntervals[0] - vertical;
                upperChannelStartY = dashIntervals[1] - horizontal;
                upperChannelEndX = dashIntervals[2] - vertical;
                upperChannelEndY = dashIntervals[3] - horizontal;
            } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] < 0) { //向下
                upperChannelStartX = dashIntervals[0] - vertical;
                upperChannelStartY = dashIntervals[1] + horizontal;
                upperChannelEndX = dashIntervals[2] - vertical;
                upperChannelEndY = dashIntervals[3] + horizontal;
            } else if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] < 0) {
                upperChannelStartX = dashIntervals[0] + vertical;
                upperChannelStartY = dashIntervals[1] + horizontal;
                upperChannelEndX = dashIntervals[2] + vertical;
                upperChannelEndY = dashIntervals[3] + horizontal;
            } else if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] == 0) {
                upperChannelStartX = dashIntervals[0] + vertical;
                upperChannelStartY = dashIntervals[1];
                upperChannelEndX = dashIntervals[2] + vertical;
                upperChannelEndY = dashIntervals[3];
            } else if (dashIntervals[3] - dashIntervals[1] == 0 && dashIntervals[2] - dashIntervals[0] > 0) {
                upperChannelStartX = dashIntervals[0];
                upperChannelStartY = dashIntervals[1] - horizontal;
                upperChannelEndX = dashIntervals[2];
                upperChannelEndY = dashIntervals[3] - horizontal;
            } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] == 0) {
                upperChannelStartX = dashIntervals[0] - vertical;
                upperChannelStartY = dashIntervals[1];
                upperChannelEndX = dashIntervals[2] - vertical;
                upperChannelEndY = dashIntervals[3];
            } else if (dashIntervals[3] - dashIntervals[1] == 0 && dashIntervals[2] - dashIntervals[0] < 0) {
                upperChannelStartX = dashIntervals[0];
                upperChannelStartY = dashIntervals[1] + horizontal;
                upperChannelEndX = dashIntervals[2];
                upperChannelEndY = dashIntervals[3] + horizontal;
            } else{
                upperChannelStartX = 0;
                upperChannelStartY = 0;
                upperChannelEndX = 0;
                upperChannelEndY = 0;
            }
            dashIntervals[4] = (upperChannelStartX + upperChannelEndX)/2;
            dashIntervals[5] = (upperChannelStartY + upperChannelEndY)/2;
        } else {
            upperChannelStartX = 0;
            upperChannelStartY = 0;
            upperChannelEndX = 0;
            upperChannelEndY = 0;
        }
        // Label line runs halfway between the base and parallel lines: from (3,-4) to (43,26) in
        // the example.
        float baseStartX = (dashIntervals[0] + upperChannelStartX) / 2;
        float baseStartY = (dashIntervals[1] + upperChannelStartY) / 2;
        float baseEndX = (dashIntervals[2] + upperChannelEndX) / 2;
        float baseEndY = (dashIntervals[3] + upperChannelEndY) / 2;
        path.moveTo(baseStartX, baseStartY);
        path.lineTo(baseEndX, baseEndY);
        if (canvas != null) {

            // The font is refitted to this center line's length on every draw; textSize keeps the
            // last fitted value.
            double innerLineLength = Math.sqrt(Math.pow(baseStartX - baseEndX, 2) + Math.pow(baseStartY - baseEndY, 2));
            // Copying keeps the text settings below off the paint returned by selectFillPaint.
            Paint textPaint = new Paint(selectFillPaint(isHighlighted()));
            textSize = fitTextSize(innerLineLength, textPaint);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(0);
            textPaint.setAntiAlias(true);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            textPaint.setFakeBoldText(false);
            canvas.drawPath(path, textPaint);
            // The text follows the center line, offset by a quarter of the font size.
            canvas.drawTextOnPath(text, path, 0, textSize / 4, textPaint);
        }


        // From here path holds the closed outline, which stays for hit testing after this draw.
        path.reset();
        buildPath(upperChannelStartX, upperChannelStartY, upperChannelEndX, upperChannelEndY);

        // The outline and the middle-point handle appear only while selected or dragging; only
        // then is lowerHandlePath handed to a draw call.
        if (isHighlighted()  && canvas != null) {
            canvas.drawPath(path, selectLinePaint(isHighlighted()));
        }

        if (isHighlighted() && canvas != null) {
            drawHandleWithSecondaryIcon(canvas, dashIntervals[4], dashIntervals[5], lowerHandlePath);
        }

    }

    /**
     * Re-syncing replaces the projected middle point drawChannel left in dashIntervals[4..5] with
     * the anchor's own position.
     */
    private void drawHandles(Canvas canvas) {

        syncPoints(); // 确保起点/终点是最新像素坐标

        drawHandleDefault(canvas, dashIntervals[0], dashIntervals[1], startHandlePath);
        drawHandleWithTertiaryIcon(canvas, dashIntervals[2], dashIntervals[3], upperHandlePath);
    }

    /**
     * Expects path already reset; the order start, end, upper end, upper start closes without
     * crossing itself.
     */
    private void buildPath(float upperChannelStartX, float upperChannelStartY, float upperChannelEndX, float upperChannelEndY) {
        path.moveTo(dashIntervals[0], dashIntervals[1]);
        path.lineTo(dashIntervals[2], dashIntervals[3]);
        path.lineTo(upperChannelEndX, upperChannelEndY);
        path.lineTo(upperChannelStartX, upperChannelStartY);
        path.close();
    }

    /**
     * The width must be taken from the dragged middle point before updateMidAnchor snaps it onto
     * the parallel line's center using that width.
     */
    private void updateGeometry(float[] overridePixels, boolean updateAnchor) {
        updateChannelWidth(overridePixels);
        updateMidAnchor(overridePixels, updateAnchor);
    }

    /**
     * Every path is reset first, so a failed sync leaves no stale shapes to hit-test.
     */
    private void drawAll(Canvas canvas) {

        startHandlePath.reset();

        path.reset();

        upperHandlePath.reset();

        lowerHandlePath.reset();

        if (!syncPoints()) {
            return;
        }

        // 再绘制 path
        drawChannel(canvas);

        drawHandles(canvas);
    }

    private void initialize(String text, float startX, float startY, float endX, float endY, int textSize) {
        minTextSize = ScreenUtils.dpToPx(8f);
        this.textSize = textSize;
        this.text = text;
        channelWidth = this.textSize + textPadding * 2;
        lineType = ChartType.CHART_PARALLEL;
        // Later code indexes this array up to 5.
        dashIntervals = new float[6]; //[x1, y1, x2, y2, midX, midY]

        dashIntervals[0] = startX;
        dashIntervals[1] = startY;

        dashIntervals[2] = endX;
        dashIntervals[3] = endY;

        dashIntervals[4] = (startX + endX) / 2;
        // The initial middle point sits channelWidth pixels above the end point's y at the
        // midpoint x, not necessarily perpendicular; the first drawChannel takes the width from
        // its actual distance.
        dashIntervals[5] = endY - channelWidth;

        // From here the array holds chart values, which the anchors store.
        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        startAnchor.posX = dashIntervals[0];
        updateTextLabel(startAnchor);
        startAnchor.posY = dashIntervals[1];

        endAnchor.posX = dashIntervals[2];
        updateTextLabel(endAnchor);
        endAnchor.posY = dashIntervals[3];


        midAnchor.posX = dashIntervals[4];
        updateTextLabel(midAnchor);
        midAnchor.posY = dashIntervals[5];
    }

    /**
     * Tests the end-point handle, then the middle-point handle, then the outline, stopping at the
     * first hit; the flags set here choose moveHandle's branch.
     */
    @Override
    public boolean containsPoint(Point pt) {
        draggingUpper = PathHelper.isPointInPath(upperHandlePath, pt);
        if (draggingUpper) return true;

        draggingLower = PathHelper.isPointInPath(lowerHandlePath, pt);
        if (draggingLower) return true;

        updateSelection(pt);

        // Both dragging flags are false here, so this reports the selected state just set.
        return isHighlighted();
    }

    @Override
    public void onDrag(MotionEvent e, float dx, float dy) {
        super.onDrag(e, dx, dy);
    }

    /**
     * With all four flags cleared isHighlighted turns false, so the next draw hides the outline
     * and middle handle.
     */
    @Override
    public void clearTouchState() {
        hoverStart = false;
        selected = false;
        draggingUpper = false;
        draggingLower = false;
    }

    /**
     * Loads the three anchors into dashIntervals and converts the array to pixels in place.
     * Returns false as soon as computePosition fails for an anchor, leaving dashIntervals partly
     * overwritten and not converted.
     */
    public boolean syncPoints() {
        // 同步 startAnchor.posX/y
        if (!computePosition(startAnchor)) {
            return false;
        }
        dashIntervals[0] = startAnchor.posX;
        dashIntervals[1] = startAnchor.posY;

        // 同步 endAnchor.posX/y
        if (!computePosition(endAnchor)) {
            return false;
        }
        dashIntervals[2] = endAnchor.posX;
        dashIntervals[3] = endAnchor.posY;

        // 同步 midAnchor.posX/y
        if (!computePosition(midAnchor)) {
            return false;
        }
        dashIntervals[4] = midAnchor.posX;
        dashIntervals[5] = midAnchor.posY;

        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);

        return true;
    }

    @Override
    public void reset() {
        // Runs the drawing pass with a null canvas, which rebuilds channelWidth and the hit-test
        // outline without painting.
        drawAll(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Exceptions are printed and swallowed so a failed draw does not reach the caller.
        try {
            drawAll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void moveHandle(float dx, float dy, boolean updateAnchor) {
        syncPoints();

        if (draggingUpper) {
            dashIntervals[2] += dx;
            dashIntervals[3] += dy;

            // The pixel copy is kept because dashIntervals turns into chart values on the next
            // line, while the bounds checks and updateMidAnchor need pixels.
            float[] oldDashIntervals = dashIntervals.clone();

            PathHelper.getTransformer().pixelsToValue(dashIntervals);

            // The new end x is stored only while inside the content area; otherwise endAnchor
            // keeps its old x and the pixel copy is rolled back so the middle point is placed from
            // the unmoved x. The y check works the same way.
            if (oldDashIntervals[2] > PathHelper.getViewPortHandler().contentLeft()
                    && oldDashIntervals[2] < PathHelper.getViewPortHandler().contentRight()) {
                endAnchor.posX = dashIntervals[2];
                if (updateAnchor) {
                    updateTextLabel(endAnchor);
                }
            } else {
                oldDashIntervals[2] -= dx;
            }
            if (oldDashIntervals[3] > PathHelper.getViewPortHandler().contentTop()
                    && oldDashIntervals[3] < PathHelper.getViewPortHandler().contentBottom()) {
                endAnchor.posY = dashIntervals[3];
            } else {
                oldDashIntervals[3] -= dy;
            }

            // channelWidth is not recomputed, so dragging the end point keeps the width and moves
            // the middle point to stay centered on the new parallel line.
            updateMidAnchor(oldDashIntervals, updateAnchor);

        } else if (draggingLower) {
            dashIntervals[4] += dx;
            dashIntervals[5] += dy;

            // Dragging the middle point sets a new width; only midAnchor is written back.
            updateGeometry(dashIntervals, updateAnchor);

        } else if (selected) {
            // Whole-channel move: all three points shift by the same pixel delta and each is
            // stored into its anchor.
            dashIntervals[0] += dx;
            dashIntervals[1] += dy;

            dashIntervals[2] += dx;
            dashIntervals[3] += dy;

            dashIntervals[4] += dx;
            dashIntervals[5] += dy;

            PathHelper.getTransformer().pixelsToValue(dashIntervals);

            startAnchor.posX = dashIntervals[0];
            if (updateAnchor) {
                updateTextLabel(startAnchor);
            }
            startAnchor.posY = dashIntervals[1];


            endAnchor.posX = dashIntervals[2];
            if (updateAnchor) {
                updateTextLabel(endAnchor);
            }
            endAnchor.posY = dashIntervals[3];


            midAnchor.posX = dashIntervals[4];
            if (updateAnchor) {
                updateTextLabel(midAnchor);
            }
            midAnchor.posY = dashIntervals[5];

        }
    }

    /**
     * True only while the end-point handle is active, as set by containsPoint or isNearEnd.
     */
    @Override
    public boolean isComplete() {
        return draggingUpper;
    }

    @Override
    public boolean isHighlighted() {
        return selected || draggingUpper || draggingLower;
    }

    @Override
    public boolean isNearStart(Point p) {
        hoverStart = PathHelper.isPointInPath(startHandlePath, p);
        if (hoverStart) return true;

        return false;
    }

    /**
     * Also sets draggingUpper, so a hit here makes the next moveHandle move the end point.
     */
    @Override
    public boolean isNearEnd(Point p) {
        draggingUpper = PathHelper.isPointInPath(upperHandlePath, p);

        return draggingUpper;
    }
}
