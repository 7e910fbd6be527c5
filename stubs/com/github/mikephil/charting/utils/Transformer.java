// Stands in for the chart library's Transformer: maps data values to pixels and back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    final Matrix mv = new Matrix(), mo = new Matrix(), t = new Matrix();
    final ViewPortHandler h;

    public Transformer(ViewPortHandler vph) { h = vph; }

    /** Fits the value range xMin..xMin+dx, yMin..yMin+dy into the content area. */
    public void prepareMatrixValuePx(float xMin, float dx, float dy, float yMin) {
        float sx = dx == 0 ? 0 : h.r.width() / dx, sy = dy == 0 ? 0 : h.r.height() / dy;
        mv.reset();
        mv.postTranslate(-xMin, -yMin);
        mv.postScale(sx, -sy);
    }

    public void prepareMatrixOffset() {
        mo.reset();
        mo.postTranslate(h.h(), h.f());
    }

    public void i(float[] p) {
        mv.mapPoints(p);
        h.m.mapPoints(p);
        mo.mapPoints(p);
    }

    public void h(float[] p) {
        mo.invert(t);
        t.mapPoints(p);
        h.m.invert(t);
        t.mapPoints(p);
        mv.invert(t);
        t.mapPoints(p);
    }

    public void pointValuesToPixel(float[] p) { i(p); }
    public void pixelsToValue(float[] p) { h(p); }
    /** the drawing tools' names: toPixel takes screen points to values, toValue values to screen points */
    public void toPixel(float[] p) { h(p); }
    public void toValue(float[] p) { i(p); }
}
