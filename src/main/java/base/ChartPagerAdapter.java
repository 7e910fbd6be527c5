package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import data.AccountList;
import gw.com.android.model.ConfigType;

/**
 * Pager adapter over a tab list: each entry's type names its page, built by the factory, and its
 * title is the tab text.
 */
public class ChartPagerAdapter extends FragmentPagerAdapter {

    public interface FragmentFactory {
        BaseFragment createFragment(String type, int position);
    }

    private final AccountList tabs;
    private final FragmentFactory factory;

    public ChartPagerAdapter(FragmentManager fm, AccountList tabs, FragmentFactory factory) {
        super(fm);
        this.tabs = tabs;
        this.factory = factory;
    }

    @Override
    public Fragment getItem(int position) {
        return factory.createFragment(tabs.get(position).getString(ConfigType.CONFIG_TYPE_TYPE_TAG), position);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
    }
}
