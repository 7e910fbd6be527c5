// Stands in for the chart library's LineDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends r3.e_2 {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public LineDataSet(List<? extends Entry> entries, String label) { super(entries, label); }
}
