// Stands in for the chart library's BarLineChartBase: two y axes, x axis, transformers,
// offsets, the draw pipeline, visible range, zoom and scroll.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> implements chart.BarLineChartProvider {
    protected YAxis a0, b0;
    protected YAxisRenderer c0, d0;
    protected Transformer e0, f0;
    protected XAxisRenderer g0;
    public boolean dragEnabled = true, scaleXOn = true, scaleYOn = true, autoScale, gridBackground, borders;
    boolean customOffsets, held;
    float[] offsets = new float[4];
    float minOffset = 15;
    final Paint border = new Paint(), gridBg = new Paint();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.BLACK);
        gridBg.setColor(Color.rgb(240, 240, 240));
    }

    @Override
    protected void q() {
        a0 = new YAxis(YAxis.AxisDependency.LEFT);
        b0 = new YAxis(YAxis.AxisDependency.RIGHT);
        j = new XAxis();
        e0 = new Transformer(u);
        f0 = new Transformer(u);
        c0 = new YAxisRenderer(u, a0, e0);
        d0 = new YAxisRenderer(u, b0, f0);
        g0 = new XAxisRenderer(u, j, e0);
        highlighter = new highlight.LineChartHighlighter<>(this);
        touch = new touch.ChartTouchListener(this, u.q());
    }

    @Override
    public void v() {
        if (c == null) return;
        c.calc();
        A();
        c0.computeAxis(a0.mAxisMinimum, a0.mAxisMaximum, false);
        d0.computeAxis(b0.mAxisMinimum, b0.mAxisMaximum, false);
        g0.computeAxis(j.mAxisMinimum, j.mAxisMaximum, true);
        g();
    }

    /** axis ranges from the data */
    protected void A() {
        j.calculate(c.xMin, c.xMax);
        a0.calculate(c.getYMin(YAxis.AxisDependency.LEFT), c.getYMax(YAxis.AxisDependency.LEFT));
        b0.calculate(c.getYMin(YAxis.AxisDependency.RIGHT), c.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** y ranges from the visible x range only */
    protected void z() {
        c.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
        a0.calculate(c.getYMin(YAxis.AxisDependency.LEFT), c.getYMax(YAxis.AxisDependency.LEFT));
        b0.calculate(c.getYMin(YAxis.AxisDependency.RIGHT), c.getYMax(YAxis.AxisDependency.RIGHT));
        g();
    }

    @Override
    public void g() {
        if (customOffsets) u.restrain(offsets[0], offsets[1], offsets[2], offsets[3]);
        else {
            Paint p = new Paint();
            float l = 0, t = 0, r = extraRight, b = extraBottom;
            if (a0.isEnabled() && a0.isDrawLabelsEnabled() && a0.pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART) l += a0.width(p);
            if (b0.isEnabled() && b0.isDrawLabelsEnabled() && b0.pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART) r += b0.width(p);
            if (j.isEnabled() && j.isDrawLabelsEnabled()) {
                float h = j.labelHeight(p) * 1.5f + j.getYOffset();
                if (j.pos == XAxis.XAxisPosition.BOTTOM || j.pos == XAxis.XAxisPosition.BOTH_SIDED) b += h;
                if (j.pos == XAxis.XAxisPosition.TOP || j.pos == XAxis.XAxisPosition.BOTH_SIDED) t += h;
            }
            float min = ChartUtils.e(minOffset);
            u.restrain(Math.max(min, l), Math.max(min, t), Math.max(min, r), Math.max(min, b));
        }
        f0.prepareMatrixOffset();
        e0.prepareMatrixOffset();
        f0.prepareMatrixValuePx(j.mAxisMinimum, j.mAxisRange, b0.mAxisRange, b0.mAxisMinimum);
        e0.prepareMatrixValuePx(j.mAxisMinimum, j.mAxisRange, a0.mAxisRange, a0.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (c == null) return;
        if (autoScale) z();
        if (gridBackground) canvas.drawRect(u.p(), gridBg);
        c0.computeAxis(a0.mAxisMinimum, a0.mAxisMaximum, false);
        d0.computeAxis(b0.mAxisMinimum, b0.mAxisMaximum, false);
        g0.computeAxis(j.mAxisMinimum, j.mAxisMaximum, true);
        g0.renderAxisLine(canvas);
        c0.renderAxisLine(canvas);
        d0.renderAxisLine(canvas);
        g0.l(canvas);
        c0.l(canvas);
        d0.l(canvas);
        c0.renderLimitLines(canvas);
        d0.renderLimitLines(canvas);
        canvas.save();
        canvas.clipRect(u.p());
        s.drawData(canvas);
        if (y()) s.drawHighlighted(canvas, B);
        canvas.restore();
        g0.renderAxisLabels(canvas);
        c0.renderAxisLabels(canvas);
        d0.renderAxisLabels(canvas);
        if (borders) canvas.drawRect(u.p(), border);
        if (D && y()) j(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
        return touch != null && c != null && touchEnabled && (held || touch.onTouch(this, e));
    }

    @Override
    public void computeScroll() {
        if (touch instanceof touch.ChartTouchListener) ((touch.ChartTouchListener) touch).computeScroll();
    }

    @Override
    public Transformer e(YAxis.AxisDependency dep) { return dep == YAxis.AxisDependency.LEFT ? e0 : f0; }

    public Transformer getTransformer(YAxis.AxisDependency dep) { return e(dep); }

    public YAxis axis(YAxis.AxisDependency dep) { return dep == YAxis.AxisDependency.LEFT ? a0 : b0; }

    public boolean isHighlightable(YAxis.AxisDependency dep) {
        for (IDataSet s : c.getDataSets()) if (s.dep == dep && s.hl) return true;
        return false;
    }

    /** fitScreen */
    public void D() {
        u.q().reset();
        u.K(u.q(), this, false);
        g();
        postInvalidate();
    }

    public boolean J() { return autoScale; }

    public void moveViewToX(float x) { U(x); }

    /** scrolls so that x is the lowest visible value */
    public void U(float x) { f(MoveViewJob.b(u, x, 0, e(YAxis.AxisDependency.LEFT), this)); }

    public void X(float l, float t, float r, float b) {
        customOffsets = true;
        offsets = new float[]{l, t, r, b};
        if (u.hasDimens()) g();
        invalidate();
    }

    /** zooms by scaleX/scaleY around the pixel point (x, y) */
    public void Y(float sx, float sy, float x, float y) {
        android.graphics.Matrix m = new android.graphics.Matrix(u.q());
        m.postScale(sx, sy, x - u.h(), y - u.j());
        u.K(m, this, false);
        g();
        postInvalidate();
    }

    public float getLowestVisibleX() {
        float[] p = {u.h(), u.f()};
        e(YAxis.AxisDependency.LEFT).h(p);
        return Math.max(j.mAxisMinimum, p[0]);
    }

    public float getHighestVisibleX() {
        float[] p = {u.i(), u.f()};
        e(YAxis.AxisDependency.LEFT).h(p);
        return Math.min(j.mAxisMaximum, p[0]);
    }

    public float getXChartMax() { return j.mAxisMaximum; }
    public float getYChartMax() { return Math.max(a0.mAxisMaximum, b0.mAxisMaximum); }
    public float getYChartMin() { return Math.min(a0.mAxisMinimum, b0.mAxisMinimum); }
    public float getMaxHighlightDistance() { return maxHighlight; }
    public int getMaxVisibleCount() { return c == null ? 0 : c.getEntryCount(); }
    public YAxis getAxisLeft() { return a0; }
    public YAxis getAxisRight() { return b0; }
    public YAxisRenderer getRendererLeftYAxis() { return c0; }
    public YAxisRenderer getRendererRightYAxis() { return d0; }
    public void setRendererRightYAxis(YAxisRenderer r) { d0 = r; }
    public void setDrawBorders(boolean b) { borders = b; }
    public void setBorderWidth(float w) { border.setStrokeWidth(ChartUtils.e(w)); }
    public void setBorderColor(int c) { border.setColor(c); }
    public void setMinOffset(float dp) { minOffset = dp; }
    public void setDragEnabled(boolean b) { dragEnabled = b; }
    public void setScaleEnabled(boolean b) { scaleXOn = scaleYOn = b; }
    public void setScaleXEnabled(boolean b) { scaleXOn = b; }
    public void setScaleYEnabled(boolean b) { scaleYOn = b; }
    public void setAutoScaleMinMaxEnabled(boolean b) { autoScale = b; }
    public void setDoubleTapToZoomEnabled(boolean b) {}
    public void setPinchZoom(boolean b) { scaleXOn = scaleYOn = b || scaleXOn; }
    public void setDrawGridBackground(boolean b) { gridBackground = b; }

    /** the chart's zoom along x (the touch matrix's scale), as its callers read it; 1 before the viewport exists */
    @Override
    public float getScaleX() {
        if (u == null) {
            return 1f;
        }
        float[] values = new float[9];
        u.q().getValues(values);
        return values[android.graphics.Matrix.MSCALE_X];
    }
}
