// Stands in for the chart library fork's StickData: OHLC bar sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

public class StickData extends ChartData<ICandleDataSet> {
    public StickData(ICandleDataSet... sets) { super(sets); }
}
