/*
 * Builds single-button notice dialogs. Every create method funnels into buildDialog, which copies
 * non-empty title, message and button text, sets the side padding and stores the dialog in
 * currentDialog; showSimple, showKickOutDialog and showAccountOpenFailed also show it. configure
 * hides the negative button, and initContent binds the text, skipping the gravity call when it is
 * Gravity.NO_GRAVITY. The overridden dismiss always clears currentDialog and notifies
 * dismissListener, but hides the window only when autoDismiss is true.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvino.chart.output.utils.GTTKDataManager;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.terminal.AppTerminal;

import app.listener.OnBtnClickListener;

import app.util.DeviceInfo;

public class SingleButtonDialog extends BaseActionDialog {

	private String title;
	private String message;
	/**
	 * When false, dismiss leaves the window on screen while still clearing currentDialog and
	 * notifying the listener.
	 */
	public boolean autoDismiss = true;
	private int gravity = Gravity.CENTER;

	public SingleButtonDialog(Context ctx) {
		super(ctx);
	}

	/**
	 * No title; the button label is set after building, since buildDialog gets an empty label
	 * here.
	 */
	public static void showSimple(Activity act, String message) {
		SingleButtonDialog dialog = createWithTitle(act, "", message);
		dialog.setPositiveButton(AppMain.getAppString(R.string.btn_back), true);
		currentDialog = dialog;
		dialog.show();
	}

	/**
	 * On the positive button it clears auto-login, phone, password and the kicked-out flag, resets
	 * the chart data and cache, then returns to the login screen.
	 */
	public static SingleButtonDialog showKickOutDialog(final Activity a, String message) {
		SingleButtonDialog dialog = SingleButtonDialog.createWithCallbackOnly(a, message, new OnBtnClickListener() {
			@Override
			public void onBtnClick(int btnId) {
				switch (btnId) {
					case R.id.action_btn_pos: {
						GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
						GTConfig.instance().mCurLoginPhone = "";
						GTConfig.instance().isPhoneLogin = false;
						GTConfig.instance().mHasKickOut = false;
						GTConfig.instance().mUserPwd = "";
						GTTKDataManager.getInstance().clearTimeData();
						GTTKDataManager.getInstance().reset();
						GTTKDataManager.getInstance().doNothing();
						AppTerminal.instance().clearAllChartCache();
						ActivityManager.backLogin(a, true);
					}
				}
			}
		});
		// Not cancelable, so the back key does not close it and the button is the only way out.
		dialog.setCancelable(false);
		dialog.show();
		currentDialog = dialog;
		return dialog;
	}

	public static void showAccountOpenFailed(Activity act) {
		currentDialog = SingleButtonDialog.createFromRes(act, R.string.bulleti_mine, R.string.account_open_mt5_fail);
		currentDialog.show();
	}

	public static SingleButtonDialog createFromRes(Activity act, int titleStrId, int msgStrId) {
		return createFromResWithExtra(act, titleStrId, msgStrId, 0);
	}

	/**
	 * Ids of 0 become "", so the matching field or button label is left unset.
	 */
	public static SingleButtonDialog createFromResWithExtra(Activity act, int titleStrId, int msgStrId, int btnStrId) {
		String title = titleStrId != 0 ? AppMain.getAppString(titleStrId) : "";
		String msg = msgStrId != 0 ? AppMain.getAppString(msgStrId) : "";
		String btnTxt = btnStrId != 0 ? AppMain.getAppString(btnStrId) : "";
		return createWithTitleAndMessage(act, title, msg, btnTxt);
	}

	public static SingleButtonDialog createWithMessage(Activity act, String message) {
		return createWithTitleAndMessage(act, "", message, "");
	}

	public static SingleButtonDialog createWithTitle(Activity act, String title, String message) {
		return createWithTitleAndMessage(act, title, message, "");
	}

	public static SingleButtonDialog createWithTitleAndMessage(Activity act, String title, String message, String btnTxt) {
		return buildDialog(act, title, message, btnTxt, 0, null);
	}

	/**
	 * messageGravity is stored only with a non-empty message; every caller shown passes 0, which
	 * equals Gravity.NO_GRAVITY, so initContent keeps the layout's own gravity.
	 */
	public static SingleButtonDialog buildDialog(Activity act, String title, String message,
												 String btnTxt, int messageGravity, OnBtnClickListener callback) {
		SingleButtonDialog dialog = new SingleButtonDialog(act);
		if (callback != null) {
			dialog.setButtonListener(callback);
		}
		if (title != null && !title.equals("")) {
			dialog.title = title;
		}
		if (btnTxt != null && !"".equals(btnTxt)) {
			dialog.setPositiveButton(btnTxt, true);
		}
		if (message != null && !message.equals("")) {
			dialog.message = message;
			dialog.gravity = messageGravity;
		}
		// 280 dp content width: a 1440 px screen at density 4 gives (1440 - 1120) / 2 = 160 px
		// each side.
		int padding = 280;
		int dialog_padding = (DeviceInfo.getInstance().getScreenWidth(act) - (int) (DeviceInfo.getInstance().getDensity(act) * padding)) / 2;
		dialog.setPadding(dialog_padding, 0, dialog_padding, 0);
		currentDialog = dialog;
		return dialog;
	}

	public static SingleButtonDialog createWithCallback(Activity act, String title, String message, OnBtnClickListener callback) {
		return buildDialog(act, title, message, "", 0, callback);
	}

	public static SingleButtonDialog createWithCallbackOnly(Activity act, String message, OnBtnClickListener callback) {
		return createWithCallback(act, "", message, callback);
	}

	@Override
	public void initContent(View contentLayout) {
		TextView contentText = (TextView) contentLayout.findViewById(R.id.dialog_content_text);
		TextView titleView = (TextView) contentLayout.findViewById(R.id.dialog_title);
		View dividerView = contentLayout.findViewById(R.id.divider_view);
		if (titleView != null) {
			if (title != null && title.length() > 0) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		}
		// A null message leaves the text empty; the CENTER default is applied whenever no message
		// was stored.
		if (contentText != null) {
			contentText.setText(message);
			if (gravity != Gravity.NO_GRAVITY) {
				contentText.setGravity(gravity);
			}
		}
		// Only the positive button gets a background and a click listener, since the negative
		// button is hidden.
		positiveButton.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
		positiveButton.setOnClickListener(this);
	}

	@Override
	public void configure() {
		contentLayoutRes = R.layout.dialog_action_content;
		showPositive = true;
		showNegative = false;
	}

	@Override
	public void dismiss() {
		currentDialog = null;
		if (autoDismiss) {
			super.dismiss();
		}
		if (dismissListener != null) {
			dismissListener.onDialogReady(this);
		}
	}

}
