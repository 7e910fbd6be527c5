// Stands in for the chart library fork's StickData: OHLC bar sets.
package com.github.mikephil.charting.data;

public class StickData extends ChartData<r3.c_2> {
    public StickData(r3.c_2... sets) { super(sets); }
}
