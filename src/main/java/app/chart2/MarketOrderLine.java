/*
 * Draws an order's horizontal price line across the chart content, with a gray price tag past the
 * right edge and an orange value label near the left edge. setData parses the price strings into
 * value-space points. draw or reset then converts the price to a pixel y, rebuilds priceLinePath
 * and stores labelRect. containsPoint and hitTestWide test touches against labelRect, so both
 * return false until the first draw or reset. The line has no draggable handles: moveHandle does
 * nothing and the near-start and near-end tests return false.
 */
package app.chart2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.log.Logger;
import data.TickModel;
import app.util.ScreenUtils;

import java.util.Arrays;

/**
 * Price line of an order
 */
public class MarketOrderLine extends ZeroValueAnnotation {

    private final String title;

    private final String subtitle;

    private final String footer;

    /**
     * 标签内文字的大小
     */
    private final int labelTextSize;
    /**
     * 标签Y轴偏移的大小
     */
    private final float labelHalfHeight;

    public MarketOrderLine(String title, String subtitle, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        // Converts 10 dp to pixels. The half height adds textPadding to half of that size, using
        // integer division. Both labels span y plus or minus this value.
        labelTextSize = ScreenUtils.dpToPx(10);
        labelHalfHeight = Annotation.textPadding + labelTextSize / 2;

        lineType = ChartType.CHART_MARKET_lINE_ORDER;

        // The four slots are reused as start x, start y, end x and end y, in pixels or in values
        // depending on the last transform.
        dashIntervals = new float[4];
    }

    /**
     * 买卖方向
     */
    private int mode = 1;

    /**
     * Width of the value label text
     */
    public float labelWidth = 200;

    public ShapePath outlinePath = new ShapePath();

    public ShapePath fillPath = new ShapePath();

    public ShapePath hitPath = new ShapePath();

    public ShapePath shapePath = new ShapePath();

    public ShapePath guidePath = new ShapePath();

    public ShapePath auxPath = new ShapePath();

    /**
     * Path for drawing horizontal lines
     */
    public ShapePath priceLinePath = new ShapePath();

    /**
     * Whether the value label was hit
     */
    public boolean hovered = false;

    /**
     * Price line starting point
     */
    public PathPoint priceStart = new PathPoint();

    /**
     * Price line end point
     */
    public PathPoint priceEnd = new PathPoint();

    /**
     * The start point of take profit line
     */
    public PathPoint profitStart = new PathPoint();

    /**
     * Take Profit Line End
     */
    public PathPoint profitEnd = new PathPoint();

    /**
     * Stop Loss Line Start
     */
    public PathPoint lossStart = new PathPoint();

    /**
     * Stop Loss Line End
     */
    public PathPoint lossEnd = new PathPoint();

    /**
     * Read by drawPriceLine for "OrderType" and "Profit". A null order is labelled as a market
     * order with a profit of "0.0".
     */
    private TickModel order;

    public TickModel getOrder() {
        return order;
    }

    public void setData(final String price, final String take, final String stop, int mode, final TickModel order) {
        // An empty price leaves every earlier point and the earlier order unchanged. A non-numeric
        // price, take or stop string makes parseFloat throw.
        if (TextUtils.isEmpty(price)) {
            return;
        }

        this.order = order;
        this.mode = mode;

        float priceValue;
        if (TextUtils.isEmpty(price)) {
            priceValue = 0;
        } else {
            priceValue = Float.parseFloat(price);
        }

        float takeValue;
        if (TextUtils.isEmpty(take)) {
            takeValue = 0;
        } else {
            takeValue = Float.parseFloat(take);
        }

        float stopValue;
        if (TextUtils.isEmpty(stop)) {
            stopValue = 0;
        } else {
            stopValue = Float.parseFloat(stop);
        }

        // Ends of the horizontal line
        dashIntervals[0] = PathHelper.getViewPortHandler().contentLeft();
        // The y slots are placeholders. Only the converted x values are used, giving the
        // value-space x of the content's left and right edges.
        dashIntervals[1] = 0;
        dashIntervals[2] = PathHelper.getViewPortHandler().contentRight();
        dashIntervals[3] = 0;
        // Transform the ends
        PathHelper.getTransformer().pixelsToValue(dashIntervals);

        // All three lines share the same x span, and each takes its y from its parsed string. An
        // empty take or stop puts that line at value 0.
        priceStart.posX = dashIntervals[0];
        priceStart.posY = priceValue;
        priceEnd.posX = dashIntervals[2];
        priceEnd.posY = priceValue;

        profitStart.posX = dashIntervals[0];
        profitStart.posY = takeValue;
        profitEnd.posX = dashIntervals[2];
        profitEnd.posY = takeValue;

        lossStart.posX = dashIntervals[0];
        lossStart.posY = stopValue;
        lossEnd.posX = dashIntervals[2];
        lossEnd.posY = stopValue;
    }

    /*********************************************************** drawPriceLine *******************************************************************/

    /**
     * Draw Price Line
     */
    private void drawPriceLine(final Canvas canvas) {
        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);
        Logger.errorWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.mLineBuffer=" + Arrays.toString(dashIntervals));

        // Previous path with the label paint
        if (canvas != null) {
            canvas.drawPath(priceLinePath, selectLabelPaint(true));
        }

        // Writes the price value into the y slot and converts it, so dashIntervals[1] becomes the
        // line's pixel y. Only that slot is read afterwards.
        dashIntervals[1] = priceStart.posY;

        PathHelper.getTransformer().pointValuesToPixel(dashIntervals);

        // coordinate
        final float hline_h = dashIntervals[1];
        // Rebuilds the path across the full content width at that pixel y.
        priceLinePath.reset();
        priceLinePath.moveTo(PathHelper.getViewPortHandler().contentLeft(), hline_h);
        priceLinePath.lineTo(PathHelper.getViewPortHandler().contentRight(), hline_h);

        // Dashes or solid lines
        if (canvas != null) {
            canvas.drawPath(priceLinePath, selectLinePaint(true));
        }

        // Tag paint
        Paint p = new Paint(selectLinePaint(true));
        p.setStyle(Paint.Style.FILL);
        p.setColor(ShapeFactory.grayColor);

        String text;

        // label
        if (format == null) {
            // Without a format the float prints raw, for example "1.2345".
            text = String.valueOf(priceStart.posY);
        } else {
            text = format.format(priceStart.posY);
        }
        drawLeftTag(canvas, p, priceLinePath, dashIntervals[1], text);

        // Side and value label
        p = new Paint(getFillPaint());
        p.setColor(ShapeFactory.darkOrangeColor);

        String subText = "";
        // OrderType 0, 1 or a null order show profit. Type 2 shows the limit text and type 4 the
        // stop text. Any other type leaves subText empty, so the label is the side text with a
        // trailing space.
        if (order == null || order.getInt("OrderType") == 1 || order.getInt("OrderType") == 0) {
            String profit = order == null ? "0.0" : order.getString("Profit");

            // "-12.5" becomes "-$12.5" and "3.2" becomes "+$3.2". An empty profit skips parsing
            // and becomes "+$". A non-numeric profit throws, which draw catches.
            if (!TextUtils.isEmpty(profit) && Double.parseDouble(profit) < 0) {
                profit = "-$" + profit.replace("-", "");
            } else {
                profit = "+$" + profit;
            }

            subText = profit;

        } else if (order.getInt("OrderType") == 2) {
            subText = PathHelper.getLimitText();
        } else if (order.getInt("OrderType") == 4) {
            subText = PathHelper.getStopText();
        }

        String val = PathHelper.getSideText(mode) + " " + subText;

        // drawValueLabel also stores labelRect, which the hit tests read.
        drawValueLabel(canvas, p, priceLinePath, dashIntervals[1], val);
    }

    /*********************************************************** utils *******************************************************************/

    /**
     * Draw the price tag at the end of the line
     */
    private void drawLeftTag(final Canvas canvas, Paint p, ShapePath path, final float y, final String text) {
        // The box is 150 px wide starting at contentRight(), with an arrow tip 10 px to its left at the
        // line's y.
        final float x = PathHelper.getViewPortHandler().contentRight();
        // The tag is centred on the line vertically, spanning y plus or minus labelHalfHeight.
        final float top = y - labelHalfHeight;
        final float right = PathHelper.getViewPortHandler().contentRight() + 150;
        final float bottom = y + labelHalfHeight;
        final RectF labelRect = new RectF(x, top, right, bottom);

        // Tag box
        path.reset();
        // The arrow triangle is added to the same path as the rounded box, so one fill paints
        // both.
        path.addRoundRect(labelRect, 6, 6, Path.Direction.CW);
        // Arrow
        path.moveTo(x - 10, y);
        path.lineTo(x, y - 10);
        path.lineTo(x, y + 10);
        path.close();

        // fill
        if (canvas != null) {
            // Draw as a solid shape
            p.setPathEffect(null);
            canvas.drawPath(path, p);
        }

        // text drawing
        path.reset();
        // The same path and paint are reconfigured for white centred text, so the fill above must
        // be drawn first.
        p.setColor(ShapeFactory.whiteColor);
        p.setTextSize(labelTextSize);
        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(0);
        p.setAntiAlias(true);
        p.setPathEffect(null);
        p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        p.setFakeBoldText(false);
        // Baseline for the text
        path.moveTo(x, y);
        path.lineTo(right, y);
        if (canvas != null) {
            // With centre alignment the text sits midway between contentRight and right, and the
            // vertical offset of 15 moves it 15 px below the line.
            canvas.drawTextOnPath(text, path, 0, 15, p);
        }
    }

    /**
     * Draw the value label at the start of the line
     */
    private void drawValueLabel(final Canvas canvas, Paint p, ShapePath path, final float y, final String text) {
        p.setTextSize(labelTextSize);

        // The text size is set before measuring so the width matches the drawn text. The public
        // labelWidth is updated on every draw.
        labelWidth = p.measureText(text);

        // start
        final float x = PathHelper.getViewPortHandler().contentLeft() + 30;
        final float top = y - labelHalfHeight;
        // The width is the text width plus padding on both sides: an 80 px text with padding 8
        // gives a 96 px box starting 30 px right of contentLeft().
        final float right = PathHelper.getViewPortHandler().contentLeft() + 30 + labelWidth + Annotation.textPadding * 2;
        final float bottom = y + labelHalfHeight;
        // Kept in a field because containsPoint and hitTestWide test touches against it.
        labelRect = new RectF(x, top, right, bottom);

        // Label box
        path.reset();
        path.addRoundRect(labelRect, 6, 6, Path.Direction.CW);

        // fill
        if (canvas != null) {
            p.setPathEffect(null);
            canvas.drawPath(path, p);
        }

        // white back
        path.reset();
        // The same box is filled a second time with translucent white over the orange, lightening
        // it.
        path.addRoundRect(labelRect, 6, 6, Path.Direction.CW);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ShapeFactory.translucentWhite);
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }

        // text drawing
        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(0);
        p.setAntiAlias(true);
        p.setPathEffect(null);
        p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        p.setFakeBoldText(false);
        // Baseline for the text
        path.reset();
        // The baseline spans exactly the label box, so centred text lands in its middle.
        path.moveTo(PathHelper.getViewPortHandler().contentLeft() + 30, y);
        path.lineTo(PathHelper.getViewPortHandler().contentLeft() + 30 + labelWidth + Annotation.textPadding * 2, y);
        if (canvas != null) {
            canvas.drawTextOnPath(text, path, 0, 15, p);
        }
    }

    @Override
    public void clearTouchState() {
        // Only the label hover flag exists, so this is the only state to clear.
        hovered = false;
    }

    @Override
    protected void moveHandle(float dx, float dy, boolean update) {

    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public boolean isHighlighted() {
        if (hovered) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isNearStart(Point pos) {
        return false;
    }

    @Override
    public boolean isNearEnd(Point pos) {
        return false;
    }

    private void drawAll(final Canvas canvas) {
        drawPriceLine(canvas);
    }

    private RectF labelRect;

    @Override
    public boolean containsPoint(Point pos) {
        // Null until the first draw or reset builds the label.
        if (labelRect == null) {
            return false;
        }

        // Passes the label's top-left and bottom-right corners and a square reaching maxSize on
        // each side of the touch. For a touch at (100,200) the square runs from (100-maxSize,
        // 200-maxSize) to (100+maxSize, 200+maxSize). Coordinates are cut to int.
        hovered = PathHelper.segmentIntersectsRect(
                new Point((int) labelRect.left, (int) labelRect.top),
                new Point((int) labelRect.right, (int) labelRect.bottom),
                // Making it easier for users to select track
                new Point(pos.x - Annotation.maxSize, pos.y - Annotation.maxSize),
                new Point(pos.x + Annotation.maxSize, pos.y + Annotation.maxSize)
        );

        return hovered;
    }

    /**
     * Hit test on the value label with a taller touch area
     */
    public boolean hitTestWide(Point pos) {
        boolean hit = false;

        if (labelRect == null) {
            return hit;
        }

        // Same test as containsPoint but twice as tall vertically. It does not set hovered.
        hit = PathHelper.segmentIntersectsRect(
                new Point((int) labelRect.left, (int) labelRect.top),
                new Point((int) labelRect.right, (int) labelRect.bottom),
                // Making it easier for users to select track
                new Point(pos.x - Annotation.maxSize, pos.y - Annotation.maxSize * 2),
                new Point(pos.x + Annotation.maxSize, pos.y + Annotation.maxSize * 2)
        );

        return hit;
    }

    @Override
    public void reset() {
        // With a null canvas, nothing is painted but priceLinePath and labelRect are still rebuilt
        // for hit testing.
        drawAll(null);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // An exception such as a failed profit parse abandons the rest of this frame and
            // prints the stack trace.
            drawAll(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
