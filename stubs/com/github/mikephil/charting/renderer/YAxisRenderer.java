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
        float[] p = new float[b.n * 2];
        for (int i = 0; i < b.n; i++) p[i * 2 + 1] = b.l[i];
        c.pointValuesToPixel(p);
        return p;
    }

    public void renderAxisLabels(Canvas c) {
        if (!b.f() || !b.D()) return;
        b.paint(e);
        boolean left = y().dep == YAxis.AxisDependency.LEFT, outside = y().pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        e.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (outside ? a_5.offsetLeft() - b.xOff : a_5.offsetLeft() + b.xOff) : (outside ? a_5.contentRight() + b.xOff : a_5.contentRight() - b.xOff);
        e(c, x, positions(), ChartUtils.a(e, "A") / 2.5f + b.e());
    }

    public void renderAxisLine(Canvas c) {
        if (!b.drawLine || !b.f()) return;
        styleLine();
        float x = y().dep == YAxis.AxisDependency.LEFT ? a_5.contentLeft() : a_5.contentRight();
        c.drawLine(x, a_5.contentTop(), x, a_5.contentBottom(), f);
    }

    protected void e(Canvas c, float x, float[] pos, float offset) {
        for (int i = 0; i < b.n; i++) {
            if (!y().drawTop && i >= b.n - 1) return;
            c.drawText(b.q(i), x, pos[i * 2 + 1] + offset, e);
        }
    }

    public void l(Canvas c) {
        if (!b.f()) return;
        if (b.C()) {
            styleGrid();
            float[] p = positions();
            for (int i = 0; i < b.n; i++) c.drawLine(a_5.contentLeft(), p[i * 2 + 1], a_5.contentRight(), p[i * 2 + 1], d);
        }
        if (y().j0()) f(c);
    }

    protected void f(Canvas c) {
        float[] p = {0, 0};
        this.c.pointValuesToPixel(p);
        styleLine();
        c.drawLine(a_5.contentLeft(), p[1], a_5.contentRight(), p[1], f);
    }

    public void renderLimitLines(Canvas c) {
        for (LimitLine l : b.w()) {
            float[] p = {0, l.limit};
            this.c.pointValuesToPixel(p);
            g.setColor(l.color);
            g.setStrokeWidth(l.width);
            c.drawLine(a_5.contentLeft(), p[1], a_5.contentRight(), p[1], g);
        }
    }
}
