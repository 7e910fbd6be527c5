// Stands in for the chart library's OnChartGestureListener.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    /** scale */
    void a(MotionEvent me, float scaleX, float scaleY);
    /** fling */
    void b(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);
    /** double tap */
    void c(MotionEvent me);
    /** long press */
    void d(MotionEvent me);
    /** single tap */
    void e(MotionEvent me);
    /** translate */
    void f(MotionEvent me, float dX, float dY);
    /** gesture end */
    void g(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
    /** gesture start */
    void h(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
}
