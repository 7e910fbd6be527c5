/*
 * Hosts the screen for changing an existing indicator warning. initViews reads the product id,
 * uuid and target indicator type from the intent item, sets the title bar, and builds the same
 * config-driven tab pager as IndexWarningActivity, but without drawers. The target type picks the
 * page that opens first. Each page is an IndexMacdFragment built from codeId, the intent item and
 * uuid, cached per config type so the adapter and the page-change listener share one instance.
 */
package gw.com.android.ui.chart.warning;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import app.listener.OnBtnClickListener;
import app.log.Logger;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.views.viewpager.CustomScrollViewPager;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;
import base.ChartPagerAdapter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 修改指数预警
 */
public class IndexWarningChangeActivity extends BaseActivity {

    @BindView(R.id.view_tab)
    View mViewTab;

    @BindView(R.id.tabs_self)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_self)
    CustomScrollViewPager mViewPager;

    private TickModel item = new TickModel();
    /**
     * Default product id, kept when the intent has no item or an empty codeid.
     */
    private int codeId = 3485745;
    private ChartPagerAdapter pagerAdapter;
    private String currentType;
    private ConfigTypesDeal configTypesDeal;
    private AccountList configList;
    private ConcurrentHashMap<String, BaseFragment> fragmentCache;
    private BaseFragment currentFragment = null;
    /**
     * Index of the page to open first, derived from targetType in initViews.
     */
    private int targetIndex = 0;
    /**
     * Replaced by the intent item's uuid and passed to each page.
     */
    private String uuid = "";

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            item = getIntent().getParcelableExtra("mItem");
            if (item != null) {
                // The key here is lower-case codeid. A non-numeric value makes Integer.parseInt
                // throw NumberFormatException.
                String codeId = item.getString("codeid");
                uuid = item.getString("uuid");

                if (!TextUtils.isEmpty(codeId)) {
                    this.codeId = Integer.parseInt(codeId);
                }

                // macd maps to page 0, boll to 1, and any other value, null included, to 2.
                String targetType = item.getString("targetType");
                if ("macd".equals(targetType)) {
                    targetIndex = 0;
                } else if ("boll".equals(targetType)) {
                    targetIndex = 1;
                } else {
                    targetIndex = 2;
                }
            }
        }
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.index_wraning_change));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int btnId) {
                switch (btnId) {
                    case R.id.title_left_btn:
                        finish();
                        break;
                }
            }
        });

        initPlaceholder();
        // Runs after the intent is read, because getFragment passes codeId, item and uuid to each
        // page it creates.
        initViewPager();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_index_warning_change;
    }

    @Override
    protected void loadData() {

    }

    private void initPlaceholder() {
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        configTypesDeal = new ConfigTypesDeal();
        configList = configTypesDeal.getIndexWraningList();

        if (configList.getList().size() > 0) {
            // Reads the type at targetIndex rather than at position 0, so currentType matches the
            // page that restoreCurrentPage will show.
            currentType = configList.getItem(targetIndex).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }

        fragmentCache = new ConcurrentHashMap<>();
        pagerAdapter = new ChartPagerAdapter(fragmentManager, configList, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String type, int position) {
                String pageType;
                String urlKey;
                String title;
                // Out-of-range positions get an empty page type, url key and title; the fragment
                // is still chosen by type alone.
                if (position >= 0 && position < configList.getCount()) {
                    TickModel typeItem = configList.getItem(position);
                    title = typeItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                    pageType = typeItem.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_TYPE_TAG);
                    urlKey = typeItem.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_URL_KEY_TAG);
                } else {
                    pageType = "";
                    urlKey = "";
                    title = "";
                }

                return getFragment(pageType, urlKey, title, type, position);
            }
        });

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setNoScroll(true);
        // Keeps every created page attached instead of letting the pager drop pages far from the
        // current one.
        mViewPager.setOffscreenPageLimit(configList.getCount());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                try {
                    mViewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Logger.error("MainNewsFragment onPageSelected " + position);
                // Updates currentType and currentFragment, reusing the fragment cached for the
                // type.
                if (position >= 0 && position < configList.getCount()) {
                    TickModel typeItem = configList.getItem(position);
                    currentType = typeItem.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                    String pageType = typeItem.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_TYPE_TAG);
                    String urlKey = typeItem.getString(ConfigType.CONFIG_TYPE_TYPE_PAGE_URL_KEY_TAG);
                    String title = typeItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                    currentFragment = getFragment(pageType, urlKey, title, currentType, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selects the page chosen from targetType once the adapter and listeners are in place.
        restoreCurrentPage();

        // An empty click listener makes the tab container clickable, so taps on it are consumed
        // rather than passed to the views beneath.
        mViewTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void restoreCurrentPage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(targetIndex);
        }
    }

    /**
     * Returns the fragment cached under type, or creates and caches one; unlike
     * IndexWarningActivity, each new page gets the intent item and its uuid. A null type makes
     * ConcurrentHashMap throw NullPointerException.
     */
    private BaseFragment getFragment(String pageType, String pageUrlKey, String title, String type, int currentIndex) {
        if (fragmentCache.containsKey(type)) {
            Logger.error("MainImportantTabFragment getFragment type " + type);
            return fragmentCache.get(type);
        }
        if ("macd".equals(type)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(codeId, item, type, uuid);
            fragmentCache.put(type, fragment);
            return fragment;
        } else if ("boll".equals(type)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(codeId, item, type, uuid);
            fragmentCache.put(type, fragment);
            return fragment;
        } else {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(codeId, item, type, uuid);
            fragmentCache.put(type, fragment);
            return fragment;
        }
    }

    /**
     * All keys, back included, go straight to the base class, since this screen has no drawer to
     * close first.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
