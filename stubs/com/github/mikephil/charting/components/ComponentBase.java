// Stands in for the chart library's ComponentBase; also the chart's legend and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import chart.utils.ChartUtils;

public class ComponentBase {
    public boolean en = true;
    public float xOff = ChartUtils.convertDpToPixel(5), yOff = ChartUtils.convertDpToPixel(5), textSize = ChartUtils.convertDpToPixel(10);
    public int textColor = Color.BLACK;

    public float getYOffset() { return yOff; }
    public boolean isEnabled() { return en; }
    public void setEnabled(boolean b) { en = b; }
    public void setTextColor(int c) { textColor = c; }
}
