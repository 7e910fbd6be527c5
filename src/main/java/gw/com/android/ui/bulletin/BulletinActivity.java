/*
 * Hosts one bulletin group list fragment under a title bar, and both the left title button and the
 * hardware back key close the screen. setupWindow copies the title and source name from the
 * launching intent. loadData passes them, with type "0", into a new fragment, so they are null if
 * setupWindow has not run. Two event-bus topics, observed on the main thread, ask that fragment to
 * refresh: one always does, and the other only does when the stored notification count is above
 * zero.
 */
package gw.com.android.ui.bulletin;

import android.view.KeyEvent;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;

import app.listener.OnBtnClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import bus.EventBus;

public class BulletinActivity extends BaseActivity {
	private String type;
	private String title;
	private BulletinGroupListFragment listFragment = null;
	private String fromName;

	private void closeActivity(){
		finish();
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_bulletin_list;
	}
	@Override
	protected void initViews() {
		mTitleBar.setAppTitle(title);
		mTitleBar.setLeftResource(R.string.btn_back);

		mTitleBar.rightButton.setVisibility(View.GONE);


		mTitleBar.setBtnClickListener(new OnBtnClickListener() {
			@Override
			public void onBtnClick(int id) {
				if (id == R.id.title_left_btn) { // 点击后退
					closeActivity();
				}
			}
		});
	}
	@Override
	protected void loadData() {
		// The type is fixed to "0" here and is not taken from the intent.
		type = "0";
		listFragment = BulletinGroupListFragment.newInstance(type, title,fromName);
		showFragment(listFragment);

	}
	@Override
	public void subscribeNotices() {
		super.subscribeNotices();
		// The Boolean payload of either topic is ignored. observeOn moves delivery to the main
		// thread because the handlers touch the fragment's views.
		addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_MESSAGE", Boolean.class)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean isRefresh) {
				refreshOnNotify();
			}
		}));
		addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_MESSAGE_LIST", Boolean.class)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean isRefresh) {
				refreshList();
			}
		}));
	}
	@Override
	protected void setupWindow() {
		// With no intent, title and fromName stay null and are passed on as null.
		if (getIntent() != null) {
			title = getIntent().getStringExtra("mTitle");
			fromName = getIntent().getStringExtra("fromName");
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up through the same finish path as the title-bar button.
		// Returning true stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void refreshList(){
		// listFragment is null until loadData runs, so a refresh event that arrives earlier is
		// dropped.
		if(listFragment != null){
			listFragment.startRefresh();
		}
	}
	public void refreshOnNotify(){
		// A count of zero or less under "notificationCount" drops the event.
		if(GTConfig.instance().getNotifiCount("notificationCount") > 0) {
			if (listFragment != null) {
				listFragment.startRefresh();
			}
		}
	}

}
