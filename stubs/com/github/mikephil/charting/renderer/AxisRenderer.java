// Stands in for the chart library's AxisRenderer: label values of an axis and its paints.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected ViewPortHandler a_5;
    protected AxisBase b;
    protected Transformer c;
    protected Paint d = new Paint(), e = new Paint(Paint.ANTI_ALIAS_FLAG), f = new Paint(), g = new Paint();

    public AxisRenderer(ViewPortHandler vph, AxisBase axis, Transformer trans) {
        a_5 = vph;
        b = axis;
        c = trans;
        d.setColor(Color.GRAY);
        d.setStyle(Paint.Style.STROKE);
        f.setStyle(Paint.Style.STROKE);
        g.setStyle(Paint.Style.STROKE);
    }

    /** label values for the visible part of min..max */
    public void computeAxis(float min, float max, boolean x) {
        if (a_5.p().width() > 10) {
            float[] p = {a_5.h(), a_5.f(), a_5.i(), a_5.j()};
            c.h(p);
            if (x) {
                min = p[0];
                max = p[2];
            } else {
                min = p[1];
                max = p[3];
            }
        }
        computeAxisValues(min, max);
    }

    protected void computeAxisValues(float min, float max) {
        int count = b.labelCount;
        double range = Math.abs(max - min);
        if (count == 0 || range <= 0 || Double.isInfinite(range)) {
            b.mEntries = new float[0];
            b.mEntryCount = 0;
            return;
        }
        double interval = round(range / count);
        double mag = Math.pow(10, (int) Math.log10(interval));
        if ((int) (interval / mag) > 5) interval = Math.floor(10 * mag);
        int n;
        if (b.force) {
            interval = range / (count - 1);
            n = count;
            b.mEntries = new float[n];
            for (int i = 0; i < n; i++) b.mEntries[i] = (float) (min + i * interval);
        } else {
            double first = Math.ceil(min / interval) * interval, last = Math.nextUp(Math.floor(max / interval) * interval);
            n = 0;
            for (double f = first; f <= last && interval != 0; f += interval) n++;
            b.mEntries = new float[n];
            for (int i = 0; i < n; i++) b.mEntries[i] = (float) (first + i * interval);
        }
        b.mEntryCount = n;
        b.decimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        if (!b.customFmt) b.fmt = null;
    }

    static double round(double v) {
        double mag = Math.pow(10, 1 - (int) Math.ceil(Math.log10(v < 0 ? -v : v)));
        return Math.round(v * mag) / mag;
    }

    protected void styleGrid() {
        d.setColor(b.getGridColor());
        d.setStrokeWidth(b.getGridLineWidth());
        d.setPathEffect(b.getGridDashPathEffect());
    }

    protected void styleLine() {
        f.setColor(b.lineColor);
        f.setStrokeWidth(b.lineWidth);
    }
}
