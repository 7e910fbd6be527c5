/*
 * Holds one point of an intraday line, its time, price and average price, and is Serializable so
 * points can be stored with Java serialization.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public class GTTTimeDataModel implements Serializable {
    public long   mTime;    // 时间
    public float  mPrice;   // 价格
    public float  mAvgPrice;   // 均线

    @Override
    public String toString(){
        return "mTime = " + mTime +
                ", mPrice = " + mPrice +
                ", mAvgPrice= " + mAvgPrice;
    }
}
