/*
 * Prompts the user to log in with a custom message. The login button clears the phone-login state
 * in the shared config and returns to the login screen; cancel only closes the dialog.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import app.util.DeviceInfo;

public class LoginPromptDialog extends BaseActionDialog {
    private String content;
    private TextView contentText;

    public LoginPromptDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    /**
     * 显示弹框
     *
     * @param activity
     * @param msg      提示消息
     */
    public static void showLoginDialog(Activity activity, String msg) {
        // Stored in the shared base slot, so getCurrentDialog returns it until a dismiss clears
        // it.
        currentDialog = new LoginPromptDialog(activity, msg);
        currentDialog.show();
    }

    @Override
    public void initContent(View v) {
        contentText = v.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // An empty message keeps the layout's default text.
        if (content.length() > 0) {
            contentText.setText(content);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_tourist_login_content;
        positiveText = AppMain.getAppString(R.string.btn_login);
        negativeText = AppMain.getAppString(R.string.btn_cancel);
        // 15 dp converted to pixels, for example 45 px at density 3.0, applied left and right
        // only.
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        v.setClickable(false);
        v.setEnabled(false);
        // Closes the dialog before either action, so the login screen opens with this dialog
        // already gone.
        dismiss();
        switch (v.getId()) {
            case R.id.action_btn_neg:
                this.dismiss();
                break;
            case R.id.action_btn_pos:
                // Turns phone-login mode off and empties the stored phone number in the shared
                // config before returning to login.
                GTConfig.instance().isPhoneLogin = false;
                GTConfig.instance().mCurLoginPhone = "";
                ActivityManager.backLogin(activity, true);
                break;
        }
    }

}
