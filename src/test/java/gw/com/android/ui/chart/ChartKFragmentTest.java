/*
 * Checks that K-line bars handed to the chart fragment fill the main and sub charts and are
 * painted correctly. The test adds the fragment to a bare activity and fills the shared K-line
 * store. It sets two indicators, calls renderChartData, then reads entry counts from both charts.
 * Finally it samples pixels of real rendered bitmaps at points mapped through each chart's
 * left-axis transformer.
 */
package gw.com.android.ui.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.Transformer;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTLineDataModel;
import com.velvino.chart.output.utils.GTTLineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

/**
 * Native graphics mode makes the drawn bitmaps hold real pixels, which the colour assertions below
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartKFragmentTest {
    /**
     * CODE matches the CodeId of the first product in the tick list loaded below; the indicators
     * get ten fewer values than BARS.
     */
    static final int CODE = 12, BARS = 60, MACD_COLOR = 0xFFE04040;

    /**
     * Builds a one-line indicator whose BARS - 10 = 50 values follow sin(i / 5), so they swing
     * between -1 and 1 and cross zero.
     */
    static GTTIndicatorsModel indicator(String name, int type, int color) {
        GTTLineModel line = new GTTLineModel();
        line.mName = name;
        line.mType = type;
        line.mColor = color;
        line.mLineData = new GTTLineDataModel();
        line.mLineData.mLines = new ArrayList<>();
        for (int i = 0; i < BARS - 10; i++) line.mLineData.mLines.add(Math.sin(i / 5.0));
        GTTIndicatorsModel model = new GTTIndicatorsModel();
        model.mName = name;
        model.mNumOfLines = 1;
        model.mLineList.add(line);
        return model;
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its own size, so the view must already be
     * laid out with a non-zero width and height.
     */
    static Bitmap draw(View chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void kLinesHandedToTheFragmentFillTheMainAndSubChartsAndCandlesAreDrawn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the products' quotes, as the terminal's product list hands them to the app
        DataManager.instance().addAllTickList("[{\"CodeId\":12,\"Digits_\":5,\"Zone\":2,\"SubSymbolName\":\"EURUSD\"},"
                + "{\"CodeId\":13,\"Digits_\":5,\"Zone\":2,\"SubSymbolName\":\"GBPUSD\"}]");
        // as the chart screens' host activities do before showing their pages
        ChartConfig.getInstance().initPreferences(activity, GTConfig.instance().mCurName);
        ChartKFragment fragment = new ChartKFragment();
        Bundle args = new Bundle();
        args.putInt("uiCode", CODE);
        args.putInt("zoneType", 14);
        fragment.setArguments(args);
        // The K-line store is a shared singleton, so it is cleared before the fragment attaches,
        // keeping other tests' bars out.
        GTTKDataManager.getInstance().reset();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the fragment posted to the main looper while being created, before any
        // data arrives.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<GTTKDataModel> bars = new ArrayList<>();
        for (int i = 0; i < BARS; i++) {
            GTTKDataModel bar = new GTTKDataModel();
            // Bars are one minute apart and open 0.001 higher each time; every third bar (i % 3 ==
            // 0) closes 0.004 below its open, the rest 0.004 above, with wicks 0.001 past the
            // body.
            bar.priceTime = 1_700_000_000 + i * 60;
            bar.openPrice = 1.10 + i * 0.001;
            bar.lastPrice = bar.openPrice + (i % 3 == 0 ? -0.004 : 0.004);
            bar.highPrice = Math.max(bar.openPrice, bar.lastPrice) + 0.001;
            bar.lowPrice = Math.min(bar.openPrice, bar.lastPrice) - 0.001;
            bars.add(bar);
        }
        GTTKDataManager.getInstance().prependKLines(bars);
        fragment.secondIndicators = indicator("MACD", 6, MACD_COLOR);
        fragment.thirdIndicators = indicator("KDJ", 0, 0xFF4040E0);
        // All three formula contents are empty; what the charts show comes from the bars in the
        // store and the two indicator fields set just before.
        fragment.renderChartData(CODE, BARS, new GTTFormularContent(), new GTTFormularContent(), new GTTFormularContent());
        shadowOf(Looper.getMainLooper()).idle();

        MyCombinedChart main = activity.findViewById(R.id.kchart_view);
        MyCombinedChart sub = activity.findViewById(R.id.vice_chart_view);
        CombinedData mainData = main.getData();
        CombinedData subData = sub.getData();
        assertEquals(BARS, mainData.getCandleData().getEntryCount());
        // The sub chart's line data is expected to hold one entry per indicator value, 50, not one
        // per bar.
        assertEquals(BARS - 10, subData.getLineData().getEntryCount());
        // the newest bars, a falling and a rising one, are drawn at their prices in their colours
        Bitmap shot = draw(main);
        Transformer prices = main.getTransformer(YAxis.AxisDependency.LEFT);
        // Bar 57 falls (57 % 3 == 0) from 1.157 to 1.153, body middle 1.155; bar 59 rises from
        // 1.159 to 1.163, middle 1.161; sampling the body's middle keeps clear of its edges and
        // wicks.
        for (int i : new int[]{BARS - 3, BARS - 1}) {
            GTTKDataModel bar = bars.get(i);
            float[] p = {i, (float) (bar.openPrice + bar.lastPrice) / 2};
            prices.pointValuesToPixel(p);
            assertEquals("bar " + i, i % 3 == 0 ? ChartThemeUtil.getInstance().FallColor : ChartThemeUtil.getInstance().RiseColor,
                    shot.getPixel((int) p[0], (int) p[1]));
        }
        // the sub chart draws its MACD sticks, from zero to each value, in the indicator's colour
        Bitmap subShot = draw(sub);
        Transformer values = sub.getTransformer(YAxis.AxisDependency.LEFT);
        int i = BARS - 3;
        // The 50 values sit under the last 50 bars, so bar 57 takes value index 47, sin(47 / 5);
        // half of that is the middle of a stick drawn from zero to the value.
        float[] p = {i, (float) Math.sin((i - 10) / 5.0) / 2};
        values.pointValuesToPixel(p);
        // Only the RGB bits are compared, with alpha masked off on both sides.
        assertEquals(MACD_COLOR & 0xFFFFFF, subShot.getPixel((int) p[0], (int) p[1]) & 0xFFFFFF);
    }
}
