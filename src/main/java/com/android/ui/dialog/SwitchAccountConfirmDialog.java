/*
 * Asks the user to confirm switching accounts, showing the given text with a change-account button
 * and a cancel button. showDialog builds the dialog, records it in the shared currentDialog and
 * shows it. A tap on either button disables that button and dismisses the dialog; only the
 * positive button reaches the listener.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.listener.OnBtnClickListener;
import app.util.DeviceInfo;

import fx.com.android.R;

import gw.com.android.app.AppMain;

// 游客登录对话框
public class SwitchAccountConfirmDialog extends BaseActionDialog {


	private String content;
	private OnBtnClickListener listener;
	private TextView contentText;

	public SwitchAccountConfirmDialog(Context context, String content, OnBtnClickListener listener) {
		super(context);
		this.content = content;
		this.listener = listener;
	}

	public static void showDialog(Activity activity, String content, OnBtnClickListener listener) {
		currentDialog = new SwitchAccountConfirmDialog(activity, content, listener);
		currentDialog.show();
	}

	@Override
	public void initContent(View view) {
		contentText = (TextView) view.findViewById(R.id.dialog_content_text);
		this.positiveButton.setOnClickListener(this);
		this.negativeButton.setOnClickListener(this);

		// content must be non-null; an empty string keeps the layout's default text.
		if (content.length() > 0) contentText.setText(content);

	}

	@Override
	public void configure() {
		contentLayoutRes = R.layout.dialog_tourist_login_content;
		positiveText = AppMain.getAppString(R.string.btn_change_account);
		negativeText = AppMain.getAppString(R.string.btn_cancel);
		// Uses 15dp of side padding, e.g. 45px per side at density 3.
		int space = (int) (15 * DeviceInfo.getInstance().getDensity(activity));
		setPadding(space, 0, space, 0);
	}

	@Override
	public void onClick(View view) {
		// Disabling the tapped view before anything else stops a quick second tap from running
		// this handler again.
		view.setClickable(false);
		view.setEnabled(false);
		dismiss();

		switch (view.getId()) {
			case R.id.action_btn_neg:
				dismiss();
				break;
			case R.id.action_btn_pos:
				// The listener receives the action_btn_pos id and must be non-null.
				listener.onBtnClick(view.getId());
				break;
		}
	}


}
