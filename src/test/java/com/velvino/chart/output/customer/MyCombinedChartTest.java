/*
 * Drives MyCombinedChart inside a Robolectric activity with native graphics. A helper fills the
 * chart with 40 made-up candles and lays it out at 800x600. The tests compare drawn pixels with
 * the right axis transformer's value-to-pixel mapping, check that a drag pans a zoomed chart, and
 * check tap selection and deselection through the value-selected listener. They also check the
 * drawing tool: two touches place a line, a drag on the line moves it, and undoOrRedo reverts and
 * reapplies the move. Every touch is a MotionEvent passed straight to onTouchEvent.
 */
package com.velvino.chart.output.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chart2.ArrowAnnotation;
import app.chart2.PathHelper;
import app.chart2.ShapeFactory;
import app.chart2.ToolState;
import app.chartdata.ChartData;
import app.chartdata.KLineBean;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Transformer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class MyCombinedChartTest {
    /**
     * Pure green and red let a single pixel read tell a rising body from a falling one.
     */
    static final int UP = Color.GREEN, DOWN = Color.RED;

    /**
     * Builds the chart with null attributes in a fresh, fully set-up activity.
     */
    MyCombinedChart chart() {
        return chart(new MyCombinedChart(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null));
    }

    /** 40 bars; every fifth one falls, the others rise */
    MyCombinedChart chart(MyCombinedChart chart) {
        // Worked numbers: bar 5 has open 105, close 104.2, high 105.3 and low 103.9; bar 6 has
        // open 106, close 106.8, high 107.1 and low 105.7.
        List<CandleEntry> bars = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            float open = 100 + i, close = i % 5 == 0 ? open - 0.8f : open + 0.8f;
            bars.add(new CandleEntry(i, Math.max(open, close) + 0.3f, Math.min(open, close) - 0.3f, open, close));
        }
        CandleDataSet set = new CandleDataSet(bars, "KLine");
        // The set is tied to the right axis, so every test converts values with the RIGHT
        // transformer.
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setIncreasingColor(UP);
        set.setDecreasingColor(DOWN);
        // Filled bodies are needed so the pixel at a body's middle carries the body color; a
        // hollow body would show the background there.
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        CombinedChartData data = new CombinedChartData();
        data.setData(new CandleData(set));
        chart.setData(data);
        ((FragmentActivity) chart.getContext()).setContentView(chart, new ViewGroup.LayoutParams(800, 600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the window lays the chart out
        return chart;
    }

    @Test
    public void candlesAreDrawnWhereTheirPricesAre() {
        MyCombinedChart chart = chart();
        // The bitmap matches the chart's 800x600 layout, so transformer pixels index straight into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        Transformer t = chart.getTransformer(YAxis.AxisDependency.RIGHT);
        // These are points near the first and last bars. Higher x maps further right, and higher
        // prices map to smaller y, so the last point lies right of and above the first.
        float[] first = {0, 100.4f}, last = {39, 139.4f};
        t.pointValuesToPixel(first);
        t.pointValuesToPixel(last);
        assertTrue(last[0] > first[0] && last[1] < first[1]);
        assertTrue(chart.getViewPortHandler().isInBounds(first[0], first[1]) && chart.getViewPortHandler().isInBounds(last[0], last[1]));
        // Bars 5 and 35 fall and the other sampled bars rise, so both colors are checked.
        for (int i : new int[]{1, 5, 22, 35, 39}) {
            // Worked example: bar 5's body runs from 104.2 to 105, so its middle is 104.6; bar
            // 22's body runs from 122 to 122.8, so its middle is 122.4.
            float mid = i % 5 == 0 ? 100 + i - 0.4f : 100 + i + 0.4f;
            float[] p = {i, mid};
            t.pointValuesToPixel(p);
            assertEquals("bar " + i, i % 5 == 0 ? DOWN : UP, bitmap.getPixel((int) p[0], (int) p[1]));
            // above the bar's high, nothing of it is drawn
            assertNotEquals(UP, bitmap.getPixel((int) p[0], (int) p[1] - 40));
        }
    }

    @Test
    public void aDragMovesTheVisibleRange() {
        MyCombinedChart chart = chart();
        android.graphics.Matrix m = chart.getViewPortHandler().getMatrixTouch();
        // An x scale of 4 shows a quarter of the 40 bars, about 10, which is what the width check
        // below expects.
        m.setScale(4f, 1f);
        // refresh applies the edited touch matrix to the chart's viewport.
        chart.getViewPortHandler().refresh(m, chart, false);
        chart.moveViewToX(29);
        // Runs any view job the move left queued on the main looper before the visible range is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        float low = chart.getLowestVisibleX(), high = chart.getHighestVisibleX();
        assertEquals(29, low, 0.6f);
        assertEquals(10, high - low, 1f);

        // Every event of the gesture shares the down time t; only the event times advance.
        long t = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 340, 300, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 600, 300, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 600, 300, 0));

        // 300 px to the right at about 70 px per bar shows bars four earlier
        float pxPerBar = chart.getViewPortHandler().getContentRect().width() / (high - low);
        // Worked example: with about 70 px per bar, 300 px is about 4.3 bars, so the lowest
        // visible x drops from about 29 to about 24.7.
        assertEquals(low - 300 / pxPerBar, chart.getLowestVisibleX(), 0.5f);
        // A drag only pans, so the visible width in bars is unchanged.
        assertEquals(high - low, chart.getHighestVisibleX() - chart.getLowestVisibleX(), 0.01f);
    }

    @Test
    public void aTapSelectsTheBarUnderItAndASecondTapClearsIt() {
        MyCombinedChart chart = chart();
        // Selections are recorded in order: the entry for a selection, the string "nothing" for a
        // cleared one.
        final List<Object> heard = new ArrayList<>();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, chart.utils.ChartSelection h) { heard.add(e); }

            @Override
            public void onNothingSelected() { heard.add("nothing"); }
        });
        // Bar 12 rises from 112 to 112.8, so 112 is the bottom of its body.
        float[] p = {12, 112};
        chart.getTransformer(YAxis.AxisDependency.RIGHT).pointValuesToPixel(p);
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            // Each tap lands 3 px right of bar 12's center at y 100, far from its price, and still
            // picks bar 12.
            chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] + 3, 100, 0));
            chart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0] + 3, 100, 0));
        }
        // The first tap selects bar 12 and the identical second tap clears the selection.
        assertEquals(2, heard.size());
        assertEquals(12f, ((CandleEntry) heard.get(0)).getX(), 0f);
        assertEquals("nothing", heard.get(1));
    }

    @Test
    public void aDrawingIsPlacedByTwoTouchesDraggedUndoneAndRedone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gives the chart one KLineBean per candle, each with a distinct minute in its time
        // string.
        final ChartData bars = new ChartData();
        for (int i = 0; i < 40; i++) {
            KLineBean bean = new KLineBean();
            bean.time = "2020/01/02 10:" + i;
            bars.getKLineList().add(bean);
        }
        // The instance initializer runs inside the subclass constructor, so mMinuteHelper is set
        // before chart(...) adds data and lays the chart out.
        final MyCombinedChart chart = chart(new MyCombinedChart(activity, null) {{ mMinuteHelper = bars; }});
        android.graphics.Matrix m = chart.getViewPortHandler().getMatrixTouch();
        // At an x scale of 2, about 20 of the 40 bars are visible.
        m.setScale(2f, 1f);
        chart.getViewPortHandler().refresh(m, chart, false);
        PathHelper.initCombinedChart(chart, activity);
        chart.setCanTouchPathGraph(true);
        chart.setDrawType(ToolState.MAPPING);
        chart.setInitPointData(true);
        // The listener gets the press and release points of the placing gesture and turns them
        // into one blue line, which gives the single path checked below.
        chart.setOnMappingInitPointDataListener((down, up) -> chart.addPath(ShapeFactory.createLineShape(down, up, Color.BLUE, 2f, false)));
        long t = SystemClock.uptimeMillis();
        // The placing gesture is a press at (200, 300) and a release at (500, 100), with no moves
        // in between.
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 500, 100, 0));
        assertEquals(1, chart.getPathList().size());
        float startX = ((ArrowAnnotation) chart.getPathList().get(0)).startPoint.posX;

        // a drag on the drawing moves it, not the chart
        float low = chart.getLowestVisibleX();
        // (350, 200) is the midpoint between (200, 300) and (500, 100), so this press lands on the
        // placed line.
        chart.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_DOWN, 350, 200, 0));
        // The drag goes 100 px to the left in total. If the content is about 700 px wide, 20
        // visible bars are about 35 px each, so the move is near three bars; the check only needs
        // more than one.
        chart.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 300, 200, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 1150, MotionEvent.ACTION_MOVE, 250, 200, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 250, 200, 0));
        float moved = ((ArrowAnnotation) chart.getPathList().get(0)).startPoint.posX - startX;
        assertTrue("moved by " + moved + " bars", moved < -1);
        // Exact equality shows the chart's visible range did not move at all.
        assertEquals(low, chart.getLowestVisibleX(), 0f);

        // Undo returns the line's start to where it was placed.
        chart.undoOrRedo(true);
        assertEquals(startX, ((ArrowAnnotation) chart.getPathList().get(0)).startPoint.posX, 0.01f);
        chart.undoOrRedo(false); // Redo
        assertEquals(startX + moved, ((ArrowAnnotation) chart.getPathList().get(0)).startPoint.posX, 0.01f);
    }
}
