// Stands in for the chart library's CandleDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleDataSet extends r3.c_2 {
    public CandleDataSet(List<? extends Entry> entries, String label) { super(entries, label); }
}
