// Stands in for the chart library's OnChartGestureListener.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartScale(MotionEvent me, float scaleX, float scaleY);
    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);
    void onChartDoubleTapped(MotionEvent me);
    void onChartLongPressed(MotionEvent me);
    void onChartSingleTapped(MotionEvent me);
    void onChartTranslate(MotionEvent me, float dX, float dY);
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
}
