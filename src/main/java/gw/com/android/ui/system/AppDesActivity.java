/*
 * Shows a fixed app description under a title bar whose title and back label come from the
 * launching intent's mTitle and mBackTitle extras. initViews uses the values that setupWindow
 * stores, so setupWindow has to run first.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

public class AppDesActivity extends BaseActivity {

    @BindView(R.id.qpp_des_view)
    TextView mAppDesView;
    private String title;
    private String backTitle;

    @Override
    protected int getLayoutResId () {
        return R.layout.activity_app_des;
    }

    @Override
    protected void initViews () {
        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(backTitle);
        // The body text always comes from the appDesValue string resource, never from the intent.
        mAppDesView.setText(AppMain.getAppString(R.string.appDesValue));
    }

    @Override
    protected void loadData () {

    }

    @Override
    protected void setupWindow () {
        // With no intent, title and backTitle stay null and reach the title bar as null.
        if (getIntent() != null) {
            backTitle = getIntent().getStringExtra("mBackTitle");
            title = getIntent().getStringExtra("mTitle");
        }
    }
}
