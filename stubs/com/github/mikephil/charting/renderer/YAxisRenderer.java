// Stands in for the chart library's YAxisRenderer: y labels, grid, zero line, limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    public YAxisRenderer(ViewPortHandler vph, YAxis yAxis, Transformer trans) { super(vph, yAxis, trans); }

    YAxis y() { return (YAxis) b; }

    public Transformer d() { return c; }

    float[] positions() {
        float[] p = new float[b.mEntryCount * 2];
        for (int i = 0; i < b.mEntryCount; i++) p[i * 2 + 1] = b.mEntries[i];
        c.i(p);
        return p;
    }

    public void renderAxisLabels(Canvas c) {
        if (!b.isEnabled() || !b.isDrawLabelsEnabled()) return;
        b.paint(e);
        boolean left = y().dep == YAxis.AxisDependency.LEFT, outside = y().pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        e.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (outside ? a_5.H() - b.xOff : a_5.H() + b.xOff) : (outside ? a_5.i() + b.xOff : a_5.i() - b.xOff);
        e(c, x, positions(), ChartUtils.a(e, "A") / 2.5f + b.getYOffset());
    }

    public void renderAxisLine(Canvas c) {
        if (!b.drawLine || !b.isEnabled()) return;
        styleLine();
        float x = y().dep == YAxis.AxisDependency.LEFT ? a_5.h() : a_5.i();
        c.drawLine(x, a_5.j(), x, a_5.f(), f);
    }

    protected void e(Canvas c, float x, float[] pos, float offset) {
        for (int i = 0; i < b.mEntryCount; i++) {
            if (!y().drawTop && i >= b.mEntryCount - 1) return;
            c.drawText(b.getFormattedLabel(i), x, pos[i * 2 + 1] + offset, e);
        }
    }

    public void l(Canvas c) {
        if (!b.isEnabled()) return;
        if (b.isDrawGridLinesEnabled()) {
            styleGrid();
            float[] p = positions();
            for (int i = 0; i < b.mEntryCount; i++) c.drawLine(a_5.h(), p[i * 2 + 1], a_5.i(), p[i * 2 + 1], d);
        }
        if (y().isDrawZeroLineEnabled()) f(c);
    }

    protected void f(Canvas c) {
        float[] p = {0, 0};
        this.c.i(p);
        styleLine();
        c.drawLine(a_5.h(), p[1], a_5.i(), p[1], f);
    }

    public void renderLimitLines(Canvas c) {
        for (LimitLine l : b.getLimitLines()) {
            float[] p = {0, l.limit};
            this.c.i(p);
            g.setColor(l.color);
            g.setStrokeWidth(l.width);
            c.drawLine(a_5.h(), p[1], a_5.i(), p[1], g);
        }
    }
}
