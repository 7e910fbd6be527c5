/*
 * Hosts MainNewsFragment as a full news screen. initViews fills the title bar and then hides it,
 * and loadData does nothing because the fragment runs its own loading.
 */
package gw.com.android.ui.news;

import android.view.View;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

public class NewsListActivity extends BaseActivity {
    private MainNewsFragment mNewsFragment = null;

    //加载数据
    @Override
    protected void loadData() {
    }//loadData

    //初始化
    @Override
    protected void initViews() {
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.main_menu_item_new));
        mTitleBar.setLeftResource(R.string.btn_back);
        mTitleBar.setVisibility(View.GONE);
        // A new fragment instance is created on each initViews call.
        mNewsFragment = MainNewsFragment.newInstance();
        showFragment(mNewsFragment);
    }//initViews

    //获取布局ID
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bulletin_list;
    }//getLayoutResId
}//NewsListActivity
