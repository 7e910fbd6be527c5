// Stands in for the chart library's AxisBase: range, label entries, formatter and line styling.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class AxisBase extends ComponentBase {
    public DefaultValueFormatter fmt;
    public boolean customFmt, drawGrid = true, drawLine = true, drawLabels = true, force, customMin, customMax;
    public int gridColor = Color.GRAY, lineColor = Color.GRAY, labelCount = 6, decimals;
    public float gridWidth = 1, lineWidth = 1;
    public DashPathEffect dash;
    public List<LimitLine> limits = new ArrayList<>();
    public float[] l = {};
    public int n;
    public float G, H, I;

    public void i(LimitLine line) { limits.add(line); }

    /** sets the range from the data's min and max, unless fixed by setAxisMinimum/Maximum */
    public void j(float min, float max) {
        min = customMin ? H : min;
        max = customMax ? G : max;
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        H = min;
        G = max;
        I = Math.abs(max - min);
    }

    public void k(float len, float space, float phase) { dash = new DashPathEffect(new float[]{len, space}, phase); }
    public float o() { return G; }
    public float p() { return H; }

    public String q(int i) {
        if (i < 0 || i >= l.length) return "";
        if (fmt == null) fmt = new DefaultValueFormatter(decimals);
        return fmt.e(l[i]);
    }

    public int s() { return gridColor; }
    public DashPathEffect t() { return dash; }
    public float u() { return gridWidth; }
    public List<LimitLine> w() { return limits; }

    public String x() {
        String s = "";
        for (int i = 0; i < l.length; i++) if (q(i).length() > s.length()) s = q(i);
        return s;
    }

    public boolean C() { return drawGrid; }
    public boolean D() { return drawLabels; }
    public void H() { customMax = false; }
    public void I() { customMin = false; }
    public void J(int c) { lineColor = c; }
    public void K(float v) { L(v); }
    public void L(float v) { customMax = true; G = v; I = Math.abs(G - H); }
    public void M(float v) { N(v); }
    public void N(float v) { customMin = true; H = v; I = Math.abs(G - H); }
    public void O(boolean b) { drawLine = b; }
    public void P(boolean b) { drawGrid = b; }
    public void Q(boolean b) { drawLabels = b; }
    public void R(int c) { gridColor = c; }

    public void T(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        this.force = force;
    }

    public void W(DefaultValueFormatter f) { fmt = f; customFmt = f != null; }

    /** label paint set to this axis' text size and colour */
    public Paint paint(Paint p) {
        p.setTextSize(textSize);
        p.setColor(textColor);
        return p;
    }

    public float labelHeight(Paint p) { return ChartUtils.a(paint(p), "Q"); }
}
