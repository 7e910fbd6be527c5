/*
 * A serializable record of one formula parameter's name, default, maximum and minimum. logParam
 * writes all four at error level in that order.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

import app.log.Logger;

/**
 * 公式参数
 *
 */
public class GTTFormularParam implements Serializable {

	public String mName; // 公式参数名称
	public double mDefaultVal; // 公式参数默认值
	public double mMax; // 公式参数最大值
	public double mMin; // 公式参数最小值

	public void logParam() {
		Logger.error("GTTFormularParam mName = " + mName + ", " + mDefaultVal
				+ ", " + mMax + ", " + mMin);
	}
}
