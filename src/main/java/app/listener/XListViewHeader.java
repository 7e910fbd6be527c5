/*
 * A pull-to-refresh header whose visible height is the layout height of an inflated child, driven
 * through onMove, releaseToRefresh and onRefreshComplete. onMove resizes the header with the drag
 * and switches between state 0 and 1 around measuredHeight; releaseToRefresh enters state 2 and
 * settles at measuredHeight, or collapses when the threshold was not reached. onRefreshComplete
 * shows state 3 with a refresh time, after 200 ms resetHeader animates the height to 0, and 500 ms
 * after that the state returns to 0. setState keeps the arrow, progress bar and hint text in step
 * with each state.
 */
package app.listener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import util.TimeFormatter;

import www.com.common.library.R;

/**
 * XListView's header
 */
public class XListViewHeader extends LinearLayout {

    private LinearLayout headerView;
    private ImageView arrowView;
    private TextView hintView;
    private TextView timeView;

    // 0 normal, 1 release to refresh, 2 refreshing, 3 refresh done
    private int state = 0;

    private Animation rotateUp;
    private Animation rotateDown;

    private final int rotateDuration = 180;
    /**
     * Natural height of the header content; dragging past it marks the ready state, and a refresh
     * holds the header at it.
     */
    public int measuredHeight;
    private Date refreshTime;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // init header view height
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The child starts at height 0, so the header stays hidden until onMove or
        // setVisibleHeight gives it height.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        this.setGravity(Gravity.BOTTOM);

        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        timeView = (TextView) findViewById(R.id.xlistview_header_time);
        // init animation
        rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(rotateDuration);
        // fillAfter keeps the arrow at its final angle once the rotation ends, so it stays flipped
        // while the ready state lasts.
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);

        // Measuring with unspecified bounds yields the content's natural height regardless of its
        // current height of 0.
        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredHeight = headerView.getMeasuredHeight();
    }

    /**
     * 设置顶部高度
     */
    private void animateVisibleHeight(int value) {

        // Interpolates from the current visible height to value over 300 ms, applying each frame
        // through setVisibleHeight.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(),
                value);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();

                setVisibleHeight(curValue);
            }
        });
        animator.start();
    }

    /**
     * Show the last refresh time in the time view, if there is one.
     */
    public void updateRefreshTime() {
        // The text stays unchanged until formatRefreshTime has stored a time.
        if (refreshTime == null)
            return;
        timeView.setText(getContext().getString(R.string.listview_header_time_today) + "  "
                + TimeFormatter.getInstance().formatTime(refreshTime));
    }

    /**
     * Format the refresh time and remember it
     *
     * @param date the refresh time, stored only on the first call
     * @return the text for the time view
     */
    public String formatRefreshTime(Date date) {
        // The first call stores the given date but returns the full date and time of now; later
        // calls ignore the argument, store now and return the today label plus the time.
        if (refreshTime == null) {
            refreshTime = date;
            return TimeFormatter.getInstance().formatDateTime(new Date());
        }
        refreshTime = new Date();
        return getContext().getString(R.string.listview_header_time_today) + "  "
                + TimeFormatter.getInstance().formatTime(refreshTime);
    }

    /**
     * Update header height according move distance
     *
     * @param deltaY move distance
     */
    public void onMove(float deltaY) {
        // Moves are ignored while the header is hidden and the finger goes up; otherwise the
        // height may shrink, and setVisibleHeight clamps it at 0, so for example 30 plus -50 gives
        // 0.
        if (getVisibleHeight() > 0 || deltaY > 0) {
            setVisibleHeight((int) deltaY + getVisibleHeight());
            // not refreshing, update view by current state
            if (state <= 1) {
                // With measuredHeight 60, a height of 70 selects state 1 and a height of 50
                // selects state 0.
                if (getVisibleHeight() > measuredHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * All work done, update state
     */
    public void onRefreshComplete() {
        timeView.setText(formatRefreshTime(new Date()));
        setState(3);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetHeader();
            }
        }, 200);
    }

    /**
     * Whether the header view state is release refresh
     */
    public boolean releaseToRefresh() {
        boolean isReleased = false;
        // Only a drag past measuredHeight that is not already refreshing starts a refresh; a
        // refresh still running returns false yet still settles at measuredHeight.
        if (getVisibleHeight() > measuredHeight
            && state < 2) {
            setState(2);
            isReleased = true;
        }
        animateVisibleHeight(state == 2 ? measuredHeight : 0);
        return isReleased;
    }

    /**
     * Reset the header
     */
    public void resetHeader() {
        animateVisibleHeight(0);
        // The state returns to 0 after 500 ms, later than the 300 ms collapse, so the hint changes
        // only once the header is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);
            }
        }, 500);
    }

    /**
     * Get current state
     */
    public int getState() {
        return state;
    }

    /**
     * Get current visible height
     */
    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    /**
     * Set refresh state
     *
     * @param newstate the new state
     */
    public void setState(int newstate) {
        // Repeated states return early, so the arrow animations below run only on a real change.
        if (newstate == state) {
            return;
        }

        // Refreshing shows only the progress bar, done shows neither, and every other value,
        // including unknown ones, shows only the arrow.
        if (newstate == 2) {
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (newstate == 3) {
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (newstate) {
            case 0:
                // Coming back from ready flips the arrow down; coming back from refreshing drops
                // any leftover rotation.
                if (this.state == 1) {
                    arrowView.startAnimation(rotateDown);
                }
                if (this.state == 2) {
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.listview_header_hint_normal);

                break;
            case 1:
                if (state != 1) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUp);
                    hintView.setText(R.string.listview_header_hint_ready);
                }
                break;
            case 3:
                hintView.setText(R.string.listview_header_hint_done);
                break;
            case 2:
                hintView.setText(R.string.listview_header_hint_loading);
                break;
            default:
                break;
        }

        state = newstate;
    }

    /**
     * Set visible height
     *
     * @param height new height, negative values become 0
     */
    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private ProgressBar progressBar;
}
