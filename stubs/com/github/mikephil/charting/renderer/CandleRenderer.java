// Stands in for the chart library's CandleStickChartRenderer: candles, or OHLC bars when a set hides the candle body.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarLineChartBase;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleRenderer extends DataRenderer {
    final boolean stick;

    public CandleRenderer(BarLineChartBase<?> chart, ViewPortHandler vph, boolean stick) {
        super(chart, vph);
        this.stick = stick;
    }

    @Override
    public void drawData(Canvas c) {
        ChartData<?> d = chart.getData();
        if (d instanceof CombinedData) d = stick ? ((CombinedData) d).getStickData() : ((CombinedData) d).getCandleData();
        if (d == null) return;
        for (Object o : d.getDataSets()) {
            ICandleDataSet s = (ICandleDataSet) o;
            if (s.isVisible() && s.getEntryCount() > 0) draw(c, s);
        }
    }

    void draw(Canvas c, ICandleDataSet s) {
        Transformer t = chart.getTransformer(s.dep);
        int[] r = range(s);
        float half = 0.5f - s.barSpace;
        for (int i = r[0]; i <= r[1]; i++) {
            CandleEntry e = (CandleEntry) s.mEntries.get(i);
            // Prices go straight to pixels, while the library's CandleStickChartRenderer first
            // scales them by the animator's y phase.
            float[] p = {e.x - half, e.high, e.x, e.low, e.x + half, e.open, 0, e.close};
            t.pointValuesToPixel(p);
            int col = e.close > e.open ? s.incColor : e.close < e.open ? s.decColor : s.neutralColor;
            Paint.Style st = e.close > e.open ? s.incStyle : s.decStyle;
            paint.setColor(col);
            paint.setStrokeWidth(s.shadowWidth);
            paint.setStyle(Paint.Style.STROKE);
            if (!s.candleBar) {
                c.drawLine(p[2], p[1], p[2], p[3], paint);
                c.drawLine(p[0], p[5], p[2], p[5], paint);
                c.drawLine(p[2], p[7], p[4], p[7], paint);
                continue;
            }
            float top = Math.min(p[5], p[7]), bottom = Math.max(p[5], p[7]);
            if (!s.shadowSame) paint.setColor(s.color);
            c.drawLine(p[2], p[1], p[2], top, paint);
            c.drawLine(p[2], bottom, p[2], p[3], paint);
            paint.setColor(col);
            if (top == bottom) c.drawLine(p[0], top, p[4], top, paint);
            else {
                paint.setStyle(st);
                c.drawRect(p[0], top, p[4], bottom, paint);
            }
        }
    }
}
