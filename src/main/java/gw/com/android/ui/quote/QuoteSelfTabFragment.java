/*
 * Hosts the self quote pages: a tab strip and a view pager with one QuoteSelfFragment per quote
 * type read from ConfigTypesDeal. Fragments are created on demand and cached by type string, so
 * the pager and the page-change listener share one instance per type. Quote subscription goes to
 * the current page's fragment on page selection and in a refresh posted two seconds after setup.
 * Selecting a page also posts REPLY_QUOTE_SELF_TAB_POSITION with its index.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.BaseActivity;

import java.util.HashMap;

import base.BaseFragment;
import base.ChartPagerAdapter;
import bus.EventBus;
import app.log.Logger;

import data.AccountList;
import data.TickModel;

import www.com.library.view.CustomViewPager;

public class QuoteSelfTabFragment extends BaseFragment {
    private ChartPagerAdapter pagerAdapter;
    QuoteSelfFragment currentFragment = null;
    @BindView(R.id.tabs_self)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_self)
    CustomViewPager mViewPager;
    private AccountList quoteTypeList;
    private ConfigTypesDeal configTypesDeal;
    /**
     * Type used for the first page when the first config entry is null.
     */
    private String currentType = String.valueOf(14);

    private HashMap<String, QuoteSelfFragment> fragmentCache;

    /**
     * Runs the delayed first refresh; it is cleared and dropped in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * The two-second delay comes from postDelayed in setupTabs; this method only forwards to
     * refreshData.
     */
    private void refreshDelayed() {
        refreshData();
    }

    public static QuoteSelfTabFragment newInstance() {
        QuoteSelfTabFragment fragment = new QuoteSelfTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_new_self_tab;
    }

    @Override
    protected void initViews() {
        // Views are bound before setupTabs, which uses mTabLayout and mViewPager.
        ButterKnife.bind(this, rootView);
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setStatusBarTransparent(false);
        }

        setupTabs();
    }

    /**
     * Returns the cached fragment for a type, creating and caching one on the first request, so
     * each type maps to a single instance.
     */
    private QuoteSelfFragment getFragment(String type) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<String, QuoteSelfFragment>();
        }

        if (fragmentCache.containsKey(type)) {

            Logger.error("QuoteSeftFragment getFragment type " + type);

            return fragmentCache.get(type);
        } else {
            Logger.error("QuoteSeftFragment getFragment type is new" + type);

            QuoteSelfFragment fragment = QuoteSelfFragment.newInstance(type);
            fragmentCache.put(type, fragment);
            return fragment;
        }
    }

    private void setupTabs() {
        configTypesDeal = new ConfigTypesDeal();


        quoteTypeList = configTypesDeal.getQuoteTypeList();
        if (quoteTypeList.size() > 0) {
            onQuoteTypesLoaded();
        }

        // The map is recreated here and seeded with the first type's fragment, so the pager's
        // first page and currentFragment are the same object.
        fragmentCache = new HashMap<String, QuoteSelfFragment>();
        if (quoteTypeList.get(0) != null) {
            currentType = quoteTypeList.get(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }
        currentFragment = QuoteSelfFragment.newInstance(currentType);
        fragmentCache.put(currentType, currentFragment);

        // With zero or one type, the tabs are hidden and swiping is turned off.
        if (quoteTypeList.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setNoScroll(true);
        } else {
            mViewPager.setNoScroll(false);
            mTabLayout.setVisibility(View.VISIBLE);
        }


        pagerAdapter = new ChartPagerAdapter(this.fragmentManager, quoteTypeList, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String typeStr, int position) {
                return getFragment(typeStr);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The off-screen limit equals the number of types, so no page is dropped while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(quoteTypeList.size());

        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Logger.error("MainQuoteFragment onPageSelected " + position);

                // Positions outside the type list are ignored.
                if (position < 0 || position >= quoteTypeList.size()) {
                    return;
                }
                TickModel selectedType = quoteTypeList.get(position);
                currentType = selectedType.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                // currentType and currentFragment are updated before refreshData, so it is the
                // newly selected fragment that subscribes.
                currentFragment = getFragment(currentType);
                refreshData();

                Logger.debugWithTag("sky", "1position = " + position);
                EventBus.getInstance().post("REPLY_QUOTE_SELF_TAB_POSITION", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        handler.postDelayed(this::refreshDelayed, 2000);

    }

    public void onQuoteTypesLoaded() {
    }


    public void selectTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Searches the type tags, parsed as integers, for the given type and selects the first
     * matching tab. No match leaves the page unchanged. Integer.parseInt throws for a tag that is
     * not a number.
     */
    public void selectTabByType(int type) {
        if (quoteTypeList.size() > 0) {
            for (int i = 0; i < quoteTypeList.getList().size(); i++) {
                TickModel typeObject = quoteTypeList.get(i);
                int itemType = Integer.parseInt(typeObject.getString(ConfigType.CONFIG_TYPE_TYPE_TAG));
                if (type == itemType) {
                    selectTab(i);
                    break;
                }
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void refreshData() {
        // Only the current page's fragment subscribes its quotes.
        if (currentFragment != null) {
            currentFragment.subscribeQuote();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the pending delayed refresh so it cannot run after destruction, then drops the
        // handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the status bar is set non-transparent again, as in initViews.
        if (!hidden) {
            final BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.setStatusBarTransparent(false);
            }
        }
        // The hidden change is forwarded only to a resumed current fragment. refresh runs whether
        // the fragment is being hidden or shown.
        if (currentFragment != null && currentFragment.isResumed()) {
            currentFragment.onHiddenChanged(hidden);
        }

        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void release() {

    }

}
