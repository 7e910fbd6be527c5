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
    protected YAxis mAxisLeft, mAxisRight;
    protected YAxisRenderer mAxisRendererLeft, mAxisRendererRight;
    protected Transformer mLeftAxisTransformer, mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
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
    protected void init() {
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        highlighter = new highlight.LineChartHighlighter<>(this);
        touch = new touch.ChartTouchListener(this, mViewPortHandler.getMatrixTouch());
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.calc();
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, true);
        calculateOffsets();
    }

    /** axis ranges from the data */
    protected void calcMinMax() {
        mXAxis.calculate(mData.xMin, mData.xMax);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /** y ranges from the visible x range only */
    protected void autoScale() {
        mData.calcMinMaxY(getLowestVisibleX(), getHighestVisibleX());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets();
    }

    @Override
    public void calculateOffsets() {
        if (customOffsets) mViewPortHandler.restrain(offsets[0], offsets[1], offsets[2], offsets[3]);
        else {
            Paint p = new Paint();
            // Unlike the library, no legend offsets and no extra left or top offsets enter these
            // margins; only extraRight and extraBottom are added to the axis label space.
            float l = 0, t = 0, r = extraRight, b = extraBottom;
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() && mAxisLeft.pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART) l += mAxisLeft.width(p);
            if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() && mAxisRight.pos == YAxis.YAxisLabelPosition.OUTSIDE_CHART) r += mAxisRight.width(p);
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                // The library reserves the x labels' rotated height plus the y offset; this stub
                // reserves one and a half label heights plus the y offset.
                float h = mXAxis.labelHeight(p) * 1.5f + mXAxis.getYOffset();
                if (mXAxis.pos == XAxis.XAxisPosition.BOTTOM || mXAxis.pos == XAxis.XAxisPosition.BOTH_SIDED) b += h;
                if (mXAxis.pos == XAxis.XAxisPosition.TOP || mXAxis.pos == XAxis.XAxisPosition.BOTH_SIDED) t += h;
            }
            float min = ChartUtils.convertDpToPixel(minOffset);
            mViewPortHandler.restrain(Math.max(min, l), Math.max(min, t), Math.max(min, r), Math.max(min, b));
        }
        mRightAxisTransformer.prepareMatrixOffset();
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (autoScale) autoScale();
        if (gridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), gridBg);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, false);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, false);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, true);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        // Unlike the library, this pass draws no value labels, extras, legend or description, only
        // the data, highlights, axes, borders and markers.
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restore();
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (borders) canvas.drawRect(mViewPortHandler.getContentRect(), border);
        if (mDrawMarkers && valuesToHighlight()) drawMarkers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
        // The library returns its touch listener's result whenever touch is enabled and there is
        // data; here, while held is set, the event is claimed and the touch listener never sees
        // it, so the chart neither scrolls nor zooms during that gesture.
        return touch != null && mData != null && touchEnabled && (held || touch.onTouch(this, e));
    }

    @Override
    public void computeScroll() {
        if (touch instanceof touch.ChartTouchListener) ((touch.ChartTouchListener) touch).computeScroll();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency dep) { return dep == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer; }

    public YAxis axis(YAxis.AxisDependency dep) { return dep == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }

    public boolean isHighlightable(YAxis.AxisDependency dep) {
        for (IDataSet s : mData.getDataSets()) if (s.dep == dep && s.hl) return true;
        return false;
    }

    public void fitScreen() {
        mViewPortHandler.getMatrixTouch().reset();
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, false);
        calculateOffsets();
        postInvalidate();
    }

    public boolean isAutoScaleMinMaxEnabled() { return autoScale; }

    /** scrolls so that x is the lowest visible value */
    public void moveViewToX(float x) { addViewportJob(MoveViewJob.getInstance(mViewPortHandler, x, 0, getTransformer(YAxis.AxisDependency.LEFT), this)); }

    public void setViewPortOffsets(float l, float t, float r, float b) {
        customOffsets = true;
        offsets = new float[]{l, t, r, b};
        if (mViewPortHandler.hasDimens()) calculateOffsets();
        invalidate();
    }

    /** zooms by scaleX/scaleY around the pixel point (x, y) */
    public void zoom(float sx, float sy, float x, float y) {
        android.graphics.Matrix m = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
        m.postScale(sx, sy, x - mViewPortHandler.contentLeft(), y - mViewPortHandler.contentTop());
        mViewPortHandler.refresh(m, this, false);
        calculateOffsets();
        postInvalidate();
    }

    public float getLowestVisibleX() {
        float[] p = {mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(p);
        return Math.max(mXAxis.mAxisMinimum, p[0]);
    }

    public float getHighestVisibleX() {
        float[] p = {mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(p);
        return Math.min(mXAxis.mAxisMaximum, p[0]);
    }

    public float getXChartMax() { return mXAxis.mAxisMaximum; }
    public float getYChartMax() { return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum); }
    public float getYChartMin() { return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum); }
    public float getMaxHighlightDistance() { return maxHighlight; }
    /**
     * The library returns the configured max visible count, a setting that is 100 by default; this
     * stub returns the data's entry count, or 0 without data.
     */
    public int getMaxVisibleCount() { return mData == null ? 0 : mData.getEntryCount(); }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxisRenderer getRendererLeftYAxis() { return mAxisRendererLeft; }
    public YAxisRenderer getRendererRightYAxis() { return mAxisRendererRight; }
    public void setRendererRightYAxis(YAxisRenderer r) { mAxisRendererRight = r; }
    public void setDrawBorders(boolean b) { borders = b; }
    public void setBorderWidth(float w) { border.setStrokeWidth(ChartUtils.convertDpToPixel(w)); }
    public void setBorderColor(int c) { border.setColor(c); }
    public void setMinOffset(float dp) { minOffset = dp; }
    public void setDragEnabled(boolean b) { dragEnabled = b; }
    public void setScaleEnabled(boolean b) { scaleXOn = scaleYOn = b; }
    public void setScaleXEnabled(boolean b) { scaleXOn = b; }
    public void setScaleYEnabled(boolean b) { scaleYOn = b; }
    public void setAutoScaleMinMaxEnabled(boolean b) { autoScale = b; }
    /**
     * Ignored in this stub, whereas the library stores the flag and lets a double tap zoom.
     */
    public void setDoubleTapToZoomEnabled(boolean b) {}
    /**
     * The library only stores the pinch-zoom flag; this stub turns on scaling on both axes when b
     * is true, and otherwise sets both to the old x setting.
     */
    public void setPinchZoom(boolean b) { scaleXOn = scaleYOn = b || scaleXOn; }
    public void setDrawGridBackground(boolean b) { gridBackground = b; }

    /** the chart's zoom along x (the touch matrix's scale), as its callers read it; 1 before the viewport exists */
    @Override
    public float getScaleX() {
        if (mViewPortHandler == null) {
            return 1f;
        }
        float[] values = new float[9];
        mViewPortHandler.getMatrixTouch().getValues(values);
        return values[android.graphics.Matrix.MSCALE_X];
    }
}
