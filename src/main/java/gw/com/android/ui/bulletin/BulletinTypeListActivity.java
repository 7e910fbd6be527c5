/*
 * Hosts a BulletinNewTypeListFragment for one bulletin type, under a title bar whose back button
 * closes the screen. setupWindow reads the type, title and other extras from the intent, and
 * loadData creates and shows the fragment with them. The back key and the title-left button both
 * mark the loaded bulletins read before finishing. A "REPLY_RFRESH_MESSAGE" event, handled on the
 * main thread, reloads the list from the start when GTConfig reports pending notifications.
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

public class BulletinTypeListActivity extends BaseActivity {

    private String fromName;
    private String title;
    private String type;
    private String customerNo;
    /**
     * Null until loadData runs, so each caller checks it first.
     */
    private BulletinNewTypeListFragment fragment = null;

    /**
     * Marks every loaded bulletin as read, then closes the activity.
     */
    private void closeFragmentAndFinish() {
        if (fragment != null) {
            fragment.markReadOnExit();
        }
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
                switch (id) {
                    case R.id.title_left_btn:
                        closeFragmentAndFinish();
                        break;
                }
            }
        });
    }

    @Override
    protected void setupWindow() {
        if (getIntent() != null) {
            fromName = getIntent().getStringExtra("fromName");
            title = getIntent().getStringExtra("mTitle");
            type = getIntent().getStringExtra("type");
            customerNo = getIntent().getStringExtra("customerNo");
        }
    }

    @Override
    protected void loadData() {
        fragment = BulletinNewTypeListFragment.newInstance(type, title);
        showFragment(fragment);
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_MESSAGE", Boolean.class)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBool) {
                        refreshOnNotification();

                    }
                }));
    }

    public void refreshOnNotification() {
        // Reloads only when the stored notification count is positive.
        if (GTConfig.instance().getNotifiCount("notificationCount") > 0) {
            if (fragment != null) {
                fragment.resetAndRefresh();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the messages are marked read before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFragmentAndFinish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
