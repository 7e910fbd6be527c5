// Stands in for the chart library's ViewPortHandler: content area, touch matrix, zoom/drag limits.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    final Matrix m = new Matrix();
    final RectF r = new RectF();
    public float w, ht;
    float minX = 1, maxX = Float.MAX_VALUE;
    final float[] v = new float[9];

    public void setChartDimens(float width, float height) {
        float l = H(), t = J(), rr = I(), b = G();
        w = width;
        ht = height;
        restrain(l, t, rr, b);
    }

    public void restrain(float l, float t, float rr, float b) {
        r.set(l, t, w - rr, ht - b);
    }

    public boolean hasDimens() { return w > 0 && ht > 0; }
    public float f() { return r.bottom; }
    public float h() { return r.left; }
    public float i() { return r.right; }
    public float j() { return r.top; }
    public RectF p() { return r; }
    public Matrix q() { return m; }
    public float r() { return maxX; }
    public float G() { return ht - r.bottom; }
    public float H() { return r.left; }
    public float I() { return w - r.right; }
    public float J() { return r.top; }
    public boolean A(float x) { return r.left <= x + 1; }
    public boolean B(float x) { return r.right >= (int) (x * 100) / 100f; }
    public boolean y(float x, float y) { return A(x) && B(x) && r.top <= y + 1 && r.bottom >= (int) (y * 100) / 100f; }

    /** Takes the given matrix as the touch matrix, within the zoom and drag limits. */
    public Matrix K(Matrix nm, View view, boolean invalidate) {
        m.set(nm);
        m.getValues(v);
        float sx = Math.min(Math.max(minX, v[Matrix.MSCALE_X]), maxX), sy = Math.max(1, v[Matrix.MSCALE_Y]);
        float maxTx = -r.width() * (sx - 1), maxTy = r.height() * (sy - 1);
        v[Matrix.MTRANS_X] = Math.min(Math.max(v[Matrix.MTRANS_X], maxTx), 0);
        v[Matrix.MTRANS_Y] = Math.max(Math.min(v[Matrix.MTRANS_Y], maxTy), 0);
        v[Matrix.MSCALE_X] = sx;
        v[Matrix.MSCALE_Y] = sy;
        m.setValues(v);
        nm.set(m);
        if (invalidate) view.invalidate();
        return nm;
    }

    public void P(float s) { maxX = s == 0 ? Float.MAX_VALUE : s; K(m, null, false); }
    public void R(float s) { minX = Math.max(1, s); K(m, null, false); }

    public float contentLeft() { return h(); }
    public float contentRight() { return i(); }
    public float contentTop() { return j(); }
    public float contentBottom() { return f(); }
    public Matrix getTouchMatrix() { return m; }
    public void setMaximumScaleX(float s) { P(s); }
    public void setMinimumScaleX(float s) { R(s); }
    public void resetZoom() { m.reset(); }
    public void resetScale() { m.getValues(v); v[Matrix.MSCALE_X] = v[Matrix.MSCALE_Y] = 1; m.setValues(v); }
    public void resetTranslation() { m.getValues(v); v[Matrix.MTRANS_X] = v[Matrix.MTRANS_Y] = 0; m.setValues(v); }
}
