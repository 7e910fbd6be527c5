/*
 * Asks for an account password in a BaseActionDialog, in either a normal or a bind variant chosen
 * by a static flag. showDialog stores the flag, builds a dialog that a touch outside cannot
 * cancel, keeps it as the static instance and shows it. Confirm passes the account and trimmed
 * password to PasswordConfirmListener without closing the dialog. The caller can then close it or
 * show the error line through getInstance.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import data.TickModel;
import app.util.DeviceInfo;
import app.widget.LoadingToast;

public class PasswordDialog extends BaseActionDialog {
    /**
     * Holds only the most recently shown dialog, and each showDialog call replaces it.
     */
    private static PasswordDialog instance;
    private TickModel account;
    private static boolean bindMode;
    private String password;
    private EditText passwordInput;
    private TextView errorView;
    private TextView titleView;
    private String title;

    PasswordConfirmListener listener;


    public PasswordDialog(Context context, String title, TickModel account, PasswordConfirmListener listener) {
        super(context);
        this.account = account;
        this.listener = listener;
        this.title = title;
    }

    public static PasswordDialog getInstance() {
        return instance;
    }

    public static void showDialog(
            Activity activity, boolean bindFlag,
            String title, TickModel account, PasswordConfirmListener listener) {

        // The static flag is set before the dialog is built, so configure and initContent of this
        // instance read this call's value. A later showDialog call changes the flag for every
        // instance.
        bindMode = bindFlag;
        instance = new PasswordDialog(activity, title, account, listener);
        instance.setCanceledOnTouchOutside(false);
        instance.show();
    }

    @Override
    public void initContent(View layout) {
        titleView = layout.findViewById(R.id.dialog_title_text);
        passwordInput = layout.findViewById(R.id.password_et);
        errorView = layout.findViewById(R.id.error_msg);
        // Bind mode shrinks the cancel label to 14 sp. This step is skipped when no negative
        // button exists.
        if (negativeButton != null && bindMode) {
            negativeButton.setTextSize(14);
        }
        // An empty title keeps the layout's own title text.
        if (title.length() > 0)
            titleView.setText(title);
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_bind_enter_password_layout;
        if (bindMode) {
            positiveText = AppMain.getAppString(R.string.btn_confirm);
            negativeText = AppMain.getAppString(R.string.phone_bind_cancel);
        } else {
            positiveText = AppMain.getAppString(R.string.btn_confirm);
            negativeText = AppMain.getAppString(R.string.btn_cancel);

        }
        // Converts 15 density-independent pixels to pixels; at density 3.0 that is 45 px on each
        // side.
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);

    }

    public void setErrorVisible(boolean visible) {
        if (visible) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // Uses GONE rather than INVISIBLE, so a hidden error line takes no space.
            errorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_btn_pos:
                // Input made only of spaces trims to empty, which shows the empty-password toast
                // and keeps the dialog open.
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    new LoadingToast(activity, AppMain.getAppString(R.string.login_password_null)).show();
                    return;
                } else {
                    setErrorVisible(false);
                    listener.onConfirm(account, password);
                }
                break;
            case R.id.action_btn_neg:
                dismiss();
                break;
        }
    }

    public interface PasswordConfirmListener {
        void onConfirm(TickModel model, String password);
    }
}
