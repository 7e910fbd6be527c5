package com.velvino.chart.output.customer;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y axis used by MyLineChart for both sides.
 */
public class PriceAxis extends YAxis {

    private String label;

    private int precision;

    public PriceAxis() {
    }

    private float customValue = Float.NaN;

    public float getCustomValue() {
        return customValue;
    }

    /** the middle value ColoredYAxisRenderer lays equal label steps around; NaN for the usual spacing */
    public void setCustomValue(float customValue) {
        this.customValue = customValue;
    }

    private int sideLabelCount = 3;

    /** labels on each side of the custom value */
    public int getSideLabelCount() {
        return sideLabelCount;
    }

    public void setSideLabelCount(int sideLabelCount) {
        this.sideLabelCount = sideLabelCount;
    }


    public String getLabel() { return label; }


    public void setPrecision(int precision) { this.precision = precision; }

    /**
     * Always returns "0.00000", whatever precision is set.
     */
    @Override
    public String getLongestLabel() { return "0.00000"; }


    public PriceAxis(YAxis.AxisDependency dep) {
        super(dep);
    }
}
