// Stands in for the chart library's MoveViewJob (obfuscated s3.c_2): scrolls a chart so a value is at its left edge.
package s3;

import android.view.View;

public class c_2 implements Runnable {
    final w3.i_2 vph;
    final float x, y;
    final w3.f_2 trans;
    final View view;

    public c_2(w3.i_2 vph, float x, float y, w3.f_2 trans, View view) {
        this.vph = vph;
        this.x = x;
        this.y = y;
        this.trans = trans;
        this.view = view;
    }

    public static c_2 b(w3.i_2 vph, float x, float y, w3.f_2 trans, View view) { return new c_2(vph, x, y, trans, view); }

    @Override
    public void run() {
        float[] p = {x, y};
        trans.i(p);
        android.graphics.Matrix m = new android.graphics.Matrix(vph.q());
        m.postTranslate(vph.h() - p[0], 0);
        vph.K(m, view, true);
    }
}
