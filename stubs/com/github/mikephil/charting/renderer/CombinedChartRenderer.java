// Stands in for the chart library's CombinedChartRenderer: lines, candles, then OHLC sticks.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CombinedChartRenderer extends DataRenderer {
    final List<DataRenderer> list = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, Object animator, ViewPortHandler vph) {
        super(chart, vph);
        createRenderers();
    }

    /**
     * The same three renderers are built every time, while the library adds one only for each data
     * type present, in the chart's draw order.
     */
    public void createRenderers() {
        list.clear();
        list.add(new LineChartRenderer(chart, null, vph));
        list.add(new CandleRenderer(chart, vph, false));
        list.add(new CandleRenderer(chart, vph, true));
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : list) r.drawData(c);
    }
}
