// Stands in for the chart library's CandleDataSet.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import java.util.List;

public class CandleDataSet extends ICandleDataSet {
    public CandleDataSet(List<? extends Entry> entries, String label) { super(entries, label); }
}
