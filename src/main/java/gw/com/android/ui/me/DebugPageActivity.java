/*
 * Shows a page of build and configuration values in one text view. After the title bar is set up,
 * loadData builds the text line by line with newlines between the lines. The first line is the
 * tracking suffix from FeatureFlags. The next line is the version string from resources, followed
 * by a version code, a package name and a configuration name that are fixed in this method.
 */
package gw.com.android.ui.me;

import android.widget.TextView;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

import app.ui.FeatureFlags;

public class DebugPageActivity extends BaseActivity {

    @BindView(R.id.tv_channel_config) TextView tvChannelConfig;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_debug_page;
    }

    @Override
    protected void initViews() {
        mTitleBar.setAppTitle("Debug Page");
        mTitleBar.setDividerView(false);
        // The left resource of the title bar is set to an empty string.
        mTitleBar.setLeftResource("");
    }

    @Override
    protected void loadData() {
        // Each value is followed by a newline except the last, so the text has no trailing blank
        // line.
        StringBuilder builder = new StringBuilder();
        String suffix = FeatureFlags.getTrackingSuffix();
        builder.append(suffix);
        builder.append("\n");
        String version = AppMain.getAppString(R.string.about_version, "1.0.0");
        builder.append(version);

        builder.append("\n");
        int versionCode = 100;
        builder.append(versionCode);
        builder.append("\n");
        String packageName = "com.example.brokerapp";
        builder.append(packageName);
        builder.append("\n");
        String conf = "sampleflavor";
        builder.append(conf);
        tvChannelConfig.setText(builder.toString());
    }
}
