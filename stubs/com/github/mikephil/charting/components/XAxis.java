// Stands in for the chart library's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public XAxisPosition pos = XAxisPosition.TOP;
    public float angle;

    public XAxis() { yOff = chart.utils.ChartUtils.convertDpToPixel(4); }

    public float getLabelRotationAngle() { return angle; }
    public void setPosition(XAxisPosition p) { pos = p; }
}
