// Stands in for the chart library's MoveViewJob: scrolls a chart so a value is at its left edge.
package com.github.mikephil.charting.jobs;

import android.view.View;

public class MoveViewJob implements Runnable {
    final w3.i_2 vph;
    final float x, y;
    final w3.f_2 trans;
    final View view;

    public MoveViewJob(w3.i_2 vph, float x, float y, w3.f_2 trans, View view) {
        this.vph = vph;
        this.x = x;
        this.y = y;
        this.trans = trans;
        this.view = view;
    }

    public static MoveViewJob b(w3.i_2 vph, float x, float y, w3.f_2 trans, View view) { return new MoveViewJob(vph, x, y, trans, view); }

    @Override
    public void run() {
        float[] p = {x, y};
        trans.i(p);
        android.graphics.Matrix m = new android.graphics.Matrix(vph.q());
        m.postTranslate(vph.h() - p[0], 0);
        vph.K(m, view, true);
    }
}
