// Stands in for the chart library's BarLineChartTouchListener with the fork's additions (drag sync with linked
// charts, crosshair mode, touch switch): drag, pinch zoom, fling, tap and long-press highlight.
package touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class ChartTouchListener extends com.github.mikephil.charting.listener.ChartTouchListener {
    protected Matrix mMatrix;
    final Matrix saved = new Matrix();
    final PointF startP = new PointF(), flingV = new PointF();
    float startDist, startXDist, dragDist, flingDist;
    int mode;
    long flingTime, lastTouch;
    VelocityTracker vt;
    boolean enabled = true, xy, sync;
    ChartSyncListener syncListener;

    public ChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix) {
        super(chart);
        mMatrix = touchMatrix;
        dragDist = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        lastTouch = System.currentTimeMillis();
        if (vt == null) vt = VelocityTracker.obtain();
        vt.addMovement(e);
        if (mode == 0 || xy) detector.onTouchEvent(e);
        if (!enabled || !chart.dragEnabled && !chart.scaleXOn) return true;
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(e);
                last = ChartGesture.NONE;
                flingTime = 0;
                save(e);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (e.getPointerCount() >= 2 && chart.scaleXOn) {
                    disallow(true);
                    save(e);
                    startXDist = Math.abs(e.getX(0) - e.getX(1));
                    startDist = spacing(e);
                    if (startDist > 10) mode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    disallow(true);
                    drag(e, x - startP.x, y - startP.y);
                } else if (mode == 2 && e.getPointerCount() >= 2) {
                    zoom(e);
                } else if (mode == 0 && (xy || last == ChartGesture.LONG_PRESS)) {
                    chart.highlightValue(chart.getHighlightByTouchPoint(x, y), true);
                } else if (mode == 0 && Math.abs(x - startP.x) > dragDist && chart.dragEnabled) {
                    last = ChartGesture.DRAG;
                    mode = 1;
                    if (sync && syncListener != null) syncListener.onDragStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                vt.computeCurrentVelocity(1000, 8000);
                float vx = vt.getXVelocity();
                if (mode == 1 && chart.decel && Math.abs(vx) > 50) {
                    last = ChartGesture.FLING;
                    if (chart.gesture != null) chart.gesture.onChartFling(e, e, vx, vt.getYVelocity());
                    flingTime = System.currentTimeMillis();
                    flingV.set(vx, 0);
                    flingDist = x - startP.x;
                    chart.postInvalidateOnAnimation();
                }
                if (mode == 1 && sync && syncListener != null && flingTime == 0) syncListener.onDragStateChanged(false);
                if (mode == 2) chart.calculateOffsets();
                vt.recycle();
                vt = null;
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                disallow(false);
                end(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == 2) mode = 3;
                break;
        }
        mMatrix = chart.mViewPortHandler.refresh(mMatrix, chart, true);
        return true;
    }

    void disallow(boolean b) {
        if (chart.getParent() != null) chart.getParent().requestDisallowInterceptTouchEvent(b);
    }

    void save(MotionEvent e) {
        saved.set(mMatrix);
        startP.set(e.getX(), e.getY());
    }

    static float spacing(MotionEvent e) {
        float x = e.getX(0) - e.getX(1), y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    void drag(MotionEvent e, float dx, float dy) {
        last = ChartGesture.DRAG;
        mMatrix.set(saved);
        // Only x moves and the dy passed to listeners is never applied, whereas
        // BarLineChartTouchListener translates by both distances when y drag is enabled.
        mMatrix.postTranslate(dx, 0);
        if (chart.gesture != null) chart.gesture.onChartTranslate(e, dx, dy);
        if (sync && syncListener != null) syncListener.onTranslate(dx, dy);
    }

    void zoom(MotionEvent e) {
        last = ChartGesture.X_ZOOM;
        float s = Math.abs(e.getX(0) - e.getX(1)) / startXDist;
        float midX = (e.getX(0) + e.getX(1)) / 2 - chart.mViewPortHandler.contentLeft();
        mMatrix.set(saved);
        // This is always an x-only zoom, whereas the library picks x, y or both-axis pinch zoom
        // from how the fingers spread.
        mMatrix.postScale(s, 1, midX, 0);
        if (chart.gesture != null) chart.gesture.onChartScale(e, s, 1);
    }

    /** Runs one step of the fling that continues a drag (from the drag's start matrix); the chart calls it
     * from computeScroll. */
    public void computeScroll() {
        if (flingTime == 0) return;
        long now = System.currentTimeMillis();
        flingV.x *= chart.friction;
        float t = (now - flingTime) / 1000f;
        flingTime = now;
        flingDist += flingV.x * t;
        mMatrix.set(saved);
        mMatrix.postTranslate(flingDist, 0);
        chart.mViewPortHandler.refresh(mMatrix, chart, false);
        if (sync && syncListener != null) syncListener.onTranslate(flingDist, 0);
        // The fling stops once speed falls below 1 px/s, whereas the library keeps decelerating
        // until the speed falls under 0.01.
        if (Math.abs(flingV.x) >= 1) chart.postInvalidateOnAnimation();
        else {
            flingTime = 0;
            flingDist = 0;
            chart.calculateOffsets();
            chart.postInvalidate();
            if (sync && syncListener != null) syncListener.onDragStateChanged(false);
        }
    }

    public void setTouchEnabled(boolean b) { enabled = b; }
    public void setXyLineEnabled(boolean b) { xy = b; }
    public void setSyncEnabled(boolean b) { sync = b; }
    public void setSyncListener(ChartSyncListener l) { syncListener = l; }
    public long getLastTouchTime() { return lastTouch; }

    /** mirrors a drag of a linked chart: dX is counted from the start of that drag */
    public void syncTranslate(float dX) {
        mMatrix.set(saved);
        mMatrix.postTranslate(dX, 0);
        chart.mViewPortHandler.refresh(mMatrix, chart, true);
    }

    /** a linked chart starts (true) or ends (false) a drag */
    public void syncDragState(boolean dragging) {
        if (dragging) saved.set(mMatrix);
        else chart.calculateOffsets();
    }

    /** re-applies the touch matrix and redraws */
    public void refresh() { chart.mViewPortHandler.refresh(mMatrix, chart, true); }
}
