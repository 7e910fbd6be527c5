/*
 * Implements a chart annotation made of a start point, an end point and a control point. It is
 * drawn as a band between the start–end segment and a copy of that segment shifted sideways by
 * arcRadius pixels. The three PathPoints hold chart values; each redraw copies them into
 * dashIntervals and converts them to pixels with syncPointsToArray, then drawArc builds the band
 * and drawHandles places the handles. Touches go through containsPoint, isNearStart and isNearEnd,
 * which set the dragging flags, and moveHandle applies the pixel delta to the part those flags
 * select and converts the result back to values. dashIntervals switches between pixels and values
 * during these calls, so moveHandle and redraw re-sync it before use.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

/**
 * Builds on Annotation's dashIntervals array, lineType, selectRadius and handle-drawing helpers,
 * adding the band geometry and touch routing.
 */
public class ArcTool extends Annotation {
    /**
     * Holds the band drawn by drawArc; after a draw it holds the quadrilateral from buildBodyPath,
     * or nothing, and hitTestBody tests touches against it.
     */
    public ShapePath bodyPath = new ShapePath();
    /**
     * drawHandles places this handle at the start point (dashIntervals[0], [1]); only isNearStart
     * hit-tests it.
     */
    public ShapePath bodyHandle = new ShapePath();
    /**
     * drawHandles places this handle at the end point (dashIntervals[2], [3]); a touch on it sets
     * draggingStart, and moveHandle then moves the end point.
     */
    public ShapePath startHandle = new ShapePath();
    /**
     * drawArc draws this handle at the control position, the midpoint of the shifted segment, and
     * only while highlighted; a touch on it sets draggingEnd, which moves the control point.
     */
    public ShapePath endHandle = new ShapePath();
    /**
     * Set by hitTestBody; together with draggingStart and draggingEnd it picks the branch in
     * moveHandle and makes isHighlighted true.
     */
    public boolean draggingBody = false;
    /**
     * Set only by isNearStart and cleared by clearTouchState; nothing else here reads it.
     */
    public boolean hoveringBody = false;
    public boolean draggingStart = false;
    public boolean draggingEnd = false;
    /**
     * Start, end and control positions in chart values as produced by pixelsToValue(), not in
     * pixels.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();
    public PathPoint controlPoint = new PathPoint();
    /**
     * Sideways offset in pixels between the start–end segment and its shifted copy; once
     * updateRadius runs, it is at least 2 * selectRadius.
     */
    private float arcRadius = 90f;

    /**
     * Screen points are pixel coordinates; initPoints converts them to chart values.
     */
    public ArcTool(Point startScreen, Point endScreen) {
        initPoints(startScreen.x, startScreen.y, endScreen.x, endScreen.y);
    }

    /**
     * Recomputes the control point from the start and end in points[0..3], given in pixels: both
     * ends are shifted at a right angle to the segment by arcRadius, and the control goes to the
     * midpoint of the shifted pair. Nothing happens when start equals end.
     */
    private void updateControlPoint(float[] points, boolean updateLabel){
        if(points[0] != points[2] || points[1] != points[3]) {
            float deltaX = Math.abs(points[2] - points[0]);
            float deltaY = Math.abs(points[3] - points[1]);
            double radicanVal = Math.pow(arcRadius, 2.0);
            // Float division: when deltaY is 0 this gives infinity, so vertPos becomes 0 and
            // horzPos falls back to arcRadius; when deltaX is 0 it gives 0, so vertPos is
            // arcRadius and horzPos is 0.
            float angleVal = deltaX/deltaY;
            // vertPos and horzPos are the x and y parts of an offset of length arcRadius at a
            // right angle to the segment. Example: arcRadius 90, deltaX 30 and deltaY 40 give
            // angleVal 0.75, vertPos sqrt(8100 / 1.5625) = 72 and horzPos 54, and 72² + 54² = 90².
            float vertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
            float horzPos = deltaY == 0.0f ? arcRadius : angleVal * vertPos;

            float startX = points[0];
            float endX = points[2];
            float startY = points[1];
            float endY = points[3];

            // The side of the shift depends only on the direction from start to end, never on
            // where the control currently is. Example: start (0, 0) and end (30, 40) land here,
            // both ends shift by (+72, -54), and the control becomes (87, -34).
            if (points[3] - points[1] > 0 && points[2] - points[0] > 0) {
                startX = startX + vertPos;
                endX = endX + vertPos;
                startY = startY - horzPos;
                endY = endY - horzPos;
            } else if (points[3] - points[1] < 0 && points[2] - points[0] > 0) {
                startX = startX - vertPos;
                endX = endX - vertPos;
                startY = startY - horzPos;
                endY = endY - horzPos;
            } else if (points[3] - points[1] < 0 && points[2] - points[0] < 0) {
                startX = startX - vertPos;
                endX = endX - vertPos;
                startY = startY + horzPos;
                endY = endY + horzPos;
            } else if (points[3] - points[1] > 0 && points[2] - points[0] < 0) {
                startX = startX + vertPos;
                endX = endX + vertPos;
                startY = startY + horzPos;
                endY = endY + horzPos;
            } else if (points[3] - points[1] > 0 && points[2] - points[0] == 0) {
                startX = startX + vertPos;
                endX = endX + vertPos;
            } else if (points[3] - points[1] == 0 && points[2] - points[0] > 0) {
                startY = startY - horzPos;
                endY = endY - horzPos;
                endX = points[2];
                startX = points[0];
            } else if (points[3] - points[1] < 0 && points[2] - points[0] == 0) {
                startX = startX - vertPos;
                endX = endX - vertPos;
            } else if (points[3] - points[1] == 0 && points[2] - points[0] < 0) {
                startY = startY + horzPos;
                endY = endY + horzPos;
                endX = points[2];
                startX = points[0];
            } else {
                startX = 0;
                endX = 0;
                endY = 0;
                startY = 0;
            }

            // Midpoint of the shifted ends, still in pixels until the conversion below.
            points[4] = (startX + endX) / 2.0f;
            points[5] = (startY + endY) / 2.0f;
            // pixelsToValue() rewrites the whole array it is given, so the caller's array changes too, not
            // just points[4] and points[5].
            PathHelper.getTransformer().pixelsToValue(points);
            controlPoint.posX = points[4];
            if(updateLabel){
                updateTextLabel(controlPoint);
            }
            controlPoint.posY = points[5];
        }
    }

    /**
     * Sets arcRadius to the distance at a right angle from the control (points[4], [5]) to the
     * line through start and end, all in pixels. Example: start (0, 0), end (6, 0) and control (3,
     * 4) give sides 6, 5 and 5, half-perimeter 8, area sqrt(8·2·3·3) = 12 and height 2·12/6 = 4.
     */
    private void updateRadius(float[] points){
        if(points[0] != points[2] || points[1] != points[3]) {
            double firstLine = Math.sqrt(Math.pow(points[2] - points[0], 2.0) + Math.pow(points[3] - points[1], 2.0));
            double secondLine = Math.sqrt(Math.pow(points[4] - points[0], 2.0) + Math.pow(points[5] - points[1], 2.0));
            double thirdLine = Math.sqrt(Math.pow(points[4] - points[2], 2.0) + Math.pow(points[5] - points[3], 2.0));

            double perimeter = (firstLine + secondLine + thirdLine) / 2.0;

            // Height of the triangle over the first line (Heron's formula)
            double radius = Math.abs(2.0 * Math.sqrt(perimeter * (perimeter - firstLine) * (perimeter - secondLine) * (perimeter - thirdLine)) / firstLine);
            // Heights below 2 * selectRadius are raised to that value; with the example above and
            // a selectRadius of 3, arcRadius becomes 6 instead of 4.
            arcRadius = radius < ((double) selectRadius * 2.0) ? selectRadius * 2.0F : (float) radius;
        }
    }

    /**
     * A touch on the band starts a body drag; a miss clears draggingBody.
     */
    private void hitTestBody(Point touchPoint) {
        draggingBody = PathHelper.isPointInPath(bodyPath, touchPoint);
    }

    /**
     * Works on dashIntervals in pixels, so syncPointsToArray must run first. It recomputes
     * arcRadius, builds and fills an inset band, then rebuilds bodyPath as the outer quadrilateral
     * and, while highlighted, outlines it and draws the control handle. It also overwrites
     * dashIntervals[4], [5] with the pixel midpoint of the shifted segment.
     */
    private void drawArc(Canvas canvas) {

        // The radius comes from the control position the user left, before the control is moved
        // onto the shifted segment below.
        updateRadius(dashIntervals);
        bodyPath.reset();

        float[] points = new float[8];
        float startX = 0.0f;
        float endX =0.0f;
        float endY = 0.0f;
        float startY = 0.0f;

        if(dashIntervals[0] != dashIntervals[2] || dashIntervals[1] != dashIntervals[3]) {
            float deltaX = Math.abs(dashIntervals[2] - dashIntervals[0]);
            float deltaY = Math.abs(dashIntervals[3] - dashIntervals[1]);
            double radicanVal = Math.pow(arcRadius, 2.0);
            float angleVal = deltaX/deltaY;
            float vertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
            float horzPos = deltaY == 0.0f ? arcRadius : angleVal * vertPos;

            // The same split at a right angle as above, but with length selectRadius; it pulls the
            // filled band inward from the outer quadrilateral.
            radicanVal = Math.pow(Annotation.selectRadius, 2.0);
            float boundaryVertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
            float boundaryHorzPos = deltaY == 0.0f ? Annotation.selectRadius : angleVal * boundaryVertPos;


            startX = dashIntervals[0];
            endX = dashIntervals[2];
            startY = dashIntervals[1];
            endY = dashIntervals[3];

            if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] > 0) {
                startX = startX + vertPos;
                endX = endX + vertPos;
                startY = startY - horzPos;
                endY = endY - horzPos;
                // A second split of length selectRadius, this time along the segment:
                // deltaSX/deltaSY is the shift's own slope, so modVertPos and modHorzPos step in
                // the start-to-end direction. With the 30/40 example, the slope is 72/54 and the
                // step is (0.6, 0.8) · selectRadius.
                float deltaSX = Math.abs(startX - dashIntervals[0]);
                float deltaSY = Math.abs(startY - dashIntervals[1]);
                radicanVal = Math.pow(Annotation.selectRadius, 2.0);
                angleVal = deltaSX/deltaSY;
                float modVertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
                float modHorzPos = deltaSY == 0.0f ? Annotation.selectRadius : angleVal * modVertPos;
                // points[0..3] sit near the original ends and points[4..7] near the shifted ends,
                // each pulled selectRadius toward the band's middle in both directions; the four
                // form the filled shape.
                points[0] = dashIntervals[0] + boundaryVertPos + modVertPos;
                points[1] = dashIntervals[1] - boundaryHorzPos + modHorzPos;
                points[2] = dashIntervals[2] + boundaryVertPos - modVertPos;
                points[3] = dashIntervals[3] - boundaryHorzPos - modHorzPos;
                points[4] = startX - boundaryVertPos + modVertPos;
                points[5] = startY + boundaryHorzPos + modHorzPos;
                points[6] = endX - boundaryVertPos - modVertPos;
                points[7] = endY + boundaryHorzPos - modHorzPos;

            } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] < 0) {
                startX = startX - vertPos;
                endX = endX - vertPos;
                startY = startY + horzPos;
                endY = endY + horzPos;
                float deltaSX = Math.abs(startX - dashIntervals[0]);
                float deltaSY = Math.abs(startY - dashIntervals[1]);
                radicanVal = Math.pow(Annotation.selectRadius, 2.0);
                angleVal = deltaSX/deltaSY;
                float modVertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
                float modHorzPos = angleVal * modVertPos;
                points[0] = dashIntervals[0] - boundaryVertPos - modVertPos;
                points[1] = dashIntervals[1] + boundaryHorzPos - modHorzPos;
                points[2] = dashIntervals[2] - boundaryVertPos + modVertPos;
                points[3] = dashIntervals[3] + boundaryHorzPos + modHorzPos;
                points[4] = startX + boundaryVertPos - modVertPos;
                points[5] = startY - boundaryHorzPos - modHorzPos;
                points[6] = endX + boundaryVertPos + modVertPos;
                points[7] = endY - boundaryHorzPos + modHorzPos;


            } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] > 0) {
                startX = startX - vertPos;
                endX = endX - vertPos;
                startY = startY - horzPos;
                endY = endY - horzPos;
                float deltaSX = Math.abs(startX - dashIntervals[0]);
                float deltaSY = Math.abs(startY - dashIntervals[1]);
                radicanVal = Math.pow(Annotation.selectRadius, 2.0);
                angleVal = deltaSX/deltaSY;
                float modVertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
                float modHorzPos = angleVal * modVertPos;
                points[0] = dashIntervals[0] - boundaryVertPos + modVertPos;
                points[1] = dashIntervals[1] - boundaryHorzPos - modHorzPos;
                points[2] = dashIntervals[2] - boundaryVertPos - modVertPos;
                points[3] = dashIntervals[3] - boundaryHorzPos + modHorzPos;
                points[4] = startX + boundaryVertPos + modVertPos;
                points[5] = startY + boundaryHorzPos - modHorzPos;
                points[6] = endX + boundaryVertPos - modVertPos;
                points[7] = endY + boundaryHorzPos + modHorzPos;
            } else if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] < 0) {
                startX = startX + vertPos;
                endX = endX + vertPos;
                startY = startY + horzPos;
                endY = endY + horzPos;
                float deltaSX = Math.abs(startX - dashIntervals[0]);
                float deltaSY = Math.abs(startY - dashIntervals[1]);
                radicanVal = Math.pow(Annotation.selectRadius, 2.0);
                angleVal = deltaSX/deltaSY;
                float modVertPos = (float) Math.sqrt(radicanVal / (Math.pow(angleVal, 2.0) + 1.0));
                float modHorzPos = angleVal * modVertPos;
                points[0] = dashIntervals[0] + boundaryVertPos - modVertPos;
                points[1] = dashIntervals[1] + boundaryHorzPos + modHorzPos;
                points[2] = dashIntervals[2] + boundaryVertPos + modVertPos;
                points[3] = dashIntervals[3] + boundaryHorzPos - modHorzPos;
                points[4] = startX - boundaryVertPos - modVertPos;
                points[5] = startY - boundaryHorzPos + modHorzPos;
                points[6] = endX - boundaryVertPos + modVertPos;
                points[7] = endY - boundaryHorzPos - modHorzPos;
            } else if (dashIntervals[3] - dashIntervals[1] > 0 && dashIntervals[2] - dashIntervals[0] == 0) {
                // For axis-aligned segments, the inset adds or subtracts selectRadius on x and y
                // directly instead of using the split.
                startX = startX + vertPos;
                endX = endX + vertPos;
                points[0] = dashIntervals[0] + Annotation.selectRadius;
                points[1] = startY + Annotation.selectRadius;
                points[2] = dashIntervals[2] + Annotation.selectRadius;
                points[3] = endY - Annotation.selectRadius;
                points[4] = startX - Annotation.selectRadius;
                points[5] = startY + Annotation.selectRadius;
                points[6] = endX - Annotation.selectRadius;
                points[7] = endY - Annotation.selectRadius;
            } else if (dashIntervals[3] - dashIntervals[1] == 0 && dashIntervals[2] - dashIntervals[0] > 0) {
                startX = dashIntervals[0];
                endX = dashIntervals[2];
                startY = startY - horzPos;
                endY = endY - horzPos;
                points[0] = dashIntervals[0] + Annotation.selectRadius;
                points[1] = dashIntervals[1] - Annotation.selectRadius;
                points[2] = endX - Annotation.selectRadius;
                points[3] = dashIntervals[3] - Annotation.selectRadius;
                points[4] = startX + Annotation.selectRadius;
                points[5] = startY + Annotation.selectRadius;
                points[6] = endX - Annotation.selectRadius;
                points[7] = endY + Annotation.selectRadius;
            } else if (dashIntervals[3] - dashIntervals[1] < 0 && dashIntervals[2] - dashIntervals[0] == 0) {
                startX = startX - vertPos;
                endX = endX - vertPos;
                points[0] = dashIntervals[0] - Annotation.selectRadius;
                points[1] = startY - Annotation.selectRadius;
                points[2] = dashIntervals[2] - Annotation.selectRadius;
                points[3] = endY + Annotation.selectRadius;
                points[4] = startX + Annotation.selectRadius;
                points[5] = startY - Annotation.selectRadius;
                points[6] = endX + Annotation.selectRadius;
                points[7] = endY + Annotation.selectRadius;
            } else if (dashIntervals[3] - dashIntervals[1] == 0 && dashIntervals[2] - dashIntervals[0] < 0) {
                startX = dashIntervals[0];
                endX = dashIntervals[2];
                startY = startY + horzPos;
                endY = endY + horzPos;
                points[0] = dashIntervals[0] - Annotation.selectRadius;
                points[1] = dashIntervals[1] + Annotation.selectRadius;
                points[2] = endX + Annotation.selectRadius;
                points[3] = dashIntervals[3] + Annotation.selectRadius;
                points[4] = startX - Annotation.selectRadius;
                points[5] = startY - Annotation.selectRadius;
                points[6] = endX + Annotation.selectRadius;
                points[7] = endY - Annotation.selectRadius;
            } else {
                startX = 0;
                endX = 0;
                endY = 0;
                startY = 0;
            }

            // The outline order 0, 2, 6, 4 walks start, end, shifted end and shifted start, so the
            // quadrilateral does not cross itself.
            bodyPath.reset();
            bodyPath.moveTo(points[0], points[1]);
            bodyPath.lineTo(points[2], points[3]);
            bodyPath.lineTo(points[6], points[7]);
            bodyPath.lineTo(points[4], points[5]);
            bodyPath.close();

            // dashIntervals[4], [5] become the pixel midpoint of the shifted segment, where the
            // control handle is drawn at the end of this method.
            points[0] = (startX + endX) / 2.0f;
            points[1] = (startY + endY) / 2.0f;
            dashIntervals[4] = points[0];
            dashIntervals[5] = points[1];
        }

        // Filled with the paint chosen by draggingBody; with a null canvas, as from reset, only
        // the geometry is updated.
        if (canvas != null)
            canvas.drawPath(bodyPath, selectFillPaint(draggingBody));
        // Cleared so the filled inset shape is not kept; the hit area for hitTestBody is the one
        // built next.
        bodyPath.reset();

        // When start equals end, the four coordinates stay 0, so bodyPath stays empty and no body
        // touch can hit.
        if (startX != 0f || startY != 0f || endX != 0f || endY != 0f) // Only build path if coords found
            buildBodyPath(startX, startY, endX, endY);

        if (isHighlighted() && canvas != null)
            canvas.drawPath(bodyPath, selectLinePaint(isHighlighted()));

        // endHandle is placed only while highlighted, and redraw clears it otherwise, so the
        // control can be grabbed only while some drag flag is set.
        if (isHighlighted() && canvas != null)
            drawHandleWithSecondaryIcon(canvas, dashIntervals[4], dashIntervals[5], endHandle);
    }

    /**
     * Re-syncs first because drawArc replaced dashIntervals[4], [5]. The handles then go at the
     * stored start and end positions.
     */
    private void drawHandles(Canvas canvas) {
        syncPointsToArray();
        drawHandleDefault(canvas, dashIntervals[0], dashIntervals[1], bodyHandle);
        drawHandleWithTertiaryIcon(canvas, dashIntervals[2], dashIntervals[3], startHandle);
    }

    /**
     * Outer quadrilateral from the original start and end to the shifted end and start; the caller
     * resets bodyPath first.
     */
    private void buildBodyPath(float startX, float startY, float endX, float endY) {
        bodyPath.moveTo(dashIntervals[0], dashIntervals[1]);
        bodyPath.lineTo(dashIntervals[2], dashIntervals[3]);
        bodyPath.lineTo(endX, endY);
        bodyPath.lineTo(startX, startY);
        bodyPath.close();
    }

    /**
     * The radius is computed first because updateControlPoint shifts by arcRadius; points must be
     * in pixels on entry and is converted to values on return.
     */
    private void updateFromArray(float[] points, boolean updateLabel) {
        updateRadius(points);
        updateControlPoint(points, updateLabel);
    }

    /**
     * Clears the handle and band shapes, converts dashIntervals to pixels, then draws. If a point
     * can't be positioned, the shapes stay empty, so no touch hits this annotation until a later
     * redraw succeeds.
     */
    private void redraw(Canvas canvas) {
        // endHandle is cleared only when not highlighted, since drawArc rebuilds it only while highlighted.
        if (!isHighlighted())
            endHandle.reset();
        bodyHandle.reset();
        bodyPath.reset();
        startHandle.reset();
        if (!syncPointsToArray())
            return; // Nothing to draw when a point can't be positioned
        drawArc(canvas);
        drawHandles(canvas);
    }

    /**
     * The dashIntervals layout is [0,1] start, [2,3] end, [4,5] control. Before pixelsToValue(), the control
     * starts arcRadius less in y than the end, so end (100, 200) gives control (100, 110).
     */
    private void initPoints(float x1, float y1, float x2, float y2) {
        lineType = ChartType.CHART_PARALLEL;
        // Six slots: three points, two coordinates each.
        dashIntervals = new float[6];
        dashIntervals[0] = x1;
        dashIntervals[1] = y1;
        dashIntervals[2] = x2;
        dashIntervals[3] = y2;
        dashIntervals[4] = x2;
        dashIntervals[5] = y2 - arcRadius;
        // The PathPoints store the values that come out of pixelsToValue(). syncPointsToArray reads them back
        // through pointValuesToPixel().
        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        startPoint.posX = dashIntervals[0];
        updateTextLabel(startPoint);
        startPoint.posY = dashIntervals[1];
        endPoint.posX = dashIntervals[2];
        updateTextLabel(endPoint);
        endPoint.posY = dashIntervals[3];
        controlPoint.posX = dashIntervals[4];
        updateTextLabel(controlPoint);
        controlPoint.posY = dashIntervals[5];
    }

/**
 * Checks the end-point handle, then the control handle, then the band, and stops at the first hit;
 * each check overwrites its own flag, replacing the state of an earlier touch. After both handle
 * checks miss, those two flags are false, so the return value equals draggingBody.
 */
@Override
    public boolean containsPoint(Point touchPoint) {
        draggingStart = PathHelper.isPointInPath(startHandle, touchPoint);
        if (draggingStart) {
            return true;
        }

        draggingEnd = PathHelper.isPointInPath(endHandle, touchPoint);
        if (draggingEnd) {
            return true;
        }
        hitTestBody(touchPoint);
        return isHighlighted();
    }

    @Override
    public void onDrag(MotionEvent event, float x, float y) {
        super.onDrag(event, x, y);
    }

    @Override
    public void clearTouchState() {
        hoveringBody = false;
        draggingBody = false;
        draggingStart = false;
        draggingEnd = false;
    }

    /**
     * Copies the positions of the three points into dashIntervals[] without updating the labels.
     * Returns false if a point's position can't be computed.
     */
    public boolean syncPointsToArray() {
        // This stops at the first point that fails. dashIntervals may then hold a mix of new and
        // old values, and pointValuesToPixel() is not applied.
        if (!computePosition(startPoint)) return false;
        dashIntervals[0] = startPoint.posX;
        dashIntervals[1] = startPoint.posY;
        if (!computePosition(endPoint)) return false;
        dashIntervals[2] = endPoint.posX;
        dashIntervals[3] = endPoint.posY;
        if (!computePosition(controlPoint)) return false;
        dashIntervals[4] = controlPoint.posX;
        dashIntervals[5] = controlPoint.posY;
        // The conversion to pixels runs in place only after all three points are copied, so on
        // success dashIntervals is wholly in pixels.
        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);

        return true;
    }

    /**
     * Rebuilds the shapes with a null canvas; drawArc skips its drawPath calls in that case.
     */
    @Override
    public void reset() {
        redraw(null);
    }

    /**
     * Exceptions from redraw are printed and not rethrown, so a failed frame leaves the shapes as
     * far as redraw got.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            redraw(canvas);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void moveHandle(float deltaX, float deltaY, boolean syncLabels) {
        syncPointsToArray();

        if (draggingStart) {
            // A startHandle drag moves the end point, dashIntervals[2], [3]; the start point stays
            // where it is.
            dashIntervals[2] += deltaX;
            dashIntervals[3] += deltaY;
            // The copy is taken before pixelsToValue() overwrites dashIntervals. That way the bounds test and
            // updateControlPoint get the values from before pixelsToValue().
            float[] originalDashIntervals0 = dashIntervals.clone();
            PathHelper.getTransformer().pixelsToValue(dashIntervals);
            // Each axis of endPoint is written only when its pre-pixelsToValue() value lies strictly between
            // the viewport handler's bounds. Otherwise that coordinate stays where it was.
            if (originalDashIntervals0[2] > PathHelper.getViewPortHandler().contentLeft() && originalDashIntervals0[2] < PathHelper.getViewPortHandler().contentRight()) {
                endPoint.posX = dashIntervals[2];
                if(syncLabels){
                    updateTextLabel(endPoint);
                }
            }
            // Example: a new y equal to contentBottom() fails the strict test, so posY keeps its
            // old value while x may still move.
            if (originalDashIntervals0[3] > PathHelper.getViewPortHandler().contentTop() && originalDashIntervals0[3] < PathHelper.getViewPortHandler().contentBottom())
                endPoint.posY = dashIntervals[3];
            // The control is recomputed from the unclamped pixel positions in the copy, so it
            // follows the dragged end even when endPoint is held at the bounds.
            updateControlPoint(originalDashIntervals0, syncLabels);
        } else if (draggingEnd) {
            // Moving the control changes only the band width. updateFromArray takes the new
            // distance from the line as arcRadius, then puts the control back on the midpoint of
            // the shifted segment, so motion along the segment is dropped.
            dashIntervals[4] += deltaX;
            dashIntervals[5] += deltaY;
            updateFromArray(dashIntervals, syncLabels);
        } else if (draggingBody) {
            // A body drag moves all three points by the same delta, so the shape and radius are
            // kept.
            dashIntervals[0] += deltaX;
            dashIntervals[1] += deltaY;
            dashIntervals[2] += deltaX;
            dashIntervals[3] += deltaY;
            dashIntervals[4] += deltaX;
            dashIntervals[5] += deltaY;

            PathHelper.getTransformer().pixelsToValue(dashIntervals);
            startPoint.posX = dashIntervals[0];
            if(syncLabels){
                updateTextLabel(startPoint);
            }
            startPoint.posY = dashIntervals[1];
            endPoint.posX = dashIntervals[2];
            if(syncLabels){
                updateTextLabel(endPoint);
            }
            endPoint.posY = dashIntervals[3];
            controlPoint.posX = dashIntervals[4];
            if(syncLabels){
                updateTextLabel(controlPoint);
            }
            controlPoint.posY = dashIntervals[5];
        }
    }

    @Override
    public boolean isComplete() {
        // True only while the end-point handle (startHandle) is being dragged.
        return draggingStart;
    }

    @Override
    public boolean isHighlighted() {
        // drawArc uses this to decide on the outline and control handle, and redraw uses it to
        // decide whether endHandle is kept.
        return draggingBody || draggingStart || draggingEnd;
    }

    /**
     * Returns true if the touch is on the start point's handle.
     */
    @Override
    public boolean isNearStart(Point touchPoint) {
        // bodyHandle sits on the start point, so this tests the start handle; the result is also
        // kept in hoveringBody.
        hoveringBody = PathHelper.isPointInPath(bodyHandle, touchPoint);
        if (hoveringBody) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNearEnd(Point touchPoint) {
        // startHandle sits on the end point; a hit also sets draggingStart, so the next moveHandle
        // moves the end point and isComplete returns true.
        draggingStart = PathHelper.isPointInPath(startHandle, touchPoint);
        return draggingStart;
    }
}
