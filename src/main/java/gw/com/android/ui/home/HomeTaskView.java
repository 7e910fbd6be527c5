/*
 * A LinearLayout that, once its XML children are inflated, caches the hosting activity, its
 * TextViews, its progress bar and its progress container. No method in the class sets text,
 * progress or listeners on them.
 */
package gw.com.android.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;

public class HomeTaskView extends LinearLayout {
    private TextView dailyDesc;
    private BaseActivity activity;
    private View progressContainer;
    private ProgressBar dailyProgress;
    private TextView dailyProgressDesc;
    private TextView claimButton;
    private TextView appointTitle;
    private TextView appointDesc;
    private TextView goButton;

    public HomeTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view must be inflated inside a BaseActivity; any other context makes this cast throw
        // ClassCastException during inflation.
        activity = (BaseActivity) getContext();
        dailyDesc = (TextView) findViewById(R.id.tv_daily_desc);
        progressContainer = findViewById(R.id.rl_pb);
        dailyProgress = (ProgressBar) findViewById(R.id.daily_pb);
        dailyProgressDesc = (TextView) findViewById(R.id.daily_pb_desc);
        claimButton = (TextView) findViewById(R.id.tv_claim_btn);
        appointTitle = (TextView) findViewById(R.id.tv_appoint_title);
        appointDesc = (TextView) findViewById(R.id.tv_appoint_desc);
        goButton = (TextView) findViewById(R.id.tv_go_btn);
    }
}
