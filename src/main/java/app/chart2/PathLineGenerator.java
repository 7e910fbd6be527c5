/*
 * Draws and hit-tests an editable line annotation on a chart. The line is either a full-width
 * horizontal line, a full-height vertical line, or a two-point line. For a two-point line the
 * slope type makes it a plain segment, a ray from the start through the end to the content edge,
 * or a line extended across the content both ways. The two points are kept in chart value units,
 * and updatePointValues turns them into pixel coordinates in the shared lineBuffer, which
 * calculateWide, the path builders and moveHandle then read and overwrite in turn. Drawing, or
 * reset with no canvas, rebuilds pathLine, pathStart and pathEnd; containsPoint, isNearStart and
 * isNearEnd test touches against those paths, so a draw or reset must run before the hit tests see
 * the current geometry. The hit tests set the selection flags, which decide highlighting and which
 * point moveHandle drags.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import app.log.Logger;

import java.util.Arrays;

/**
 * lineBuffer holds chart values after init or moveHandle, and pixel coordinates after
 * updatePointValues or calculateWide, so methods that need pixels reload it first.
 */
public class PathLineGenerator extends Annotation
{
    /**
     * After a draw this holds the thin axis line for horizontal and vertical types, or the band
     * from buildArrowPath for two-point types; selectStraight hit-tests that band.
     */
    public ShapePath pathLine = new ShapePath();
    /**
     * pathStart and pathEnd are handed to the handle drawing and tested by isNearStart, isNearEnd
     * and containsPoint; drawLine empties all three paths before rebuilding them.
     */
    public ShapePath pathStart = new ShapePath();
    public ShapePath pathEnd = new ShapePath();
    /**
     * Set by the hit tests and cleared together by clearTouchState; isSelectedStart is only
     * written by isNearStart and isHighlighted never reads it.
     */
    public boolean isSelectedLine = false;
    public boolean isSelectedStart = false;
    public boolean isSelectedEnd = false;
    /**
     * Stored in chart value units, as produced by pixelsToValue in init and moveHandle.
     */
    public PathPoint startPoint = new PathPoint();
    public PathPoint endPoint = new PathPoint();
    /**
     * Null when built by the three-argument constructor, which makes calculateWide return at once
     * and leaves containsPoint with only the end-handle test for two-point lines.
     */
    public LineType slopeType;

    /**
     * Takes one tap point in pixels; the end is passed as (0, 0) and the slope type as null, which
     * suits horizontal and vertical lines since their conversion only fills the first two buffer
     * slots.
     */
    public PathLineGenerator(float x, float y, ChartType lineType)
    {
        super();
        init(x, y, 0, 0, lineType, null);
    }

    // extends straight and radial lines to the content bounds
    private void calculateWide()
    {
        // Plain segments and a missing slope type keep the buffer as the two drawn points.
        if (slopeType == null || slopeType == LineType.SEGMENT)
        {
            return;
        }

        // These bounds are pixels, so the buffer must already be in pixel units, as drawLine
        // ensures by calling updatePointValues first.
        float mLeft = PathHelper.getViewPortHandler().contentLeft();
        float mTop = PathHelper.getViewPortHandler().contentTop();
        float mRight = PathHelper.getViewPortHandler().contentRight();
        float mBottom = PathHelper.getViewPortHandler().contentBottom();

        // horizontal
        if (lineBuffer[3] - lineBuffer[1] == 0)
        {
            if (slopeType == LineType.RADIAL)
            {
                // An end right of the start goes to the right edge, otherwise to the left edge.
                // A zero-length line also lands here because the horizontal test runs first.
                if (lineBuffer[2] - lineBuffer[0] > 0)
                {
                    lineBuffer[2] = mRight;
                }
                else
                {
                    lineBuffer[2] = mLeft;
                }
            }
            else if (slopeType == LineType.STRAIGHT)
            {
                lineBuffer[0] = mLeft;
                lineBuffer[2] = mRight;
            }
            return;
        }

        // Vertical
        if (lineBuffer[2] - lineBuffer[0] == 0)
        {
            if (slopeType == LineType.RADIAL)
            {
                // Pixel y grows downward, so an end below the start goes to the bottom edge,
                // otherwise to the top edge.
                if (lineBuffer[3] - lineBuffer[1] > 0)
                {
                    lineBuffer[3] = mBottom;
                }
                else
                {
                    lineBuffer[3] = mTop;
                }
            }
            else if (slopeType == LineType.STRAIGHT)
            {
                lineBuffer[1] = mTop;
                lineBuffer[3] = mBottom;
            }
            return;
        }

        // slope of the line
        float slope = (lineBuffer[1] - lineBuffer[3]) / (lineBuffer[0] - lineBuffer[2]);

        // Logs on every call, so on every draw of a straight or radial line.
        Log.d("doCalculateWide", "doCalculateWide.slope=" + slope + "，left=" + mLeft + "，top=" + mTop + "，right=" + mRight + "，" +
                "bottom=" + mBottom);

        // calculate left point
        float startX = lineBuffer[2];
        // startX and startY take the end point; any point on the line serves as the anchor for the
        // line equation, and the slope cannot be zero or infinite here because both of those cases
        // returned above.
        float startY = lineBuffer[3];
        // The y where the line meets the left edge is clamped into the content and x is solved
        // back, giving the point where the line leaves the content through top or bottom instead.
        // Example with content 0..100 on both axes, start (20,20), end (40,60): slope 2, yLeft =
        // (0-40)*2+60 = -20 clamps to 0, so xLeft = 10; yRight = 180 clamps to 100, so xRight =
        // 60.
        float yLeft = (mLeft - startX) * slope + startY;
        if (yLeft < mTop)
        {
            yLeft = mTop;
        }
        else if (yLeft > mBottom)
        {
            yLeft = mBottom;
        }
        float xLeft = (yLeft - startY) / slope + startX;

        // calculate right point
        float yRight = (mRight - startX) * slope + startY;
        if (yRight < mTop)
        {
            yRight = mTop;
        }
        else if (yRight > mBottom)
        {
            yRight = mBottom;
        }
        float xRight = (yRight - startY) / slope + startX;

        // adjust the points for lineBuffer
        if (slopeType == LineType.RADIAL)
        {
            // The start stays put and the end moves to the border crossing beyond it; the start's
            // position relative to the end picks max or min for x and y separately, so in the
            // example the start lies left of and above (40,60) and the end becomes (60,100).
            if (lineBuffer[0] < startX && lineBuffer[1] < startY)
            {
                lineBuffer[2] = Math.max(xLeft, xRight);
                // arrow always point to the end
                lineBuffer[3] = Math.max(yLeft, yRight);
            }
            else if (lineBuffer[0] > startX && lineBuffer[1] > startY)
            {
                lineBuffer[2] = Math.min(xLeft, xRight);
                // arrow always point to the end
                lineBuffer[3] = Math.min(yLeft, yRight);
            }
            else if (lineBuffer[0] < startX && lineBuffer[1] > startY)
            {
                lineBuffer[2] = Math.max(xLeft, xRight);
                // arrow always point to the end
                lineBuffer[3] = Math.min(yLeft, yRight);
            }
            else if (lineBuffer[0] > startX && lineBuffer[1] < startY)
            {
                lineBuffer[2] = Math.min(xLeft, xRight);
                // arrow always point to the end
                lineBuffer[3] = Math.max(yLeft, yRight);
            }
        }
        else if (slopeType == LineType.STRAIGHT)
        {
            // Both points become the two border crossings, so the example line is drawn from
            // (10,0) to (60,100).
            lineBuffer[0] = xLeft;
            lineBuffer[1] = yLeft;
            lineBuffer[2] = xRight;
            lineBuffer[3] = yRight;
        }
    }

    // hit test for a horizontal line
    private void selectHorizontal(Point pt)
    {
        // The touch becomes a square of half-side maxSize around pt, and the line is tested across
        // the whole content width at the start's screen y; the end point plays no part.
        Point ptLineStart = PathHelper.transformPoint(startPoint, this.lineBuffer, PathHelper.getTransformer());
        isSelectedLine =
                PathHelper.segmentIntersectsRect(new Point((int) PathHelper.getViewPortHandler().contentLeft(), ptLineStart.y), new Point((int) PathHelper.getViewPortHandler().contentRight(), ptLineStart.y), new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize), new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
    }

    // hit test for a radial line
    private void selectRadial(Point pt)
    {
        Point ptLineStart = PathHelper.transformPoint(startPoint, this.lineBuffer, PathHelper.getTransformer());

        //vertical line
        if (startPoint.posX == endPoint.posX)
        {
            // Compares chart-value posY, not pixels; a start with the greater value gives a ray
            // from the start to the content bottom, otherwise to the top.
            if (this.startPoint.posY > this.endPoint.posY)
            {
                isSelectedLine =
                        PathHelper.segmentIntersectsRect(new Point(ptLineStart.x, (int) PathHelper.getViewPortHandler().contentBottom()), ptLineStart, new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize),
                                new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
            }
            else
            {
                isSelectedLine =
                        PathHelper.segmentIntersectsRect(new Point(ptLineStart.x, (int) PathHelper.getViewPortHandler().contentTop()), ptLineStart, new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize),
                                new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
            }
            return;
        }

        //horizontal line
        if (startPoint.posY == endPoint.posY)
        {
            // A start right of the end in chart values makes the ray run to the left content edge,
            // otherwise to the right edge.
            if (startPoint.posX > endPoint.posX)
            {
                isSelectedLine =
                        PathHelper.segmentIntersectsRect(new Point((int) PathHelper.getViewPortHandler().contentLeft(), ptLineStart.y), ptLineStart, new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize),
                                new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
            }
            else
            {
                isSelectedLine =
                        PathHelper.segmentIntersectsRect(new Point((int) PathHelper.getViewPortHandler().contentRight(), ptLineStart.y), ptLineStart, new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize),
                                new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
            }
            return;
        }

        // intersect the line with the top or bottom content bound
        Point pt2 = PathHelper.transformPoint(startPoint, this.lineBuffer, PathHelper.getTransformer());
        Point pt3 = PathHelper.transformPoint(endPoint, this.lineBuffer, PathHelper.getTransformer());

        // The line through both screen points is cut with the bottom border line when the start's
        // chart y is greater, otherwise with the top one, and only the stretch from the start to
        // that crossing counts as a hit.
        if (startPoint.posY > endPoint.posY)
        {
            Point ptIntersect = PathHelper.lineIntersection((int) PathHelper.getViewPortHandler().contentLeft(), (int) PathHelper.getViewPortHandler().contentBottom(), (int) PathHelper.getViewPortHandler().contentRight(), (int) PathHelper.getViewPortHandler().contentBottom(), pt2, pt3);

            //select start point to intersection point
            isSelectedLine =
                    PathHelper.segmentIntersectsRect(ptLineStart, ptIntersect, new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize), new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
        }
        else
        {
            Point ptIntersect = PathHelper.lineIntersection((int) PathHelper.getViewPortHandler().contentLeft(), (int) PathHelper.getViewPortHandler().contentTop(), (int) PathHelper.getViewPortHandler().contentRight(), (int) PathHelper.getViewPortHandler().contentTop(), pt2, pt3);

            //select start point to intersection point
            isSelectedLine =
                    PathHelper.segmentIntersectsRect(ptIntersect, ptLineStart, new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize), new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
        }
    }

    /**
     * Only the stretch between the two screen points counts, with the same maxSize square around
     * the touch as the other tests.
     */
    private void selectSegment(Point pt)
    {
        isSelectedLine =
                PathHelper.segmentIntersectsRect(PathHelper.transformPoint(this.startPoint, this.lineBuffer, PathHelper.getTransformer()), PathHelper.transformPoint(this.endPoint, this.lineBuffer, PathHelper.getTransformer()), new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize), new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
    }

    /**
     * Relies on the band left in pathLine by the last drawLine, so before any draw or reset
     * nothing is hit; minSize is passed as the tolerance.
     */
    private void selectStraight(Point pt)
    {
        isSelectedLine = PathHelper.isPointInPath(pathLine, pt, Annotation.minSize);
    }

    // hit test for a vertical line
    private void selectVertical(Point pt)
    {
        // Tests the whole content height at the start's screen x.
        Point ptLineStart = PathHelper.transformPoint(startPoint, this.lineBuffer, PathHelper.getTransformer());
        isSelectedLine =
                PathHelper.segmentIntersectsRect(new Point(ptLineStart.x, (int) PathHelper.getViewPortHandler().contentTop()), new Point(ptLineStart.x, (int) PathHelper.getViewPortHandler().contentBottom()), new Point(pt.x - Annotation.maxSize, pt.y - Annotation.maxSize), new Point(pt.x + Annotation.maxSize, pt.y + Annotation.maxSize));
    }

    /**
     * Reads the buffer as widened by calculateWide: the thin line is drawn with the fill paint
     * keyed to isSelectedLine, then pathLine is replaced by the band, drawn only while highlighted
     * and kept for selectStraight; with a null canvas only the band is built.
     */
    private void buildLinePath(Canvas canvas)
    {
        pathLine.reset();
        pathLine.moveTo(lineBuffer[0], lineBuffer[1]);
        pathLine.lineTo(lineBuffer[2], lineBuffer[3]);
        if (canvas != null)
        {
            canvas.drawPath(pathLine, selectFillPaint(isSelectedLine));
        }
        // Without this reset the band would be appended to the thin line and change the hit area.
        pathLine.reset();
        buildArrowPath();
        if (isHighlighted() && canvas != null)
        {
            canvas.drawPath(pathLine, selectLinePaint(isHighlighted()));
        }
    }

    /**
     * Reloading the buffer undoes the widening from calculateWide, so the handles sit on the
     * stored points, not on the content border.
     */
    private void drawHandles(Canvas canvas)
    {
        updatePointValues();
        if (slopeType == LineType.STRAIGHT)
        {
            drawHandle(canvas, lineBuffer[0], lineBuffer[1], pathStart);
            drawHandleWithSecondaryIcon(canvas, lineBuffer[2], lineBuffer[3], pathEnd);
        }
        else
        {
            drawHandleDefault(canvas, lineBuffer[0], lineBuffer[1], pathStart);
            drawHandleWithSecondaryIcon(canvas, lineBuffer[2], lineBuffer[3], pathEnd);
        }
    }

    // builds a band of width 2 * selectRadius around the line
    private void buildArrowPath()
    {
        // tanA works out to r*h/sqrt(w²+h²) and tanB to r*w/sqrt(w²+h²), the x and y parts of an
        // offset of length r at right angles to the line. Example w=30, h=40: tanA = 0.8r and tanB
        // = 0.6r; a vertical line (w=0) gives tanA = r, tanB = 0.
        float w = Math.abs(lineBuffer[2] - lineBuffer[0]);
        float h = Math.abs(lineBuffer[3] - lineBuffer[1]);
        float tanA = 0;
        // h == 0 is split off so w / h is never a division by zero; a horizontal band is then
        // offset purely in y by selectRadius.
        if (h == 0)
        {
            tanA = 0;
        }
        else
            tanA = (float) Math.sqrt(Math.pow(Annotation.selectRadius, 2) / (Math.pow(w / h, 2) + 1));

        float tanB = 0;
        if (h == 0)
        {
            tanB = Annotation.selectRadius;
        }
        else
            tanB = (w / h) * tanA;
        // Each branch handles one sign pair of dx and dy and picks offset signs so the four
        // corners go start side, end side, then the opposite side of end and start, tracing a
        // closed quadrilateral around the line.
        if (lineBuffer[3] - lineBuffer[1] > 0 && lineBuffer[2] - lineBuffer[0] > 0)
        {
            pathLine.moveTo(lineBuffer[0] - tanA, lineBuffer[1] + tanB);
            pathLine.lineTo(lineBuffer[2] - tanA, lineBuffer[3] + tanB);
            pathLine.lineTo(lineBuffer[2] + tanA, lineBuffer[3] - tanB);
            pathLine.lineTo(lineBuffer[0] + tanA, lineBuffer[1] - tanB);
        }
        else if (lineBuffer[3] - lineBuffer[1] < 0 && lineBuffer[2] - lineBuffer[0] > 0)
        {
            pathLine.moveTo(lineBuffer[0] + tanA, lineBuffer[1] + tanB);
            pathLine.lineTo(lineBuffer[2] + tanA, lineBuffer[3] + tanB);
            pathLine.lineTo(lineBuffer[2] - tanA, lineBuffer[3] - tanB);
            pathLine.lineTo(lineBuffer[0] - tanA, lineBuffer[1] - tanB);
        }
        else if (lineBuffer[3] - lineBuffer[1] < 0 && lineBuffer[2] - lineBuffer[0] < 0)
        {
            pathLine.moveTo(lineBuffer[0] + tanA, lineBuffer[1] - tanB);
            pathLine.lineTo(lineBuffer[2] + tanA, lineBuffer[3] - tanB);
            pathLine.lineTo(lineBuffer[2] - tanA, lineBuffer[3] + tanB);
            pathLine.lineTo(lineBuffer[0] - tanA, lineBuffer[1] + tanB);
        }
        else if (lineBuffer[3] - lineBuffer[1] > 0 && lineBuffer[2] - lineBuffer[0] < 0)
        {
            pathLine.moveTo(lineBuffer[0] - tanA, lineBuffer[1] - tanB);
            pathLine.lineTo(lineBuffer[2] - tanA, lineBuffer[3] - tanB);
            pathLine.lineTo(lineBuffer[2] + tanA, lineBuffer[3] + tanB);
            pathLine.lineTo(lineBuffer[0] + tanA, lineBuffer[1] + tanB);
        }
        else if (lineBuffer[3] - lineBuffer[1] > 0 && lineBuffer[2] - lineBuffer[0] == 0)
        {
            pathLine.moveTo(lineBuffer[0] - tanA, lineBuffer[1]);
            pathLine.lineTo(lineBuffer[2] - tanA, lineBuffer[3]);
            pathLine.lineTo(lineBuffer[2] + tanA, lineBuffer[3]);
            pathLine.lineTo(lineBuffer[0] + tanA, lineBuffer[1]);
        }
        else if (lineBuffer[3] - lineBuffer[1] == 0 && lineBuffer[2] - lineBuffer[0] > 0)
        {
            pathLine.moveTo(lineBuffer[0], lineBuffer[1] + tanB);
            pathLine.lineTo(lineBuffer[2], lineBuffer[3] + tanB);
            pathLine.lineTo(lineBuffer[2], lineBuffer[3] - tanB);
            pathLine.lineTo(lineBuffer[0], lineBuffer[1] - tanB);
        }
        else if (lineBuffer[3] - lineBuffer[1] < 0 && lineBuffer[2] - lineBuffer[0] == 0)
        {
            pathLine.moveTo(lineBuffer[0] + tanA, lineBuffer[1]);
            pathLine.lineTo(lineBuffer[2] + tanA, lineBuffer[3]);
            pathLine.lineTo(lineBuffer[2] - tanA, lineBuffer[3]);
            pathLine.lineTo(lineBuffer[0] - tanA, lineBuffer[1]);
        }
        else if (lineBuffer[3] - lineBuffer[1] == 0 && lineBuffer[2] - lineBuffer[0] < 0)
        {
            pathLine.moveTo(lineBuffer[0], lineBuffer[1] - tanB);
            pathLine.lineTo(lineBuffer[2], lineBuffer[3] - tanB);
            pathLine.lineTo(lineBuffer[2], lineBuffer[3] + tanB);
            pathLine.lineTo(lineBuffer[0], lineBuffer[1] + tanB);
        }
        // A zero-length line matches no branch above, so the path stays empty and selectStraight
        // cannot hit it.
        pathLine.close();
    }

    /**
     * While highlighted, a rectangle 2*selectRadius wide spanning the content is drawn around the
     * line; pathLine is then rebuilt as the thin line across the content, which is what it holds
     * afterwards.
     */
    private void drawAxisLine(Canvas canvas)
    {
        if (isHighlighted() && canvas != null)
        {
            pathLine.reset();
            RectF rRect;
            // Every type other than horizontal takes the vertical rectangle; drawLine only calls
            // this for the two axis types.
            if (this.lineType == ChartType.LINE_HORIZONTAL)
            {
                rRect = new RectF(PathHelper.getViewPortHandler().contentLeft(), lineBuffer[1] - Annotation.selectRadius, PathHelper.getViewPortHandler().contentRight(), lineBuffer[1] + Annotation.selectRadius);
            }
            else
            {
                rRect = new RectF(lineBuffer[0] - Annotation.selectRadius, PathHelper.getViewPortHandler().contentTop(), lineBuffer[0] + Annotation.selectRadius, PathHelper.getViewPortHandler().contentBottom());
            }
            pathLine.addRect(rRect, Path.Direction.CW);
            canvas.drawPath(pathLine, selectLinePaint(isHighlighted()));
        }
        pathLine.reset();
        pathLine.setFillType(Path.FillType.WINDING);
        if (this.lineType == ChartType.LINE_HORIZONTAL)
        {
            pathLine.moveTo(PathHelper.getViewPortHandler().contentLeft(), lineBuffer[1]);
            pathLine.lineTo(PathHelper.getViewPortHandler().contentRight(), lineBuffer[1]);
        }
        else if (this.lineType == ChartType.LINE_VERTICAL)
        {
            pathLine.moveTo(lineBuffer[0], PathHelper.getViewPortHandler().contentTop());
            pathLine.lineTo(lineBuffer[0], PathHelper.getViewPortHandler().contentBottom());
        }

        if (canvas != null)
        {
            canvas.drawPath(pathLine, selectFillPaint(isSelectedLine));
        }

        // The middle handle is drawn, into pathStart, only while highlighted and while the line
        // lies strictly inside the content, so a line on or past the border has no handle to grab.
        if ((isHighlighted()) && (((lineBuffer[0] > PathHelper.getViewPortHandler().contentLeft()) && lineBuffer[0] < PathHelper.getViewPortHandler().contentRight() && this.lineType == ChartType.LINE_VERTICAL) || ((lineBuffer[1] > PathHelper.getViewPortHandler().contentTop() && lineBuffer[1] < PathHelper.getViewPortHandler().contentBottom() && this.lineType == ChartType.LINE_HORIZONTAL))))
        {
            if (this.lineType == ChartType.LINE_HORIZONTAL)
            {
                drawHandleDefault(canvas, (PathHelper.getViewPortHandler().contentLeft() + PathHelper.getViewPortHandler().contentRight()) / 2, lineBuffer[1], pathStart);
            }
            else if (this.lineType == ChartType.LINE_VERTICAL)
            {
                drawHandleDefault(canvas, lineBuffer[0], (PathHelper.getViewPortHandler().contentTop() + PathHelper.getViewPortHandler().contentBottom()) / 2, pathStart);
            }
        }
    }

    /**
     * The paths are emptied first, so if updatePointValues fails they stay empty and later hit
     * tests miss. For two-point lines the order matters: calculateWide overwrites the buffer with
     * border coordinates, buildLinePath draws from them, and drawHandles reloads the actual
     * points.
     */
    private void drawLine(Canvas canvas)
    {
        pathStart.reset();
        pathLine.reset();
        pathEnd.reset();
        if (!updatePointValues())
        {
            return;
        }
        if (getLineType() == ChartType.LINE_HORIZONTAL)
        {
            drawAxisLine(canvas);
        }
        else if (getLineType() == ChartType.LINE_VERTICAL)
        {
            drawAxisLine(canvas);
        }
        else if (getLineType() == ChartType.LINE_SEGMENT)
        {
            calculateWide();
            buildLinePath(canvas);
            drawHandles(canvas);
        }
    }

    /**
     * For two-point lines the end handle is tested first and a hit returns at once, leaving
     * isSelectedLine as the previous call set it; the result is isHighlighted, so it reflects the
     * flags just written.
     */
    @Override
    public boolean containsPoint(Point ptScreen)
    {
        if (getLineType() == ChartType.LINE_SEGMENT)
        {
            isSelectedEnd = PathHelper.isPointInPath(pathEnd, ptScreen);
            if (isSelectedEnd)
            {
                return true;
            }
            if (slopeType == LineType.STRAIGHT)
            {
                selectStraight(ptScreen);
            }
            else if (slopeType == LineType.SEGMENT)
            {
                selectSegment(ptScreen);
            }
            else if (slopeType == LineType.RADIAL)
            {
                selectRadial(ptScreen);
            }
        }
        else if (getLineType() == ChartType.LINE_VERTICAL)
        {
            selectVertical(ptScreen);
        }
        else if (getLineType() == ChartType.LINE_HORIZONTAL)
        {
            selectHorizontal(ptScreen);
        }

        return isHighlighted();
    }

    @Override
    public void clearTouchState()
    {
        isSelectedStart = false;
        isSelectedLine = false;
        isSelectedEnd = false;
    }

    /**
     * Converts the start and end point values to screen coordinates in the line buffer.
     */
    public boolean updatePointValues()
    {
        // Both points are copied before one pointValuesToPixel call converts all four slots; if
        // the end fails, slots 0 and 1 hold the start's chart values unconverted.
        if (!computePosition(startPoint))
        {
            return false;
        }
        lineBuffer[0] = startPoint.posX;
        lineBuffer[1] = startPoint.posY;
        if (!computePosition(endPoint))
        {
            return false;
        }
        lineBuffer[2] = endPoint.posX;
        lineBuffer[3] = endPoint.posY;
        PathHelper.getTransformer().pointValuesToPixel(lineBuffer);
        // Runs on every call, so on every draw and every move step.
        Logger.errorWithTag("Dev", "PathLineGenerator.calculatePointValueArray.mLineBuffer=" + Arrays.toString(lineBuffer));
        return true;
    }

    /**
     * Sets the line and slope type and stores the given screen coordinates
     * as chart values in the start and end points.
     */
    public void init(float valueX1, float valueY1, float valueX2, float valueY2, ChartType pathType, LineType slopeType)
    {

        // The points receive the buffer after pixelsToValue; for horizontal and vertical types
        // slots 2 and 3 were left at 0 before conversion, so endPoint gets whatever chart value
        // pixel (0, 0) maps to.
        this.lineType = pathType;
        this.slopeType = slopeType;
        TransformToViewport(pathType, slopeType, valueX1, valueY1, valueX2, valueY2);

        this.startPoint.posX = lineBuffer[0];
        updateTextLabel(this.startPoint);

        this.startPoint.posY = lineBuffer[1];
        this.endPoint.posX = lineBuffer[2];
        updateTextLabel(this.endPoint);
        this.endPoint.posY = lineBuffer[3];
    }

    /**
     * Allocates a new four-slot buffer each call, replacing the previous array, and converts the
     * pixel input in place to chart values; only LINE_SEGMENT copies the end coordinates, and an
     * unknown type leaves all slots at 0 and unconverted.
     */
    private void TransformToViewport(ChartType inNature, LineType outNature, float RaxisX, float RaxisY, float MaxX2, float MaxY2)
    {
        lineBuffer = new float[4];
        if (inNature == ChartType.LINE_SEGMENT)
        {
            lineBuffer[0] = RaxisX;
            lineBuffer[1] = RaxisY;
            if (outNature != LineType.STRAIGHT && outNature != LineType.RADIAL)
            {
                lineBuffer[2] = MaxX2;
            }
            else
            {
                lineBuffer[2] = MaxX2;
            }
            lineBuffer[3] = MaxY2;
            PathHelper.getTransformer().pixelsToValue(lineBuffer);
        }
        else if (inNature == ChartType.LINE_HORIZONTAL)
        {
            lineBuffer[0] = RaxisX;
            lineBuffer[1] = RaxisY;
            PathHelper.getTransformer().pixelsToValue(lineBuffer);
        }
        else if (inNature == ChartType.LINE_VERTICAL)
        {
            lineBuffer[0] = RaxisX;
            lineBuffer[1] = RaxisY;
            PathHelper.getTransformer().pixelsToValue(lineBuffer);
        }
    }

    /**
     * Passing a null canvas rebuilds the hit-test paths while the canvas steps guarded in this
     * class are skipped.
     */
    @Override
    public void reset()
    {
        drawLine(null);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Any exception is printed and swallowed, so the paths stay as far as the failing step had
        // built them.
        try
        {
            drawLine(canvas);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The diff is in pixels and is applied to the pixel buffer; the clone keeps those pixel values
     * for the bound checks because lineBuffer is then converted to chart values in place.
     */
    @Override
    protected void moveHandle(float diffX, float diffY, boolean is_mouse_moving)
    {
        updatePointValues();
        this.lineBuffer[0] += diffX;
        this.lineBuffer[1] += diffY;
        this.lineBuffer[2] += diffX;
        this.lineBuffer[3] += diffY;
        float[] RaxisBuffer = this.lineBuffer.clone();
        PathHelper.getTransformer().pixelsToValue(this.lineBuffer);
        if (this.lineType == ChartType.LINE_HORIZONTAL)
        {
            // Only posY changes for a horizontal line, and only when the new pixel y is strictly
            // inside the content; its label updates whether or not is_mouse_moving is set.
            if ((RaxisBuffer[1] > PathHelper.getViewPortHandler().contentTop()) && (RaxisBuffer[1] < PathHelper.getViewPortHandler().contentBottom()))
            {
                this.startPoint.posY = this.lineBuffer[1];
                updateTextLabel(this.startPoint);
            }
        }
        else if (this.lineType == ChartType.LINE_VERTICAL)
        {
            if (RaxisBuffer[0] > PathHelper.getViewPortHandler().contentLeft() && RaxisBuffer[0] < PathHelper.getViewPortHandler().contentRight())
            {
                this.startPoint.posX = this.lineBuffer[0];
                if (is_mouse_moving)
                {
                    updateTextLabel(this.startPoint);
                }
            }
        }
        else
        {
            // The end handle wins over the line. Its x and y are checked separately, so past an
            // edge only the other axis follows: with content 0..100, an end at (95,50) moved by
            // (10,-5) reaches (105,45), the x is rejected and the y is taken.
            if (isSelectedEnd)
            {
                if (RaxisBuffer[2] > PathHelper.getViewPortHandler().contentLeft() && RaxisBuffer[2] < PathHelper.getViewPortHandler().contentRight())
                {
                    this.endPoint.posX = this.lineBuffer[2];
                    if (is_mouse_moving)
                    {
                        updateTextLabel(this.endPoint);
                    }
                }
                if (RaxisBuffer[3] > PathHelper.getViewPortHandler().contentTop() && RaxisBuffer[3] < PathHelper.getViewPortHandler().contentBottom())
                {
                    this.endPoint.posY = this.lineBuffer[3];
                }
            }
            else if (isSelectedLine)
            {
                // Dragging the whole line moves both points with no bounds check.
                this.startPoint.posX = this.lineBuffer[0];
                if (is_mouse_moving)
                {
                    updateTextLabel(this.startPoint);
                }
                this.startPoint.posY = this.lineBuffer[1];
                this.endPoint.posX = this.lineBuffer[2];
                if (is_mouse_moving)
                {
                    updateTextLabel(this.endPoint);
                }
                this.endPoint.posY = this.lineBuffer[3];
            }
        }
    }

    @Override
    public boolean isComplete()
    {
        // True only while the end handle is selected, as set by containsPoint or isNearEnd.
        return isSelectedEnd;
    }

    @Override
    public boolean isHighlighted()
    {
        // Two-point lines count the line or end handle, axis lines only the line; isSelectedStart
        // never counts, and any other type is never highlighted.
        if (getLineType() == ChartType.LINE_SEGMENT)
        {
            if (isSelectedLine || isSelectedEnd)
            {
                return true;
            }
        }
        else if (getLineType() == ChartType.LINE_VERTICAL)
        {
            if (isSelectedLine)
            {
                return true;
            }
        }
        else if (getLineType() == ChartType.LINE_HORIZONTAL)
        {
            if (isSelectedLine)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        return "PathLineGenerator{" + "pathLine=" + pathLine + ", pathStart=" + pathStart + ", pathEnd=" + pathEnd + ", isSelectedLine=" + isSelectedLine + ", isSelectedStart=" + isSelectedStart + ", isSelectedEnd=" + isSelectedEnd + ", " + "startPoint=" + startPoint + ", endPoint=" + endPoint + ", mPathType=" + lineType + '}';
    }

    @Override
    public boolean isNearStart(Point pt)
    {
        // The assignment stores each hit result in isSelectedStart, so a miss clears it.
        if (isSelectedStart = PathHelper.isPointInPath(pathStart, pt))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNearEnd(Point pt)
    {
        // For types other than LINE_SEGMENT the short-circuit skips the test, and isSelectedEnd
        // keeps its previous value.
        return (this.lineType == ChartType.LINE_SEGMENT && (isSelectedEnd = PathHelper.isPointInPath(pathEnd, pt)));
    }

    /**
     * Takes both points in pixel coordinates plus the slope type, which only two-point lines use.
     */
    public PathLineGenerator(float RaxisX, float RaxisY, float MaxX2, float MaxY2, ChartType pathType, LineType slopeType)
    {
        super();
        init(RaxisX, RaxisY, MaxX2, MaxY2, pathType, slopeType);
    }
}
