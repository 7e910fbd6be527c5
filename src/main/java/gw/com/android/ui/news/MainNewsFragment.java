/*
 * Hosts the top-level news tabs. The tab list comes from ConfigTypesDeal's getNewsTypeListOne, a
 * ChartPagerAdapter turns each entry into a page, and the SlidingTabLayout follows the pager.
 * Pages are built lazily by getFragment, which maps a type string to a fragment and caches it in
 * mFragments, so the adapter's factory and the page-change listener get the same instance. The
 * start page comes from the mCurTag argument, which initViews reads and initData uses, so
 * initViews must run first.
 */
package gw.com.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import app.log.Logger;

import gw.com.android.app.AppContances;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebFragment;

import java.util.HashMap;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;
import base.ChartPagerAdapter;

public class MainNewsFragment extends BaseFragment {
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Holds fragments keyed by type string. It is created in initData before the adapter, because
     * the adapter's factory reads it.
     */
    private HashMap<String, BaseFragment> mFragments;
    private ChartPagerAdapter mPagerAdapter;
    private AccountList mNewsTypes;
    private BaseFragment mCurFragment = null;
    private String mCurType;
    private String mCurTabTag = AppContances.TAB_NEWS_TAB_TAG;

    private int mCurTag = 0;
    private int mFromTag = 0;

    public static MainNewsFragment newInstance() {
        MainNewsFragment quoteTopBar = new MainNewsFragment();
        Bundle bundle = new Bundle();
        quoteTopBar.setArguments(bundle);
        return quoteTopBar;
    }

    /**
     * Returns the cached fragment for the type if there is one. Otherwise it builds one for type
     * "2" (the second-level tab fragment), "5" (strategy web page) or "1" (live room web page),
     * caches it and returns it. Any other type yields null and is not cached, so the lookup runs
     * again on every call.
     */
    private BaseFragment getFragment(String type) {
        if (mFragments.containsKey(type)) {
            Logger.error("MainNewsFragment getFragment type " + type);
            return mFragments.get(type);
        } else if (type.equals("2")) {
            Logger.error("MainNewsFragment getFragment type is new" + type);
            MainNewsTabFragment tabFragment = MainNewsTabFragment.newInstance();
            mFragments.put(type, tabFragment);

            return tabFragment;

        } else if (type.equals("5")) {
            WebFragment pageFragment = WebFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TAB_STRATEGY_TAG);
            args.putBoolean("hasTitle", false);
            args.putString("url",
                ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_H5_URL_TAG));
            // The url is resolved through ConfigUtil only once, when the page is first built.
            // Later calls return the cached page with that same url.
            pageFragment.setArguments(args);
            mFragments.put(type, pageFragment);
            return pageFragment;

        } else if (type.equals("1")) {
            WebFragment pageFragment = WebFragment.newInstance();

            Bundle args = new Bundle();
            args.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TAB_DISCUSSION_TAG);
            args.putBoolean("hasTitle", false);
            args.putString("url", ConfigUtil.instance().getUrlPath(ConfigType.LIVE_ROOM_URL_TAG));
            pageFragment.setArguments(args);

            mFragments.put(type, pageFragment);
            return pageFragment;
        }
        return null;
    }

    private void readArguments() {
        // A missing key reads as 0, which is what a fragment made by newInstance gets, since its
        // bundle is empty. A fragment with no arguments bundle at all would fail here.
        mCurTag = getArguments().getInt("mCurTag");
        mFromTag = getArguments().getInt("mFromTag");
    }

    public void setCurrentTab(int tag) {
        // Does nothing until the views are bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tag);
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_main_news;
    }

    @Override protected void initViews() {
        ButterKnife.bind(this, rootView);

        BaseActivity activity = (BaseActivity)getActivity();
        if (activity != null) {
            activity.setStatusBarTransparent(false);
        }
        readArguments();
    }

    @Override protected void initData() {
        mNewsTypes = new ConfigTypesDeal().getNewsTypeListOne();

        // mCurTag is used as an index into the tab list; with the default 0 it is the first entry.
        mCurType = mNewsTypes.get(mCurTag).getValue(ConfigType.CONFIG_TYPE_TYPE_TAG);

        mFragments = new HashMap<>();

        mPagerAdapter = new ChartPagerAdapter(fragmentManager, mNewsTypes, new ChartPagerAdapter.FragmentFactory() {
            @Override public BaseFragment createFragment(String type, int position) {

                return getFragment(type);
            }
        });

        mViewPager.setAdapter(mPagerAdapter);

        // Keeps up to two pages on each side of the current one alive, so swiping to nearby tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                Logger.error("MainNewsFragment onPageSelected " + position);

                if (position < 0 || position >= mNewsTypes.size()) {
                    return;
                }

                TickModel model = mNewsTypes.get(position);

                mCurType = model.getValue(ConfigType.CONFIG_TYPE_TYPE_TAG);
                // This goes through the cache, so it normally returns the instance the adapter
                // already built for that type rather than creating a new one.
                mCurFragment = getFragment(mCurType);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(mCurTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The status bar is made non-transparent again each time the fragment is shown, just as in
        // initViews.
        if (!hidden) {
            BaseActivity activity = (BaseActivity)getActivity();
            if (activity != null) {
                activity.setStatusBarTransparent(false);
            }
        }
    }
}
