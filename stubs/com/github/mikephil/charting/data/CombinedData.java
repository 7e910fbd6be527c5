// Stands in for the chart library fork's CombinedData: line, candle and stick data in one list.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet> {
    CandleData candle;
    LineData line;
    StickData stick;

    public CandleData z() { return candle; }
    public LineData C() { return line; }
    public StickData E() { return stick; }
    public void G(CandleData d) { candle = d; calc(); }
    public void H(LineData d) { line = d; calc(); }
    public void I(StickData d) { stick = d; calc(); }

    @Override
    public void calc() {
        q.clear();
        for (ChartData<? extends IBarLineScatterCandleBubbleDataSet> d : java.util.Arrays.<ChartData<? extends IBarLineScatterCandleBubbleDataSet>>asList(line, candle, stick))
            if (d != null) {
                d.calc();
                q.addAll(d.i());
            }
        super.calc();
    }
}
