/*
 * Draws an editable ellipse annotation centred on the start point, with horizontal and vertical
 * radii equal to the start-to-end distances on each axis. Both points are kept in chart value
 * space in startPoint and endPoint. syncPoints converts them to pixels in dashIntervals, and
 * drawShape and moveHandle read that array. containsPoint and isNearEnd set the held flags, which
 * pick the paints, turn on the highlight guide and decide whether moveHandle resizes or moves the
 * shape. reset runs drawShape with no canvas, which rebuilds the hit-test paths without painting.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * Ellipse centred on the start point
 */
public class LineOvalShape extends Annotation {
    public ShapePath linkPath = new ShapePath();
    public ShapePath startHandlePath = new ShapePath();
    public ShapePath endHandlePath = new ShapePath();

    public boolean bodyHeld = false;
    public boolean startHeld = false;
    public boolean endHeld = false;

    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();

    public LineOvalShape(float startX, float startY, float endX, float endY) {
        lineType = ChartType.CHART_OVAL;
        setCoords(startX, startY, endX, endY);
    }

    private void drawShape(final Canvas canvas) {
        if (!syncPoints()) {
            return;
        }

        // Radii are the per-axis distances cut to int: start (100,100) and end (160,130) give x=60
        // and y=30, so the oval spans (40,70) to (160,130).
        final int x = (int) Math.abs(dashIntervals[0] - dashIntervals[2]);
        final int y = (int) Math.abs(dashIntervals[1] - dashIntervals[3]);

        final RectF oval = new RectF(dashIntervals[0] - x, dashIntervals[1] - y, dashIntervals[0] + x, dashIntervals[1] + y);

        if (isHighlighted()) {
            linkPath.reset();
            // The highlight guide is an L from (startX,endY) to the end point and then up to
            // (endX,startY).
            linkPath.moveTo(dashIntervals[0], dashIntervals[3]);
            linkPath.lineTo(dashIntervals[2], dashIntervals[3]);
            linkPath.lineTo(dashIntervals[2], dashIntervals[1]);
            if (canvas != null) {
                canvas.drawPath(linkPath, selectLinePaint(endHeld));
            }
        }

        // stroke
        linkPath.reset();
        // Reusing linkPath leaves the oval as its final content, so containsPoint hit-tests the
        // oval rather than the guide.
        linkPath.addOval(oval, Path.Direction.CW);
        if (canvas != null) {
            canvas.drawPath(linkPath, selectFillPaint(bodyHeld));
        }

        // start point
        drawHandleDefault(canvas, dashIntervals[0], dashIntervals[1], startHandlePath);
        // end point
        drawHandleWithSecondaryIcon(canvas, dashIntervals[2], dashIntervals[3], endHandlePath);
    }

    @Override
    public boolean containsPoint(Point pos) {
        // The assignment records the hit in the flag. The end handle is tested first, so it wins
        // over the body where they overlap. The paths only exist after a draw or reset.
        if (endHeld = PathHelper.isPointInPath(endHandlePath, pos)) {
            return endHeld;
        }
        if (bodyHeld = PathHelper.isPointInPath(linkPath, pos)) {
            return bodyHeld;
        }
        return false;
    }

    @Override
    public void clearTouchState() {
        startHeld = false;
        endHeld = false;
        bodyHeld = false;
    }

    public boolean syncPoints() {
        // If the start point fails, nothing is written. If only the end point fails, the start
        // slots already hold raw values that were never converted.
        if (!computePosition(startPoint)) {
            return false;
        }

        dashIntervals[0] = startPoint.posX;
        dashIntervals[1] = startPoint.posY;

        if (!computePosition(endPoint)) {
            return false;
        }

        dashIntervals[2] = endPoint.posX;
        dashIntervals[3] = endPoint.posY;

        // All four slots are converted from values to pixels in one call, and only after both
        // points succeeded.
        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);

        return true;
    }

    public void setCoords(float startX, float startY, float endX, float endY) {
        // Input is in pixels and is converted in place to chart values before being stored in the
        // two points.
        dashIntervals = new float[4];
        dashIntervals[0] = startX;
        dashIntervals[1] = startY;
        dashIntervals[2] = endX;
        dashIntervals[3] = endY;

        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        startPoint.posX = dashIntervals[0];
        updateTextLabel(startPoint);
        startPoint.posY = dashIntervals[1];

        endPoint.posX = dashIntervals[2];
        updateTextLabel(endPoint);
        endPoint.posY = dashIntervals[3];
    }

    @Override
    public void reset() {
        drawShape(null);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            drawShape(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void moveHandle(float dx, float dy, boolean isShifting) {
        // Refreshes pixel positions first so the pixel delta applies to where the shape is drawn
        // now. Its failure result is ignored.
        syncPoints();

        dashIntervals[0] += dx;
        dashIntervals[1] += dy;
        dashIntervals[2] += dx;
        dashIntervals[3] += dy;

        // pixelsToValue overwrites the array, so the pixel copy is kept to test the new position
        // against the content area.
        final float[] before = dashIntervals.clone();

        // Transform the moved coordinates
        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        // End handle
        if (endHeld) {
            // Each axis is bounded separately and the bounds are exclusive. An end handle dragged
            // past contentRight keeps its old x but still follows y.
            if (before[2] > PathHelper.getViewPortHandler().contentLeft() && before[2] < PathHelper.getViewPortHandler().contentRight()) {
                endPoint.posX = dashIntervals[2];
                if (isShifting) {
                    updateTextLabel(endPoint);
                }
            }

            if (before[3] > PathHelper.getViewPortHandler().contentTop() && before[3] < PathHelper.getViewPortHandler().contentBottom()) {
                endPoint.posY = dashIntervals[3];
            }

            // Returning here keeps the start point fixed, so dragging the end handle resizes the
            // oval instead of moving it.
            return;
        }

        // Whole shape
        if (bodyHeld) {
            // Both points shift by the same delta with no content-area bound, so the shape moves
            // without changing size.
            startPoint.posX = dashIntervals[0];

            if (isShifting) {
                updateTextLabel(startPoint);
            }

            startPoint.posY = dashIntervals[1];

            endPoint.posX = dashIntervals[2];

            if (isShifting) {
                updateTextLabel(endPoint);
            }

            endPoint.posY = dashIntervals[3];
        }
    }

    @Override
    public boolean isComplete() {
        return endHeld;
    }

    @Override
    public boolean isHighlighted() {
        return endHeld || bodyHeld;
    }

    @Override
    public boolean isNearStart(Point pos) {
        // The hit result is stored in startHeld as well as returned.
        if (startHeld = PathHelper.isPointInPath(startHandlePath, pos)) {
            return startHeld;
        }
        return false;
    }

    @Override
    public boolean isNearEnd(Point pos) {
        if (endHeld = PathHelper.isPointInPath(endHandlePath, pos)) {
            return endHeld;
        }
        return false;
    }

}
