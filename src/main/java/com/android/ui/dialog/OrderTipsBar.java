/*
 * Shows a hint bar as a full-width, non-focusable popup and hides it on tap or five seconds after
 * it appears. Callers use show() to inflate and set up the window, setText() to fill the hint and
 * showPopup() to display it; setText and showPopup need show() first because they use hintText,
 * activity and popupWindow set there. The hide is timed on a Timer thread, and since TimerTask
 * runs off the UI thread it only sends a message to handler, which calls dismiss on the handler's
 * looper. The static sInstance points at the bar from show() until dismiss().
 */
package com.android.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import fx.com.android.R;

import app.log.Logger;

import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

public class OrderTipsBar {
	protected static OrderTipsBar sInstance;

	public static OrderTipsBar getInstance() {
		return sInstance;
	}

	/**
	 * False before show() has created the popup.
	 */
	public boolean isShowing() {
		if (popupWindow == null) {
			return false;
		}
		return popupWindow.isShowing();
	}

	protected Activity activity;
	public PopupWindow popupWindow = null;
	protected TextView hintText;
	protected View hintLayout;
	protected View anchorView = null;

	/**
	 * dismiss() cancels this timer and sets it to null; scheduleAutoDismiss() creates a new one
	 * when it is null.
	 */
	private Timer timer = new Timer();
	private TimerTask hideTask;
	/**
	 * A no-argument Handler binds to the looper of the thread constructing the bar, so the bar
	 * must be built on a thread with a Looper, such as the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 9 is posted by the auto-dismiss timer task
			if (msg.what == 9) {
				dismiss();
			}
		}
	};

	public OrderTipsBar() {
	}

	/**
	 * Can be called more than once: later calls find the task and timer already null and only
	 * repeat popupWindow.dismiss().
	 */
	public void dismiss() {
		sInstance = null;
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer rejects new tasks, so it is dropped here and scheduleAutoDismiss
			// creates a fresh one.
			timer = null;
		}
		if (popupWindow == null) {
			return;
		}
		popupWindow.dismiss();
	}

	@SuppressLint("InflateParams")
	public void show(Activity activity, View anchorView) {
		sInstance = this;
		this.activity = activity;
		this.anchorView = anchorView;
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view = layoutInflater.inflate(R.layout.order_tips_bar, null);
		hintLayout = view.findViewById(R.id.rl_order_hint);
		// Alpha 80 out of 255 makes the background about 31% opaque.
		hintLayout.getBackground().setAlpha(80);
		hintText = (TextView) view.findViewById(R.id.tv_order_hint);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.color_g));
		popupWindow.setOutsideTouchable(false);
		// Not focusable, so key input stays with the activity while the bar is up.
		popupWindow.setFocusable(false);
		hintLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Each call schedules another task; only the latest is kept in hideTask, and timer.cancel() in
	 * dismiss discards the others.
	 */
	public void scheduleAutoDismiss() {
		hideTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(9);
			}
		};
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(hideTask, 5 * 1000);
	}

	public void setText(String txt) {
		hintText.setText(txt);
	}

	public void showPopup() {
		try {
			if (!activity.isFinishing()) {
				if (anchorView == null) {
					// The decor view is stored in anchorView, so a later showPopup on the same bar
					// takes the drop-down branch.
					anchorView = activity.getWindow().getDecorView();
					float dimension1 = activity.getResources().getDimension(R.dimen.height_a);
					float dimension2 = activity.getResources().getDimension(R.dimen.height_c);
					float dimension3 = activity.getResources().getDimension(R.dimen.space_e);
					// Vertical offset from the top, for example 48 + 40 - 8 = 80 px with those
					// dimension values.
					int offset = (int) (dimension1 + dimension2 - dimension3);
					popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, offset);
				} else {
					popupWindow.showAsDropDown(anchorView, 0, 0);
				}
				scheduleAutoDismiss();
			}
		} catch (WindowManager.BadTokenException e) {
			Logger.error("当前activity还未绘制好视图");
		}
	}

}
