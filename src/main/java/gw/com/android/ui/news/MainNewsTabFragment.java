/*
 * Hosts the second-level news tabs. It configures the language, reads the tab list from
 * ConfigTypesDeal's getNewsTypeList and shows one pager page per entry, hiding the tab strip when
 * there is only one. getFragment maps each entry's type string to a fragment (article list, flash
 * list, calendar or one of three web pages) and caches it by type, so the adapter factory and the
 * page-change listener share instances. refreshQuote sends a quote subscription when data is first
 * set up and again whenever the fragment is shown. initViews binds the views that initData then
 * uses, so it must run first.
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

import app.calendar.CalendarFragment;
import app.log.Logger;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebFragment;

import java.util.HashMap;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;
import base.ChartPagerAdapter;

public class MainNewsTabFragment extends BaseFragment {

    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Keyed only by type, so two tab entries with the same type share the fragment built for
     * whichever was requested first, with that entry's title.
     */
    private HashMap<String, BaseFragment> mFragments;
    private ChartPagerAdapter mPagerAdapter;
    private AccountList mNewsTypes;
    private BaseFragment mCurFragment = null;
    private String mCurType;

    private int mCurTag = 0;

    /**
     * Builds a fragment on first request and caches it. Type "2" gives a NewsFragment with the
     * entry's type, title and key value, "3" a FlashFragment and "4" a CalendarFragment. Types
     * "5", "1" and "6" give web pages for the strategy, live room and data centre urls. Other
     * types return null and are not cached. position is used only for "2", where it must be a
     * valid index into mNewsTypes.
     */
    private BaseFragment getFragment(String title, String type, int position) {
        if (mFragments.containsKey(type)) {
            Logger.error("MainNewsFragment getFragment type " + type);
            return mFragments.get(type);
        } else if (type.equals("2")) {
            Logger.error("MainNewsFragment getFragment type is new" + type);

            NewsFragment tabFragment =
                NewsFragment.newInstance(type, title, mNewsTypes.get(position).getValue(ConfigType.CONFIG_TYPE_KEY_TAG));
            mFragments.put(type, tabFragment);

            return tabFragment;

        } else if (type.equals("3")) {
            Logger.error("MainNewsFragment getFragment type is new" + type);

            FlashFragment tabFragment = FlashFragment.newInstance();
            mFragments.put(type, tabFragment);

            return tabFragment;

        } else if (type.equals("4")) {
            Logger.error("MainNewsFragment getFragment type is new" + type);

            CalendarFragment fragment = CalendarFragment.newInstance();
            mFragments.put(type, fragment);

            return fragment;

        } else if (type.equals("5")) {
            WebFragment pageFragment = WebFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TAB_STRATEGY_TAG);
            args.putBoolean("hasTitle", false);
            // Each web page's url is resolved from ConfigUtil once, when the page is built, and a
            // cached page keeps that url.
            args.putString("url",
                ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_H5_URL_TAG));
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

        } else if (type.equals("6")) {
            WebFragment pageFragment = WebFragment.newInstance();

            Bundle args = new Bundle();
            args.putString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TAB_SENTIMENT_TAG);
            args.putBoolean("hasTitle", false);
            args.putString("url",
                ConfigUtil.instance().getUrlPath(ConfigType.DATA_CENTER_DETAIL_URL_TAG));
            pageFragment.setArguments(args);

            mFragments.put(type, pageFragment);
            return pageFragment;

        }
        return null;
    }

    public static MainNewsTabFragment newInstance() {
        MainNewsTabFragment quoteTopBar = new MainNewsTabFragment();
        Bundle bundle = new Bundle();
        quoteTopBar.setArguments(bundle);
        return quoteTopBar;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_main_tab_news;
    }

    @Override protected void initViews() {
        ButterKnife.bind(this, rootView);
    }

    @Override protected void initData() {
        BaseActivity activity = (BaseActivity)getActivity();
        if (activity != null) {
            activity.setStatusBarTransparent(false);
        }
        // A missing key reads as 0, so a fragment made by newInstance starts on the first tab.
        // With no arguments bundle at all, this line would fail.
        mCurTag = getArguments().getInt("mCurTag");
        refreshQuote();

        GTConfig.instance().configureLanguage(getActivity());

        mNewsTypes = new ConfigTypesDeal().getNewsTypeList();
        // With a single tab, the strip is hidden and only the pager's one page stays visible.
        if (mNewsTypes != null && mNewsTypes.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
        }
        // mCurTag is used directly as an index into the tab list, so it must be in range.
        mCurType = mNewsTypes.get(mCurTag).getValue(ConfigType.CONFIG_TYPE_TYPE_TAG);

        mFragments = new HashMap<>();

        mPagerAdapter = new ChartPagerAdapter(fragmentManager, mNewsTypes, new ChartPagerAdapter.FragmentFactory() {
            @Override public BaseFragment createFragment(String type, int position) {

                String title = "";
                // Out-of-range positions get an empty title instead of indexing the list.
                if (position >= 0 && position < mNewsTypes.size()) {
                    title =
                        mNewsTypes.get(position).getValue(ConfigType.CONFIG_TYPE_TITLE_TAG);
                }
                return getFragment(title, type, position);
            }
        });

        mViewPager.setAdapter(mPagerAdapter);

        // Up to two pages on either side of the current one stay alive, so swiping between nearby
        // tabs does not rebuild them.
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
                // Fetches through the cache, so a page the adapter already built is returned
                // rather than recreated.
                mCurFragment = getFragment(model.getValue(ConfigType.CONFIG_TYPE_TITLE_TAG),
                    mCurType, position);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(mCurTag);
    }

    /**
     * Asks DataManager for the subscription codes with argument 0 and sends them through
     * AppTerminal. It is called from initData and on every unhide.
     */
    @Override public void refreshQuote() {
        AppTerminal.instance().sendQuoteSubscribe(
            DataManager.instance().getQuoteSubscribeCode(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            BaseActivity activity = (BaseActivity)getActivity();
            if (activity != null) {
                activity.setStatusBarTransparent(false);
            }
            // The subscription is resent every time the fragment is shown, not only on first
            // setup.
            refreshQuote();
        }
    }
}
