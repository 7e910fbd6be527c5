/*
 * Draws the price Y-axis labels of an MPAndroidChart chart, with entries laid out evenly around a
 * custom middle value from PriceAxis and each label tinted by whether it sits below, at or above
 * the middle entry. computeAxisValues fills mAxis.mEntries and mEntryCount. drawYLabels then reads
 * those entries by index, together with the pixel positions it is handed. The three colors live in
 * public fields, which the setters and their alias setters write.
 */
package com.velvino.chart.output.customer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 支持根据正负值改变颜色的 AxisRenderer，默认正值绿色（#35c565），负值红色（#ff3d02），零值灰色（#666666）。
 */
public class ColoredYAxisRenderer extends com.github.mikephil.charting.renderer.YAxisRenderer {

	/**
	 * 正值时的颜色
	 */
	public int mUpColor;

	/**
	 * 负值时的颜色
	 */
	public int mDownColor;

	/**
	 * 零值时的颜色
	 */
	public int mNeutralColor = Color.parseColor("#666666");

	/**
	 * Typed as PriceAxis so the custom middle value, side label count and label can be read
	 * without casts; it is the same object passed to super.
	 */
	protected PriceAxis mAxis;

	public ColoredYAxisRenderer(ViewPortHandler viewPortHandler, PriceAxis axis, Transformer trans) {
		super(viewPortHandler, axis, trans);

		this.mAxis = axis;

		this.mDownColor = Color.parseColor("#ff3d02");
		this.mUpColor = Color.parseColor("#35c565");
	}

	/**
	 * A NaN custom value falls back to the library's own spacing. Otherwise the entries start at
	 * min and step by (mid - min) / counts, with 2 * counts + 1 entries so that index counts lands
	 * exactly on mid. max is never read, so the top entry is mid + (mid - min).
	 */
	@Override
	protected void computeAxisValues(float min, float max) {

		/*
		 * 以自定义中值为基准，上下各取相同的格数
		 */
		if (Float.isNaN(mAxis.getCustomValue())) {
			super.computeAxisValues(min, max);
			return;
		}

		float mid = mAxis.getCustomValue();
		int counts = mAxis.getSideLabelCount();
		float range = mid - min;
		// Example: min 94, mid 100, counts 3 gives delta 2, seven entries and values 94, 96, 98,
		// 100, 102, 104, 106. With counts 0 the single entry is min.
		float delta = range / counts;
		int labelCount = 2 * counts + 1;
		// The count and the array must be set together, because drawYLabels loops up to
		// mEntryCount over mEntries.
		mAxis.mEntryCount = (labelCount);
		mAxis.mEntries = (new float[labelCount]);
		float value = min;
		for (int i = 0; i < labelCount; i++) {
			mAxis.mEntries[i] = value;
			value += delta;
		}
	}

	@Override
	protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

		/*
		 * 有标签时只绘制标签和第二个刻度，否则按刻度位置分色绘制
		 */

		if (!TextUtils.isEmpty(mAxis.getLabel())) {

			for (int i = 0; i < mAxis.mEntryCount; i++) {
				String text = mAxis.getFormattedLabel(i);
				if (i == 0) {
					text = mAxis.getLabel();
				}
				if (i == 1) {
					// Entry 1 is pinned just under the top of the view at offsetTop plus twice the
					// offset plus 5, whatever its real position. The axis label replaces entry 0
					// at 3 px above contentBottom.
					float y = mViewPortHandler.offsetTop() + 2.0F * offset + 5.0F;
					c.drawText(text, fixedPosition, y, this.mAxisLabelPaint);
				} else if (i == 0) {
					float y = mViewPortHandler.contentBottom() - 3.0F;
					c.drawText(text, fixedPosition, y, this.mAxisLabelPaint);
				}
			}

			return;
		}

		for (int i = 0; i < mAxis.mEntryCount; i++) {

			String text = mAxis.getFormattedLabel(i);

			// The top entry is drawn last, so returning at the last index skips only that entry.
			if (!mAxis.isDrawTopYLabelEntryEnabled()) {
				if (i >= mAxis.mEntryCount - 1) { // 不绘制最上的刻度
					return;
				}
			}

			// The measured width serves as the clearance in the vertical bounds checks below.
			int textWidth = ChartUtils.calcTextWidth(mAxisLabelPaint, text);

			// positions holds x,y pairs, so entry i's y is at 2i+1. In the middle case the offset
			// is taken back off, leaving the label on its tick. Labels that would cross the top
			// are pinned just under contentTop, and those crossing the bottom go 3 px above
			// contentBottom.
			float y = positions[i * 2 + 1] + offset;
			if (y - textWidth < mViewPortHandler.contentTop()) {
				y = mViewPortHandler.contentTop() + 2.5F * offset + 3.0F;
			} else if (textWidth / 2 + y > mViewPortHandler.contentBottom()) {
				y = mViewPortHandler.contentBottom() - 3.0F;
			} else {
				y -= offset;
			}

			// Entries run upward, so those below the middle index get the down color, those above it
			// the up color, and the middle one the neutral color; with 7 entries index 3 is neutral.
			if (i < (mAxis.mEntryCount - 1) / 2) {
				mAxisLabelPaint.setColor(getDownColor());
			} else if (i > (mAxis.mEntryCount - 1) / 2) {
				mAxisLabelPaint.setColor(getUpColor());
			} else {
				mAxisLabelPaint.setColor(getNeutralColor());
			}

			// Index 3 loses a leading minus sign whatever the entry count.
			if (i == 3) {
				String firstChar = text.substring(0, 1);
				if (firstChar.equals("-")) {
					text = text.substring(1, text.length());
				}
			}

			c.drawText(text, fixedPosition, y, this.mAxisLabelPaint);
		}
	}

	/**
	 * 获得正值时的颜色
	 * 
	 * @return the 正值时的颜色
	 */
	public int getUpColor() {
		return mUpColor;
	}

	/**
	 * 获得负值时的颜色
	 * 
	 * @return the 负值时的颜色
	 */
	public int getDownColor() {
		return mDownColor;
	}

	/**
	 * 获得零值时的颜色
	 * 
	 * @return the 零值时的颜色
	 */
	public int getNeutralColor() {
		return mNeutralColor;
	}

	/**
	 * 设置正值时的颜色
	 */
	public void setUpColor(int upColor) {
		this.mUpColor = upColor;
	}

	/**
	 * 设置负值时的颜色
	 */
	public void setDownColor(int downColor) {
		this.mDownColor = downColor;
	}

	/**
	 * 设置零值时的颜色
	 */
	public void setNeutralColor(int neturalColor) {
		this.mNeutralColor = neturalColor;
	}

	/**
	 * setIdleColor, setRiseColor and setFallColor only forward to the neutral, up and down
	 * setters, so both naming sets write the same fields.
	 */
	public void setIdleColor(int color) {
		setNeutralColor(color);
	}

	public void setRiseColor(int color) {
		setUpColor(color);
	}

	public void setFallColor(int color) {
		setDownColor(color);
	}
}
