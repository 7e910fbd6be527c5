/*
 * Describes one indicator line: its index, type, name, thickness, colour, number of polylines,
 * value range and point data. Nothing is initialised, so mName and mLineData stay null until
 * callers set them. toString prints mLineData only as an object reference, since that class has no
 * toString.
 */
package com.velvino.chart.output.utils;

/**
 * 指标线model -- 线段type、number、线段点
 * 
 *
 */
public class GTTLineModel {
    public int mCurrent;        // 当前指标索引
    public int mType;           // 指标线类型
    public int mLineThick;      // 线宽
    public int  mColor;         // 线色
    public int mNumOfLines;     // 包含的折线条数
    public String mName;        // 指标线名称
    public double mMin;
    public double mMax;
    public GTTLineDataModel   mLineData;    // 线段点

    @Override
    public String toString() {
        return "GTTLineModel{" +
                "mCurrent=" + mCurrent +
                ", mName='" + mName + '\'' +
                ", mType=" + mType +
                ", mLineThick=" + mLineThick +
                ", mColor=" + mColor +
                ", mNumOfLines=" + mNumOfLines +
                ", mMin=" + mMin +
                ", mMax=" + mMax +
                ", mLineData=" + mLineData +
                '}';
    }
}
