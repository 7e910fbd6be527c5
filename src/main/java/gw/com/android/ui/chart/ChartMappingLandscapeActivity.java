/*
 * Landscape-only variant of the mapping chart screen: it clears portrait before the parent's
 * window setup runs, disables and hides any price button layout after the parent builds its views,
 * and reports that portrait isn't supported.
 */
package gw.com.android.ui.chart;

import android.view.View;

public class ChartMappingLandscapeActivity extends ChartMappingActivity
{
    @Override
    protected void setupWindow()
    {
        portrait = false;
        super.setupWindow();
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        if (mPriceBtnLayout != null)
        {
            mPriceBtnLayout.setBtnEnabled(false);
            mPriceBtnLayout.setBtnVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean supportsPortrait()
    {
        return false;
    }
}
