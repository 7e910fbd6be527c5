/*
 * Yes/no confirmation dialog that shows a given message and, after dismissing itself, reports the
 * choice through an optional ConfirmListener.
 */
package com.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import app.util.DeviceInfo;

public class ConfirmDialog extends BaseActionDialog {
    private String content;
    private TextView contentText;

    public ConfirmDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public void initContent(View v) {
        contentText = v.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // An empty message keeps the layout's default text; the message must not be null here.
        if (content.length() > 0) {
            contentText.setText(content);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_tourist_login_content;
        positiveText = AppMain.getAppString(R.string.btn_confirm);
        negativeText = AppMain.getAppString(R.string.btn_cancel);
        // 15 density-independent pixels per side, for example 45 px at a density of 3.0, applied
        // left and right only.
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    ConfirmListener listener ;

    public interface ConfirmListener{

        void onConfirm(boolean isConfirm);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Disabling the tapped button stops a second quick tap from firing the listener again.
        v.setClickable(false);
        v.setEnabled(false);
        // Dismissing first means the listener runs with the dialog already closed; the base
        // buttonListener is not called by this override.
        dismiss();
        switch (v.getId()) {
            case R.id.action_btn_neg:
                if (listener != null) {
                    listener.onConfirm(false);
                }
                break;
            case R.id.action_btn_pos:
                if (listener != null) {
                    listener.onConfirm(true);
                }
                break;
        }
    }
}
