/*
 * Extends Android's TextPaint with a vertical alignment setting, a y offset, a reusable
 * FontMetrics object and a text-scaling helper. The constructor sets alignment to TOP and creates
 * the FontMetrics; the offset stays 0 and the helper stays null.
 */
package com.velvino.chart.output.utils;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Paint used for text drawing.
 * 
 */
public class UiTextPaint extends TextPaint {

	public static enum VAlign {
		TOP, CENTER, BOTTOM
	};

	private VAlign m_valign = VAlign.TOP;

	private float m_yoffset = 0f;

	private FontMetrics m_fontMetrics;

	private AutoScaleTextUtil m_scaleTextUtil;

	/**
	 * Initializes the Paint.
	 */
	public UiTextPaint() {
		super();
		initFields();
	}

	/** init member fields. */
	private void initFields() {
		m_fontMetrics = new FontMetrics();
		m_valign = VAlign.TOP;
	}

	@Override
	public Typeface setTypeface(Typeface typeface) {
		return super.setTypeface(typeface);
	}

}
