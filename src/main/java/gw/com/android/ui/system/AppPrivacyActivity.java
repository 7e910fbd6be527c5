/*
 * Shows the privacy text by reusing the description layout and its text view, with only the string
 * resource changed. The title and back label are read from intent extras in setupWindow and
 * applied in initViews. There is no data to load.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

public class AppPrivacyActivity extends BaseActivity {

    @BindView(R.id.qpp_des_view) TextView mAppDesView;
    private String title;
    private String backTitle;

    @Override
    protected int getLayoutResId () {
        // This is the same layout as the description screen, which is why the field bound above is
        // also called mAppDesView.
        return R.layout.activity_app_des;
    }

    @Override
    protected void initViews () {
        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(backTitle);
        mAppDesView.setText(AppMain.getAppString(R.string.system_privacy_content));
    }

    @Override
    protected void loadData () {

    }

    @Override
    protected void setupWindow () {
        // A missing intent leaves both labels null.
        if (getIntent() != null) {
            backTitle = getIntent().getStringExtra("mBackTitle");
            title = getIntent().getStringExtra("mTitle");
        }
    }
}
