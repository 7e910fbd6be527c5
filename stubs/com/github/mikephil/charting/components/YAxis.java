// Stands in for the chart library's YAxis: value range with space above and below the data.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public AxisDependency dep;
    public YAxisLabelPosition pos = YAxisLabelPosition.OUTSIDE_CHART;
    public boolean drawTop = true, drawZero;
    public float spaceTop = 10, spaceBottom = 10;

    public YAxis() { this(AxisDependency.LEFT); }

    public YAxis(AxisDependency dep) {
        this.dep = dep;
        xOff = 0;
    }

    @Override
    public void j(float min, float max) {
        min = customMin ? H : min;
        max = customMax ? G : max;
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        float range = Math.abs(max - min);
        H = customMin ? H : min - range / 100f * spaceBottom;
        G = customMax ? G : max + range / 100f * spaceTop;
        I = Math.abs(G - H);
    }

    public boolean i0() { return drawTop; }
    public boolean j0() { return drawZero; }
    public void m0(YAxisLabelPosition p) { pos = p; }

    /** width the labels need beside the content */
    public float width(Paint p) { return chart.utils.ChartUtils.d(paint(p), x()) + xOff * 2; }
}
