// Stands in for the chart library's LimitLine: a horizontal line at a value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import chart.utils.ChartUtils;

public class LimitLine extends ComponentBase {
    public float limit, width = ChartUtils.convertDpToPixel(2);
    public int color = Color.rgb(237, 91, 91);

    public LimitLine(float limit) { this.limit = limit; }

    public void setLineColor(int c) { color = c; }
    public void setLineWidth(float w) { width = ChartUtils.convertDpToPixel(Math.max(0.2f, Math.min(12, w))); }
}
