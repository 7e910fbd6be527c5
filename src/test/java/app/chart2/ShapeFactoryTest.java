/*
 * Draws line annotations on an 800x600 candle chart under Robolectric's native graphics, then
 * checks pixel colours and hit tests. chart() builds a 40-bar chart with its markers and bar
 * model, attaches it to the activity, lets one looper frame lay it out, then runs PathHelper's
 * setup. The tests add segments through ShapeFactory, draw into a bitmap of the same size and read
 * pixels. The first test also saves the path list to SharedPreferences and loads it into a second
 * chart.
 */
package app.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.velvino.chart.output.customer.FormattedMarkerView;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.StringMarkerView;
import com.velvino.chart.output.utils.ChartConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedChartData;
import fx.com.android.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ShapeFactoryTest {
    /**
     * The alpha is FF, so a pixel drawn in this colour reads back through getPixel as exactly this
     * value.
     */
    static final int BLUE = 0xFF2060C0;

    /** a K chart of 40 bars, set up as the K-line presenter sets it up, with its bar model */
    static MyCombinedChart chart(FragmentActivity activity) {
        ChartConfig.getInstance().initPreferences(activity, "");
        MyCombinedChart chart = new MyCombinedChart(activity, null);
        List<CandleEntry> bars = new ArrayList<>();
        ChartData model = new ChartData();
        for (int i = 0; i < 40; i++) {
            // The arguments are x, high, low, open, close. Bar i spans 98+i to 102+i and opens at
            // 99+i, so bar 0 covers 98–102 and bar 39 covers 137–141.
            bars.add(new CandleEntry(i, 102 + i, 98 + i, 99 + i, 101 + i));
            KLineBean bean = new KLineBean();
            // Each bar gets one bean with its index as the minutes (00 to 39), so the bar model
            // has 40 entries, the same as the candle set.
            bean.time = String.format("2024/05/06 10:%02d", i);
            model.getKLineBeans().add(bean);
        }
        CandleDataSet set = new CandleDataSet(bars, "KLine");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        CombinedChartData data = new CombinedChartData();
        data.setData(new CandleData(set));
        chart.setData(data);
        DecimalFormat format = new DecimalFormat("0.00");
        // The chart data and the bar model go in together with the three marker views.
        chart.setMarkersAndModel(new FormattedMarkerView(activity, R.layout.mymarkerview, format),
                new StringMarkerView(activity, R.layout.mymarkerview),
                new FormattedMarkerView(activity, R.layout.mymarkerview, format), data, model);
        // The layout size equals the bitmap size used later, so the points given to
        // createSegmentAt and the sampled pixels share one coordinate space.
        activity.setContentView(chart, new ViewGroup.LayoutParams(800, 600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the window lays the chart out
        // This runs after the idle frame, so PathHelper sees a chart that has already been laid
        // out.
        PathHelper.initCombinedChart(chart, activity);
        return chart;
    }

    @Test
    public void aTrendLineIsStoredRestoredAndDrawnWhereItWasPlaced() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCombinedChart chart = chart(activity);
        // The segment runs from (100,200) to (300,120), so its midpoint is ((100+300)/2,
        // (200+120)/2) = (200,160).
        chart.addPath(ShapeFactory.createSegmentAt(new Point(100, 200), new Point(300, 120), LineType.STRAIGHT, BLUE, 5f, false));
        SharedPreferences preferences = activity.getSharedPreferences("chart_graph", Context.MODE_PRIVATE);
        // saveSerializable returns true on success. The same key is used to load below.
        assertTrue(ShapeFactory.saveSerializable(preferences, "KLINE_MAPPING_SAVE_KEY:12H01", chart.getPathList()));

        // A fresh chart replaces the first one as the content view, so the restored line can only
        // come from the saved data.
        MyCombinedChart other = chart(activity);
        @SuppressWarnings("unchecked")
        ArrayList<Annotation> restored = (ArrayList<Annotation>) ShapeFactory.loadSerializable(preferences, "KLINE_MAPPING_SAVE_KEY:12H01");
        assertEquals(1, restored.size());
        other.setPathList(restored);
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        other.draw(new Canvas(bitmap));
        // the midpoint of the two placed points lies on the line, a point well off it does not
        assertEquals(BLUE, bitmap.getPixel(200, 160));
        // (200,300) lies 140 px below the midpoint, far from any part of the segment.
        assertTrue(bitmap.getPixel(200, 300) != BLUE);
    }

    @Test
    public void aRayRunsFromItsStartThroughItsEndAndIsTouchedAlongIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCombinedChart chart = chart(activity);
        // The leftward ray goes from (500,300) through (300,300). (400,300) lies between its
        // points and (200,300) lies beyond its end.
        chart.addPath(ShapeFactory.createSegmentAt(new Point(500, 300), new Point(300, 300), LineType.RADIAL, BLUE, 5f, false)); // leftward
        // The upward ray goes from (600,400) through (600,250). (600,320) lies between its points
        // and (600,150) lies beyond its end.
        chart.addPath(ShapeFactory.createSegmentAt(new Point(600, 400), new Point(600, 250), LineType.RADIAL, BLUE, 5f, false)); // upward
        // The downward ray goes from (150,100) to (150,200). It is kept for the hit tests:
        // (150,300) lies past its end and (150,50) lies behind its start.
        Annotation downward = ShapeFactory.createSegmentAt(new Point(150, 100), new Point(150, 200), LineType.RADIAL, BLUE, 5f, false);
        chart.addPath(downward);
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // each ray is drawn between its two points and beyond its end
        assertEquals(BLUE, bitmap.getPixel(400, 300));
        assertEquals(BLUE, bitmap.getPixel(200, 300));
        assertEquals(BLUE, bitmap.getPixel(600, 320));
        assertEquals(BLUE, bitmap.getPixel(600, 150));
        // a touch on a ray past its end picks it, one on the far side of its start does not
        assertTrue(downward.containsPoint(new Point(150, 300)));
        assertTrue(!downward.containsPoint(new Point(150, 50)));
    }
}
