/*
 * Gives the LoadMoreFooter base class its layout and the ids of the three views it switches
 * between: loading, load failed and no more data.
 */
package gw.com.android.ui.views;

import fx.com.android.R;
import loadmore.LoadMoreFooter;

public final class LoadMoreView extends LoadMoreFooter {

    @Override
    public int getLayoutId()
    {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId()
    {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId()
    {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId()
    {
        return R.id.load_more_load_end_view;
    }
}
