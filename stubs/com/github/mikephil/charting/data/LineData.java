// Stands in for the chart library's LineData.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<r3.e_2> {
    public LineData(r3.e_2... sets) { super(sets); }

    public LineData(List<r3.e_2> sets) { super(sets); }
}
