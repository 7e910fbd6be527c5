/*
 * Hosts one fragment chosen by the mTag extra: the personal info page, the me main page, or an
 * AppSettingFragment built from the tag and title. setupWindow reads the extras and publishes the
 * activity in the static instance field, which finish and onDestroy clear. initViews and loadData
 * call tag.equals, so they depend on mTag having been supplied. A result with request code 100
 * makes the settings fragment reload its list.
 */
package gw.com.android.ui.system;

import android.content.Intent;
import android.os.Bundle;

import fx.com.android.R;

import app.log.Logger;

import gw.com.android.model.ConfigType;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.me.MeMainFragment;
import gw.com.android.ui.me.PersonalInfoFragment;

public class AppSettingActivity extends BaseActivity {
    /**
     * This static points at the open screen from setupWindow until finish or onDestroy, so
     * anything reading it must handle null.
     */
    public static AppSettingActivity instance;
    private String title;
    private String backTitle;
    private String tag;
    /**
     * Set only in the default branch of loadData, so it stays null for the personal info and me
     * pages.
     */
    private AppSettingFragment fragment;

    @Override
    protected int getLayoutResId () {
        return R.layout.activity_app_setting;
    }

    @Override
    protected void initViews () {
        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(backTitle);
        // The divider stays visible only for the about-us tag. A null tag throws
        // NullPointerException here.
        if (! tag.equals(ConfigType.ABOUT_US_TAG)) {
            mTitleBar.setDividerView(false);
        }
    }

    @Override
    protected void loadData () {
        if (tag.equals(ConfigType.MY_INFO_LIST_TAG)) { //显示个人中心页面
            showFragment(new PersonalInfoFragment());

        } else if (tag.equals(ConfigType.TRADE_TO_MT5_TAG)) {
            showFragment(new MeMainFragment());
        } else {
            // The title goes to the fragment as well as to the title bar.
            fragment = AppSettingFragment.newInstance(tag, title);
            showFragment(fragment);
        }
        fragmentTag = tag;
    }

    @Override
    protected void setupWindow () {
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("mTag");
            backTitle = getIntent().getStringExtra("mBackTitle");
            title = getIntent().getStringExtra("mTitle");
        }
        instance = this;
    }


    @Override
    public void finish () {
        super.finish();
        // Cleared right after finish so the static no longer refers to a closing screen; onDestroy
        // clears it a second time.
        instance = null;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("返回到系统界面 requestCode == " + requestCode);
        // For example, requestCode 100 under MY_INFO_LIST_TAG does nothing, because fragment was
        // never assigned.
        if (requestCode == 100 && fragment != null) {
            fragment.reload();
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        instance = null;
    }
}
