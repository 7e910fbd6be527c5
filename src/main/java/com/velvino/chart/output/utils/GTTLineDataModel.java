/*
 * Holds the points of one indicator polyline over a span of bars, with a width and colour per
 * segment and a shared width. The constructor creates the three lists empty so callers can add to
 * them at once.
 */
package com.velvino.chart.output.utils;

import java.util.ArrayList;

/**
 * 指标线 -- 折线：线段数据
 * 
 *
 */
public class GTTLineDataModel {
    public int mBeginIdx;       // K线下标
    public int mEndIdx;         // K线下标

    public int mDiffNum;        // 相较于上一线段，增量点个数
    public ArrayList<Double> mLines;

    public ArrayList<Float>   mLineWidths;  // 线宽
    public ArrayList<Integer> mLineColors;  // 线色

    public int mComLineWidth;    // 线宽
    public int mType;           // 指标线类型

    public GTTLineDataModel() {
        mLines = new ArrayList<Double>();
        mLineWidths = new ArrayList<Float>();
        mLineColors = new ArrayList<Integer>();
    }
}
