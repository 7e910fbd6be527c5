package com.velvino.chart.output.utils;

/**
 * K-line request handed to the terminal (AppTerminal.requestKData).
 */
public class GTTKDataRequest {
    public int uBourseID;
    public int uCodeID;
    public int uStartTime;
    public int uKLineType;
    public int uParam;
    public int nNum;          // 负数 = 向前取的条数
    public int uSeq;
}
