/*
 * Holds one indicator's lines and value range and merges incoming data into them. copyFrom
 * prepends the source's points to lines already held, or adds the source's line objects with a
 * default color, then records how many K-line slots each line lacks. updateFrom works only when
 * the indicator names match. It either replaces each line's points or overwrites only the last
 * one, depending on flush.
 */
package com.velvino.chart.output.utils;

import android.util.Log;

import java.util.ArrayList;

public class GTTIndicatorsModel  {

	private static int[] DEFAULT_LINE_COLORS = {
			0xFF2865E1,
			0xFFFFA608,
			0xFFD916AA,
			0xFF62CA4A,
			0xFF9020FF,
			0xFF2A00FF,
	};
	
	/**
	 * Palette size, six; line i takes color i % 6, so the seventh line reuses the first color.
	 */
	private int length = DEFAULT_LINE_COLORS.length;

	public String mName;
	public int mMinMaxValid; // 上下限标志位
	public double mMin; // 指标最小值
	public double mMax; // 指标最大值
	public int mNumOfLines; // 指标中的线条个数

	public ArrayList<GTTLineModel> mLineList = new ArrayList<GTTLineModel>(); // 指标线

	public GTTIndicatorsModel() {

	}

	public void copyFrom(final GTTIndicatorsModel pIn) {

		mName = pIn.mName;
		mNumOfLines = pIn.mNumOfLines;

		mMax = pIn.mMax;
		mMin = pIn.mMin;
		mMinMaxValid = pIn.mMinMaxValid;

		// The bound comes from the source's mNumOfLines, so pIn.mLineList must hold at least that
		// many entries.
		for (int i = 0; i < mNumOfLines; i++) {
			GTTLineModel model = pIn.mLineList.get(i);
			if (model != null) {
				if (mLineList.size() > i) {
					GTTLineModel ref = mLineList.get(i);
					if (ref != null) {
						ref.mLineData.mLines.addAll(0, model.mLineData.mLines);
					}

				} else {
					int index = i % length;
					model.mColor = DEFAULT_LINE_COLORS[index]; /* 默认指标线颜色 */
					// The source's line object itself is added, so setting its color also changes
					// it in the source.
					mLineList.add(model);
				}
			}

			GTTLineModel modified = mLineList.size() > i ? mLineList.get(i) : null;
			if (modified != null) {
				// Slots still missing for this line, e.g. 100 K-lines and 88 points give 12.
				modified.mLineData.mDiffNum = GTTKDataManager.getInstance().kLineNumbers
						- modified.mLineData.mLines.size();

				Log.e("Cuzz", ""+"copyIndicator " + modified.mName +", "+GTTKDataManager.getInstance().kLineNumbers+", "+modified.mLineData.mLines.size() + ", "+modified.mLineData.mDiffNum);
			}
		}
	}

	/**
	 * 替换指标数据
	 * 
	 * @param in
	 *            替换新数据源
	 */
	public void updateFrom(boolean flush, final GTTIndicatorsModel in) {
		// Returns unchanged when the names differ, this model has no name or lines, or the input
		// has no lines.
		if (mName == null || !mName.equals(in.mName) || mNumOfLines < 1
				|| mLineList.size() < 1 || in.mLineList.size() < 1) {
			return;
		}
		// Lowers mNumOfLines for good to the number of lines held, keeping the index within
		// mLineList.
		if(mNumOfLines >= mLineList.size()) {
			mNumOfLines = mLineList.size();
		}

		for (int i = 0; i < mNumOfLines && i < in.mLineList.size(); i++) {
			GTTLineModel inModel = in.mLineList.get(i);
			if(inModel == null) {
				continue;
			}
			if (mLineList.size() > i) {
				GTTLineModel outModel= mLineList.get(i);
				int size = outModel.mLineData.mLines.size();
				if (inModel.mLineData.mLines.size() > 0) {
					// With flush every point is replaced. Otherwise only the last point is
					// overwritten by the input's last one: 50 held points and 3 incoming means
					// point 49 becomes incoming point 2, and nothing is appended. Empty input
					// lines leave the held line untouched.
					if (flush) {
						outModel.mLineData.mLines.clear();
						outModel.mLineData.mLines.addAll(inModel.mLineData.mLines);
					} else {
						if (size > 0) {
							outModel.mLineData.mLines.set(size - 1,
									inModel.mLineData.mLines
											.get(inModel.mLineData.mLines.size() - 1));
						}
					}
				}
			} else {
				int index = i % length;
				inModel.mColor = DEFAULT_LINE_COLORS[index];
				mLineList.add(inModel);
			}
		}
	}

	@Override
	public String toString() {
		return "GTTIndicatorsModel{" +
				"mName='" + mName + '\'' +
				", mMinMaxValid=" + mMinMaxValid +
				", mMin=" + mMin +
				", mMax=" + mMax +
				", mNumOfLines=" + mNumOfLines +
				", mLineList=" + mLineList +
				", length=" + length +
				'}';
	}
}
