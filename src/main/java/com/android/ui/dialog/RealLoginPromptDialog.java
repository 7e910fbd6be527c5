/*
 * Prompts the user to log in to a real account or open one, with a message and an optional
 * analytics page name. The static helpers build a dialog, store it in currentDialog and show it.
 * Either button closes the dialog and then starts the chosen flow. Login sets account type 1,
 * records the analytics page and a tracking source, and returns to the login screen. The other
 * button records a register source and opens the account-opening screen.
 */
package com.android.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import app.ui.TrackingEvents;
import app.util.DeviceInfo;

public class RealLoginPromptDialog extends BaseActionDialog {
    private TextView messageView;
    private String message;
    private String analyticsPage;

    public RealLoginPromptDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * Without this constructor's third argument, analyticsPage stays null and the login branch
     * falls back to a fixed page name.
     */
    public RealLoginPromptDialog(Context context, String message, String analyticsPage) {
        super(context);
        this.message = message;
        this.analyticsPage = analyticsPage;
    }

    public static void showMessage(FragmentActivity activity, String message) {
        currentDialog = new RealLoginPromptDialog(activity, message);
        currentDialog.show();
    }

    public static void showMessageWithPage(FragmentActivity activity, String message, String analyticsPage) {
        currentDialog = new RealLoginPromptDialog(activity, message, analyticsPage);
        currentDialog.show();
    }

    @Override
    public void initContent(View layout) {
        messageView = layout.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // An empty message keeps the layout's default text.
        if (message.length() > 0)
            messageView.setText(message);
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_tourist_login_content;
        positiveText = AppMain.getAppString(R.string.btn_login);
        negativeText = AppMain.getAppString(R.string.btn_add_account);
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // The tapped button is disabled before anything else, so a second quick tap does nothing
        // while the dialog closes.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();
        switch (v.getId()) {
            case R.id.action_btn_pos:
                GTConfig.instance().setAccountType(1);
                // TextUtils.isEmpty covers both null and empty, so either case uses the default
                // page.
                if (TextUtils.isEmpty(analyticsPage)) {
                    AppContances.ANALYTICS_LOGIN_PAGE = "MarketClickProductTrade";
                } else {
                    AppContances.ANALYTICS_LOGIN_PAGE = analyticsPage;
                }
                TrackingEvents.addSource(TrackingEvents.EventType.LOGIN.getValue(), "开仓");
                ActivityManager.backLogin(activity, false);
                break;
            case R.id.action_btn_neg:
                TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(), "开仓");
                ActivityManager.showOpenAccount(activity, ConfigType.ADD_LOGIN_REAL_TAG);
                break;
        }
    }
}
