package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * Indicator request handed to the terminal (getKIndicatorsDataListEx): the product, period and bar
 * range, the names of the main, second and third indicators, and the models the terminal fills.
 */
public class GTTIndexDataRequest implements Serializable {
    public int uCodeID;
    public int nNum;          // 负数 = 最后 n 根K线
    public int uStartTime;
    public int uFromHead;
    public int uKLineType;
    public String superName;
    public String secondName;
    public String thirdName;
    public GTTIndicatorsModel superIndic;
    public GTTIndicatorsModel secondIndic;
    public GTTIndicatorsModel thirdIndic;

    @Override
    public String toString() {
        return "GTTIndexDataRequest{uCodeID=" + uCodeID + ", nNum=" + nNum + ", uStartTime=" + uStartTime
                + ", uFromHead=" + uFromHead + ", uKLineType=" + uKLineType + ", superName=" + superName
                + ", secondName=" + secondName + ", thirdName=" + thirdName + '}';
    }
}
