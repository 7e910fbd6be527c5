// Stands in for the chart library's YAxisRenderer: y labels, grid, zero line, limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    public YAxisRenderer(ViewPortHandler vph, YAxis yAxis, Transformer trans) { super(vph, yAxis, trans); }

    YAxis yAxis() { return (YAxis) mAxis; }

    public Transformer getTransformer() { return mTrans; }

    float[] positions() {
        float[] p = new float[mAxis.mEntryCount * 2];
        for (int i = 0; i < mAxis.mEntryCount; i++) p[i * 2 + 1] = mAxis.mEntries[i];
        mTrans.pointValuesToPixel(p);
        return p;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mAxis.isEnabled() || !mAxis.isDrawLabelsEnabled()) return;
        mAxis.paint(mAxisLabelPaint);
        boolean left = yAxis().dep == YAxis.AxisDependency.LEFT, outside = yAxis().pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mAxisLabelPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? (outside ? mViewPortHandler.offsetLeft() - mAxis.xOff : mViewPortHandler.offsetLeft() + mAxis.xOff) : (outside ? mViewPortHandler.contentRight() + mAxis.xOff : mViewPortHandler.contentRight() - mAxis.xOff);
        drawYLabels(c, x, positions(), ChartUtils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mAxis.getYOffset());
    }

    public void renderAxisLine(Canvas c) {
        if (!mAxis.drawLine || !mAxis.isEnabled()) return;
        styleLine();
        float x = yAxis().dep == YAxis.AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    protected void drawYLabels(Canvas c, float x, float[] pos, float offset) {
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            // Only the top label can be dropped, while the library can also leave out the bottom
            // one.
            if (!yAxis().drawTop && i >= mAxis.mEntryCount - 1) return;
            c.drawText(mAxis.getFormattedLabel(i), x, pos[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!mAxis.isEnabled()) return;
        if (mAxis.isDrawGridLinesEnabled()) {
            styleGrid();
            float[] p = positions();
            for (int i = 0; i < mAxis.mEntryCount; i++) c.drawLine(mViewPortHandler.contentLeft(), p[i * 2 + 1], mViewPortHandler.contentRight(), p[i * 2 + 1], mGridPaint);
        }
        if (yAxis().isDrawZeroLineEnabled()) drawZeroLine(c);
    }

    protected void drawZeroLine(Canvas c) {
        float[] p = {0, 0};
        this.mTrans.pointValuesToPixel(p);
        // The zero line takes the axis line's color and width, while the library styles it with
        // the axis's own zero-line color and width.
        styleLine();
        c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mAxisLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mAxis.getLimitLines()) {
            float[] p = {0, l.limit};
            this.mTrans.pointValuesToPixel(p);
            mLimitLinePaint.setColor(l.color);
            mLimitLinePaint.setStrokeWidth(l.width);
            // Only the line is drawn, while the library's renderer also draws each limit line's
            // label and applies its dash effect.
            c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mLimitLinePaint);
        }
    }
}
