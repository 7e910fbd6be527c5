/*
 * Draws a two-point arrow annotation and handles its hit-testing and dragging. The four
 * coordinates live in dashIntervals as x0, y0, x1, y1: setCoordinates passes them through the
 * transformer's toPixel and seeds startPoint and endPoint, and syncPointsToCoords later copies the
 * points back and passes the array through toValue. drawAll resets the three paths, syncs, builds
 * the shaft polygon (with an optional highlight band drawn first) and then the two end handles.
 * containsPoint, isNearStart and isNearEnd test touches against the head paths and the line and
 * set the selection flags. moveHandle reads those flags to move either the end alone or the whole
 * arrow.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Point;

public class ArrowAnnotation extends Annotation {

    /**
     * The int Point coordinates are widened to float and handed to setCoordinates, which also
     * fixes the line type.
     */
    public ArrowAnnotation(Point start, Point end){
        super();
        setCoordinates(start.x, start.y, end.x, end.y);
    }

    /**
     * Sets startSelected when the line between both ends (each first passed through
     * PathHelper.transformPoint) crosses a square of half-side maxSize centred on the touch; with
     * maxSize 20, a touch at (100,100) tests the box from (80,80) to (120,120).
     */
    private void updateStartHit(Point point) {

        Point start = PathHelper.transformPoint(startPoint, dashIntervals, PathHelper.getTransformer());
        Point end = PathHelper.transformPoint(endPoint, dashIntervals, PathHelper.getTransformer());
        startSelected = PathHelper.segmentIntersectsRect(start, end, new Point(point.x - maxSize, point.y - maxSize), new Point(point.x + maxSize, point.y + maxSize));

    }

    // annotation properties

    public ShapePath shaftPath = new ShapePath();
    /**
     * Handle outlines handed to the handle-drawing calls in drawArrowHeads and reset in drawAll;
     * endHeadPath is tested in containsPoint and isNearEnd, and startHeadPath in isNearStart.
     */
    public ShapePath startHeadPath = new ShapePath();
    public ShapePath endHeadPath = new ShapePath();
    /**
     * Set by updateStartHit from a hit on the line itself; it feeds isHighlighted, picks the shaft
     * fill paint, and makes moveHandle move both points.
     */
    public boolean startSelected = false;
    /**
     * Written only by isNearStart and cleared by clearTouchState; no other code here reads it.
     */
    public boolean startTouched=false;
    /**
     * Set by containsPoint and isNearEnd from a hit on endHeadPath; when true, moveHandle moves
     * only the end point, and isComplete returns it.
     */
    public boolean endSelected = false;
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();

    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public void draw(Canvas c) {
        // Any exception from building or drawing is printed and swallowed, so a failed frame
        // leaves the caller's drawing loop running.
        try {
            drawAll(c);

        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Builds one closed polygon for the whole arrow: the start point, one shaft edge at the head
     * base, one head corner, the tip at the end point, the other head corner and the other shaft
     * edge, closed back to the start.
     */
    private void drawArrowShaft(Canvas canvas) {
        if(isHighlighted() && canvas!=null) {
            // shaftPath is reused: the band is drawn first so the arrow paints over it, and the
            // reset after it keeps the band out of the arrow shape.
            shaftPath.reset();
            buildHeadPath();
            canvas.drawPath(shaftPath, selectLinePaint(isHighlighted()));
        }
        shaftPath.reset();
        // Coincident endpoints leave shaftPath empty; it is still passed to drawPath below.
        if (this.dashIntervals[0] == this.dashIntervals[2] && this.dashIntervals[1] == this.dashIntervals[3]) {
            //don't draw anything here
        } else {
            float deltaXorig = Math.abs(this.dashIntervals[2] - this.dashIntervals[0]);
            float deltaYorig = Math.abs(this.dashIntervals[3] - this.dashIntervals[1]);
            double hyp = Math.sqrt(Math.pow(deltaXorig,2)+Math.pow(deltaYorig,2));
            // The head base sits 30 units back from the tip along the line.
            double adj = hyp-30;
            // Half-width of the head, perpendicular to the line; for a line from (0,0) to (30,40):
            // ratio 0.75, opp = sqrt(400/1.5625) = 16, deltaY2 = 12, base at (12,16), head corners
            // at (-4,28) and (28,4).
            double opp = Math.sqrt(Math.pow(20,2)/(1+Math.pow((deltaXorig/deltaYorig),2)));
            float deltaX2 = (float) opp;
            float deltaY2 = deltaXorig/deltaYorig * deltaX2;

            // With a zero dy, the ratio is Infinity, opp becomes 0 and 0 times Infinity gives NaN
            // for deltaY2, so a horizontal line gets a fixed perpendicular of (0,20).
            if (deltaYorig == 0) {
                deltaX2 = 0;
                deltaY2 = 20;
            }

            // The same construction at half-width 10 gives the shaft's edge points at the head
            // base; in the (30,40) example these are 8 and 6.
            double noppint = Math.sqrt(Math.pow(10,2)/(1+Math.pow((deltaXorig/deltaYorig),2)));
            float adjlineXint = (float) noppint;
            float adjlineYint = deltaXorig/deltaYorig * adjlineXint;
            if (deltaYorig == 0) {
                adjlineXint = 0;
                adjlineYint = 10;
            }


            // Each of the eight sign combinations of dy and dx has its own branch, because the
            // offsets are absolute values. The signs are flipped per quadrant so that the offset
            // stays perpendicular to the line.
            if(this.dashIntervals[3] - this.dashIntervals[1] > 0 && this.dashIntervals[2] - this.dashIntervals[0] > 0) {


                float adjlinex = (float) (this.dashIntervals[0]+ deltaXorig*adj/hyp);
                float adjliney = (float) (this.dashIntervals[1]+deltaYorig*adj/hyp);

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo(adjlinex-adjlineXint, adjliney+adjlineYint);
                shaftPath.lineTo((adjlinex-deltaX2), (adjliney+deltaY2));
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo((adjlinex+deltaX2), (adjliney-deltaY2));
                shaftPath.lineTo((adjlinex+adjlineXint), (adjliney-adjlineYint));
            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] < 0 && this.dashIntervals[2] - this.dashIntervals[0] > 0) {
                float adjlinex = (float) (this.dashIntervals[0]+ deltaXorig*adj/hyp);
                float adjliney = (float) (this.dashIntervals[1]-deltaYorig*adj/hyp);

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo(adjlinex+adjlineXint, adjliney+adjlineYint);
                shaftPath.lineTo((adjlinex+deltaX2), (adjliney+deltaY2));
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo((adjlinex-deltaX2), (adjliney-deltaY2));
                shaftPath.lineTo((adjlinex-adjlineXint), (adjliney-adjlineYint));
            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] < 0 && this.dashIntervals[2] - this.dashIntervals[0] < 0) {

                float adjlinex = (float) (this.dashIntervals[0]- deltaXorig*adj/hyp);
                float adjliney = (float) (this.dashIntervals[1]-deltaYorig*adj/hyp);


                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo(adjlinex+adjlineXint, adjliney-adjlineYint);
                shaftPath.lineTo((adjlinex+deltaX2), (adjliney-deltaY2));
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo((adjlinex-deltaX2), (adjliney+deltaY2));
                shaftPath.lineTo((adjlinex-adjlineXint), (adjliney+adjlineYint));

            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] > 0 && this.dashIntervals[2] - this.dashIntervals[0] < 0){
                float adjlinex = (float) (this.dashIntervals[0]- deltaXorig*adj/hyp);
                float adjliney = (float) (this.dashIntervals[1]+deltaYorig*adj/hyp);

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo(adjlinex-adjlineXint, adjliney-adjlineYint);
                shaftPath.lineTo((adjlinex-deltaX2), (adjliney-deltaY2));
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo((adjlinex+deltaX2), (adjliney+deltaY2));
                shaftPath.lineTo((adjlinex+adjlineXint), (adjliney+adjlineYint));
            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] > 0 && this.dashIntervals[2] - this.dashIntervals[0] == 0){

                // For vertical and horizontal lines, the base is placed directly 30 units (20*1.5)
                // before the tip on the moving axis.
                float adjliney = this.dashIntervals[3]-20*1.5f;

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo((this.dashIntervals[2]-adjlineXint), adjliney);
                shaftPath.lineTo((this.dashIntervals[2]-deltaX2), adjliney);
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo((this.dashIntervals[2]+deltaX2), adjliney);
                shaftPath.lineTo((this.dashIntervals[2]+adjlineXint), adjliney);
            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] == 0 && this.dashIntervals[2] - this.dashIntervals[0] > 0){

                float adjlinex = this.dashIntervals[2]-20*1.5f;

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]+adjlineYint));
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]+deltaY2));
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]-deltaY2));
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]-adjlineYint));
            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] < 0 && this.dashIntervals[2] - this.dashIntervals[0] == 0){

                float adjliney = this.dashIntervals[3]+20*1.5f;

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo((this.dashIntervals[2]+adjlineXint), adjliney);
                shaftPath.lineTo((this.dashIntervals[2]+deltaX2), adjliney);
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo((this.dashIntervals[2]-deltaX2), adjliney);
                shaftPath.lineTo((this.dashIntervals[2]-adjlineXint), adjliney);
            }
            else if(this.dashIntervals[3] - this.dashIntervals[1] == 0 && this.dashIntervals[2] - this.dashIntervals[0] < 0){

                float adjlinex = this.dashIntervals[2]+20*1.5f;

                shaftPath.moveTo(this.dashIntervals[0], this.dashIntervals[1]);
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]-adjlineYint));
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]-deltaY2));
                shaftPath.lineTo(this.dashIntervals[2], this.dashIntervals[3]);
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]+deltaY2));
                shaftPath.lineTo(adjlinex, (this.dashIntervals[3]+adjlineYint));
            }

            shaftPath.close();
        }
        // The fill paint is chosen from startSelected only.
        if(canvas!=null)
            canvas.drawPath(shaftPath, selectFillPaint(startSelected));
    }

    private void drawArrowHeads(Canvas canvas) {
        // Syncs again so the handles use the same coordinates as the shaft. The start handle is
        // drawn plain, and the end handle with the secondary icon.
        syncPointsToCoords();
        drawHandleDefault(canvas, this.dashIntervals[0],this.dashIntervals[1],startHeadPath);
        drawHandleWithSecondaryIcon(canvas, this.dashIntervals[2],this.dashIntervals[3],endHeadPath);
    }


    // highlight band around the line, offset perpendicular to it by selectRadius
    private void buildHeadPath() {
        // The offsets come from the same perpendicular construction as the arrowhead, but with
        // selectRadius as the half-width, giving a rectangle around the line.
        float deltaXorig = Math.abs(this.dashIntervals[2] - this.dashIntervals[0]);
        float deltaYorig = Math.abs(this.dashIntervals[3] - this.dashIntervals[1]);
        float deltaX1 = (float) (Math.sqrt(Math.pow(selectRadius, 2)/(1+Math.pow((deltaXorig/deltaYorig), 2))));
        float deltaY1 = (deltaXorig/deltaYorig * deltaX1);
        // The horizontal case is overridden here because the division by zero above would leave
        // NaN offsets.
        if (deltaYorig == 0) {
            deltaX1 = 0;
            deltaY1 = selectRadius;
        }

        // Coincident endpoints match no branch, so the band path stays empty except for the close.
        if(this.dashIntervals[3] - this.dashIntervals[1] > 0 && this.dashIntervals[2] - this.dashIntervals[0] > 0) {
            shaftPath.moveTo(dashIntervals[0] - deltaX1, (dashIntervals[1] + deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] - deltaX1), (this.dashIntervals[3] + deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] + deltaX1), (this.dashIntervals[3] - deltaY1));
            shaftPath.lineTo((this.dashIntervals[0] + deltaX1), (this.dashIntervals[1] - deltaY1));

        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] < 0 && this.dashIntervals[2] - this.dashIntervals[0] > 0) {
            shaftPath.moveTo(dashIntervals[0] + deltaX1, (dashIntervals[1] + deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] + deltaX1), (this.dashIntervals[3] + deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] - deltaX1), (this.dashIntervals[3] - deltaY1));
            shaftPath.lineTo((this.dashIntervals[0] - deltaX1), (this.dashIntervals[1] - deltaY1));
        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] < 0 && this.dashIntervals[2] - this.dashIntervals[0] < 0) {
            shaftPath.moveTo(dashIntervals[0] + deltaX1, (dashIntervals[1] - deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] + deltaX1), (this.dashIntervals[3] - deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] - deltaX1), (this.dashIntervals[3] + deltaY1));
            shaftPath.lineTo((this.dashIntervals[0] - deltaX1), (this.dashIntervals[1] + deltaY1));
        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] > 0 && this.dashIntervals[2] - this.dashIntervals[0] < 0){
            shaftPath.moveTo(dashIntervals[0] - deltaX1, (dashIntervals[1] - deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] - deltaX1), (this.dashIntervals[3] - deltaY1));
            shaftPath.lineTo((this.dashIntervals[2] + deltaX1), (this.dashIntervals[3] + deltaY1));
            shaftPath.lineTo((this.dashIntervals[0] + deltaX1), (this.dashIntervals[1] + deltaY1));
        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] > 0 && this.dashIntervals[2] - this.dashIntervals[0] == 0){
            shaftPath.moveTo(dashIntervals[0] - deltaX1, (dashIntervals[1]));
            shaftPath.lineTo((this.dashIntervals[2] - deltaX1), this.dashIntervals[3]);
            shaftPath.lineTo((this.dashIntervals[2] + deltaX1), this.dashIntervals[3]);
            shaftPath.lineTo((this.dashIntervals[0] + deltaX1), (this.dashIntervals[1]));
        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] == 0 && this.dashIntervals[2] - this.dashIntervals[0] > 0){
            shaftPath.moveTo(dashIntervals[0], (dashIntervals[1] + deltaY1));
            shaftPath.lineTo(this.dashIntervals[2], (this.dashIntervals[3] + deltaY1));
            shaftPath.lineTo(this.dashIntervals[2], (this.dashIntervals[3] - deltaY1));
            shaftPath.lineTo(this.dashIntervals[0], (this.dashIntervals[1] - deltaY1));
        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] < 0 && this.dashIntervals[2] - this.dashIntervals[0] == 0){
            shaftPath.moveTo(dashIntervals[0] + deltaX1, (dashIntervals[1]));
            shaftPath.lineTo((this.dashIntervals[2] + deltaX1), this.dashIntervals[3]);
            shaftPath.lineTo((this.dashIntervals[2] - deltaX1), this.dashIntervals[3]);
            shaftPath.lineTo((this.dashIntervals[0] - deltaX1), (this.dashIntervals[1]));
        }
        else if(this.dashIntervals[3] - this.dashIntervals[1] == 0 && this.dashIntervals[2] - this.dashIntervals[0] < 0){
            shaftPath.moveTo(dashIntervals[0], (dashIntervals[1] - deltaY1));
            shaftPath.lineTo(this.dashIntervals[2], (this.dashIntervals[3] - deltaY1));
            shaftPath.lineTo(this.dashIntervals[2], (this.dashIntervals[3] + deltaY1));
            shaftPath.lineTo(this.dashIntervals[0], (this.dashIntervals[1] + deltaY1));
        }

        shaftPath.close();
    }

    private void drawAll(Canvas c) {
        // All three paths are cleared first, so if the sync fails, stale shapes cannot answer
        // later hit tests.
        startHeadPath.reset();
        shaftPath.reset();
        endHeadPath.reset();

        // When either point's position cannot be computed, nothing is built or drawn.
        if (!syncPointsToCoords())
            return;

        drawArrowShaft(c);
        drawArrowHeads(c);

    }

    /**
     * Allocates a fresh four-element array, so earlier contents of dashIntervals are dropped.
     */
    private void setCoordinates(float xStart, float yStart, float xEnd, float yEnd) {

        this.lineType=ChartType.CHART_ARROW;
        dashIntervals = new float[4];
        dashIntervals[0] = xStart;
        dashIntervals[1] = yStart;
        dashIntervals[2] = xEnd;
        dashIntervals[3] = yEnd;
        PathHelper.getTransformer().toPixel(dashIntervals);
        // updateTextLabel is called after each x is set and before the matching y, the same order
        // used in moveHandle.
        startPoint.posX=dashIntervals[0];
        updateTextLabel(startPoint);
        startPoint.posY=dashIntervals[1];
        endPoint.posX=dashIntervals[2];
        updateTextLabel(endPoint);
        endPoint.posY=dashIntervals[3];

    }

    @Override
    public boolean containsPoint(Point point) {
        boolean result=false;
        endSelected = PathHelper.isPointInPath(endHeadPath, point);
        // This is an assignment, not a comparison: endSelected is copied into result and tested.
        // When the end is hit, startSelected keeps its previous value.
        if(result = endSelected)
            return result;
        updateStartHit(point);
        // endSelected is known to be false here, so the result equals startSelected.
        result = isHighlighted();
        return result;
    }

    @Override
    public boolean isComplete() {
        return endSelected;
    }

    @Override
    public boolean isHighlighted() {
        return startSelected||endSelected;
    }

    @Override
    protected void moveHandle(float transformX, float transformY, boolean changeTime) {
        // The sync result is ignored. The offsets are added to the synced coordinates before they
        // go back through toPixel.
        this.syncPointsToCoords();
        this.dashIntervals[0]+=transformX;
        this.dashIntervals[1]+=transformY;
        this.dashIntervals[2]+=transformX;
        this.dashIntervals[3]+=transformY;
        // The clone keeps the shifted coordinates as they were before toPixel, for the bounds
        // checks below.
        float[] before = this.dashIntervals.clone();
        PathHelper.getTransformer().toPixel(this.dashIntervals);
        if(endSelected) {
            // Each axis of the end point is updated only when its cloned value lies strictly
            // inside the viewport handler's content bounds, so the end can move along one axis and
            // not the other.
            if(before[2 ]>PathHelper.getViewPortHandler().contentLeft() && before[2]<PathHelper.getViewPortHandler().contentRight()) {
                endPoint.posX = this.dashIntervals[2];
                if (changeTime)
                    updateTextLabel(endPoint);
            }
            if(before[3 ]>PathHelper.getViewPortHandler().contentTop() && before[3]<PathHelper.getViewPortHandler().contentBottom())
                endPoint.posY = this.dashIntervals[3];
        }
        else if(startSelected){
            startPoint.posX = this.dashIntervals[0];
            if (changeTime)
                updateTextLabel(startPoint);
            startPoint.posY = this.dashIntervals[1];
            endPoint.posX = this.dashIntervals[2];
            if (changeTime)
                updateTextLabel(endPoint);
            endPoint.posY = this.dashIntervals[3];
        }
    }

    @Override
    public boolean isNearStart(Point point) {
        startTouched =PathHelper.isPointInPath(startHeadPath,point);
        if(startTouched)
            return true;
        return false;
    }

    @Override
    public boolean isNearEnd(Point point) {
        endSelected =PathHelper.isPointInPath(endHeadPath, point);
        return endSelected;
    }

    @Override
    public void reset() {
        // Rebuilds the paths with a null canvas. drawArrowShaft skips its drawPath calls for null,
        // and the handle calls receive null as well.
        drawAll(null);
    }

    @Override
    public void clearTouchState(){
        startTouched = false;
        startSelected = endSelected = false;
    }

    /**
     * Returns false when computePosition fails for either point. If only the end fails, indices 0
     * and 1 are already overwritten and toValue is not applied.
     */
    public boolean syncPointsToCoords(){
        if(!computePosition(startPoint))
            return false;
        dashIntervals[0] = startPoint.posX;
        dashIntervals[1] = startPoint.posY;
        if(!computePosition(endPoint))
            return false;
        dashIntervals[2] = endPoint.posX;
        dashIntervals[3] = endPoint.posY;
        PathHelper.getTransformer().toValue(dashIntervals);
        return true;
    }
}
