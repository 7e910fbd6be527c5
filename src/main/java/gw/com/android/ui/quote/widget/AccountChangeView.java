/*
 * Custom LinearLayout that shows the current trading account type in two rows and lets a tap on
 * the second row show or hide the first. The constructor inflates the layout, binds the views and
 * calls updateLayout(false). updateLayout reads the account type from GTConfig to choose the
 * labels and which rows show. AppMain's isVietnamPhone then decides whether the arrow shows and
 * the second row accepts taps.
 */
package gw.com.android.ui.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import app.util.ClickUtils;

import www.com.library.view.TintImageView;

/**
 * 用于切换交易账户
 */
public class AccountChangeView extends LinearLayout {

    /**
     * The context is cast in init, so this view must be inflated in a FragmentActivity or the
     * constructor throws ClassCastException.
     */
    private FragmentActivity activity;

    @BindView(R.id.one_layout)
    LinearLayout mOneLayout;

    @BindView(R.id.two_layout)
    LinearLayout mTwoLayout;

    @BindView(R.id.tv_up)
    TextView mUpView;

    @BindView(R.id.tv_down)
    TextView mDownView;

    @BindView(R.id.arrow_up)
    TintImageView mArrowup;

    public AccountChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        activity = (FragmentActivity) context;
        // Inflating with attach set to true makes the layout's views children of this
        // LinearLayout, which ButterKnife then searches.
        View view = LayoutInflater.from(context).inflate(R.layout.account_change_view, this, true);
        ButterKnife.bind(this, view);
        updateLayout(false);
    }

    /**
     * Account type 0 puts the tourist label on top and shows only the first row. Type 2 puts the
     * real label on top and demo below, and any other type swaps those two. With true, the labels
     * change but row visibility stays as the user left it.
     */
    public void updateLayout(boolean isChangeTypeVisible) {
        if (GTConfig.instance().getAccountType() == 0) {
            mUpView.setText(activity.getString(R.string.quote_title_tourist));
            if (!isChangeTypeVisible) {
                mOneLayout.setVisibility(View.VISIBLE);
                mTwoLayout.setVisibility(View.GONE);
            }
        } else if (GTConfig.instance().getAccountType() == 2) {
            mDownView.setText(activity.getString(R.string.quote_title_demo));
            mUpView.setText(activity.getString(R.string.quote_title_real));
            if (!isChangeTypeVisible) {
                mOneLayout.setVisibility(View.GONE);
                mTwoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mDownView.setText(activity.getString(R.string.quote_title_real));
            mUpView.setText(activity.getString(R.string.quote_title_demo));
            if (!isChangeTypeVisible) {
                mOneLayout.setVisibility(View.GONE);
                mTwoLayout.setVisibility(View.VISIBLE);
            }
        }
        // The arrow shows and the second row is enabled only when isVietnamPhone is true.
        // Otherwise the disabled row does not react to taps, so onRealClick does not run.
        if (AppMain.getApp().isVietnamPhone()) {
            mArrowup.setVisibility(View.VISIBLE);
            mTwoLayout.setEnabled(true);
        } else {
            mArrowup.setVisibility(View.GONE);
            mTwoLayout.setEnabled(false);
        }
    }

    @OnClick(R.id.one_layout)
    void onGuestClick(View view) {
        if (ClickUtils.isFastClick())
            return;

        // A tourist account (type 0) returns here without any action.
        if (GTConfig.instance().getAccountType() == 0)
            return;

        if (GTConfig.instance().getAccountType() == 2) {
            throw null;
        } else {
            throw null;
        }
    }

    public void setAccountChangeViewClickListener(UserInfoHBar.AccountChangeListener listener) {
    }

    @OnClick(R.id.two_layout)
    void onRealClick(View view) {
        if (ClickUtils.isFastClick())
            return;

        // Shows or hides the first row, with the arrow set to the down image when it opens and the
        // up image when it closes. The second row stays visible either way.
        if (mOneLayout.getVisibility() == View.GONE) {
            mOneLayout.setVisibility(View.VISIBLE);
            mTwoLayout.setVisibility(View.VISIBLE);
            mArrowup.setImageResource(R.mipmap.a_small_developdown);
        } else {
            mOneLayout.setVisibility(View.GONE);
            mTwoLayout.setVisibility(View.VISIBLE);
            mArrowup.setImageResource(R.mipmap.a_small_developup);
        }
    }
}
