package com.velvino.chart.output.utils;

import java.io.Serializable;

/**
 * Chart-data notice the terminal sends with 10001 (K-line) and 10002 (time-share): which product and
 * period the data is for, where it starts and how many bars or points are ready.
 */
public class GTTNotifyModel implements Serializable {
    public int uiCodeID;      // 产品
    public int uiInterval;    // K线类型
    public int uiParam;
    public int uiStartTime;   // 起始时间
    public int nShNum;        // 数据条数
    public int uiAppend;      // 0 = 新数据, 否则追加

    @Override
    public String toString() {
        return "GTTNotifyModel{uiCodeID=" + uiCodeID + ", uiInterval=" + uiInterval + ", uiParam=" + uiParam
                + ", uiStartTime=" + uiStartTime + ", nShNum=" + nShNum + ", uiAppend=" + uiAppend + '}';
    }
}
