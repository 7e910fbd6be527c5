// Stands in for the chart library's ChartTouchListener: gesture detection and highlight by touch.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import chart.utils.ChartSelection;
import com.github.mikephil.charting.charts.BarLineChartBase;

public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    protected ChartGesture last = ChartGesture.NONE;
    protected ChartSelection lastHighlighted;
    protected final GestureDetector detector;
    protected final BarLineChartBase<?> chart;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        this.chart = chart;
        detector = new GestureDetector(chart.getContext(), this);
    }

    protected void start(MotionEvent me) {
        if (chart.gesture != null) chart.gesture.onChartGestureStart(me, last);
    }

    protected void end(MotionEvent me) {
        if (chart.gesture != null) chart.gesture.onChartGestureEnd(me, last);
    }

    /** highlights the touched value, or clears the highlight when the same one is touched again */
    protected void highlight(ChartSelection h) {
        // A repeat touch is matched by x and data-set index only, while the library's
        // Highlight.equalTo also compares the data and stack indexes.
        if (h == null || lastHighlighted != null && h.x == lastHighlighted.x && h.dataSetIndex == lastHighlighted.dataSetIndex) {
            chart.highlightValue(null, true);
            lastHighlighted = null;
        } else {
            chart.highlightValue(h, true);
            lastHighlighted = h;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        last = ChartGesture.SINGLE_TAP;
        if (chart.gesture != null) chart.gesture.onChartSingleTapped(e);
        // A tap highlights whenever data is set, while the library first checks the chart's
        // highlight-per-tap setting.
        if (chart.mData != null) highlight(chart.getHighlightByTouchPoint(e.getX(), e.getY()));
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        last = ChartGesture.LONG_PRESS;
        if (chart.gesture != null) chart.gesture.onChartLongPressed(e);
        if (chart.mData != null) chart.highlightValue(lastHighlighted = chart.getHighlightByTouchPoint(e.getX(), e.getY()), true);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        last = ChartGesture.DOUBLE_TAP;
        if (chart.gesture != null) chart.gesture.onChartDoubleTapped(e);
        return super.onDoubleTap(e);
    }
}
