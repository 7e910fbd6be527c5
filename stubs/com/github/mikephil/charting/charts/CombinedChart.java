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
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** there is no bar data in this chart */
    public ChartData<?> getBarData() { return null; }

    public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }

    public LineData getLineData() { return mData == null ? null : mData.getLineData(); }

    /** half a bar of room on each side when there are bars */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData.getCandleData() != null || mData.getStickData() != null) {
            mXAxis.mAxisMinimum -= .5f;
            mXAxis.mAxisMaximum += .5f;
            mXAxis.mAxisRange = Math.abs(mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        }
    }

    /** max/min labels of a candle set */
    protected void drawCandleMaxMin(Canvas c, ICandleDataSet s) { maxMin(c, s); }

    /** max/min labels of a line set */
    protected void drawLineMaxMin(Canvas c, ILineDataSet s) { maxMin(c, s); }
}
