/*
 * Holds the state for fitting text: an upper size bound and a lower one that starts at 12, a
 * horizontal scale factor, and one reusable AutoScaledSize.
 */
package com.velvino.chart.output.utils;

public class AutoScaleTextUtil {

    private static final float MIN_ACCEPTABLE_TEXT_SIZE = 12.0F;
    private static final float MIN_ACCEPTABLE_TEXT_WIDTH_DIFF = 2.0F;

    private float mMaxTextSize;
    private float mMinTextSize = MIN_ACCEPTABLE_TEXT_SIZE;
    private float mTextScaleX;

    /**
     * Groups a text size, horizontal scale and measured width into one result object.
     */
    public static class AutoScaledSize {
        public float mTextSize;
        public float mTextScaleX;
        public float mMeasuredWidth;
    }

    private AutoScaledSize mScaledSize = new AutoScaledSize();

}
