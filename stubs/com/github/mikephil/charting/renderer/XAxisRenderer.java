// Stands in for the chart library's XAxisRenderer: x labels, vertical grid lines, axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    public XAxisRenderer(ViewPortHandler vph, XAxis xAxis, Transformer trans) {
        super(vph, xAxis, trans);
        e.setTextAlign(Paint.Align.CENTER);
    }

    XAxis x() { return (XAxis) b; }

    public void renderAxisLabels(Canvas c) {
        if (!b.f() || !b.D()) return;
        b.paint(e);
        boolean top = x().pos == XAxis.XAxisPosition.TOP || x().pos == XAxis.XAxisPosition.TOP_INSIDE;
        if (top) h(c, a_5.contentTop() - b.e(), new MPPointF(0.5f, 1));
        else h(c, a_5.contentBottom() + b.e(), new MPPointF(0.5f, 0));
    }

    public void renderAxisLine(Canvas c) {
        if (!b.drawLine || !b.f()) return;
        styleLine();
        float y = x().pos == XAxis.XAxisPosition.TOP ? a_5.contentTop() : a_5.contentBottom();
        c.drawLine(a_5.contentLeft(), y, a_5.contentRight(), y, f);
    }

    /** labels at their entries' positions */
    protected void h(Canvas c, float pos, MPPointF anchor) {
        float[] p = new float[b.n * 2];
        for (int i = 0; i < b.n; i++) p[i * 2] = b.l[i];
        this.c.pointValuesToPixel(p);
        for (int i = 0; i < b.n; i++)
            if (a_5.isInBoundsLeft(p[i * 2]) && a_5.isInBoundsRight(p[i * 2])) g(c, b.q(i), p[i * 2], pos, anchor, x().X());
    }

    protected void g(Canvas c, String label, float x, float y, MPPointF anchor, float angle) {
        ChartUtils.h(c, label, x, y, e, anchor, angle);
    }

    public void l(Canvas c) {
        if (!b.C() || !b.f()) return;
        styleGrid();
        float[] p = new float[b.n * 2];
        for (int i = 0; i < b.n; i++) p[i * 2] = b.l[i];
        this.c.pointValuesToPixel(p);
        for (int i = 0; i < b.n; i++) c.drawLine(p[i * 2], a_5.contentTop(), p[i * 2], a_5.contentBottom(), d);
    }
}
