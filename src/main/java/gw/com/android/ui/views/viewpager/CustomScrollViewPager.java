/*
 * A ViewPager that can stop taking touch events from its children, and that shares gestures with
 * its parent by direction. On ACTION_DOWN it claims the event stream from its parent. On each move
 * it compares total horizontal and vertical travel since the down point, and gives the parent back
 * control when the travel is mostly vertical.
 */
package gw.com.android.ui.views.viewpager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {
    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }
    /**
     * Reports a scroll as handled only when its horizontal step is larger than its vertical step.
     */
    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                return true;
            }
            return false;
        }
    }
    /**
     * Point where the touch went down
     */
    PointF downPoint = new PointF();
    /**
     * Latest touch point
     */
    PointF lastPoint = new PointF();

    private GestureDetector gestureDetector;
    private boolean noScroll = false;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, the pager never intercepts, so touches stay with its child views.
        if (noScroll){
            return false;
        }
        else{
            return super.onInterceptTouchEvent(ev);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastPoint.x = ev.getX();
        lastPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // keep the parent from intercepting while the gesture starts
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at (100, 100), move to (110, 140): 10 ≤ 40, so the parent may
            // intercept; a tie also counts as vertical.
            if (Math.abs(lastPoint.x - downPoint.x) <= Math.abs(lastPoint.y - downPoint.y)) {
                // mostly vertical movement: let the parent take the events
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
