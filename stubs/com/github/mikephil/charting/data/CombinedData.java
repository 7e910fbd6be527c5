// Stands in for the chart library fork's CombinedData: line, candle and stick data in one list.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public class CombinedData extends ChartData<IBarLineScatterCandleBubbleDataSet> {
    CandleData candle;
    LineData line;
    StickData stick;

    public CandleData getCandleData() { return candle; }
    public LineData getLineData() { return line; }
    public StickData getStickData() { return stick; }
    public void setData(CandleData d) { candle = d; calc(); }
    public void setData(LineData d) { line = d; calc(); }
    public void setData(StickData d) { stick = d; calc(); }

    @Override
    public void calc() {
        mDataSets.clear();
        for (ChartData<? extends IBarLineScatterCandleBubbleDataSet> d : java.util.Arrays.<ChartData<? extends IBarLineScatterCandleBubbleDataSet>>asList(line, candle, stick))
            if (d != null) {
                d.calc();
                mDataSets.addAll(d.getDataSets());
            }
        super.calc();
    }
}
