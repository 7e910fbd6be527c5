/*
 * Builds and returns confirm dialogs, most wired to one app action: clearing cache, quitting,
 * logging out, opening the service chat, resetting the password, or a guest prompt whose buttons
 * the caller handles. Each factory reaches createFull through the wrappers, and createFull copies
 * only non-empty texts into the fields, sizes the side padding and records the dialog in the
 * static currentDialog, so the most recently built dialog is the one held there. Only
 * showQqService calls show() itself; the others hand the dialog back for the caller to show.
 * Later, initContent binds title, message and gravity to the inflated layout and routes both
 * buttons to this dialog as click listener.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.upgrade.AppUpgradeService;

import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.log.ObjectStore;
import app.ui.AnalyticsUtil;
import app.ui.AppHelper;

import ads.LoginPresenter;

import app.util.DeviceInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Confirm dialog with an optional title above a message; the layout is dialog_action_content.
 */
public class ActionDialog extends BaseActionDialog {

	/**
	 * Title and message stay null unless a non-empty value was passed to createFull; initContent
	 * hides the title and divider while title is empty.
	 */
	private CharSequence title;
	private CharSequence message;
	/**
	 * Applied to the message text, not the title, when initContent runs.
	 */
	private int gravity = Gravity.CENTER;

	public ActionDialog(Context ctx) {
		super(ctx);
	}

	/**
	 * Message-only dialog; the positive button clears all cached terminal data and shows a success
	 * toast when act is non-null, and any other button does nothing here.
	 */
	public static ActionDialog showClearCacheDialog(final BaseActivity act) {
		ActionDialog dialog = createWithResId(act, R.string.system_cache_dialog_content, new OnBtnClickListener() {
			@Override
			public void onBtnClick(int btnId) {
				switch (btnId) {
					case R.id.action_btn_pos: {
						AppTerminal.instance().ClearAllCacheData();
						if (act != null) {
							act.showToast(AppMain.getAppString(R.string.system_cache_success_msg));
						}
					}
				}
			}
		});
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * On the positive button it exits the terminal, logs a quit event and then tears the app down
	 * on a's UI thread.
	 */
	public static ActionDialog showExitDialog(final Activity a) {
		ActionDialog dialog = ActionDialog.createWithResId(a, R.string.exit_dialog_content, new OnBtnClickListener() {
			@Override
			public void onBtnClick(int btnId) {
				switch (btnId) {
					case R.id.action_btn_pos: {
						AppTerminal.instance().exitApp();
						AnalyticsUtil.logAccountEvent(
								AnalyticsUtil.AnalyticsEvent.QUIT.getValue(),
								AnalyticsUtil.AnalyticsPage.MAIN.getValue());
						// Teardown runs 200 ms later. TimerTask runs on a background thread, so
						// the work is posted onto a's UI thread. Every confirm starts a new Timer
						// thread, cancelled once its task runs.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								timer.cancel();
								a.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The data subscription is dropped first, before any
										// activity is finished.
										GTSDataListener.instance().unsubscribe();
										// While an upgrade download is running, activities are
										// finished but the upgrade service is not stopped and the
										// process is not killed.
										if (AppUpgradeService.downloading) {
											ActivityStack.getInstance().finishAll();
											ActivityStack.getInstance().finishOthers(null);
										} else {
											// Otherwise the upgrade service is stopped first if it
											// is running, and the process then ends by one of two
											// routes below.
											if (AppUpgradeService.running) {
												AppMain.getApp().stopService(new Intent(AppMain.getApp(), AppUpgradeService.class));
											}
											ActivityStack.getInstance().finishOthers(null);
											// With hasNotify set, the flag is cleared and the home
											// screen is brought to the front before
											// System.exit(0); without it the process is killed by
											// its own pid.
											if(GTConfig.instance().hasNotify) {
												GTConfig.instance().hasNotify = false;
												Intent launchExit = new Intent(Intent.ACTION_MAIN);
												launchExit.addCategory(Intent.CATEGORY_HOME);
												launchExit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												a.startActivity(launchExit);
												System.exit(0);
											} else {
												Process.killProcess(Process.myPid());
											}
										}
									}
								});
							}
						}, 200);
					}
				}
			}
		});
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * On the positive button it drops cookies, auto-login, account type and the stored phone, name
	 * and password, then signs in again as a guest.
	 */
	public static ActionDialog showLogoutDialog(final Activity a) {
		ActionDialog dialog = ActionDialog.createWithTwoTexts(a,
				AppMain.getAppString(R.string.exit_dialog_title_quit),
				AppMain.getAppString(R.string.exit_dialog_content_quit),
				new OnBtnClickListener() {
					@Override
					public void onBtnClick(int btnId) {
						switch (btnId) {
							case R.id.action_btn_pos:
								AppHelper.clearCookies();
								GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
								GTConfig.instance().setAccountType(0);
								GTConfig.instance().mLastAccountType = 0;
								GTConfig.instance().isPhoneLogin = false;
								GTConfig.instance().mCurLoginPhone = "";
								GTConfig.instance().mCurName = "";
								GTConfig.instance().mUserPwd = "";
								// The main screen is found in ObjectStore under its simple class
								// name plus the current requestSeq; when nothing is stored there,
								// the fragment release and the later switch are both skipped.
								MainActivity mainActivity = (MainActivity) ObjectStore.getObject(
										MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
								if (mainActivity != null) {
									mainActivity.releaseFragments(false);
								}
								DataManager.instance().reset();
								LoginPresenter manager = new LoginPresenter(a);
								manager.loginAsGuest();
								AnalyticsUtil.logAccountEvent(
										AnalyticsUtil.AnalyticsEvent.LOGOUT.getValue(),
										AnalyticsUtil.AnalyticsPage.MAIN.getValue());
								// a is finished before the switch is posted; the post to the main
								// looper makes showMyselfFragment run in a later message, after
								// the current click handling returns.
								a.finish();
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										if (mainActivity != null) {
											mainActivity.showMyselfFragment();
										}
									}
								});
						}
					}
				});
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * Titled guest prompt with open-account and cancel buttons; every button id goes straight to
	 * callback.
	 */
	public static ActionDialog showGuestDialog(Activity a, OnBtnClickListener callback) {
		ActionDialog dialog = ActionDialog.createFull(a,
				AppMain.getAppString(R.string.stay_guests_title),
				AppMain.getAppString(R.string.stay_guests_content),
				AppMain.getAppString(R.string.login_open_account),
				AppMain.getAppString(R.string.btn_cancel),
				callback);
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * The resolved string becomes the message, not the title: createWithText passes an empty
	 * title. An id of 0 gives "", so the message stays null.
	 */
	public static ActionDialog createWithResId(Activity act, int titleStrId, OnBtnClickListener callback) {
		String title = titleStrId != 0 ? AppMain.getAppString(titleStrId) : "";
		return createWithText(act, title, callback);
	}

	/**
	 * Null or empty arguments leave the matching field or button text unset; callback is attached
	 * only when non-null.
	 */
	public static ActionDialog createFull(Activity act, CharSequence title, CharSequence message,
										  CharSequence btnPos, CharSequence btnNeg, OnBtnClickListener callback) {
		ActionDialog dialog = new ActionDialog(act);
		dialog.contentLayoutRes = R.layout.dialog_action_content;
		if (callback != null) {
			dialog.setButtonListener(callback);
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
		// Side padding leaves a content width of 280 dp: a 1080 px screen at density 3 gives (1080
		// - 840) / 2 = 120 px on each side.
		int padding = (DeviceInfo.getInstance().getScreenWidth(act) - (int) (DeviceInfo.getInstance().getDensity(act) * 280)) / 2;
		dialog.setPadding(padding, 0, padding, 0);
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * Title and message only; neither button label is set here.
	 */
	public static ActionDialog createWithTwoTexts(Activity act, CharSequence title, CharSequence message, OnBtnClickListener callback) {
		return createFull(act, title, message, "", "", callback);
	}

	/**
	 * Sets the positive label but not the negative one.
	 */
	public static ActionDialog createWithThreeTexts(Activity act, String title, String message, String btnPos, OnBtnClickListener callback) {
		return createFull(act, title, message, btnPos, "", callback);
	}

	/**
	 * Message only: title and both button labels are passed empty.
	 */
	public static ActionDialog createWithText(Activity act, String message, OnBtnClickListener callback) {
		return createFull(act, "", message, "", "", callback);
	}

	/**
	 * Opens the chat link built from the configured service value, explaining it first in a dialog
	 * on the first use.
	 */
	public static ActionDialog showQqService(final Activity act) {
		// the 00000000 placeholder is replaced by the configured service number
		final String url = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";
		final String newUrl = url.replace("00000000", ConfigUtil.instance().mConfigObject.optString(ConfigType.QQ_SERVICE_VALUE_TAG));
		ActionDialog dialog = null;
		// The flag defaults to true, so the explanatory dialog appears until the positive button
		// has been tapped once.
		if (GTConfig.instance().getBooleanValue("qqServiceFirs", true)) {
			dialog = createWithText(act, AppMain.getAppString(R.string.qq_service_dialog_msg, AppMain.getAppString(R.string.gts2_app_name)), new OnBtnClickListener() {
				@Override
				public void onBtnClick(int btnId) {
					switch (btnId) {
						case R.id.action_btn_pos: {
							// startActivity throws when no installed app handles the link scheme;
							// the fallback casts act, so act must be a FragmentActivity.
							try {
								act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
							} catch (Exception e) {
								new ConfigSettingDeal().openQQ((FragmentActivity) act);
							}
							// The flag is cleared only after the positive button, so dismissing
							// the dialog any other way keeps it for the next call.
							GTConfig.instance().setBooleanValue("qqServiceFirs", false);
						}
						break;
					}
				}
			});
			dialog.show();
		} else {
			try {
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl)));
			} catch (Exception e) {
				new ConfigSettingDeal().openQQ((FragmentActivity) act);
			}
		}
		currentDialog = dialog;
		return dialog;
	}


	/**
	 * Titled dialog with one positive label; that button opens the forgot-password flow.
	 */
	public static ActionDialog showResetPwd(final BaseActivity act) {
		ActionDialog dialog = ActionDialog.createWithThreeTexts(act,
				AppMain.getAppString(R.string.account_reset_pwd),
				AppMain.getAppString(R.string.account_reset_pwd_desc),
				AppMain.getAppString(R.string.account_reset_pwd_to),
				buttonId -> onResetPwdButtonClick(act, buttonId));
		currentDialog = dialog;
		return dialog;
	}

	/**
	 * Only the positive button does anything; other ids fall through the switch unhandled.
	 */
	private static void onResetPwdButtonClick(BaseActivity act, int btnId) {
		switch (btnId) {
			case R.id.action_btn_pos: {
				new ConfigSettingDeal().openForgetPwd(act);
			}
			break;
		}
	}

	/**
	 * Binds the stored texts to the layout views; a null message leaves the content text empty.
	 */
	@Override
	public void initContent(View contentLayout) {
		TextView contentText = (TextView) contentLayout.findViewById(R.id.dialog_content_text);
		TextView titleView = (TextView) contentLayout.findViewById(R.id.dialog_title);
		View dividerView = contentLayout.findViewById(R.id.divider_view);
		if (contentText != null) {
			contentText.setText(message);
			contentText.setGravity(gravity);
		}
		if (titleView != null) {
			if (title != null && title.length() > 0) {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
				// The divider is shown and hidden together with the title, so the layout must
				// contain divider_view whenever it contains dialog_title.
				dividerView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		}
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	/**
	 * Sets the layout and asks for both buttons.
	 */
	@Override
	public void configure() {
		contentLayoutRes = R.layout.dialog_action_content;
		showPositive = true;
		showNegative = true;
	}

	/**
	 * Only read in initContent, so it takes effect only when set before the content is bound;
	 * returns this for chaining.
	 */
	public ActionDialog setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}
}
