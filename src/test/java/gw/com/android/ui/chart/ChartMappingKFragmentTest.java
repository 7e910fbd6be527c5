/*
 * Checks that a drawing on the mapping fragment's K-line chart is kept per product and per period.
 * The test opens the fragment for product 12, adds a straight segment and ends the edit. It then
 * swaps in fresh fragments for products 13 and 12 and switches periods. Each time it reads the
 * drawings of whichever chart view the activity currently shows.
 */
package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.Periodicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.chart2.Annotation;
import app.chart2.ChartType;
import app.chart2.LineType;
import app.chart2.PathHelper;
import app.chart2.PathLineGenerator;
import app.chart2.ShapeFactory;
import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class ChartMappingKFragmentTest {

    /**
     * Replaces any fragment already in the content area with a new one. Each call therefore gets a
     * new chart view, and its drawings must come back from storage rather than from memory.
     */
    static ChartMappingKFragment open(FragmentActivity activity, int code) {
        ChartMappingKFragment fragment = new ChartMappingKFragment();
        Bundle args = new Bundle();
        args.putInt("uiCode", code);
        args.putInt("zoneType", 14);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Looks the chart up through the activity on every call, so the list belongs to the fragment
     * currently shown.
     */
    static List<Annotation> drawings(FragmentActivity activity) {
        return ((MyCombinedChart) activity.findViewById(R.id.kchart_view)).getPathList();
    }

    @Test
    public void aTrendLineIsSavedAndComesBackForItsProductAndPeriodOnly() {
        ArrayList<GTTKDataModel> bars = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            GTTKDataModel bar = new GTTKDataModel();
            // Sixty hourly bars (3600 s apart), each closing 0.0008 above its open, give the chart
            // data before the fragment opens.
            bar.priceTime = 1_700_000_000 + i * 3600;
            bar.openPrice = 1.10 + i * 0.001;
            bar.lastPrice = bar.openPrice + 0.0008;
            bar.highPrice = bar.lastPrice + 0.0003;
            bar.lowPrice = bar.openPrice - 0.0003;
            bars.add(bar);
        }
        // Cleared and refilled before the activity is built, since the K-line store is shared
        // across tests.
        GTTKDataManager.getInstance().reset();
        GTTKDataManager.getInstance().prependKLines(bars);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the products' quotes, as the terminal's product list hands them to the app
        DataManager.instance().addAllTickList("[{\"CodeId\":12,\"Digits_\":5,\"Zone\":2,\"SubSymbolName\":\"EURUSD\"},"
                + "{\"CodeId\":13,\"Digits_\":5,\"Zone\":2,\"SubSymbolName\":\"GBPUSD\"}]");
        // as the chart screens' host activities do before showing their pages
        ChartConfig.getInstance().initPreferences(activity, GTConfig.instance().mCurName);
        ChartMappingKFragment fragment = open(activity, 12);
        MyCombinedChart chart = activity.findViewById(R.id.kchart_view);
        // Binds the drawing helper to this chart before a shape is added to it.
        PathHelper.initCombinedChart(chart, activity);
        // The segment's ends are given in screen pixels, from (100, 200) to (300, 120).
        chart.addPath(ShapeFactory.createSegmentAt(new Point(100, 200), new Point(300, 120), LineType.STRAIGHT, 0xFF2060C0, 5f, false));
        // Ending the edit with true is the step after which the test expects the segment to be
        // kept for product 12.
        fragment.getChartActionListener().onFinishChanged(true);

        open(activity, 13);
        assertTrue(drawings(activity).isEmpty());

        ChartMappingKFragment again = open(activity, 12);
        List<Annotation> restored = drawings(activity);
        assertEquals(1, restored.size());
        PathLineGenerator line = (PathLineGenerator) restored.get(0);
        assertEquals(ChartType.LINE_SEGMENT, line.getLineType());
        assertEquals(LineType.STRAIGHT, line.slopeType);

        Periodicity saved = ChartConfig.getInstance().getChartPeriodicity();
        // Picks a period sure to differ from the saved one: D01 when the saved one is H01,
        // otherwise H01.
        again.getChartActionListener().onPeriodChanged(saved == Periodicity.H01 ? Periodicity.D01 : Periodicity.H01);
        assertTrue(drawings(activity).isEmpty());
        again.getChartActionListener().onPeriodChanged(saved);
        assertEquals(1, drawings(activity).size());
    }
}
