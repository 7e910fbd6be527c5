/*
 * Builds ready-to-draw annotation objects and saves or loads serializable objects in shared
 * preferences. Each create method constructs one annotation type, makes fresh anti-aliased,
 * dithered paints and hands them over through setLinePaints and setFillPaints, plus setLabelPaints
 * for the callout and order shapes. The line pair is light gray in every factory. The fill pair
 * takes the caller's colour and a clamped width, except in createCalloutShape and createAngle,
 * which use fixed red and yellow. Any exception while building is printed and turned into a null
 * return, so callers must check for null. saveSerializable and loadSerializable are a pair: Java
 * serialization stored as Base64 text under one key.
 */
package app.chart2;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import chart.utils.ChartUtils;

public class ShapeFactory {
    public static final int translucentWhite = Color.argb(229, 255, 255, 255);
    public static final int orangeColor = Color.rgb(239, 163, 78);
    public static final int blueColor = Color.rgb(128, 188, 234);
    public static final int grayColor = Color.rgb(153, 153, 153);
    public static final int whiteColor = Color.rgb(255, 255, 255);
    public static final int darkOrangeColor = Color.rgb(240, 125, 0);
    /**
     * Light gray at alpha 76 of 255, about 30 percent opaque; used for the filled label paints of
     * the callout and order shapes.
     */
    public static final int translucentGrayColor = Color.argb(76, 204, 204, 204);
    /**
     * Colour of the line and line-outline paints in every factory.
     */
    public static final int lightGrayColor = Color.rgb(204, 204, 204);
    /**
     * Fallback colour that colorOrDefault returns for a colour value of 0.
     */
    public static final int redColor = Color.rgb(255, 0, 0);

    /**
     * Removes every key in the file and commits synchronously, returning the commit result. Any
     * exception, including the NullPointerException from a null preferences object, is printed and
     * gives false.
     */
    public static boolean clearPreferences(SharedPreferences sharedPreferences) {
        try {
            Editor editor = sharedPreferences.edit();
            editor.clear();
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes one key with a synchronous commit. A key that is not present still commits, and the
     * result is whatever commit reports; exceptions give false.
     */
    public static boolean removePreference(SharedPreferences sharedPreferences, String key) {
        try {
            return sharedPreferences.edit().remove(key).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only 0, which is also fully transparent black, maps to red; every other int, including other
     * transparent colours, passes through unchanged.
     */
    private static int colorOrDefault(int color) {
        return color == 0 ? redColor : color;
    }

    /**
     * Clamps to the range 2 to 8: 1 gives 2, 5.5 stays 5.5 and 12 gives 8. NaN fails both
     * comparisons and is returned as NaN.
     */
    private static float clampStrokeWidth(float width) {
        if (width < 2.0f) {
            return 2.0f;
        }
        return width > 8.0f ? 8.0f : width;
    }

    /**
     * Each call returns a new paint, so no two annotations built here share a paint object, and
     * changing one annotation's paint leaves the others alone.
     */
    private static DashedPaint createPaint() {
        DashedPaint dashedPaint = new DashedPaint();
        dashedPaint.setDither(true);
        dashedPaint.setAntiAlias(true);
        return dashedPaint;
    }

    /**
     * A missing key and a stored empty string both return null. Base64, stream and
     * class-resolution failures are printed and also return null, so a null result cannot tell
     * absent data from unreadable data. The caller must cast the result to the type it saved.
     */
    public static Object loadSerializable(SharedPreferences sharedPreferences, String key) {
        try {
            String encoded = sharedPreferences.getString(key, "");
            if (encoded.equals(""))
                return null;
            // Base64.DEFAULT is the same flag saveSerializable encodes with. Any line
            // breaks that encoding adds are accepted when decoding.
            byte[] bytes = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            byteArrayInputStream.close();
            objectInputStream.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an ArrowAnnotation. Its fill pair uses FILL_AND_STROKE rather than STROKE, so
     * whatever the arrow draws with it is filled as well as outlined in the caller's colour.
     */
    public static Annotation createLineShape(Point start, Point end, int color, float lineWidth, boolean dashed) {
        try {
            Annotation arrowAnnotation = new ArrowAnnotation(start, end);
            DashedPaint createPaint = createPaint();
            // The line and line-outline paints are identical solid light gray strokes at
            // Annotation.strokeWidth, whatever the caller passes.
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.FILL_AND_STROKE);
            // The caller's width is clamped, so 1 becomes 2 and 20 becomes 8; the fill-outline
            // paint below gets the same value.
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.FILL_AND_STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            arrowAnnotation.setLinePaints(createPaint, createPaint2);
            arrowAnnotation.setFillPaints(createPaint3, createPaint4);
            return arrowAnnotation;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a MarketOrderLine from three strings and returns the concrete type, so callers can
     * use its own methods without casting. All four line and fill paints are dashed strokes at
     * lineStrokeWidth: the line pair is light gray, the fill paint red and its outline yellow. The
     * label pair is filled translucent gray. Colours and widths here are fixed and do not come
     * from the caller.
     */
    public static MarketOrderLine createCalloutShape(String title, String subtitle, String footer) {
        try {
            MarketOrderLine marketOrderLine = new MarketOrderLine(title, subtitle, footer);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.lineStrokeWidth);
            // applyDash with true gives a 10-on, 5-off pattern; every stroke paint of this shape
            // is dashed.
            applyDash(createPaint, true);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint2, true);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(Color.RED);
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint3, true);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(Color.YELLOW);
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint4, true);
            // The label pair is the only undashed pair here; FILL_AND_STROKE makes it paint solid
            // areas.
            DashedPaint createPaint5 = createPaint();
            createPaint5.setColor(translucentGrayColor);
            createPaint5.setStyle(Style.FILL_AND_STROKE);
            createPaint5.setStrokeWidth(Annotation.lineStrokeWidth);
            DashedPaint createPaint6 = createPaint();
            createPaint6.setColor(translucentGrayColor);
            createPaint6.setStyle(Style.FILL_AND_STROKE);
            createPaint6.setStrokeWidth(Annotation.lineStrokeWidth);
            marketOrderLine.setLinePaints(createPaint, createPaint2);
            marketOrderLine.setFillPaints(createPaint3, createPaint4);
            marketOrderLine.setLabelPaints(createPaint5, createPaint6);
            return marketOrderLine;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a FibonacciExpand from two points. The dashed flag reaches only the fill pair, so the
     * light gray line pair stays solid even when dashed is true. The fill pair takes the caller's
     * colour, with 0 meaning red, and a width clamped to 2 to 8.
     */
    public static Annotation createArrowShape(Point start, Point end, int color, float lineWidth, boolean dashed) {
        try {
            Annotation fibonacciExpand = new FibonacciExpand(start, end);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            // Called with false, applyDash sets a null pattern, so this paint draws solid.
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            fibonacciExpand.setLinePaints(createPaint, createPaint2);
            fibonacciExpand.setFillPaints(createPaint3, createPaint4);
            return fibonacciExpand;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a FibonacciRetracement with exactly the same paint set as createArrowShape: solid
     * light gray line pair, and a stroke fill pair in the caller's colour and clamped width,
     * dashed only when asked.
     */
    public static Annotation createDoubleArrowShape(Point start, Point end, int color, float lineWidth, boolean dashed) {
        try {
            Annotation fibonacciRetracement = new FibonacciRetracement(start, end);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            fibonacciRetracement.setLinePaints(createPaint, createPaint2);
            fibonacciRetracement.setFillPaints(createPaint3, createPaint4);
            return fibonacciRetracement;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a PathLineGenerator from a single anchor with LINE_HORIZONTAL. The paints match
     * createArrowShape: solid light gray line pair, and a fill pair in the caller's colour, dashed
     * on request.
     */
    public static Annotation createHorizontalLine(float x, float y, int color, float lineWidth, boolean dashed) {
        try {
            Annotation horizontalLine = new PathLineGenerator(x, y, ChartType.LINE_HORIZONTAL);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            horizontalLine.setLinePaints(createPaint, createPaint2);
            horizontalLine.setFillPaints(createPaint3, createPaint4);
            return horizontalLine;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Point's int coordinates widen to float. A null position throws NullPointerException here,
     * before createHorizontalLine's try block can catch it.
     */
    public static Annotation createHorizontalLineAt(Point position, int color, float lineWidth, boolean dashed) {
        return createHorizontalLine(position.x, position.y, color, lineWidth, dashed);
    }

    /**
     * Builds a two-point PathLineGenerator with LINE_SEGMENT and the caller's LineType. The paint
     * setup matches the other stroke tools, with dashing applied to the fill pair only.
     */
    public static Annotation createSegment(float startX, float startY, float endX, float endY, LineType lineType, int color, float lineWidth, boolean dashed) {
        try {
            Annotation segment = new PathLineGenerator(startX, startY, endX, endY, ChartType.LINE_SEGMENT, lineType);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            segment.setLinePaints(createPaint, createPaint2);
            segment.setFillPaints(createPaint3, createPaint4);
            return segment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unpacks both points; a null point throws here, outside createSegment's exception handling.
     */
    public static Annotation createSegmentAt(Point start, Point end, LineType lineType, int color, float lineWidth, boolean dashed) {
        return createSegment(start.x, start.y, end.x, end.y, lineType, color, lineWidth, dashed);
    }

    /**
     * Builds a LineOvalShape from two corner coordinates, with the same stroke-only paints as the
     * line tools.
     */
    public static Annotation createRectangle(float startX, float startY, float endX, float endY, int color, float lineWidth, boolean dashed) {
        try {
            Annotation lineOvalShape = new LineOvalShape(startX, startY, endX, endY);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            lineOvalShape.setLinePaints(createPaint, createPaint2);
            lineOvalShape.setFillPaints(createPaint3, createPaint4);
            return lineOvalShape;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards the int corners as floats; a null point throws before createRectangle runs.
     */
    public static Annotation createRectangleAt(Point start, Point end, int color, float lineWidth, boolean dashed) {
        return createRectangle(start.x, start.y, end.x, end.y, color, lineWidth, dashed);
    }

    /**
     * Builds a ParallelLine from two points, with the standard solid light gray line pair and a
     * colour fill pair that is dashed only when dashed is true.
     */
    public static Annotation createCurve(Point start, Point end, int color, float lineWidth, boolean dashed) {
        try {
            Annotation parallelLine = new ParallelLine(start, end);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            parallelLine.setLinePaints(createPaint, createPaint2);
            parallelLine.setFillPaints(createPaint3, createPaint4);
            return parallelLine;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a PathOrderGenerator from six strings and returns the concrete type. Its paints are
     * identical to createCalloutShape's: dashed light gray line pair, dashed red and yellow fill
     * pair, and a filled translucent gray label pair, all at lineStrokeWidth.
     */
    public static PathOrderGenerator createAngle(String marketText, String priceText, String lossText, String profitText, String pointUnit, String title) {
        try {
            PathOrderGenerator pathOrderGenerator = new PathOrderGenerator(marketText, priceText, lossText, profitText, pointUnit, title);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint, true);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint2, true);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(Color.RED);
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint3, true);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(Color.YELLOW);
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(Annotation.lineStrokeWidth);
            applyDash(createPaint4, true);
            DashedPaint createPaint5 = createPaint();
            createPaint5.setColor(translucentGrayColor);
            createPaint5.setStyle(Style.FILL_AND_STROKE);
            createPaint5.setStrokeWidth(Annotation.lineStrokeWidth);
            DashedPaint createPaint6 = createPaint();
            createPaint6.setColor(translucentGrayColor);
            createPaint6.setStyle(Style.FILL_AND_STROKE);
            createPaint6.setStrokeWidth(Annotation.lineStrokeWidth);
            pathOrderGenerator.setLinePaints(createPaint, createPaint2);
            pathOrderGenerator.setFillPaints(createPaint3, createPaint4);
            pathOrderGenerator.setLabelPaints(createPaint5, createPaint6);
            return pathOrderGenerator;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an ArcTool from two points with the standard stroke paints: light gray line pair, and
     * a colour fill pair with clamped width and optional dashing.
     */
    public static Annotation createArc(Point start, Point end, int color, float lineWidth, boolean dashed) {
        try {
            Annotation arcTool = new ArcTool(start, end);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            arcTool.setLinePaints(createPaint, createPaint2);
            arcTool.setFillPaints(createPaint3, createPaint4);
            return arcTool;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a ParallelChannel sized around the text and centred in the chart's content area,
     * already selected. No dash pattern is set on any paint here.
     */
    public static Annotation createTextLabel(String text, int color, float lineWidth) {
        try {
            // 12 dp converted to pixels and truncated; at three pixels per dp this gives 36.
            int textSize = (int) ChartUtils.dpToPx(12.0f);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            // Centre alignment makes a drawn text x the midpoint of the string, matching the box
            // centred on centerX below.
            createPaint3.setTextAlign(Align.CENTER);
            createPaint3.setTextSize((float) textSize);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            createPaint4.setTextAlign(Align.CENTER);
            createPaint4.setTextSize((float) textSize);
            // The text size is set on this paint before measuring, so the width matches how the
            // text will be drawn.
            float halfTextWidth = PathHelper.measureTextWidth(createPaint3, text) / 2.0f;
            int centerX = (int) ((PathHelper.getViewPortHandler().contentLeft() + PathHelper.getViewPortHandler().contentRight()) / 2.0f);
            int centerY = (int) ((PathHelper.getViewPortHandler().contentTop() + PathHelper.getViewPortHandler().contentBottom()) / 2.0f);
            // Both points share one y, centerY plus half the text size plus textPadding; only x
            // differs, by half the text width plus padding on each side. With content 0 to 1080 by
            // 0 to 1920, a text width of 100 and a text size of 36, the centre is (540, 960) and
            // the points are (475, 993) and (605, 993). textSize / 2 is integer division, so 37
            // would add 18.
            Point point = new Point((int) ((((float) centerX) - halfTextWidth) - Annotation.textPadding), (int) (((float) ((textSize / 2) + centerY)) + Annotation.textPadding));
            Point point2 = new Point((int) ((((float) centerX) + halfTextWidth) + Annotation.textPadding), (int) (((float) (centerY + (textSize / 2))) + Annotation.textPadding));
            ParallelChannel parallelChannel = new ParallelChannel(text, point, point2, textSize);
            parallelChannel.setLinePaints(createPaint, createPaint2);
            parallelChannel.setFillPaints(createPaint3, createPaint4);
            parallelChannel.setSelected(true);
            return parallelChannel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a single-anchor PathLineGenerator with LINE_VERTICAL, painted like
     * createHorizontalLine.
     */
    public static Annotation createVerticalLine(float x, float y, int color, float lineWidth, boolean dashed) {
        try {
            Annotation verticalLine = new PathLineGenerator(x, y, ChartType.LINE_VERTICAL);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(color));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(color));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(lineWidth));
            applyDash(createPaint4, dashed);
            verticalLine.setLinePaints(createPaint, createPaint2);
            verticalLine.setFillPaints(createPaint3, createPaint4);
            return verticalLine;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null position throws NullPointerException before createVerticalLine's try block.
     */
    public static Annotation createVerticalLineAt(Point position, int color, float lineWidth, boolean dashed) {
        return createVerticalLine(position.x, position.y, color, lineWidth, dashed);
    }

    /**
     * A null object removes the key, so a later loadSerializable returns null for it. If
     * serialization fails, for example with NotSerializableException, which is an IOException, the
     * method returns false and leaves preferences untouched. Errors while closing are only
     * printed, because the encoded text already exists by then.
     */
    public static boolean saveSerializable(SharedPreferences sharedPreferences, String key, Object obj) {
        try {
            if (obj == null)
                return sharedPreferences.edit().remove(key).commit();
            String encoded;
            ByteArrayOutputStream byteArrayOutputStream;
            ObjectOutputStream objectOutputStream;
            Editor editor;
            byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(obj);
                encoded = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                try {
                    byteArrayOutputStream.close();
                    objectOutputStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            } catch (IOException iOException2) {
                iOException2.printStackTrace();
                return false;
            }
            // commit writes synchronously, and its result is returned as the success flag.
            editor = sharedPreferences.edit();
            editor.putString(key, encoded);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * true sets a 10-pixel dash and 5-pixel gap starting at phase 0. false passes a null pattern
     * rather than skipping the call, so the paint's dash setting is always replaced.
     */
    private static void applyDash(DashedPaint dashedPaint, boolean dashed) {
        if (dashed)
            dashedPaint.setDashPattern(new float[]{10.0f, 5.0f}, 0.0f);
        else
            dashedPaint.setDashPattern(null, 0.0f);
    }
}
