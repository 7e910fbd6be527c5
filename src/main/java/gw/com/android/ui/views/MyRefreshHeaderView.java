/*
 * Header for the SwipeToLoadLayout pull-to-refresh, which calls back at each stage. The
 * three-argument constructor inflates the layout and loads the arrow and spinner animations.
 * onMove flips the hint and arrow at a pixel threshold, and onRefresh swaps the arrow for a
 * spinning loading icon. onComplete stops the spinner and shows a done hint, and onReset restores
 * the idle state. Each of onRefresh, onComplete and onReset also refreshes the time label.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import fx.com.android.R;

import java.util.Date;

import util.TimeFormatter;

public class MyRefreshHeaderView extends com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout {
    private View arrowIcon;
    private View loadingIcon;
    private TextView hintText;
    private TextView timeText;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private Animation rotateInfiniteAnimation;
    private Date lastUpdateTime;
    private int triggerOffset;

    public MyRefreshHeaderView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, which does all of the setup.
        this(context, attrs, 0);
    }

    @Override
    public void onRefresh() {
        // Hides the arrow and starts the endless spin on the loading icon.
        this.arrowIcon.setVisibility(INVISIBLE);
        this.loadingIcon.setVisibility(VISIBLE);
        this.hintText.setText(this.getResources().getText(R.string.listview_header_hint_loading));
        this.arrowIcon.clearAnimation();
        this.loadingIcon.startAnimation(this.rotateInfiniteAnimation);
        this.timeText.setText(this.formatLastUpdateTime(new Date()));
    }

    public String formatLastUpdateTime(Date lastUpdateTime) {
        // The first call stores the given date and returns the full date and time of now. Each
        // later call stores now instead, ignoring the argument, and returns the "today" label plus
        // the time only.
        if (this.lastUpdateTime == null) {
            this.lastUpdateTime = lastUpdateTime;
            return TimeFormatter.getInstance().formatDateTime(new Date());
        }else {
            this.lastUpdateTime = new Date();
            return this.getContext().getString(R.string.listview_header_time_today) + "  " + TimeFormatter.getInstance().formatTime(this.lastUpdateTime);
        }
    }

    @Override
    public void onMove(int offset, boolean canRefresh, boolean triggered) {
        // Runs only while refresh is not yet allowed. An offset above triggerOffset shows the
        // ready hint and turns the arrow up, one below shows the normal hint and turns it down,
        // and an offset equal to it changes nothing. Each move event restarts the arrow animation.
        if (!canRefresh) {
            if (offset > triggerOffset) {
                this.hintText.setText(this.getResources().getText(R.string.listview_header_hint_ready));
                this.arrowIcon.clearAnimation();
                this.arrowIcon.startAnimation(this.rotateUpAnimation);
            }else if (offset < triggerOffset) {
                this.hintText.setText(this.getResources().getText(R.string.listview_header_hint_normal));
                this.arrowIcon.clearAnimation();
                this.arrowIcon.startAnimation(this.rotateDownAnimation);
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onReset() {
        // Back to idle: normal hint, arrow visible and still, and spinner hidden and stopped.
        this.hintText.setText(this.getResources().getText(R.string.listview_header_hint_normal));
        this.arrowIcon.setVisibility(VISIBLE);
        this.arrowIcon.clearAnimation();
        this.loadingIcon.setVisibility(INVISIBLE);
        this.loadingIcon.clearAnimation();
        this.timeText.setText(this.formatLastUpdateTime(new Date()));
    }

    @Override
    public void onComplete() {
        // Stops and hides the spinner but leaves the arrow hidden until onReset.
        this.loadingIcon.setVisibility(INVISIBLE);
        this.loadingIcon.clearAnimation();
        this.hintText.setText(this.getResources().getText(R.string.listview_header_hint_done));
        this.timeText.setText(this.formatLastUpdateTime(new Date()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull distance in pixels taken from the height_e dimension resource.
        this.triggerOffset = this.getResources().getDimensionPixelOffset(R.dimen.height_e);
        this.rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        this.rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
        this.rotateInfiniteAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        inflate(context, R.layout.custom_refresh_header, this);
        // The hint view's id is resolved through another package's R class.
        this.hintText = (TextView) this.findViewById(com.facebook.R.id.text);
        this.arrowIcon = this.findViewById(R.id.arrowIcon);
        this.loadingIcon = this.findViewById(R.id.loadingIcon);
        this.timeText = (TextView) this.findViewById(R.id.xlistview_header_time);
        // This is the first formatting call, so the label starts with the full date and time.
        this.timeText.setText(this.formatLastUpdateTime(new Date()));

    }
}
