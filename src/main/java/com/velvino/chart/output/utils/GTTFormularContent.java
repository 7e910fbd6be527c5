/*
 * A serializable record of one formula: its name, a declared parameter count and the parameter
 * list. The constructor creates the list empty so logContent and toString can use it directly.
 * logContent logs the name, the count and the list size, then each parameter through logParam.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;
import java.util.ArrayList;

import app.log.Logger;

/**
 * 每个公式内容结构体
 */
public class GTTFormularContent implements Serializable {

	public String mName;
	public int mParamNum;
	public ArrayList<GTTFormularParam> mParamList; // 公式参数列表

	public GTTFormularContent() {
		mParamList = new ArrayList<GTTFormularParam>();
	}
	
	public void reset()
	{

	}

	public void logContent() {
		Logger.error("GTTFormularContent mName = " + mName + ", " + mParamNum
				+ ", " + mParamList.size());
		for (int i = 0; i < mParamList.size(); i++) {
			mParamList.get(i).logParam();
		}
	}

	@Override
	public String toString() {
		return "GTTFormularContent{" +
				"mName='" + mName + '\'' +
				", mParamNum=" + mParamNum +
				", mParamList=" + mParamList +
				'}';
	}
}
