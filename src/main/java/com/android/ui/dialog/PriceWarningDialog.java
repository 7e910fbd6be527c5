/*
 * Builds icon-and-title warning dialogs for price-alert setting results. showWithRes turns
 * resource ids into strings (0 gives "") and passes them to createWarning, which copies only
 * non-empty values, sizes the side padding and records the dialog in currentDialog. In
 * showSettingChanged and showSettingSuccess, the positive button opens the notification settings;
 * those two and showSettingFailed dismiss currentDialog on either button. initContent then binds
 * icon, title and message to the dialog_price_warning layout, hiding the message view when it is
 * empty. None of the factories call show().
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;

import app.listener.OnBtnClickListener;

import app.util.DeviceInfo;

public class PriceWarningDialog extends BaseActionDialog {

	private String title;
	private String message;
	/**
	 * 0 means no icon was given; initContent still passes the value to the image view.
	 */
	private int iconRes = 0;
	private int gravity = Gravity.CENTER;

	public PriceWarningDialog(Context ctx) {
		super(ctx);
		showPositive = false;
		showNegative = false;
	}

	/**
	 * Every id of 0 becomes an empty string, which createWarning then skips, so that text or
	 * button label stays unset.
	 */
	public static PriceWarningDialog showWithRes(Activity act, int iconRes, int titleStrId, int msgStrId, int btnPosId, int btnNegId, OnBtnClickListener callback) {
		String title = titleStrId != 0 ? AppMain.getAppString(titleStrId) : "";
		String msg = msgStrId != 0 ? AppMain.getAppString(msgStrId) : "";
		String btnPos = btnPosId != 0 ? AppMain.getAppString(btnPosId) : "";
		String btnNeg = btnNegId != 0 ? AppMain.getAppString(btnNegId) : "";
		return createWarning(act, iconRes, title, msg, btnPos, btnNeg, callback);
	}

	public static PriceWarningDialog createWarning(Activity act, int iconRes, String title, String message,
												   String btnPos, String btnNeg, OnBtnClickListener callback) {
		PriceWarningDialog dialog = new PriceWarningDialog(act);
		dialog.contentLayoutRes = R.layout.dialog_price_warning;
		if (callback != null) {
			dialog.setButtonListener(callback);
		}
		if (iconRes != 0) {
			dialog.iconRes = iconRes;
		}
		if (title != null && !title.equals("")) {
			dialog.title = title;
		}
		if (message != null && !"".equals(message)) {
			dialog.message = message;
		}
		if (btnPos != null && !"".equals(btnPos)) {
			dialog.setPositiveButton(btnPos, true);
		}
		if (btnNeg != null && !"".equals(btnNeg)) {
			dialog.setNegativeButton(btnNeg, true);
		}
		// Same centring as the other dialogs: with a 720 px screen at density 2, (720 - 560) / 2 =
		// 80 px on each side.
		int padding = (DeviceInfo.getInstance().getScreenWidth(act) - (int) (DeviceInfo.getInstance().getDensity(act) * 280)) / 2;
		dialog.setPadding(padding, 0, padding, 0);
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * With open false it adds a message and a go-open positive button; with open true both ids
	 * stay 0, leaving only the I-see label and a hidden message.
	 */
	public static PriceWarningDialog showSettingChanged(final Activity act, boolean open, final OnBtnClickListener callback) {
		int btnPosId = 0, msgStrId = 0;
		if (!open) {
			btnPosId = R.string.price_wraning_go_open;
			msgStrId = R.string.price_wraning_message_close;
		}
		PriceWarningDialog dialog = showWithRes(act, R.mipmap.price_warn_icon_right, R.string.price_wraning_setting_change_success,
				msgStrId, btnPosId, R.string.price_wraning_i_see,
				new OnBtnClickListener() {
					@Override
					public void onBtnClick(int btnId) {
						if (btnId == R.id.action_btn_pos) {
							ActivityManager.toNotificationSetting(act);
							// Dismisses whichever dialog currentDialog holds when the button is
							// tapped; the factory set it to this dialog unless another was built
							// afterwards.
							if (currentDialog != null) {
								currentDialog.dismiss();
							}
						} else if (btnId == R.id.action_btn_neg) {
							if (currentDialog != null) {
								currentDialog.dismiss();
							}
						}
						// The caller's callback runs after the built-in handling, for every button
						// id, including ids other than the two buttons.
						if (callback != null) {
							callback.onBtnClick(btnId);
						}
					}
				});
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * The positive label is passed empty and no caller callback is taken; the message comes from
	 * the caller.
	 */
	public static PriceWarningDialog showSettingFailed(final Activity act, String message) {
		PriceWarningDialog dialog = createWarning(act, R.mipmap.price_warn_icon_wrong,
				AppMain.getAppString(R.string.price_wraning_setting_fail),
				message, "",
				AppMain.getAppString(R.string.price_wraning_i_see), new OnBtnClickListener() {
					@Override
					public void onBtnClick(int btnId) {
						if (btnId == R.id.action_btn_pos) {
							ActivityManager.toNotificationSetting(act);
							if (currentDialog != null) {
								currentDialog.dismiss();
							}
						} else if (btnId == R.id.action_btn_neg) {
							if (currentDialog != null) {
								currentDialog.dismiss();
							}
						}
					}
				});
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * Same button rules as showSettingChanged; only the title string differs.
	 */
	public static PriceWarningDialog showSettingSuccess(final Activity act, boolean open, final OnBtnClickListener callback) {
		int btnPosId = 0, msgStrId = 0;
		if (!open) {
			btnPosId = R.string.price_wraning_go_open;
			msgStrId = R.string.price_wraning_message_close;
		}
		PriceWarningDialog dialog = showWithRes(act, R.mipmap.price_warn_icon_right, R.string.price_wraning_setting_success,
				msgStrId, btnPosId, R.string.price_wraning_i_see,
				new OnBtnClickListener() {
					@Override
					public void onBtnClick(int btnId) {
						if (btnId == R.id.action_btn_pos) {
							ActivityManager.toNotificationSetting(act);
							if (currentDialog != null) {
								currentDialog.dismiss();
							}
						} else if (btnId == R.id.action_btn_neg) {
							if (currentDialog != null) {
								currentDialog.dismiss();
							}
						}
						if (callback != null) {
							callback.onBtnClick(btnId);
						}
					}
				});
		currentDialog = dialog;
		return dialog;
	}

	@Override
	public void initContent(View contentLayout) {
		ImageView iconView = (ImageView) contentLayout.findViewById(R.id.action_imgview);
		TextView titleView = (TextView) contentLayout.findViewById(R.id.dialog_title);
		TextView messageView = (TextView) contentLayout.findViewById(R.id.dialog_content_text);
		if (iconView != null) {
			iconView.setImageResource(iconRes);
		}
		// The title is set even when null, and gravity applies to the title here, not the message.
		if (titleView != null) {
			titleView.setText(title);
			titleView.setGravity(gravity);
		}
		if (messageView != null) {
			if (message != null && message.length() > 0) {
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);
			}
		}
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	@Override
	public void configure() {
		contentLayoutRes = R.layout.dialog_price_warning;
		showPositive = true;
		showNegative = true;
	}

}
