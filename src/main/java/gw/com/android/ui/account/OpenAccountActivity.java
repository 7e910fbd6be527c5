/*
 * Hosts two web pages, one for opening a real account and one for a demo account, switched by the
 * left and right tabs of the title bar. Each page is a WebFragment built once with its url from
 * ConfigUtil, cached in ActivityFragmentStore under its tag, and reused on later switches. The
 * fromType extra read in setupWindow picks the first tab. initViews reads that extra, so it needs
 * setupWindow to have run first. Back presses go through the current page's history first, then to
 * an exit dialog whose negative button lets the activity close.
 */
package gw.com.android.ui.account;

import android.content.Intent;
import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebFragment;
import com.android.ui.dialog.ActionDialog;

import app.log.Logger;

import app.ui.ActivityFragmentStore;
import app.ui.StatusBarUtil;

import app.listener.OnBtnClickListener;

public class OpenAccountActivity extends BaseActivity {

    /**
     * The default is replaced in setupWindow whenever an intent exists.
     */
    private String fromType = ConfigType.ADD_LOGIN_REAL_TAG;
    private WebFragment realWebFragment;
    private WebFragment demoWebFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_account;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setStatusBar(this);
        mTitleBar.setTitleMode(0);
        mTitleBar.setAppTitle("");
        mTitleBar.setLeftResource("");
        mTitleBar.setDividerView(false);
        mTitleBar.setRightIcon(R.mipmap.a_nav_services, R.string.system_contact);

        mTitleBar.mainTabTitle.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.main_top_left_tab) {
                    showRealPage();
                } else if (id == R.id.main_top_right_tab) {
                    showDemoPage();
                }
            }
        });

        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {//左上角返回按钮
                    // The page gets one chance to go back here. If it has no history,
                    // onBackPressed runs and asks it again before showing the exit dialog.
                    if (currentFragment == null || !((WebFragment) currentFragment).handleBackPress()) {
                        onBackPressed();
                    } else {
                        Logger.error("返回上一级页面！");
                    }
                } else if (id == R.id.title_right_icon) { //右上角客服按钮
                    new ConfigSettingDeal().openQQ(OpenAccountActivity.this, "APP关于我们");
                }
            }
        });

        // ADD_LOGIN_REAL_TAG selects the left tab with the real page; any other fromType opens the
        // demo tab.
        if (fromType.equals(ConfigType.ADD_LOGIN_REAL_TAG)) {
            mTitleBar.mainTabTitle.selectTab(R.id.main_top_left_tab);
            showRealPage();
        } else {
            mTitleBar.mainTabTitle.selectTab(R.id.main_top_right_tab);
            showDemoPage();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupWindow() {
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("fromType");
        }
    }

    /**
     * Once set, it stays true, so later back presses with no page history leave without asking.
     */
    private boolean negativeBtnPressed;

    @Override
    public void onBackPressed() {
        // Back first goes back in the current page's history. Leaving the screen then needs the
        // negative button in the exit dialog.
        if (currentFragment != null && ((WebFragment) currentFragment).handleBackPress()) {
            return;
        }
        if (negativeBtnPressed) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    public void hideLeftButton() {
        if (mTitleBar != null) {
            mTitleBar.setLeftButtonVisible(false);
        }
    }

    private void showExitDialog() {
        GTConfig.instance().configureLanguage(OpenAccountActivity.this);
        ActionDialog.showGuestDialog(this, new OnBtnClickListener() {
            @Override
            public void onBtnClick(int buttonId) {
                // Sets the flag and re-enters onBackPressed. It leaves now unless the current page
                // still has history to go back through.
                if (buttonId == R.id.action_btn_neg) {
                    negativeBtnPressed = true;
                    onBackPressed();
                }
            }
        }).show();
    }

    public void showDemoPage() {
        // The tag both keys the fragment cache and selects the url from ConfigUtil.
        fragmentTag = ConfigType.ADD_LOGIN_DEMO_TAG;
        demoWebFragment = (WebFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        // A fragment is created only on first use for this activity; later calls reuse the stored
        // instance.
        if (demoWebFragment == null) {
            demoWebFragment = new WebFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url", ConfigUtil.instance().getUrlPath(fragmentTag));
            arguments.putString(ConfigType.CONFIG_TYPE_KEY_TAG, fragmentTag);
            demoWebFragment.setArguments(arguments);
            ActivityFragmentStore.getInstance().putFragment(this, demoWebFragment, fragmentTag);
        }

        showFragment(demoWebFragment);
    }

    public void showRealPage() {
        // Works the same way as showDemoPage, using the real-account tag.
        fragmentTag = ConfigType.ADD_LOGIN_REAL_TAG;
        realWebFragment = (WebFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (realWebFragment == null) {
            realWebFragment = new WebFragment();
            Bundle arguments = new Bundle();
            arguments.putString("url", ConfigUtil.instance().getUrlPath(fragmentTag));
            arguments.putString(ConfigType.CONFIG_TYPE_KEY_TAG, fragmentTag);
            realWebFragment.setArguments(arguments);
            ActivityFragmentStore.getInstance().putFragment(this, realWebFragment, fragmentTag);
        }
        showFragment(realWebFragment);
    }

}
