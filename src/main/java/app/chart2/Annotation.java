/*
 * Base for chart annotations: it holds the six paints every subclass draws with (line, fill and
 * label, each with a plain and an outline version), static pixel sizes for handles and text, and
 * the routines that build handle hit circles and draw handle icons. Subclasses supply hit tests,
 * completeness, highlighting and moveHandle. dragTo wraps moveHandle and sets the dragging flag
 * that computePosition reads, so a point's x is rebuilt from its stored label only after a
 * label-synced drag or a refresh. updateTextLabel fills in that label, or a default description
 * plus an offset index, from the minute helper.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.io.Serializable;
import java.text.DecimalFormat;

public abstract class Annotation implements ChartOverlay, Serializable {
    /**
     * Radius in pixels of every handle circle; the handle icon fills a square twice this wide,
     * centred on the handle.
     */
    public static float handleRadius = 20;
    /**
     * Stroke width ShapeFactory gives every paint of the callout and order shapes.
     */
    public static float lineStrokeWidth = 5;
    /**
     * Stroke width ShapeFactory gives the light gray line and line-outline paints of the drawing
     * tools and the text label.
     */
    public static float strokeWidth = 2;
    public static float selectRadius = 25;
    public static float textPadding = 15;
    public static int maxSize = 40;
    public static int minSize = 20;
    public static float rectPadding = 10;
    public static float labelOffset = 10;
    public static float lineWidth = 2;
    public ChartType lineType;
    /**
     * Set by refresh and by dragTo when syncLabels is true, and cleared at the start of every
     * dragTo; while it is true, computePosition replaces posX from the point's label or
     * description.
     */
    protected boolean dragging;
    protected float[] dashIntervals;
    protected float[] lineBuffer = new float[4];
    protected float[] points;
    protected DecimalFormat format;
    /**
     * All six paints stay null until the matching set*Paints call, so the get and select methods
     * can return null and refresh checks each one.
     */
    private DashedPaint lineOutlinePaint = null;
    private DashedPaint linePaint = null;
    private DashedPaint fillOutlinePaint = null;
    private DashedPaint fillPaint = null;
    private DashedPaint labelOutlinePaint = null;
    private DashedPaint labelPaint = null;

    /**
     * Reads the label for the point's x truncated toward zero. Only when that label is empty and
     * the helper's offset is positive does it store the default label as description and an index
     * relative to offset. With offset 10, posX 25.7 gives index 15, and posX -3.2 gives index -13
     * because the int cast truncates to -3. For posX from 0 to offset inclusive, index keeps its
     * old value.
     */
    protected void updateTextLabel(PathPoint pathPoint) {
        if (pathPoint == null || PathHelper.getMinuteHelper() == null)
            return;
        pathPoint.label = PathHelper.getMinuteHelper().getLabel((int) pathPoint.posX);
        if (TextUtils.isEmpty(pathPoint.label)) {
            if (PathHelper.getMinuteHelper() != null) {
                int offset = PathHelper.getMinuteHelper().getOffset();
                if (offset > 0) {
                    pathPoint.description = PathHelper.getMinuteHelper().getDefaultLabel();
                    if ((pathPoint.posX > offset)) {
                        pathPoint.index = (int) pathPoint.posX - offset;
                    } else if ((pathPoint.posX < 0)) {
                        pathPoint.index = (int) pathPoint.posX - offset;
                    }
                }
            }
        }
    }

    /**
     * Returns true with no change when the point is null, when there is no helper, or when not
     * dragging. While dragging, posX becomes the helper's value for the label. If that lookup
     * gives -1, it tries the description and adds index: a value of 100 with index 15 gives posX
     * 115. It returns false only when both lookups give -1, and posX is then left untouched.
     */
    protected boolean computePosition(PathPoint pathPoint) {
        if (pathPoint == null)
            return true;
        if (PathHelper.getMinuteHelper() != null) {
            if (dragging) {
                float label = PathHelper.getMinuteHelper().findValue(pathPoint.label);
                if (label != -1) {
                    pathPoint.posX = label;
                } else {
                    label = PathHelper.getMinuteHelper().findValue(pathPoint.description);
                    if (label != -1) {
                        pathPoint.posX = (pathPoint.index + label);
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean canEdit() {
        return true;
    }

    public abstract boolean containsPoint(Point point);

    public abstract void clearTouchState();

    protected abstract void moveHandle(float deltaX, float deltaY, boolean syncLabels);

    /**
     * Same as drawHandleInBounds with forceIcon false, so the icon appears only while the
     * annotation is highlighted.
     */
    protected void drawHandle(Canvas canvas, float x, float y, ShapePath shapePath) {
        drawHandleInBounds(canvas, x, y, shapePath, false);
    }

    /**
     * The bounds checks are strict, so a handle lying exactly on a content edge, or outside it, is
     * skipped entirely: no icon is drawn and shapePath is not rebuilt, keeping whatever path it
     * held before.
     */
    protected void drawHandleInBounds(Canvas canvas, float x, float y, ShapePath shapePath, boolean forceIcon) {
        if (x > PathHelper.getViewPortHandler().contentLeft()) {
            if (x < PathHelper.getViewPortHandler().contentRight()) {
                if (y > PathHelper.getViewPortHandler().contentTop()) {
                    if (y < PathHelper.getViewPortHandler().contentBottom()) {
                        drawHandleWithPrimaryIcon(canvas, x, y, shapePath, forceIcon);
                    }
                }
            }
        }
    }

    protected void drawHandleDefault(Canvas canvas, float x, float y, ShapePath shapePath) {
        drawHandleWithPrimaryIcon(canvas, x, y, shapePath, false);
    }

    /**
     * Draws without any bounds check. A null canvas skips only the icon, so the hit circle in
     * shapePath is still rebuilt.
     */
    protected void drawHandleWithPrimaryIcon(Canvas canvas, float x, float y, ShapePath shapePath, boolean forceIcon) {
        shapePath.reset();
        shapePath.moveTo(x, y);
        float radius = handleRadius;
        if (canvas != null) {
            // The non-short-circuit | calls isHighlighted() even when forceIcon is true. The icon fills a
            // square of twice the radius: radius 20 at (100, 50) gives Rect(80, 30, 120, 70).
            if (forceIcon | isHighlighted())
                canvas.drawBitmap(PathHelper.getDeleteIconSmall(), null, new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius)), null);
        }
        // This second reset discards the earlier moveTo, so shapePath ends up holding only the
        // closed circle.
        shapePath.reset();
        shapePath.addCircle(x, y, radius, Path.Direction.CW);
        shapePath.close();
    }

    /**
     * Same geometry as the primary handle, but shows the zoom icon, and only when highlighted,
     * because there is no force option.
     */
    protected void drawHandleWithSecondaryIcon(Canvas canvas, float x, float y, ShapePath shapePath) {
        shapePath.reset();
        shapePath.moveTo(x, y);
        float radius = handleRadius;
        if (canvas != null) {
            if (isHighlighted())
                canvas.drawBitmap(PathHelper.getZoomIconSmall(), null, new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius)), null);
        }
        shapePath.reset();
        shapePath.addCircle(x, y, radius, Path.Direction.CW);
        shapePath.close();
    }

    /**
     * Same geometry again, showing the rotate-style delete icon when highlighted.
     */
    protected void drawHandleWithTertiaryIcon(Canvas canvas, float x, float y, ShapePath shapePath) {
        shapePath.reset();
        shapePath.moveTo(x, y);
        float radius = handleRadius;
        if (canvas != null) {
            if (isHighlighted())
                canvas.drawBitmap(PathHelper.getDeleteIconRotate(), null, new Rect((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius)), null);
        }
        shapePath.reset();
        shapePath.addCircle(x, y, radius, Path.Direction.CW);
        shapePath.close();
    }

    /**
     * Does nothing by default; annotations that react to raw drag events override it.
     */
    public void onDrag(MotionEvent event, float x, float y) {
    }

    public abstract boolean isComplete();

    public abstract boolean isHighlighted();

    public abstract boolean isNearStart(Point point);

    public abstract boolean isNearEnd(Point point);

    /**
     * dragging is cleared before moveHandle runs, so the move never sees a drag in progress. It is
     * set afterwards only when syncLabels is true, so later position updates resolve against labels.
     */
    public void dragTo(float deltaX, float deltaY, boolean syncLabels) {
        this.dragging = false;
        moveHandle(deltaX, deltaY, syncLabels);
        if (syncLabels)
            dragging = true;
    }

    @Override
    public void drawWith(Canvas canvas, DecimalFormat decimalFormat) {
        // The format is stored before draw runs, so draw and every helper it calls format numbers
        // with the caller's current format.
        format = decimalFormat;
        draw(canvas);
    }

    public void setLabelPaints(DashedPaint labelPaint, DashedPaint labelOutlinePaint) {
        this.labelPaint = labelPaint;
        this.labelOutlinePaint = labelOutlinePaint;
    }

    public void setFillPaints(DashedPaint fillPaint, DashedPaint fillOutlinePaint) {
        this.fillPaint = fillPaint;
        this.fillOutlinePaint = fillOutlinePaint;
    }

    public void setLinePaints(DashedPaint linePaint, DashedPaint lineOutlinePaint) {
        this.linePaint = linePaint;
        this.lineOutlinePaint = lineOutlinePaint;
    }

    /**
     * true selects the outline paint and false the plain one; the result is null if setLabelPaints
     * was never called. The fill and line selectors below follow the same rule.
     */
    protected Paint selectLabelPaint(boolean outline) {
        return !outline ? getLabelPaint() : getLabelOutlinePaint();
    }

    public DashedPaint getLabelPaint() {
        return this.labelPaint;
    }

    public DashedPaint getLabelOutlinePaint() {
        return this.labelOutlinePaint;
    }

    protected Paint selectFillPaint(boolean outline) {
        return !outline ? getFillPaint() : getFillOutlinePaint();
    }

    public DashedPaint getFillPaint() {
        return this.fillPaint;
    }

    public DashedPaint getFillOutlinePaint() {
        return this.fillOutlinePaint;
    }

    public ChartType getLineType() {
        return lineType;
    }

    protected Paint selectLinePaint(boolean outline) {
        return !outline ? getLinePaint() : getLineOutlinePaint();
    }

    public DashedPaint getLinePaint() {
        return this.linePaint;
    }

    public DashedPaint getLineOutlinePaint() {
        return this.lineOutlinePaint;
    }

    /**
     * Sets dragging first, so later computePosition calls resolve x from labels. It then lets the
     * subclass reset its own state and asks each non-null paint to apply its state.
     */
    public void refresh() {
        dragging = true;
        reset();
        if (lineOutlinePaint != null)
            lineOutlinePaint.applyState();
        if (linePaint != null)
            linePaint.applyState();
        if (fillOutlinePaint != null)
            fillOutlinePaint.applyState();
        if (fillPaint != null)
            fillPaint.applyState();
        if (labelOutlinePaint != null)
            labelOutlinePaint.applyState();
        if (labelPaint != null)
            labelPaint.applyState();
    }
}
