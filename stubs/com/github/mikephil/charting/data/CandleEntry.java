// Stands in for the chart library's CandleEntry: one OHLC bar.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public float high, low, open, close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getClose() { return close; }

    @Override
    public float lo() { return low; }

    @Override
    public float hi() { return high; }
}
