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
        if (!b.isEnabled() || !b.isDrawLabelsEnabled()) return;
        b.paint(e);
        boolean top = x().pos == XAxis.XAxisPosition.TOP || x().pos == XAxis.XAxisPosition.TOP_INSIDE;
        if (top) h(c, a_5.j() - b.getYOffset(), new MPPointF(0.5f, 1));
        else h(c, a_5.f() + b.getYOffset(), new MPPointF(0.5f, 0));
    }

    public void renderAxisLine(Canvas c) {
        if (!b.drawLine || !b.isEnabled()) return;
        styleLine();
        float y = x().pos == XAxis.XAxisPosition.TOP ? a_5.j() : a_5.f();
        c.drawLine(a_5.h(), y, a_5.i(), y, f);
    }

    /** labels at their entries' positions */
    protected void h(Canvas c, float pos, MPPointF anchor) {
        float[] p = new float[b.mEntryCount * 2];
        for (int i = 0; i < b.mEntryCount; i++) p[i * 2] = b.mEntries[i];
        this.c.i(p);
        for (int i = 0; i < b.mEntryCount; i++)
            if (a_5.A(p[i * 2]) && a_5.B(p[i * 2])) g(c, b.getFormattedLabel(i), p[i * 2], pos, anchor, x().getLabelRotationAngle());
    }

    protected void g(Canvas c, String label, float x, float y, MPPointF anchor, float angle) {
        ChartUtils.h(c, label, x, y, e, anchor, angle);
    }

    public void l(Canvas c) {
        if (!b.isDrawGridLinesEnabled() || !b.isEnabled()) return;
        styleGrid();
        float[] p = new float[b.mEntryCount * 2];
        for (int i = 0; i < b.mEntryCount; i++) p[i * 2] = b.mEntries[i];
        this.c.i(p);
        for (int i = 0; i < b.mEntryCount; i++) c.drawLine(p[i * 2], a_5.j(), p[i * 2], a_5.f(), d);
    }
}
