/*
 * Shows the quote search screen. It has a tab strip and pager with one SearchFragment per quote
 * category, a search bar that opens a SearchPopWindow over a dimmed background, and a row of tags
 * for recently viewed products. initViews builds the category list, the fragment cache and the
 * pager. Page changes update currentZoneType and currentSearchFragment and resubscribe quotes for
 * that category. onResume resubscribes and rebuilds the history tags, and closing either pop-up
 * hides the background and refreshes the current fragment's list.
 */
package gw.com.android.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import java.util.HashMap;

import listener.DismissListener;

import data.AccountList;
import data.TickModel;

import app.log.Logger;

import app.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

import www.com.library.view.CustomViewPager;

import base.BaseFragment;
import base.ChartPagerAdapter;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.ll_chart_search)
    LinearLayout mLlChart;
    @BindView(R.id.ll_chart_search_recently)
    LinearLayout mLlChartRecently;

    @BindView(R.id.iv_search_recently_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_search_cancel)
    TextView mTvCancle;

    @BindView(R.id.ll_search_bar)
    LinearLayout mLlSearchBar;
    @BindView(R.id.tv_search_bar)
    TextView mTvSearch;

    @BindView(R.id.popBackgroundLayout)
    View mPopBackgroundLayout;

    @BindView(R.id.tfl_recently_viewed)
    QMUIFloatLayout floatLayout;

    private ConfigTypesDeal configTypesDeal;
    /**
     * Quote categories that drive the tabs; the first configured entry is removed in initViews, so
     * it never gets a tab.
     */
    private AccountList quoteTypes;

    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    private ChartPagerAdapter pagerAdapter;

    private LayoutInflater inflater;

    /**
     * Maps a category type string to its fragment, so the pager and the page-change handler reuse
     * one instance per category.
     */
    private HashMap<String, SearchFragment> fragmentCache;

    /**
     * Reused across refreshHistoryTags calls: cleared and refilled each time.
     */
    private AccountList productHistory = new AccountList();


    /**
     * Package-visible so PopDismissListener can refresh it when a pop-up closes; initViews sets it
     * to the fragment for the first remaining category.
     */
    SearchFragment currentSearchFragment = null;
    //初始化产品品种切换分页对象

    private SearchFragment getFragment(String type) {

        // Keys are built with "" + type, so a null type becomes the key "null". Example: the first
        // call with "2" creates and stores a fragment; every later call with "2" returns that same
        // instance.
        if (fragmentCache.containsKey("" + type)) {
            Logger.error("MainQuoteFragment getFragment type " + type);
            return fragmentCache.get("" + type);
        } else {
            Logger.error("MainQuoteFragment getFragment type is new" + type);
            SearchFragment fragment = SearchFragment.newInstance(type);
            fragmentCache.put("" + type, fragment);
            return fragment;
        }

    }

    /**
     * Fallback category used when the first config entry is null; it is the key passed to
     * getQuoteSubscribeCodes.
     */
    private String currentZoneType = "2";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart_search;
    }

    @Override
    protected void initViews() {
        setStatusBarTransparent(false);
        inflater = LayoutInflater.from(this);
        configTypesDeal = new ConfigTypesDeal();
        quoteTypes = configTypesDeal.getQuoteTypeList();

        // Guarded so an empty list is not touched; with three configured categories, two tabs
        // remain.
        if (quoteTypes.size() > 0) {
            quoteTypes.remove(0);
        }
        fragmentCache = new HashMap<>();
        // The first remaining entry decides the initial category. Its fragment is put in the cache
        // before the adapter exists, so page 0 reuses it.
        if (quoteTypes.get(0) != null) {
            currentZoneType = quoteTypes.get(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }

        currentSearchFragment = SearchFragment.newInstance(currentZoneType);
        fragmentCache.put("" + currentZoneType, currentSearchFragment);

        // With at most one category, the tab strip is hidden and swiping is turned off, since
        // there is nothing to switch to.
        if (quoteTypes.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setNoScroll(true);
        } else {
            mViewPager.setNoScroll(false);
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // The factory passes the tabName it is given to getFragment as the cache key, so pages and
        // the page-change handler share instances.
        pagerAdapter = new ChartPagerAdapter(fragmentManager, quoteTypes, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String tabName, int position) {
                return getFragment(tabName);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        //设置ViewPager保留界面不重新加载的页面数量
        mViewPager.setOffscreenPageLimit(quoteTypes.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.error("MainQuoteFragment onPageSelected " + position);

                // The bounds check keeps an out-of-range position from reaching quoteTypes.get.
                if (position >= 0 && position < quoteTypes.size()) {
                    TickModel quoteType = quoteTypes.get(position);
                    currentZoneType = quoteType.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                    currentSearchFragment = getFragment(currentZoneType);
                    // Resubscribes with the newly selected category's quote codes.
                    subscribeQuotes();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Uses currentZoneType, so the subscription follows whichever tab is selected.
     */
    @Override
    protected void subscribeQuotes() {
        //向服务器发送订阅行情信息(当前订阅的)
        AppTerminal.instance().sendQuoteSubscribe(
                DataManager.instance().getQuoteSubscribeCodes(currentZoneType));
    }

    @Override
    @OnClick({R.id.tv_search_cancel, R.id.tv_search_bar, R.id.iv_search_recently_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_bar:
                // The dimmed background is shown before the pop-up opens and is hidden again by
                // the dismiss listener.
                mPopBackgroundLayout.setVisibility(View.VISIBLE);
                popWindow = new SearchPopWindow(this, mTitleBar);
                // Behaves like PopDismissListener: it hides the background, then reloads the
                // fragment that is current when the pop-up closes.
                popWindow.setDismissListener(new DismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopBackgroundLayout.setVisibility(View.GONE);
                        if (currentSearchFragment != null) {
                            currentSearchFragment.refreshViewData();
                        }
                    }
                });
                popWindow.show();
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_search_recently_delete:
                // Clears the stored history and hides the recent row at once; the tags themselves
                // are rebuilt on the next refreshHistoryTags.
                AppTerminal.instance().removeAllProductHistory();
                mLlChartRecently.setVisibility(View.GONE);
                break;
        }

    }

    private SearchPopWindow popWindow = null;

    /**
     * Rebuilds the recent tags from the stored history JSON. An empty history string leaves
     * productHistory empty. Filtered products are dropped before tags are made. Entries in the
     * self-selected list are marked IsSelf = 1.
     */
    private void refreshHistoryTags() {
        // Read fresh on each call, since product clicks in SearchAdapter add to this history while
        // other screens are on top.
        String historyJson = AppTerminal.instance().getAllProductHistory();

        try {
            productHistory.clear();
            // A malformed string throws JSONException, which is caught below; tags are then built
            // from whatever productHistory holds at that point.
            if (JsonUtils.isNotEmpty(historyJson)) {
                JSONArray jsonArray = new JSONArray(historyJson);
                JsonUtils.fillList(productHistory, jsonArray);
                DataManager.instance().removeNeedFilterProduct(productHistory);
                for (int i = 0; i < productHistory.size(); i++) {
                    TickModel t = productHistory.get(i);
                    if (t != null) {
                        // Example: an entry with CodeId 101 that is in the self-selected list gets
                        // IsSelf 1; other entries keep whatever IsSelf the JSON gave them.
                        boolean self = DataManager.instance().isSelfPro(t.getInt("CodeId"));
                        if (self) {
                            t.putInt("IsSelf", 1);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Old tags are removed first so that repeated onResume calls do not stack duplicates.
        floatLayout.removeAllViews();
        for (int i = 0; i < productHistory.size(); i++) {
            final TickModel t = productHistory.get(i);
            TextView tagView = (TextView) inflater.inflate(R.layout.item_tag_search, floatLayout, false);
            tagView.setText(DataManager.instance().getPrdName(t));
            // Each tag captures its own final TickModel, so a click opens the search pop-up filled
            // with that product's name.
            tagView.setOnClickListener(v -> onHistoryTagClick(t, v));
            floatLayout.addView(tagView);
        }
        // The recent row is shown only when at least one tag was added.
        if (floatLayout.getChildCount() <= 0) {
            mLlChartRecently.setVisibility(View.GONE);
        } else {
            mLlChartRecently.setVisibility(View.VISIBLE);
        }
    }

    private void onHistoryTagClick(TickModel t, View v) {
        // Same steps as a search bar click, but setSearchText fills in the product name after the
        // pop-up is shown.
        mPopBackgroundLayout.setVisibility(View.VISIBLE);
        popWindow = new SearchPopWindow(this, mTitleBar);
        popWindow.setDismissListener(new PopDismissListener(this));
        popWindow.show();
        popWindow.setSearchText(DataManager.instance().getPrdName(t));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes at creation and again in onResume, each time for the current currentZoneType.
        subscribeQuotes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribeQuotes();
        // Tags are rebuilt on every resume, so history changes made on other screens appear when
        // the user returns.
        refreshHistoryTags();

    }
}
