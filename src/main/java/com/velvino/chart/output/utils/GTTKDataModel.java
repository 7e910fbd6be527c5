/*
 * Holds one candlestick bar: its time, open, high, low, close and latest market value, plus the
 * price change and its ratio. It is Serializable so bars can be written with Java serialization.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public class GTTKDataModel implements Serializable {
    public int     priceTime;
    public double  openPrice;             // 开
    public double marketPrice;            // 最新市值价
    public double  lastPrice;             // 结
    public double  highPrice;             // 高
    public double  lowPrice;              // 低
    public double changePrice;            // 涨跌
    public float   range;                 // 涨跌幅

    @Override
    public String toString() {
        return "mTime = " + priceTime +
                ", marketPrice =" + marketPrice +
                ", openPrice =" + openPrice +
                ", highPrice =" + highPrice +
                ", closePrice =" + lastPrice +
                ", lowPrice =" + lowPrice +
                ", changePrice =" + changePrice +
                ", range =" + range;
    }


    /**
     * Arguments come in the order time, open, high, low, close, change, range, market value. The
     * close is stored in lastPrice, which toString prints as closePrice.
     */
    public GTTKDataModel(int time, double open, double high,
                         double low, double close, double change, float range, double marketPrice) {
        this.priceTime = time;
        this.openPrice = open;
        this.highPrice = high;
        this.lowPrice  = low;
        this.lastPrice = close;
        this.changePrice = change;
        this.range = range;
        this.marketPrice = marketPrice;
    }

    public GTTKDataModel() {
        this(0, 0, 0, 0, 0, 0, 0, 0);
    }
}
