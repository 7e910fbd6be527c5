/*
 * Shows a single-button notice whose text is the configured error message for SERVER_ERROR_1011.
 * It cannot be cancelled, and its button closes the dialog and finishes the hosting activity.
 */
package com.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import app.util.DeviceInfo;

public class TimeoutDialog extends BaseActionDialog {
    public TimeoutDialog(Context context) {
        super(context);
    }

    public static void showDialog(FragmentActivity activity) {
        currentDialog = new TimeoutDialog(activity);
        currentDialog.show();
    }

    @Override
    public void initContent(View layout) {
        TextView text = layout.findViewById(R.id.res_status_content_0);
        text.setText(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1011));
        positiveButton.setOnClickListener(this);
        positiveButton.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        // Because the dialog is not cancelable, the back key cannot close it and the button is the
        // only way out.
        setCancelable(false);
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_time_out_content;
        // Turns off the negative button so only the confirm button remains.
        showNegative = false;
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // The button is disabled first so a repeat tap before the dialog closes is ignored.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();
        switch (v.getId()) {
            case R.id.action_btn_pos:
                activity.finish();
                break;
        }
    }
}
