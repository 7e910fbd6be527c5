/*
 * Shows a blocking dialog built from dialog_restart_content. It has no action buttons, no divider
 * and no key handling. showRestartDialog builds the dialog, records it in the shared currentDialog
 * and shows it at once. initContent and onClick are empty, so nothing inside the dialog reacts to
 * input.
 */
package com.android.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.DeviceInfo;

import fx.com.android.R;

import gw.com.android.app.AppMain;

public class RestartDialog extends BaseActionDialog {

	private String message;
	private boolean cancelable;

	public RestartDialog(Context context,String message,boolean cancelable) {
		super(context);
		this.message = message;
		this.cancelable = cancelable;
	}

	public static void showRestartDialog(FragmentActivity activity, String message,
										 boolean cancelable) {
		// The constructor always receives false here; the caller's cancelable argument only feeds
		// setCanceledOnTouchOutside below.
		currentDialog = new RestartDialog(activity,message,false);
		currentDialog.setCanceledOnTouchOutside(cancelable);
		currentDialog.showPositive = false;
		currentDialog.showNegative = false;
		currentDialog.showDivider = false;
		// Returning true consumes every key event, the back key included, so keys can never close
		// the dialog.
		currentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				//屏蔽返回按钮
				return true;
			}
		});
		currentDialog.show();
	}

	@Override
	public void initContent(View view) {

	}

	@Override
	public void configure() {
		contentLayoutRes = R.layout.dialog_restart_content;
		positiveText = AppMain.getAppString(R.string.btn_login);
		negativeText = AppMain.getAppString(R.string.btn_add_account);
		// Uses 15dp of side padding; at density 3 that is 45px on each side. It reads the activity
		// field inherited from the base class.
		int space = (int) (15 * DeviceInfo.getInstance().getDensity(activity));
		setPadding(space, 0, space, 0);
	}

	@Override
	public void onClick(View view) {

	}

}
