// Stands in for the chart library fork's CombinedChart: candle, OHLC stick and line data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends DrawingChartBase<CombinedData> implements chart.LineChartProvider, chart.CandleStickChartProvider {
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void q() {
        super.q();
        s = new CombinedChartRenderer(this, v, u);
    }

    /** there is no bar data in this chart */
    public ChartData<?> getBarData() { return null; }

    public CandleData getCandleData() { return c == null ? null : c.getCandleData(); }

    public LineData getLineData() { return c == null ? null : c.getLineData(); }

    /** half a bar of room on each side when there are bars */
    @Override
    protected void A() {
        super.A();
        if (c.getCandleData() != null || c.getStickData() != null) {
            j.mAxisMinimum -= .5f;
            j.mAxisMaximum += .5f;
            j.mAxisRange = Math.abs(j.mAxisMaximum - j.mAxisMinimum);
        }
    }

    /** max/min labels of a candle set */
    protected void q0(Canvas c, ICandleDataSet s) { maxMin(c, s); }

    /** max/min labels of a line set */
    protected void r0(Canvas c, ILineDataSet s) { maxMin(c, s); }
}
