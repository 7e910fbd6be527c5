// Stands in for the chart library's CandleData.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<r3.c_2> {
    public CandleData(r3.c_2... sets) { super(sets); }
}
