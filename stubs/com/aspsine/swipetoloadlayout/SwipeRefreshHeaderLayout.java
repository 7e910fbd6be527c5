// Stand-in for SwipeToLoadLayout's SwipeRefreshHeaderLayout (com.aspsine:swipetoloadlayout, not
// served by Maven Central): base of a pull-to-refresh header. SwipeToLoadLayout calls these as the
// pull goes on; a header overrides the ones it shows.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The refresh has started. */
    public void onRefresh() {
    }

    /** A pull is starting from rest. */
    public void onPrepare() {
    }

    /** The header is pulled to offset y (px); isComplete after the refresh finished; automatic when not by hand. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The finger let go. */
    public void onRelease() {
    }

    /** The refresh finished. */
    public void onComplete() {
    }

    /** Back at rest. */
    public void onReset() {
    }
}
