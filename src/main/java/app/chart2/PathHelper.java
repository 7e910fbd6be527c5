/*
 * Holds chart-wide static state for annotations and provides geometry helpers. initCombinedChart
 * or initLineChart stores the chart's data helper, right-axis Transformer and ViewPortHandler,
 * then loads the icon bitmaps and the touch slop; until one of them runs, getTransformer,
 * getViewPortHandler and the icon getters return null. Annotations such as FibonacciExpand use the
 * transformer to move between pixels and chart values, and call isPointInPath for hit tests. The
 * remaining helpers cover line intersection, segment-rectangle tests, value-to-pixel conversion,
 * and buy/sell texts and colours.
 */
package app.chart2;

import androidx.core.view.ViewConfigurationCompat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.ViewConfiguration;

import com.velvino.chart.R;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.MyLineChart;

import androidx.fragment.app.FragmentActivity;
import app.log.Logger;
import app.chartdata.ChartData;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 折线图功能函数
 *
 */
public class PathHelper {

    /**
     * Stays 10 until loadBitmaps replaces it with the device's scaled paging touch slop.
     */
    public static int touchSlop = 10;
    public static String buyText = "Buy";
    public static String sellText = "Sell";
    public static int buyColor = ShapeFactory.blueColor;
    public static int sellColor = ShapeFactory.orangeColor;
    private static Bitmap deleteIconSmall;
    private static Bitmap zoomIconSmall;
    private static Bitmap deleteIconRotate;
    private static ChartData minuteHelper;
    private static Transformer transformer;
    private static ViewPortHandler viewPortHandler;
    private static String stopText = "Stop";
    private static String limitText = "Limit";

    /**
     * Writes each line through two points as a*x + b*y = c and solves the pair with Cramer's rule,
     * truncating the result to int. Parallel or coincident lines give det 0 and return (0,0).
     * Example: (0,0)-(10,10) and (0,10)-(10,0) give det -200 and the point (5,5).
     */
    public static Point lineIntersection(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        Point v = new Point();
        float a1 = y2 - y1;
        float b1 = x1 - x2;
        float c1 = x1 * y2 - x2 * y1;
        float a2 = y4 - y3;
        float b2 = x3 - x4;
        float c2 = x3 * y4 - x4 * y3;
        float det = a1 * b2 - a2 * b1;
        if (det == 0) {
            return v;
        } else {
            v.x = (int) ((b2 * c1 - b1 * c2) / det);
            v.y = (int) ((a1 * c2 - a2 * c1) / det);
            return v;
        }
    }

    /**
     * The second line runs through currentPt and lastPt.
     */
    public static Point lineIntersection(int x1, int y1, int x2, int y2, Point currentPt, Point lastPt) {
        Point interSectPt = lineIntersection(x1, y1, x2, y2, currentPt.x, currentPt.y, lastPt.x, lastPt.y);
        return interSectPt;
    }

    /**
     * 判断矩形与线段是否相交
     * <p/>
     * 先判断矩形的两条对角线的端点是否分别位于线段所在直线的两侧（或在直线上），都不是则不相交；
     * 再判断线段与矩形在 X 轴和 Y 轴上的范围是否重叠
     *
     * @return boolean
     * @param：[x1,y1]线段起点
     * @param：[x2,y2]线段终点
     * @param：[xmin,ymin]矩形左下点
     * @param：[xmax,ymax]矩形右上点
     */
    private static boolean rectIntersectsSegment(int x1, int y1, int x2, int y2, int xmin, int ymin, int xmax, int ymax) {
        // 直线方程 a*x + b*y + c = 0
        int a = y1 - y2;
        // Returns false early only when all four corners lie strictly on one side of the segment's
        // line: the first test covers the (min,min)/(max,max) diagonal and the second covers the
        // other diagonal. A corner exactly on the line counts as touching.
        int b = x2 - x1;
        int c = x1 * y2 - x2 * y1;
        int minXTerm = a * xmin;
        int minYTerm = b * ymin;
        int side1 = minXTerm + minYTerm + c;
        if ((side1 < 0 || a * xmax + b * ymax + c > 0) && (side1 > 0 || a * xmax + b * ymax + c < 0)) {
            int side2 = minXTerm + b * ymax + c;
            if ((side2 < 0 || a * xmax + minYTerm + c > 0) && (side2 > 0 || a * xmax + minYTerm + c < 0)) {
                return false;
            }
        }

        // The bounds are then ordered so that xmin <= xmax and ymin >= ymax, matching the
        // documented bottom-left ymin in screen coordinates.
        if (xmin > xmax) {
            int temp = xmax;
            xmax = xmin;
            xmin = temp;
        }
        if (ymin < ymax) {
            int temp = ymax;
            ymax = ymin;
            ymin = temp;
        }

        // Each pair of tests is an interval overlap, requiring some endpoint to reach each bound.
        // Example: segment (0,0)-(10,0) against corners (2,5) and (4,-5) has corners on both sides
        // of y=0 and overlaps on both axes, so the result is true.
        return (x1 >= xmin || x2 >= xmin) && (x1 <= xmax || x2 <= xmax) && (y1 <= ymin || y2 <= ymin)
                && (y1 >= ymax || y2 >= ymax);
    }

    /***
     * 判断矩形与线段是否相交
     *
     * @param p1 线段起点
     * @param p2 线段终点
     * @param p3 矩形顶点
     * @param p4 矩形对角顶点
     * @return
     */
    public static boolean segmentIntersectsRect(Point p1, Point p2, Point p3, Point p4) {
        return rectIntersectsSegment(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);
    }

    public static Bitmap getDeleteIconSmall() {
        return deleteIconSmall;
    }

    public static Bitmap getZoomIconSmall() {
        return zoomIconSmall;
    }

    /**
     * tempPos needs at least two slots. Only slot 1 is set, but the whole pair is converted in
     * place, and the returned x is currentX unchanged.
     */
    public static Point transformPointY(float currentX, PathPoint currentPt, float[] tempPos, Transformer transformer) {
        //更新 Y 轴坐标
        tempPos[1] = currentPt.posY;
        transformer.pointValuesToPixel(tempPos);
        Point point = new Point((int) currentX, (int) tempPos[1]);
        return point;
    }

    public static ChartData getMinuteHelper() {
        return minuteHelper;
    }

    /**
     * 1 means buy; any other value means sell.
     */
    public static String getSideText(int side) {
        return side == 1 ? buyText : sellText;
    }

    public static String getLimitText() {
        return limitText;
    }


    /**
     * Converts a chart-value point to pixels through tempPos, which is overwritten, and truncates
     * both coordinates to int.
     */
    public static Point transformPoint(PathPoint currentPt, float[] tempPos, Transformer transformer) {
        //更新 X、Y 轴坐标
        tempPos[0] = currentPt.posX;
        tempPos[1] = currentPt.posY;
        transformer.pointValuesToPixel(tempPos);
        Point point = new Point((int) tempPos[0], (int) tempPos[1]);
        return point;
    }

    public static Bitmap getDeleteIconRotate() {
        return deleteIconRotate;
    }

    /**
     * 计算文字宽度
     *
     * @param paint
     * @param textStr
     * @return
     */
    public static float measureTextWidth(Paint paint, String textStr) {
        return paint.measureText(textStr);
    }

    /**
     * 判断点是否在区域内
     *
     * @param path  路径
     * @param point 点
     * @return
     */
    public static boolean isPointInPath(Path path, Point point) {
        // Uses Annotation.maxSize as the half-width of the touch square.
        return isPointInPath(path, point, Annotation.maxSize);
    }

    /***
     * 判断点是否在区域内
     *
     * @param path
     * @param point
     * @param sizeHit
     * @return
     */
    public static boolean isPointInPath(Path path, Point point, int sizeHit) {
        // The region is the filled area of path, clipped to its integer bounds, and an empty path
        // gives an empty region. The result is true when the square of half-width sizeHit around
        // point overlaps that region; for example, sizeHit 20 at (100,100) tests the square from
        // (80,80) to (120,120).
        Region r = new Region();

        RectF r2 = new RectF();
        path.computeBounds(r2, true);
        r.setPath(path, new Region((int) r2.left, (int) r2.top, (int) r2.right, (int) r2.bottom));

        boolean isOnPath = r.op(new Rect(point.x - sizeHit, point.y - sizeHit, point.x + sizeHit,
                point.y + sizeHit), Region.Op.INTERSECT);
        Logger.debugWithTag("pointInPath", "pointInPath.isOnPath=" + isOnPath);
        return isOnPath;
    }

    public static void setMinuteHelper(ChartData minuteHelper) {
        PathHelper.minuteHelper = minuteHelper;
    }

    /**
     * A zero for either colour leaves both colours unchanged.
     */
    public static void setColors(int buyColor, int sellColor) {
        if (buyColor != 0 && sellColor != 0) {
            PathHelper.buyColor = buyColor;
            PathHelper.sellColor = sellColor;
        }
    }

    /**
     * Overwrites all four texts exactly as given, with no checks.
     */
    public static void setLabels(String buyText, String sellText, String stopText2, String limitText2) {
        PathHelper.buyText = buyText;
        PathHelper.sellText = sellText;
        stopText = stopText2;
        limitText = limitText2;
    }

    public static String getStopText() {
        return stopText;
    }

    public static void setTransformer(Transformer transformer) {
        // Logs the previous transformer before replacing it.
        Logger.errorWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.setTransformer.mTransformer=" + PathHelper.transformer);
        PathHelper.transformer = transformer;
    }

    /**
     * Must run before annotations draw, because they read the transformer and viewport handler
     * stored here; only the right-axis transformer is kept.
     */
    public static void initCombinedChart(MyCombinedChart mCombinedChart, FragmentActivity context) {
        PathHelper.setMinuteHelper(mCombinedChart.getMinuteHelper());
        Logger.errorWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.setTransformer.mContext=" + context);
        PathHelper.setTransformer(mCombinedChart.getTransformer(YAxis.AxisDependency.RIGHT));
        PathHelper.setViewPortHandler(mCombinedChart.getViewPortHandler());
        loadBitmaps(context);
    }

    public static void initLineChart(MyLineChart mLineChart, FragmentActivity context) {
        PathHelper.setMinuteHelper(mLineChart.getMinuteHelper());
        Logger.errorWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.doDrawPriceLine.setTransformer.mContext=" + context);
        PathHelper.setTransformer(mLineChart.getTransformer(YAxis.AxisDependency.RIGHT));
        PathHelper.setViewPortHandler(mLineChart.getViewPortHandler());
        loadBitmaps(context);
    }

    /**
     * Decodes the three icons from resources again on each init call.
     */
    private static void loadBitmaps(FragmentActivity context) {
        deleteIconSmall = BitmapFactory.decodeResource(context.getResources(), R.mipmap.a_chart_delete_small);
        zoomIconSmall = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.chart_zoom_small);
        deleteIconRotate = BitmapFactory.decodeResource(context.getResources(), R.mipmap.a_chart_delete_rotate);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
    }

    public static Transformer getTransformer() {
        return transformer;
    }


    public static void setViewPortHandler(ViewPortHandler mViewPortHandler) {
        viewPortHandler = mViewPortHandler;
    }

    public static ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

}
