// Stands in for the chart library's YAxis: value range with space above and below the data.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

/**
 * Zeroes the x offset where the library's YAxis zeroes the y offset, so width() adds no side
 * padding around the labels.
 */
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
    public void calculate(float min, float max) {
        min = customMin ? mAxisMinimum : min;
        max = customMax ? mAxisMaximum : max;
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        float range = Math.abs(max - min);
        mAxisMinimum = customMin ? mAxisMinimum : min - range / 100f * spaceBottom;
        mAxisMaximum = customMax ? mAxisMaximum : max + range / 100f * spaceTop;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public boolean isDrawTopYLabelEntryEnabled() { return drawTop; }
    public boolean isDrawZeroLineEnabled() { return drawZero; }
    public void setPosition(YAxisLabelPosition p) { pos = p; }

    /** width the labels need beside the content */
    public float width(Paint p) { return chart.utils.ChartUtils.calcTextWidth(paint(p), getLongestLabel()) + xOff * 2; }
}
