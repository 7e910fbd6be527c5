/*
 * Mirrors one chart's pan and zoom onto a set of linked charts by copying its touch matrix
 * whenever a gesture callback fires. Every callback calls syncViewPorts, so the linked charts
 * follow during a gesture and again at its end. Scaling also forwards the event to the source
 * chart's onViewportChanged, and the start of a gesture clears the highlights on all charts. Only
 * the source chart's matrix is read; each visible linked chart's matrix is written.
 */
package com.velvino.chart.output.customer;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.DrawingChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Keeps the viewports of the linked charts in step with one chart.
 */
public class ChartSyncListener implements OnChartGestureListener {

    /**
     * Source whose touch matrix is copied; it is dereferenced on every callback, so it must be set
     * before gestures arrive.
     */
    private DrawingChartBase chart;
    /**
     * Charts that receive the copy; both syncViewPorts and onChartGestureStart loop over this
     * array without a null check.
     */
    private Chart[] linkedCharts;

    /**
     * constructor for registering the sync listener
     */
    public ChartSyncListener(DrawingChartBase chartToRegister,
                             Chart[] chartsToLinkWith) {
        this.chart = chartToRegister;
        this.linkedCharts = chartsToLinkWith;
    }

    /**
     * Syncs first, then forwards the event to the source chart's onViewportChanged.
     */
    @Override
    public void onChartScale(MotionEvent me, float x, float y) {

        // Linked charts are synced before the source chart is told its viewport changed.
        syncViewPorts();

        this.chart.onViewportChanged(me, x, y);

    }

    @Override
    public void onChartFling(MotionEvent me, MotionEvent me2, float distanceX, float distanceY) {
        syncViewPorts();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncViewPorts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncViewPorts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncViewPorts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float scaleX, float scaleY) {
        syncViewPorts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncViewPorts();
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        // After syncing, passing null to highlightValue clears the highlight on each linked chart
        // and then on the source.
        syncViewPorts();

        for (Chart chart : linkedCharts) {
            chart.highlightValue(null);
        }

        this.chart.highlightValue(null);
    }

    /**
     * This method synchronizes the viewport of multiple charts, so the
     * viewpoint changes remotely when it is modified locally.
     */
    public void syncViewPorts() {

        // Both arrays hold a 3x3 matrix in the row-major order that Matrix.getValues writes;
        // targetValues is reused for each linked chart.
        float[] sourceValues = new float[9];
        float[] targetValues = new float[9];

        // get the matrix
        Matrix sourceMatrix = chart.getViewPortHandler().getMatrixTouch();

        sourceMatrix.getValues(sourceValues);

        // Inside this loop the name chart means the linked chart, not the field. Hidden charts are
        // skipped and keep their old viewport until a later sync runs while they are visible.
        for (Chart chart : linkedCharts) {
            if (chart.getVisibility() == View.VISIBLE) {
                Matrix targetMatrix = chart.getViewPortHandler().getMatrixTouch();

                // get the matrix
                targetMatrix.getValues(targetValues);

                // All nine entries are taken from the source, so the target becomes an exact copy
                // of the source matrix.
                targetValues[Matrix.MSCALE_X] = sourceValues[Matrix.MSCALE_X];
                targetValues[Matrix.MSCALE_Y] = sourceValues[Matrix.MSCALE_Y];
                targetValues[Matrix.MTRANS_X] = sourceValues[Matrix.MTRANS_X];
                targetValues[Matrix.MTRANS_Y] = sourceValues[Matrix.MTRANS_Y];
                targetValues[Matrix.MSKEW_X] = sourceValues[Matrix.MSKEW_X];
                targetValues[Matrix.MSKEW_Y] = sourceValues[Matrix.MSKEW_Y];
                targetValues[Matrix.MPERSP_0] = sourceValues[Matrix.MPERSP_0];
                targetValues[Matrix.MPERSP_1] = sourceValues[Matrix.MPERSP_1];
                targetValues[Matrix.MPERSP_2] = sourceValues[Matrix.MPERSP_2];

                // The values are written back into the target's own touch matrix, which refresh
                // then applies with invalidate set to true, so each visible linked chart redraws.
                targetMatrix.setValues(targetValues);

                // set the matrix
                chart.getViewPortHandler().refresh(targetMatrix, chart, true);
            }
        }
    }
}
