// Stands in for the chart library's AxisRenderer: label values of an axis and its paints.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint = new Paint(), mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG), mAxisLinePaint = new Paint(), mLimitLinePaint = new Paint();

    public AxisRenderer(ViewPortHandler vph, AxisBase axis, Transformer trans) {
        mViewPortHandler = vph;
        mAxis = axis;
        mTrans = trans;
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** label values for the visible part of min..max */
    public void computeAxis(float min, float max, boolean x) {
        // The visible range replaces min and max whenever the content is wider than 10 pixels,
        // while the library's renderers do so only when the chart is not fully zoomed out on that
        // axis.
        if (mViewPortHandler.getContentRect().width() > 10) {
            float[] p = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(), mViewPortHandler.contentTop()};
            mTrans.pixelsToValue(p);
            if (x) {
                min = p[0];
                max = p[2];
            } else {
                min = p[1];
                max = p[3];
            }
        }
        computeAxisValues(min, max);
    }

    protected void computeAxisValues(float min, float max) {
        int count = mAxis.labelCount;
        double range = Math.abs(max - min);
        if (count == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        // No granularity floor is applied, while the library raises the interval to the axis
        // granularity when that is enabled.
        double interval = round(range / count);
        double mag = Math.pow(10, (int) Math.log10(interval));
        if ((int) (interval / mag) > 5) interval = Math.floor(10 * mag);
        int n;
        if (mAxis.force) {
            interval = range / (count - 1);
            n = count;
            mAxis.mEntries = new float[n];
            for (int i = 0; i < n; i++) mAxis.mEntries[i] = (float) (min + i * interval);
        } else {
            double first = Math.ceil(min / interval) * interval, last = Math.nextUp(Math.floor(max / interval) * interval);
            n = 0;
            for (double f = first; f <= last && interval != 0; f += interval) n++;
            mAxis.mEntries = new float[n];
            for (int i = 0; i < n; i++) mAxis.mEntries[i] = (float) (first + i * interval);
        }
        mAxis.mEntryCount = n;
        mAxis.decimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        if (!mAxis.customFmt) mAxis.fmt = null;
    }

    static double round(double v) {
        double mag = Math.pow(10, 1 - (int) Math.ceil(Math.log10(v < 0 ? -v : v)));
        return Math.round(v * mag) / mag;
    }

    protected void styleGrid() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
    }

    protected void styleLine() {
        mAxisLinePaint.setColor(mAxis.lineColor);
        mAxisLinePaint.setStrokeWidth(mAxis.lineWidth);
    }
}
