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
        public float a() { return 1f; }
    }

    public boolean b_4;
    public T c;
    protected XAxis j;
    protected OnChartValueSelectedListener n;
    protected DataRenderer s;
    public ViewPortHandler u = new ViewPortHandler();
    protected Phase v = new Phase();
    protected ChartSelection[] B;
    protected boolean D = true;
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
        maxHighlight = ChartUtils.e(500);
        info.setColor(Color.rgb(247, 189, 51));
        info.setTextAlign(Paint.Align.CENTER);
        info.setTextSize(ChartUtils.e(12));
        q();
    }

    /** creates the axes, renderers and touch handling */
    protected abstract void q();

    public T getData() { return c; }

    public void setData(T data) {
        c = data;
        B = null;
        if (data != null) v();
        invalidate();
    }

    /** recomputes the data's ranges, the axes and the offsets after the data changed */
    public abstract void v();

    /** calculateOffsets */
    public abstract void g();

    public ViewPortHandler getViewPortHandler() { return u; }
    public XAxis getXAxis() { return j; }
    public ComponentBase getLegend() { return legend; }
    public ComponentBase getDescription() { return desc; }
    public void setNoDataText(String t) { noData = t; }
    public void setDescription(ComponentBase d) { if (d != null) desc.setEnabled(d.isEnabled()); else desc.setEnabled(false); }
    public void notifyDataSetChanged() { v(); }
    public void highlightValues(ChartSelection[] hs) { p(hs); }
    public void setTouchEnabled(boolean b) { touchEnabled = b; }
    public void setLogEnabled(boolean b) { b_4 = b; }
    public void setHighlighter(highlight.LineChartHighlighter<?> h) { highlighter = h; }
    public ChartSelection[] getHighlighted() { return B; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { n = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { gesture = l; }
    public ChartTouchListener getOnTouchListener() { return touch; }
    public void setChartTouchListener(ChartTouchListener l) { touch = l; }
    public void setExtraRightOffset(float dp) { extraRight = ChartUtils.e(dp); }
    public void setExtraBottomOffset(float dp) { extraBottom = ChartUtils.e(dp); }
    public void setDragDecelerationEnabled(boolean b) { decel = b; }
    public void setDragDecelerationFrictionCoef(float f) { friction = Math.max(0, Math.min(0.999f, f)); }
    public void setMaxHighlightDistance(float dp) { maxHighlight = ChartUtils.e(dp); }

    public ChartSelection l(float x, float y) { return c == null || highlighter == null ? null : highlighter.getHighlight(x, y); }

    public boolean y() { return B != null && B.length > 0 && B[0] != null; }

    public void n(ChartSelection h) { o(h, false); }

    /** highlights one value (null clears) and tells the selection listener */
    public void o(ChartSelection h, boolean callListener) {
        Entry e = null;
        if (h == null || c == null || (e = c.getEntryForHighlight(h)) == null) {
            B = null;
            h = null;
        } else {
            if (b_4) Log.i("MPAndroidChart", "Highlighted: " + h);
            B = new ChartSelection[]{h};
        }
        if (callListener && n != null) {
            if (y()) n.a(e, h);
            else n.b();
        }
        invalidate();
    }

    public void p(ChartSelection[] hs) {
        B = hs;
        invalidate();
    }

    /** pixel position of a highlighted value */
    public float[] m(ChartSelection h) {
        float[] p = {h.x, h.y};
        e(c.getDataSetByIndex(h.d()) == null ? YAxis.AxisDependency.LEFT : c.getDataSetByIndex(h.d()).dep).i(p);
        return p;
    }

    public abstract Transformer e(YAxis.AxisDependency dep);

    /** draws the markers of the highlighted values; the charts here draw their own */
    protected void j(Canvas canvas) {}

    /** runs a viewport job now when the chart has its size, else once it has */
    public void f(Runnable job) {
        if (u.hasDimens()) job.run();
        else jobs.add(job);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            u.setChartDimens(w, h);
        }
        v();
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
        if (c == null && noData.length() > 0) canvas.drawText(noData, getWidth() / 2f, getHeight() / 2f, info);
    }
}
