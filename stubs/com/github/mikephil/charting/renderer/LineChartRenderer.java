// Stands in for the chart library's LineChartRenderer: lines (linear or cubic), filled areas,
// circles, and the fork's indicator modes (histogram sticks, dots).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.BarLineChartBase;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.StyledLineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    public LineChartRenderer(BarLineChartBase<?> chart, Object animator, ViewPortHandler vph) { super(chart, vph); }

    LineData data() {
        ChartData<?> d = chart.getData();
        return d instanceof CombinedData ? ((CombinedData) d).getLineData() : (LineData) d;
    }

    @Override
    public void drawData(Canvas c) {
        LineData d = data();
        if (d == null) return;
        for (ILineDataSet s : d.getDataSets()) if (s.isVisible() && s.getEntryCount() > 0) draw(c, s);
    }

    void draw(Canvas c, ILineDataSet s) {
        StyledLineDataSet.Style mode = s instanceof StyledLineDataSet ? ((StyledLineDataSet) s).style : StyledLineDataSet.Style.LINEAR;
        Transformer t = chart.getTransformer(s.dep);
        int[] r = range(s);
        int n = r[1] - r[0] + 1;
        float[] p = new float[n * 2];
        for (int i = 0; i < n; i++) {
            Entry e = s.mEntries.get(r[0] + i);
            p[i * 2] = e.x;
            p[i * 2 + 1] = e.y;
        }
        t.pointValuesToPixel(p);
        paint.setColor(s.color);
        paint.setStrokeWidth(s.width);
        paint.setStyle(Paint.Style.STROKE);
        if (mode == StyledLineDataSet.Style.STICK) {
            float[] z = {0, 0};
            t.pointValuesToPixel(z);
            for (int i = 0; i < n; i++) c.drawLine(p[i * 2], z[1], p[i * 2], p[i * 2 + 1], paint);
            return;
        }
        if (mode == StyledLineDataSet.Style.CIRCLE) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) c.drawCircle(p[i * 2], p[i * 2 + 1], s.radius, paint);
            return;
        }
        Path path = new Path();
        boolean cubic = mode == StyledLineDataSet.Style.CUBIC_BEZIER || s.mode == LineDataSet.Mode.CUBIC_BEZIER;
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < n; i++) {
            if (cubic) {
                // Control points sit a third of the way along each segment at the end points'
                // heights, while the library derives them from neighbouring points and the set's
                // cubic intensity.
                float dx = (p[i * 2] - p[i * 2 - 2]) / 3;
                path.cubicTo(p[i * 2 - 2] + dx, p[i * 2 - 1], p[i * 2] - dx, p[i * 2 + 1], p[i * 2], p[i * 2 + 1]);
            } else path.lineTo(p[i * 2], p[i * 2 + 1]);
        }
        c.drawPath(path, paint);
        if (s.filled && n > 1) {
            // With no formatter the fill reaches the axis minimum, while the library always has a
            // formatter, whose default fills to zero when the set crosses it.
            float[] f = {0, s.fillFormatter != null ? s.fillFormatter.getFillLinePosition(s, (chart.LineChartProvider) chart) : chart.axis(s.dep).mAxisMinimum};
            t.pointValuesToPixel(f);
            path.lineTo(p[n * 2 - 2], f[1]);
            path.lineTo(p[0], f[1]);
            path.close();
            c.save();
            c.clipPath(path);
            if (s.fill != null) {
                s.fill.setBounds((int) vph.contentLeft(), (int) vph.contentTop(), (int) vph.contentRight(), (int) vph.contentBottom());
                s.fill.draw(c);
            } else c.drawColor((s.fillAlpha << 24) | (s.color & 0xFFFFFF));
            c.restore();
        }
        if (s.circles) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.circleColor);
            for (int i = 0; i < n; i++) c.drawCircle(p[i * 2], p[i * 2 + 1], s.radius, paint);
        }
    }
}
