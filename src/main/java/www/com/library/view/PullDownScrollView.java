/*
 * Wraps a scrolling page in a vertical layout whose first child is a header hidden by a negative
 * top margin. Once the finger moves down past the touch slop while the page is at its top, the
 * view takes over the gesture and drags the header's margin. Letting go with the header fully out
 * pins it, shows its progress and calls the listener. Until finishRefresh folds the header back to
 * idle, touches go to the default handling.
 */
package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.listener.IHeaderView;

/**
 * Pull-to-refresh around a scrolling page: when the page is at its top, pulling down brings out
 * the header; letting go past the header's height starts a refresh, which the listener ends with
 * finishRefresh.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    /**
     * Dragging switches between pull and release. Lifting in release starts refreshing, and
     * lifting in pull returns to idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private RefreshListener refreshListener;
    private IHeaderView headerView;
    private int state = STATE_IDLE;
    private float lastY;
    private float downY;
    private final int touchSlop;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Puts the header above the page, folded away. */
    public void setPullDownElastic(IHeaderView header) {
        // A replaced header is removed first, so the layout holds one header, at index 0.
        if (headerView != null) {
            removeView(headerView.getHeaderView());
        }
        headerView = header;
        View view = header.getHeaderView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, header.getHeaderHeight());
        // A top margin of minus the height pushes the header fully above the view's top edge.
        lp.topMargin = -header.getHeaderHeight();
        addView(view, 0, lp);
    }

    /** Ends the refresh: shows the text (if any) and folds the header away. */
    public void finishRefresh(String text) {
        if (headerView == null) {
            return;
        }
        if (text != null && text.length() > 0) {
            headerView.setHintText(text);
        }
        headerView.setProgressVisibility(View.GONE);
        setHeaderTopMargin(-headerView.getHeaderHeight());
        state = STATE_IDLE;
    }

    private boolean contentAtTop() {
        // The page is the child after the header, or the first child when no header is set. Having
        // no page counts as being at the top.
        View content = getChildAt(headerView == null ? 0 : 1);
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerView == null || state == STATE_REFRESHING) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull beyond the slop, while the page cannot scroll further up,
                // is taken; other moves stay with the page. lastY is reset here so the first drag
                // step counts from this point, not from the touch-down.
                if (ev.getRawY() - downY > touchSlop && contentAtTop()) {
                    lastY = ev.getRawY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView == null || state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        int height = headerView.getHeaderHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header moves half as far as the finger.
                float dy = (ev.getRawY() - lastY) / 2f;
                lastY = ev.getRawY();
                // The margin stays between minus and plus the height. With a height of 100 and a
                // margin of -100, a 60 px pull adds 30 and gives -70, still pull; reaching 0
                // switches to release.
                int margin = Math.max(-height, Math.min(height, (int) (getHeaderTopMargin() + dy)));
                setHeaderTopMargin(margin);
                state = margin >= 0 ? STATE_RELEASE : STATE_PULL;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_RELEASE) {
                    state = STATE_REFRESHING;
                    setHeaderTopMargin(0);
                    headerView.setProgressVisibility(View.VISIBLE);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderTopMargin(-height);
                    state = STATE_IDLE;
                }
                return true;
            default:
                // Returning true for the remaining events, the down event among them, keeps the
                // rest of the gesture coming to this view.
                return true;
        }
    }

    private int getHeaderTopMargin() {
        // The cast holds because setPullDownElastic gave the header LinearLayout params.
        return ((LayoutParams) headerView.getHeaderView().getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int margin) {
        View view = headerView.getHeaderView();
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.topMargin = margin;
        view.setLayoutParams(lp);
    }
}
