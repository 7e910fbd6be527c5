// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout, not served by
// Maven Central): pull-to-refresh around a list. Children by id: swipe_refresh_header (the header,
// shown above the list while pulled or refreshing) and swipe_target (the list). A pull past the
// header's height, or setRefreshing(true), starts a refresh and calls the OnRefreshListener;
// setRefreshing(false) ends it. Only the members the app calls.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays the header out so that its bottom edge sits offset px below the top padding, and shifts the
 * list down by the same offset; moveTo never lets offset go below 0. A drag is intercepted only
 * when the layout is enabled, not refreshing, and the list cannot scroll up, and only once a
 * downward move passes the touch slop. Each move then adds half the finger's travel to offset, so
 * a 100px drag moves the list 50px. On release, a refresh starts if offset reached the header's
 * height (64dp when that height is 0); otherwise offset springs back to 0. setRefreshing ignores a
 * call that repeats the current state. Children are looked up lazily by id, and failing that by
 * type or as the first other child.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATE = 0.5f;

    private View header;
    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The header is the child swipe_refresh_header (else the first header layout), the list swipe_target. */
    private void findChildren() {
        if (header != null && target != null) {
            return;
        }
        header = findViewById(idOf("swipe_refresh_header"));
        target = findViewById(idOf("swipe_target"));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof SwipeRefreshHeaderLayout) {
                header = child;
            } else if (target == null && child != header) {
                target = child;
            }
        }
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** true starts a refresh (header shown, listener called); false ends it and hides the header. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        findChildren();
        if (refreshing) {
            startRefresh(false);
        } else {
            this.refreshing = false;
            SwipeRefreshHeaderLayout trigger = trigger();
            if (trigger != null) {
                trigger.onComplete();
                trigger.onMove(0, true, true);
            }
            moveTo(0);
            if (trigger != null) {
                trigger.onReset();
            }
        }
    }

    private void startRefresh(boolean byHand) {
        refreshing = true;
        SwipeRefreshHeaderLayout trigger = trigger();
        if (trigger != null && !byHand) {
            trigger.onPrepare();
            trigger.onMove(headerHeight(), false, true);
        }
        moveTo(headerHeight());
        if (trigger != null) {
            trigger.onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private SwipeRefreshHeaderLayout trigger() {
        return header instanceof SwipeRefreshHeaderLayout ? (SwipeRefreshHeaderLayout) header : null;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    /** How far the list must be pulled to refresh: the header's height, or 64dp without a header. */
    private int triggerOffset() {
        int height = headerHeight();
        return height > 0 ? height : (int) (64 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int newOffset) {
        offset = Math.max(0, newOffset);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header) {
                int h = child.getMeasuredHeight();
                child.layout(left, top + offset - h, left + child.getMeasuredWidth(), top + offset);
            } else if (child == target) {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    private boolean targetCanScrollUp() {
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || targetCanScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    SwipeRefreshHeaderLayout trigger = trigger();
                    if (trigger != null) {
                        trigger.onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                moveTo(offset + (int) dy);
                SwipeRefreshHeaderLayout trigger = trigger();
                if (trigger != null) {
                    trigger.onMove(offset, false, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                SwipeRefreshHeaderLayout trigger = trigger();
                if (trigger != null) {
                    trigger.onRelease();
                }
                if (offset >= triggerOffset()) {
                    startRefresh(true);
                } else {
                    moveTo(0);
                    if (trigger != null) {
                        trigger.onReset();
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
