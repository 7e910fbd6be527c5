// Stands in for the chart library's MPPointF: a label anchor (fractions of the text box).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) { this.x = x; this.y = y; }
}
