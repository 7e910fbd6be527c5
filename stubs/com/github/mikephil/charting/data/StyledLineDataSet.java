// Stands in for the chart library fork's indicator line set: line, histogram sticks or dots.
package com.github.mikephil.charting.data;

import java.util.List;

public class StyledLineDataSet extends LineDataSet {
    public enum Style { LINEAR, STICK, CIRCLE, CUBIC_BEZIER }

    public Style style = Style.LINEAR;

    public StyledLineDataSet(List<? extends Entry> entries, String label) { super(entries, label); }

    public void setStyle(Style m) { style = m; }
}
