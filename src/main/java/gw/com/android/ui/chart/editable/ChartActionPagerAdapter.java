/*
 * Pager adapter for chart action pages. The page count and titles come from the action list, while
 * each page fragment comes from the caller's PageFactory by position. The factory must produce
 * pages in the same order as the list for the titles to match.
 */
package gw.com.android.ui.chart.editable;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import chart.ui.ChartAction;

import java.util.List;

import base.BaseFragment;

public class ChartActionPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<ChartAction> actions;
    private PageFactory pageFactory;

    public ChartActionPagerAdapter(Context context, FragmentManager fragmentManager, List<ChartAction> actions, PageFactory pageFactory) {
        super(fragmentManager);

        this.context = context;
        this.actions = actions;
        this.pageFactory = pageFactory;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return actions == null ? 0 : actions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions get an empty title instead of throwing. Valid ones resolve the
        // action's label resource through the stored context.
        if (position >= 0 && position < actions.size()) {
            return context.getString(actions.get(position).getLabelRes());
        } else {
            return "";
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        return pageFactory.createFragment(position);
    }

    /**
     * Supplies the fragment for a page index; it is called by getItem.
     */
    public interface PageFactory {
        BaseFragment createFragment(int position);
    }
}
