// Stands in for the chart library fork's CombinedData: line, candle and stick data in one list.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<r3.b_2> {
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
        for (ChartData<? extends r3.b_2> d : java.util.Arrays.<ChartData<? extends r3.b_2>>asList(line, candle, stick))
            if (d != null) {
                d.calc();
                q.addAll(d.i());
            }
        super.calc();
    }
}
