// Stands in for the chart library's XAxisRenderer: x labels, vertical grid lines, axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    public XAxisRenderer(ViewPortHandler vph, XAxis xAxis, Transformer trans) {
        super(vph, xAxis, trans);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    XAxis xAxis() { return (XAxis) mAxis; }

    public void renderAxisLabels(Canvas c) {
        if (!mAxis.isEnabled() || !mAxis.isDrawLabelsEnabled()) return;
        mAxis.paint(mAxisLabelPaint);
        // TOP_INSIDE labels sit above the content as with TOP, and every other position draws
        // below it, while the library moves inside labels into the content area and can draw on
        // both sides.
        boolean top = xAxis().pos == XAxis.XAxisPosition.TOP || xAxis().pos == XAxis.XAxisPosition.TOP_INSIDE;
        if (top) drawLabels(c, mViewPortHandler.contentTop() - mAxis.getYOffset(), new MPPointF(0.5f, 1));
        else drawLabels(c, mViewPortHandler.contentBottom() + mAxis.getYOffset(), new MPPointF(0.5f, 0));
    }

    public void renderAxisLine(Canvas c) {
        if (!mAxis.drawLine || !mAxis.isEnabled()) return;
        styleLine();
        float y = xAxis().pos == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /** labels at their entries' positions */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] p = new float[mAxis.mEntryCount * 2];
        for (int i = 0; i < mAxis.mEntryCount; i++) p[i * 2] = mAxis.mEntries[i];
        this.mTrans.pointValuesToPixel(p);
        for (int i = 0; i < mAxis.mEntryCount; i++)
            if (mViewPortHandler.isInBoundsLeft(p[i * 2]) && mViewPortHandler.isInBoundsRight(p[i * 2])) drawLabel(c, mAxis.getFormattedLabel(i), p[i * 2], pos, anchor, xAxis().getLabelRotationAngle());
    }

    protected void drawLabel(Canvas c, String label, float x, float y, MPPointF anchor, float angle) {
        ChartUtils.drawXAxisValue(c, label, x, y, mAxisLabelPaint, anchor, angle);
    }

    public void renderGridLines(Canvas c) {
        if (!mAxis.isDrawGridLinesEnabled() || !mAxis.isEnabled()) return;
        styleGrid();
        float[] p = new float[mAxis.mEntryCount * 2];
        for (int i = 0; i < mAxis.mEntryCount; i++) p[i * 2] = mAxis.mEntries[i];
        this.mTrans.pointValuesToPixel(p);
        for (int i = 0; i < mAxis.mEntryCount; i++) c.drawLine(p[i * 2], mViewPortHandler.contentTop(), p[i * 2], mViewPortHandler.contentBottom(), mGridPaint);
    }
}
