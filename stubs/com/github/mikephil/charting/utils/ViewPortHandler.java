// Stands in for the chart library's ViewPortHandler: content area, touch matrix, zoom/drag limits.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    final Matrix mMatrixTouch = new Matrix();
    final RectF mContentRect = new RectF();
    public float mChartWidth, mChartHeight;
    float minX = 1, maxX = Float.MAX_VALUE;
    final float[] matrixBuffer = new float[9];

    public void setChartDimens(float width, float height) {
        float l = offsetLeft(), t = offsetTop(), rr = offsetRight(), b = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrain(l, t, rr, b);
    }

    public void restrain(float l, float t, float rr, float b) {
        mContentRect.set(l, t, mChartWidth - rr, mChartHeight - b);
    }

    public boolean hasDimens() { return mChartWidth > 0 && mChartHeight > 0; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentTop() { return mContentRect.top; }
    public RectF getContentRect() { return mContentRect; }
    public Matrix getMatrixTouch() { return mMatrixTouch; }
    public float getMaxScaleX() { return maxX; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= (int) (x * 100) / 100f; }
    public boolean isInBounds(float x, float y) { return isInBoundsLeft(x) && isInBoundsRight(x) && mContentRect.top <= y + 1 && mContentRect.bottom >= (int) (y * 100) / 100f; }

    /** Takes the given matrix as the touch matrix, within the zoom and drag limits. */
    public Matrix refresh(Matrix nm, View view, boolean invalidate) {
        mMatrixTouch.set(nm);
        mMatrixTouch.getValues(matrixBuffer);
        // Y zoom is only kept at 1 or more, and translation stays within the content edges, as the
        // library's ViewPortHandler does with its default limits. This stub has no setters for a Y
        // zoom limit or for drag offsets.
        float sx = Math.min(Math.max(minX, matrixBuffer[Matrix.MSCALE_X]), maxX), sy = Math.max(1, matrixBuffer[Matrix.MSCALE_Y]);
        float maxTx = -mContentRect.width() * (sx - 1), maxTy = mContentRect.height() * (sy - 1);
        matrixBuffer[Matrix.MTRANS_X] = Math.min(Math.max(matrixBuffer[Matrix.MTRANS_X], maxTx), 0);
        matrixBuffer[Matrix.MTRANS_Y] = Math.max(Math.min(matrixBuffer[Matrix.MTRANS_Y], maxTy), 0);
        matrixBuffer[Matrix.MSCALE_X] = sx;
        matrixBuffer[Matrix.MSCALE_Y] = sy;
        mMatrixTouch.setValues(matrixBuffer);
        nm.set(mMatrixTouch);
        if (invalidate) view.invalidate();
        return nm;
    }

    public void setMaximumScaleX(float s) { maxX = s == 0 ? Float.MAX_VALUE : s; refresh(mMatrixTouch, null, false); }
    public void setMinimumScaleX(float s) { minX = Math.max(1, s); refresh(mMatrixTouch, null, false); }

    public Matrix getTouchMatrix() { return mMatrixTouch; }
    public void resetZoom() { mMatrixTouch.reset(); }
    public void resetScale() { mMatrixTouch.getValues(matrixBuffer); matrixBuffer[Matrix.MSCALE_X] = matrixBuffer[Matrix.MSCALE_Y] = 1; mMatrixTouch.setValues(matrixBuffer); }
    public void resetTranslation() { mMatrixTouch.getValues(matrixBuffer); matrixBuffer[Matrix.MTRANS_X] = matrixBuffer[Matrix.MTRANS_Y] = 0; mMatrixTouch.setValues(matrixBuffer); }
}
