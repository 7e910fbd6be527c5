// Stands in for the chart library's DataRenderer: draws a chart's data sets and the highlight crosshair.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarLineChartBase;

import chart.utils.ChartSelection;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected final BarLineChartBase<?> chart;
    protected final ViewPortHandler vph;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), hl = new Paint(), extra = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(BarLineChartBase<?> chart, ViewPortHandler vph) {
        this.chart = chart;
        this.vph = vph;
        hl.setStyle(Paint.Style.STROKE);
        extra.setStyle(Paint.Style.STROKE);
    }

    public abstract void drawData(Canvas c);

    /** a paint for lines drawn over the data (price and average lines) */
    public Paint getPaintRender() { return extra; }

    /** there are no buffers to allocate */
    public void initBuffers() {}

    /** index range of the entries visible in the viewport, one more on each side */
    protected int[] range(IDataSet s) {
        float[] p = {vph.contentLeft(), 0, vph.contentRight(), 0};
        chart.getTransformer(s.dep).pixelsToValue(p);
        int a = Math.max(0, s.getEntryIndex(s.closest(p[0])) - 1), b = Math.min(s.getEntryCount() - 1, s.getEntryIndex(s.closest(p[2])) + 1);
        return new int[]{a, b};
    }

    /** vertical and horizontal lines through each highlighted value, as its data set allows */
    public void drawHighlighted(Canvas c, ChartSelection[] hs) {
        for (ChartSelection h : hs) {
            IDataSet d = chart.getData().getDataSetByIndex(h.getDataSetIndex());
            if (!(d instanceof IBarLineScatterCandleBubbleDataSet) || !d.hl) continue;
            IBarLineScatterCandleBubbleDataSet s = (IBarLineScatterCandleBubbleDataSet) d;
            boolean noY = h.y == Float.MAX_VALUE || Float.isNaN(h.y);
            float[] p = {h.x, noY ? 0 : h.y};
            chart.getTransformer(s.dep).pointValuesToPixel(p);
            hl.setColor(s.hlColor);
            if (s.drawV) c.drawLine(p[0], vph.contentTop(), p[0], vph.contentBottom(), hl);
            if (s.drawH && !noY) c.drawLine(vph.contentLeft(), p[1], vph.contentRight(), p[1], hl);
        }
    }
}
