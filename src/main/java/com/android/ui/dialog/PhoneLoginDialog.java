/*
 * Two-button dialog showing a caller-supplied message, with both button labels taken from string
 * resources in configure, which dismisses itself and then reports the tapped button through
 * ClickListener. showDialog builds it, stores it in currentDialog and shows it.
 */
package com.android.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import app.util.DeviceInfo;

public class PhoneLoginDialog extends BaseActionDialog {

    private ClickListener listener;

    public interface ClickListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    private TextView contentText;
    private String text;

    public PhoneLoginDialog(Context ctx, String text, ClickListener listener) {
        super(ctx);
        this.text = text;
        this.listener = listener;
    }

    public static void showDialog(FragmentActivity a, String text, ClickListener listener) {
        currentDialog = new PhoneLoginDialog(a, text, listener);
        currentDialog.show();
    }

    @Override
    public void initContent(View contentLayout) {
        contentText = contentLayout.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // text must be non-null; an empty text keeps whatever the layout puts in the view.
        if (text.length() > 0) {
            contentText.setText(text);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.phone_login_content;
        this.positiveText = AppMain.getAppString(R.string.system_title_demo);
        this.negativeText = AppMain.getAppString(R.string.system_title_real);
        // 15 dp of side padding, for example 15 × 2 = 30 px at density 2.
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // The tapped button is disabled at once, so a second tap on it is ignored while the dialog
        // closes.
        v.setClickable(false);
        v.setEnabled(false);
        dismiss();

        // Runs after dismiss, so the listener is called with this dialog already closed; listener
        // must be non-null for either button.
        switch (v.getId()) {
        case R.id.action_btn_neg:
            listener.onNegativeClick();
            break;
        case R.id.action_btn_pos:
            listener.onPositiveClick();
            break;

        default:
            break;
        }
    }

}
