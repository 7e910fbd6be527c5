/*
 * Inflates the server-connection error layout into itself and handles two taps. The custom click
 * view calls openQQ on a new ConfigSettingDeal with the hosting activity. The error area calls
 * AppTerminal's setReConnect with 2, but only when NetworkUtils reports a network. Both taps are
 * dropped when ClickUtils.isFastClick() returns true.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.terminal.AppTerminal;

import app.util.ClickUtils;
import app.util.NetworkUtils;

import www.com.library.view.TintImageTextView;
import www.com.library.view.TintTextView;

/**
 * 服务连接失败显示界面
 */
public class ServerErrorView extends LinearLayout implements View.OnClickListener {

    public ServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private FragmentActivity activity;

    private TintImageTextView errorIcon;

    private TintTextView customClickView;

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        // The view must be inflated with a FragmentActivity as its context; any other context
        // makes this cast throw ClassCastException.
        activity = (FragmentActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_server_error, this, true);
        errorIcon = view.findViewById(R.id.severerror_icon);
        view.findViewById(R.id.error_layout).setOnClickListener(this);
        customClickView = view.findViewById(R.id.custom_click);
        customClickView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;

        if (v.getId() == R.id.custom_click) {
            new ConfigSettingDeal().openQQ(activity);
        } else if (v.getId() == R.id.error_layout) {
            if (NetworkUtils.isNetworkAvailableOrNotify())
                AppTerminal.instance().setReConnect(2);
        }
    }

}
