// Stands in for the chart library's Chart: data, highlights, listeners, the view itself.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import chart.utils.ChartSelection;
import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends ViewGroup {
    /** animation phases; charts here do not animate */
    public static class Phase {
        public float getPhaseX() { return 1f; }
    }

    public boolean mLogEnabled;
    public T mData;
    protected XAxis mXAxis;
    protected OnChartValueSelectedListener mSelectionListener;
    protected DataRenderer mRenderer;
    public ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Phase mAnimator = new Phase();
    protected ChartSelection[] mIndicesToHighlight;
    protected boolean mDrawMarkers = true;
    public OnChartGestureListener gesture;
    protected ChartTouchListener touch;
    protected highlight.LineChartHighlighter<?> highlighter;
    public boolean touchEnabled = true, decel = true;
    public float friction = 0.9f, maxHighlight;
    protected float extraRight, extraBottom;
    String noData = "No chart data available.";
    final Paint info = new Paint(Paint.ANTI_ALIAS_FLAG);
    final ComponentBase legend, desc;
    final List<Runnable> jobs = new ArrayList<>();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChartUtils.init(context);
        setWillNotDraw(false);
        legend = new ComponentBase();
        desc = new ComponentBase();
        maxHighlight = ChartUtils.convertDpToPixel(500);
        info.setColor(Color.rgb(247, 189, 51));
        info.setTextAlign(Paint.Align.CENTER);
        info.setTextSize(ChartUtils.convertDpToPixel(12));
        init();
    }

    /** creates the axes, renderers and touch handling */
    protected abstract void init();

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    /** recomputes the data's ranges, the axes and the offsets after the data changed */
    public abstract void notifyDataSetChanged();

    public abstract void calculateOffsets();

    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public XAxis getXAxis() { return mXAxis; }
    public ComponentBase getLegend() { return legend; }
    public ComponentBase getDescription() { return desc; }
    public void setNoDataText(String t) { noData = t; }
    /**
     * The library keeps the given Description object; this stub copies only its enabled flag, and
     * null disables the description.
     */
    public void setDescription(ComponentBase d) { if (d != null) desc.setEnabled(d.isEnabled()); else desc.setEnabled(false); }
    public void setTouchEnabled(boolean b) { touchEnabled = b; }
    public void setLogEnabled(boolean b) { mLogEnabled = b; }
    public void setHighlighter(highlight.LineChartHighlighter<?> h) { highlighter = h; }
    public ChartSelection[] getHighlighted() { return mIndicesToHighlight; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { gesture = l; }
    public ChartTouchListener getOnTouchListener() { return touch; }
    public void setChartTouchListener(ChartTouchListener l) { touch = l; }
    public void setExtraRightOffset(float dp) { extraRight = ChartUtils.convertDpToPixel(dp); }
    public void setExtraBottomOffset(float dp) { extraBottom = ChartUtils.convertDpToPixel(dp); }
    public void setDragDecelerationEnabled(boolean b) { decel = b; }
    public void setDragDecelerationFrictionCoef(float f) { friction = Math.max(0, Math.min(0.999f, f)); }
    public void setMaxHighlightDistance(float dp) { maxHighlight = ChartUtils.convertDpToPixel(dp); }

    public ChartSelection getHighlightByTouchPoint(float x, float y) { return mData == null || highlighter == null ? null : highlighter.getHighlight(x, y); }

    public boolean valuesToHighlight() { return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null; }

    public void highlightValue(ChartSelection h) { highlightValue(h, false); }

    /** highlights one value (null clears) and tells the selection listener */
    public void highlightValue(ChartSelection h, boolean callListener) {
        Entry e = null;
        if (h == null || mData == null || (e = mData.getEntryForHighlight(h)) == null) {
            mIndicesToHighlight = null;
            h = null;
        } else {
            if (mLogEnabled) Log.i("MPAndroidChart", "Highlighted: " + h);
            mIndicesToHighlight = new ChartSelection[]{h};
        }
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, h);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    public void highlightValues(ChartSelection[] hs) {
        mIndicesToHighlight = hs;
        invalidate();
    }

    /** pixel position of a highlighted value */
    public float[] getMarkerPosition(ChartSelection h) {
        // The library returns the highlight's stored draw position; this stub converts the
        // highlighted x and y values to pixels with the transformer of the set's axis, or the left
        // one when the set index finds no set.
        float[] p = {h.x, h.y};
        getTransformer(mData.getDataSetByIndex(h.getDataSetIndex()) == null ? YAxis.AxisDependency.LEFT : mData.getDataSetByIndex(h.getDataSetIndex()).dep).pointValuesToPixel(p);
        return p;
    }

    public abstract Transformer getTransformer(YAxis.AxisDependency dep);

    /** draws the markers of the highlighted values; the charts here draw their own */
    protected void drawMarkers(Canvas canvas) {}

    /** runs a viewport job now when the chart has its size, else once it has */
    public void addViewportJob(Runnable job) {
        // The library posts the job to the view's message queue when the size is known; this stub
        // runs it at once.
        if (mViewPortHandler.hasDimens()) job.run();
        else jobs.add(job);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            mViewPortHandler.setChartDimens(w, h);
        }
        notifyDataSetChanged();
        // The library posts queued jobs, and only when the new size is positive; this stub runs
        // them at once after notifyDataSetChanged, even when the size is zero.
        for (Runnable r : jobs) r.run();
        jobs.clear();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && noData.length() > 0) canvas.drawText(noData, getWidth() / 2f, getHeight() / 2f, info);
    }
}
