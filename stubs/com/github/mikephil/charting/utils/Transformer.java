// Stands in for the chart library's Transformer: maps data values to pixels and back.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class Transformer {
    final Matrix mMatrixValueToPx = new Matrix(), mMatrixOffset = new Matrix(), mPixelToValueMatrixBuffer = new Matrix();
    final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler vph) { mViewPortHandler = vph; }

    /** Fits the value range xMin..xMin+dx, yMin..yMin+dy into the content area. */
    public void prepareMatrixValuePx(float xMin, float dx, float dy, float yMin) {
        float sx = dx == 0 ? 0 : mViewPortHandler.mContentRect.width() / dx, sy = dy == 0 ? 0 : mViewPortHandler.mContentRect.height() / dy;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xMin, -yMin);
        mMatrixValueToPx.postScale(sx, -sy);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    public void pointValuesToPixel(float[] p) {
        mMatrixValueToPx.mapPoints(p);
        mViewPortHandler.mMatrixTouch.mapPoints(p);
        mMatrixOffset.mapPoints(p);
    }

    public void pixelsToValue(float[] p) {
        mMatrixOffset.invert(mPixelToValueMatrixBuffer);
        mPixelToValueMatrixBuffer.mapPoints(p);
        mViewPortHandler.mMatrixTouch.invert(mPixelToValueMatrixBuffer);
        mPixelToValueMatrixBuffer.mapPoints(p);
        mMatrixValueToPx.invert(mPixelToValueMatrixBuffer);
        mPixelToValueMatrixBuffer.mapPoints(p);
    }

    /** the drawing tools' names: toPixel takes screen points to values, toValue values to screen points */
    public void toPixel(float[] p) { pixelsToValue(p); }
    public void toValue(float[] p) { pointValuesToPixel(p); }
}
