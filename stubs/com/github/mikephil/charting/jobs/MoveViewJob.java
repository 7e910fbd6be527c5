// Stands in for the chart library's MoveViewJob: scrolls a chart so a value is at its left edge.
package com.github.mikephil.charting.jobs;

import android.view.View;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MoveViewJob implements Runnable {
    final ViewPortHandler vph;
    final float x, y;
    final Transformer trans;
    final View view;

    public MoveViewJob(ViewPortHandler vph, float x, float y, Transformer trans, View view) {
        this.vph = vph;
        this.x = x;
        this.y = y;
        this.trans = trans;
        this.view = view;
    }

    /**
     * Each call builds a new job, while the library's getInstance takes one from an object pool.
     */
    public static MoveViewJob getInstance(ViewPortHandler vph, float x, float y, Transformer trans, View view) { return new MoveViewJob(vph, x, y, trans, view); }

    @Override
    public void run() {
        float[] p = {x, y};
        trans.pointValuesToPixel(p);
        android.graphics.Matrix m = new android.graphics.Matrix(vph.getMatrixTouch());
        m.postTranslate(vph.contentLeft() - p[0], 0);
        vph.refresh(m, view, true);
    }
}
