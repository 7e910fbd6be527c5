package chart.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Utilities class that has some helper methods.
 */
public abstract class ChartUtils {

    private static DisplayMetrics displayMetrics;
    private static int minimumFlingVelocity = 50;
    private static int maximumFlingVelocity = 8000;
    private static Rect tempRect = new Rect();
    private static Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Holds 10^0 through 10^9. The next power would overflow int.
     */
    private static final int[] powersOfTen = {
            1,
            10,
            100,
            1000,
            10000,
            100000,
            1000000,
            10000000,
            100000000,
            1000000000
    };


    /**
     * Calculates the closest representation of an entry inside a list of
     * ChartSelection objects.
     *
     * @param x (can be different based on X or Y axis)
     */
    public static ChartSelection getClosestHighlight(List<ChartSelection> closestHighlights, float x, YAxis.AxisDependency axis) {
        // Starting at Float.MAX_VALUE lets the first matching entry always replace it.
        float distance = Float.MAX_VALUE;

        ChartSelection resultHigh = null;

        for(int i = 0; i < closestHighlights.size(); i++) {

            ChartSelection high = closestHighlights.get(i);

            // A null axis matches every entry. Otherwise only data sets on that axis count.
            if (axis == null || high.dataSet.getAxisDependency() == axis) {

                float cDistance = Math.abs(high.x - x);

                // Strict less-than keeps the earliest entry on ties. With x = 5, entries at 3 and
                // 7 are both 2 away, and the one listed first wins.
                if (cDistance < distance) {
                    distance = cDistance;
                    resultHigh = high;
                }
            }
        }

        // This is null when the list is empty or no entry matches the axis.
        return resultHigh;
    }

    /**
     * calculates the minimum distance from a certain x.
     */
    public static float getMinimumDistance(List<ChartSelection> closestHighlights, float xFindOrOfValue, YAxis.AxisDependency axis) {
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestHighlights.size(); i++) {

            ChartSelection high = closestHighlights.get(i);

            // Unlike getClosestHighlight, a null axis here is not a wildcard. It matches only data
            // sets whose dependency is also null.
            if (high.dataSet.getAxisDependency() == axis) {

                float tempDistance = Math.abs(high.x - xFindOrOfValue);

                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }

        // This is Float.MAX_VALUE when no entry matches.
        return distance;
    }

    public static void init(Context c) { displayMetrics = c.getResources().getDisplayMetrics(); }

    public static int calcTextHeight(Paint p, String s) {
        p.getTextBounds(s, 0, s.length(), tempRect);
        return tempRect.height();
    }

    public static int calcTextWidth(Paint p, String s) { return (int) p.measureText(s); }

    public static float dpToPx(float dp) { return convertDpToPixel(dp); }

    public static float convertPixelsToDp(float px) {
        return displayMetrics == null ? px : px / ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /** Draws a label with its box anchored at (x, y) by the anchor fractions, rotated by angle around it. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint p, MPPointF anchor, float angle) {
        float lineHeight = p.getFontMetrics(fontMetrics);
        p.getTextBounds(text, 0, text.length(), tempRect);
        Paint.Align align = p.getTextAlign();
        p.setTextAlign(Paint.Align.LEFT);
        float dx = -tempRect.left - tempRect.width() * anchor.x, dy = -fontMetrics.ascent - lineHeight * anchor.y;
        c.save();
        c.rotate(angle, x, y);
        c.drawText(text, x + dx, y + dy, p);
        c.restore();
        p.setTextAlign(align);
    }

    /**
     * Converts dp to real pixels, depending on device density.
     *
     * @param dp A number of density-independent pixels.
     * @return A number of pixels equal to several density-independent pixels.
     */
    public static float convertDpToPixel(float dp) {
        // Without display metrics, the dp value is returned unchanged and treated as pixels.
        if (displayMetrics == null) {
            Log.e("MPChartLib-Utils",
                    "Utils NOT INITIALIZED. You need to call Utils.init(...) at "
                            + "least once before calling Utils.convertDpToPixel(...). "
                            + "Otherwise conversion does not take place.");
            return dp;
        }

        // Scales by densityDpi over the 160 dpi baseline. At 320 dpi, 10 dp becomes 20 px.
        return dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
