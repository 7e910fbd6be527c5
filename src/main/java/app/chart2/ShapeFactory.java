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

/**
 * Each factory gives an annotation a line pair and a fill pair of separate paint objects
 * configured identically. Any exception during construction is logged and returns null instead of
 * propagating.
 */
public class ShapeFactory {
    /**
     * Alpha 229 is about 90% opaque (229/255 ≈ 0.9) and alpha 76 about 30% (76/255 ≈ 0.3).
     */
    public static final int translucentWhite = Color.argb(229, 255, 255, 255);
    public static final int orangeColor = Color.rgb(239, 163, 78);
    public static final int blueColor = Color.rgb(128, 188, 234);
    public static final int grayColor = Color.rgb(153, 153, 153);
    public static final int whiteColor = Color.rgb(255, 255, 255);
    public static final int darkOrangeColor = Color.rgb(240, 125, 0);
    public static final int translucentGrayColor = Color.argb(76, 204, 204, 204);
    public static final int lightGrayColor = Color.rgb(204, 204, 204);
    public static final int redColor = Color.rgb(255, 0, 0);

    /**
     * commit() writes synchronously and returns its result; any exception also yields false.
     */
    public static boolean clearPreferences(SharedPreferences sharedPreferences) {
        try {
            Editor edit = sharedPreferences.edit();
            edit.clear();
            return edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean removePreference(SharedPreferences sharedPreferences, String str) {
        try {
            return sharedPreferences.edit().remove(str).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A color int of 0 is fully transparent black, which would draw nothing, so it is replaced
     * with red.
     */
    private static int colorOrDefault(int i) {
        return i == 0 ? redColor : i;
    }

    /**
     * Keeps stroke width in the range 2 to 8: 1.5 becomes 2, 12 becomes 8 and 5 stays 5. NaN fails
     * both comparisons and is returned unchanged.
     */
    private static float clampStrokeWidth(float f) {
        if (f < 2.0f) {
            return 2.0f;
        }
        return f > 8.0f ? 8.0f : f;
    }

    /**
     * Every factory paint starts with dithering and anti-aliasing on.
     */
    private static DashedPaint createPaint() {
        DashedPaint dashedPaint = new DashedPaint();
        dashedPaint.setDither(true);
        dashedPaint.setAntiAlias(true);
        return dashedPaint;
    }

    /**
     * Returns null for a missing key, an empty string, or any decode or deserialization failure,
     * so callers cannot tell absent data from unreadable data.
     */
    public static Object loadSerializable(SharedPreferences sharedPreferences, String str) {
        try {
            String string = sharedPreferences.getString(str, "");
            if (string.equals(""))
                return null;
            // Flag 0 is Base64.DEFAULT, the same flag saveSerializable encodes with. Any line
            // breaks that encoding adds are accepted when decoding.
            byte[] decode = Base64.decode(string.getBytes(), 0);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object readObject = objectInputStream.readObject();
            byteArrayInputStream.close();
            objectInputStream.close();
            return readObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The fill pair here uses FILL_AND_STROKE in the chosen color at the clamped width. The line
     * pair is light gray at Annotation.strokeWidth.
     */
    public static Annotation createLineShape(Point point, Point point2, int i, float f, boolean dashed) {
        try {
            Annotation arrowAnnotation = new ArrowAnnotation(point, point2);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.FILL_AND_STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f));
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.FILL_AND_STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f));
            arrowAnnotation.setLinePaints(createPaint, createPaint2);
            arrowAnnotation.setFillPaints(createPaint3, createPaint4);
            return arrowAnnotation;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every stroke paint is dashed regardless of input and uses the fixed lineStrokeWidth without
     * clamping. The label pair is a translucent gray fill.
     */
    public static MarketOrderLine createCalloutShape(String str, String str2, String str3) {
        try {
            MarketOrderLine marketOrderLine = new MarketOrderLine(str, str2, str3);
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
     * Unlike createLineShape, the colored pair here is STROKE only and dashed according to the
     * flag.
     */
    public static Annotation createArrowShape(Point point, Point point2, int i, float f, boolean dashed) {
        try {
            Annotation fibonacciExpand = new FibonacciExpand(point, point2);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f));
            applyDash(createPaint4, dashed);
            fibonacciExpand.setLinePaints(createPaint, createPaint2);
            fibonacciExpand.setFillPaints(createPaint3, createPaint4);
            return fibonacciExpand;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Annotation createDoubleArrowShape(Point point, Point point2, int i, float f, boolean dashed) {
        try {
            Annotation fibonacciRetracement = new FibonacciRetracement(point, point2);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f));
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
     * Only the two coordinates and the LINE_HORIZONTAL type differ from createVerticalLine.
     */
    public static Annotation createHorizontalLine(float f, float f2, int i, float f3, boolean dashed) {
        try {
            Annotation lineDataSet = new PathLineGenerator(f, f2, ChartType.LINE_HORIZONTAL);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f3));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f3));
            applyDash(createPaint4, dashed);
            lineDataSet.setLinePaints(createPaint, createPaint2);
            lineDataSet.setFillPaints(createPaint3, createPaint4);
            return lineDataSet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Annotation createHorizontalLineAt(Point point, int i, float f, boolean dashed) {
        // point is dereferenced before createHorizontalLine's try block, so a null point throws
        // instead of returning null. The same holds for every At overload. Int coordinates widen
        // to float exactly.
        return createHorizontalLine(point.x, point.y, i, f, dashed);
    }

    /**
     * The LineType passes straight through; the chart type is always LINE_SEGMENT.
     */
    public static Annotation createSegment(float f, float f2, float f3, float f4, LineType lineType, int i, float f5, boolean dashed) {
        try {
            Annotation lineDataSet = new PathLineGenerator(f, f2, f3, f4, ChartType.LINE_SEGMENT, lineType);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f5));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f5));
            applyDash(createPaint4, dashed);
            lineDataSet.setLinePaints(createPaint, createPaint2);
            lineDataSet.setFillPaints(createPaint3, createPaint4);
            return lineDataSet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Annotation createSegmentAt(Point point, Point point2, LineType lineType, int i, float f, boolean dashed) {
        return createSegment(point.x, point.y, point2.x, point2.y, lineType, i, f, dashed);
    }

    public static Annotation createRectangle(float f, float f2, float f3, float f4, int i, float f5, boolean dashed) {
        try {
            Annotation lineOvalShape = new LineOvalShape(f, f2, f3, f4);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f5));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f5));
            applyDash(createPaint4, dashed);
            lineOvalShape.setLinePaints(createPaint, createPaint2);
            lineOvalShape.setFillPaints(createPaint3, createPaint4);
            return lineOvalShape;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Annotation createRectangleAt(Point point, Point point2, int i, float f, boolean dashed) {
        return createRectangle(point.x, point.y, point2.x, point2.y, i, f, dashed);
    }

    public static Annotation createCurve(Point point, Point point2, int i, float f, boolean dashed) {
        try {
            Annotation parallelLine = new ParallelLine(point, point2);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f));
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
     * Uses the same fixed paint layout as createCalloutShape, including a translucent label pair.
     */
    public static PathOrderGenerator createAngle(String str, String str2, String str3, String str4, String str5, String str6) {
        try {
            PathOrderGenerator pathOrderGenerator = new PathOrderGenerator(str, str2, str3, str4, str5, str6);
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

    public static Annotation createArc(Point point, Point point2, int i, float f, boolean dashed) {
        try {
            Annotation arcTool = new ArcTool(point, point2);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f));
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
     * The text size is 12dp in pixels, truncated to an int. Both corners sit at the same y: the
     * centre plus half the text size plus textPadding. They lie half the text width plus
     * textPadding either side of the content centre. With content 0–400 by 0–300, a size of 36 px
     * and text 100 px wide, the corners are (135, 183) and (265, 183).
     */
    public static Annotation createTextLabel(String str, int i, float f) {
        try {
            int dpToPx = (int) ChartUtils.dpToPx(12.0f);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f));
            // The fill paints carry centred alignment and the text size so the text is measured
            // and drawn the same way; no dash is applied to them.
            createPaint3.setTextAlign(Align.CENTER);
            createPaint3.setTextSize((float) dpToPx);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f));
            createPaint4.setTextAlign(Align.CENTER);
            createPaint4.setTextSize((float) dpToPx);
            float measureTextWidth = PathHelper.measureTextWidth(createPaint3, str) / 2.0f;
            // The content centre is truncated to whole pixels before the corners are derived.
            int contentLeft = (int) ((PathHelper.getViewPortHandler().contentLeft() + PathHelper.getViewPortHandler().contentRight()) / 2.0f);
            int contentTop = (int) ((PathHelper.getViewPortHandler().contentTop() + PathHelper.getViewPortHandler().contentBottom()) / 2.0f);
            Point point = new Point((int) ((((float) contentLeft) - measureTextWidth) - Annotation.textPadding), (int) (((float) ((dpToPx / 2) + contentTop)) + Annotation.textPadding));
            Point point2 = new Point((int) ((((float) contentLeft) + measureTextWidth) + Annotation.textPadding), (int) (((float) (contentTop + (dpToPx / 2))) + Annotation.textPadding));
            ParallelChannel parallelChannel = new ParallelChannel(str, point, point2, dpToPx);
            parallelChannel.setLinePaints(createPaint, createPaint2);
            parallelChannel.setFillPaints(createPaint3, createPaint4);
            // The label starts selected, unlike the other shapes built here.
            parallelChannel.setSelected(true);
            return parallelChannel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Annotation createVerticalLine(float f, float f2, int i, float f3, boolean dashed) {
        try {
            Annotation lineDataSet = new PathLineGenerator(f, f2, ChartType.LINE_VERTICAL);
            DashedPaint createPaint = createPaint();
            createPaint.setColor(lightGrayColor);
            createPaint.setStyle(Style.STROKE);
            createPaint.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint2 = createPaint();
            createPaint2.setColor(lightGrayColor);
            createPaint2.setStyle(Style.STROKE);
            createPaint2.setStrokeWidth(Annotation.strokeWidth);
            DashedPaint createPaint3 = createPaint();
            createPaint3.setColor(colorOrDefault(i));
            createPaint3.setStyle(Style.STROKE);
            createPaint3.setStrokeWidth(clampStrokeWidth(f3));
            applyDash(createPaint3, dashed);
            DashedPaint createPaint4 = createPaint();
            createPaint4.setColor(colorOrDefault(i));
            createPaint4.setStyle(Style.STROKE);
            createPaint4.setStrokeWidth(clampStrokeWidth(f3));
            applyDash(createPaint4, dashed);
            lineDataSet.setLinePaints(createPaint, createPaint2);
            lineDataSet.setFillPaints(createPaint3, createPaint4);
            return lineDataSet;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Annotation createVerticalLineAt(Point point, int i, float f, boolean dashed) {
        return createVerticalLine(point.x, point.y, i, f, dashed);
    }

    /**
     * A null object removes the key instead of storing anything. An object that cannot be
     * serialized makes writeObject throw an IOException, which returns false without writing.
     */
    public static boolean saveSerializable(SharedPreferences sharedPreferences, String str, Object obj) {
        try {
            if (obj == null)
                return sharedPreferences.edit().remove(str).commit();
            String str2;
            ByteArrayOutputStream byteArrayOutputStream;
            ObjectOutputStream objectOutputStream;
            Editor edit;
            byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(obj);
                // Encoded with Base64.DEFAULT so loadSerializable can decode it with the same
                // flag.
                str2 = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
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
            edit = sharedPreferences.edit();
            edit.putString(str, str2);
            return edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The pattern is 10 on and 5 off with phase 0. False clears it explicitly, so a paint never
     * keeps an earlier dash.
     */
    private static void applyDash(DashedPaint dashedPaint, boolean dashed) {
        if (dashed)
            dashedPaint.setDashPattern(new float[]{10.0f, 5.0f}, 0.0f);
        else
            dashedPaint.setDashPattern(null, 0.0f);
    }
}
