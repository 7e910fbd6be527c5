/*
 * Hosts the indicator-warning screen for one product. initViews reads the product id from the
 * launching intent, then sets up the title bar, the side drawers and a tabbed pager whose pages
 * come from the index-warning config list. Pages are built lazily by getFragment and cached per
 * config type, so the adapter's factory and the page-change listener share one instance per tab.
 * The right drawer stays locked closed, and the left one opens through openLeftMenu. A
 * REPLY_REFRESH_PRODUCT_INDEX event or the back key closes the start drawer. Each page is an
 * IndexMacdFragment built from codeId, a null item and uuid.
 */
package gw.com.android.ui.chart.warning;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import app.listener.OnBtnClickListener;
import app.log.Logger;
import app.ui.ViewPropertyCompat;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;
import base.ChartPagerAdapter;

import bus.EventBus;

import java.util.concurrent.ConcurrentHashMap;

public class IndexWarningActivity extends BaseActivity {

    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tabs_self)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_self)
    ViewPager mViewPager;

    /**
     * Replaced by the intent's mItem extra in initViews, and it becomes null there when that extra
     * is absent.
     */
    private TickModel item = new TickModel();
    /**
     * Product id passed to each page; this default stays when the intent has no item or an empty
     * CodeId.
     */
    private int codeId = 3485745;
    private ChartPagerAdapter pagerAdapter;
    /**
     * Page that restoreCurrentPage selects first, and also the config item that supplies the
     * initial currentType; nothing here changes it from 0.
     */
    private int currentIndex = 0;
    /**
     * Config type of the selected page, read first from item currentIndex and then updated on each
     * page change; it stays null when the config list is empty.
     */
    private String currentType;
    private ConfigTypesDeal configTypesDeal;
    private AccountList configList;
    /**
     * Maps a config type to its fragment, so repeated requests for a type return the same page
     * instance.
     */
    private ConcurrentHashMap<String, BaseFragment> fragmentCache;
    private BaseFragment currentFragment = null;
    private OrderCreateLeftMenuFragment leftMenuFragment;
    private String uuid = "";

    @Override
    protected void initViews() {
        // The id must be read before initViewPager runs, because getFragment passes codeId to each
        // page it creates. A non-numeric CodeId makes Integer.parseInt throw
        // NumberFormatException.
        if (getIntent() != null) {
            item = getIntent().getParcelableExtra("mItem");
            if (item != null) {
                String codeId = item.getString("CodeId");
                if (!TextUtils.isEmpty(codeId)) {
                    this.codeId = Integer.parseInt(codeId);
                }
            }
        }
        // The layout must host an OrderCreateLeftMenuFragment under id_left_menu, since the result
        // is cast and then used without a null check.
        leftMenuFragment = (OrderCreateLeftMenuFragment) fragmentManager.findFragmentById(R.id.id_left_menu);
        leftMenuFragment.setIndexMode(true);
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.index_wraning_item_title));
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

        initDrawer();
        initPlaceholder();
        initViewPager();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_index_warning;
    }

    @Override
    protected void loadData() {

    }

    private void initDrawer() {
        // Swiping cannot open the right drawer; onDrawerClosed locks it again after any close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_e));
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
                // Once a drawer is fully open, child 0, the main content, gets an elevation of 30.
                mDrawerLayout.getChildAt(0).setElevation(30.0f);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 is the main content. Its scale goes from 1.0 with the drawer closed to
                // 0.8 fully open; at slideOffset 0.5, mScale is 0.5 and scale is 0.8 + 0.5 * 0.2 =
                // 0.9.
                View mContent = mDrawerLayout.getChildAt(0);
                float mScale = 1 - slideOffset;
                float scale = 0.8f + mScale * 0.2f;
                // Each drawer view needs a non-null tag: "LEFT" selects this branch, and any other
                // tag selects the right-side animation.
                if (drawerView.getTag().equals("LEFT")) {
                    // At slideOffset 0.5, leftScale is 1 - 0.3 * 0.5 = 0.85 and alpha is 0.6 + 0.4
                    // * 0.5 = 0.8, so the menu grows from 0.7 and fades in from 0.6 as it opens.
                    // The content moves right by half the drawer width and shrinks toward its
                    // left-middle pivot.
                    float leftScale = 1 - 0.3f * mScale;
                    ViewPropertyCompat.setScaleX(drawerView, leftScale);
                    ViewPropertyCompat.setScaleY(drawerView, leftScale);
                    ViewPropertyCompat.setAlpha(drawerView, 0.6f + 0.4f * (1 - mScale));
                    ViewPropertyCompat.setTranslationX(mContent, drawerView.getMeasuredWidth() * (1 - mScale));
                    ViewPropertyCompat.setPivotX(mContent, 0);
                    ViewPropertyCompat.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewPropertyCompat.setScaleX(mContent, scale);
                    ViewPropertyCompat.setScaleY(mContent, scale);
                } else {
                    // For the right-side drawer the content moves left by the drawer width times
                    // slideOffset and shrinks toward a pivot at its right-middle edge.
                    ViewPropertyCompat.setTranslationX(mContent, -drawerView.getMeasuredWidth() * slideOffset);
                    ViewPropertyCompat.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewPropertyCompat.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewPropertyCompat.setScaleX(mContent, scale);
                    ViewPropertyCompat.setScaleY(mContent, scale);
                }

            }
        });
    }

    private void initPlaceholder() {
    }


    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        configTypesDeal = new ConfigTypesDeal();
        // This list supplies both the pages and the tab titles for the adapter.
        configList = configTypesDeal.getIndexWraningList();

        if (configList.getList().size() > 0) {
            currentType = configList.getItem(currentIndex).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }

        fragmentCache = new ConcurrentHashMap<>();
        // The adapter calls this factory for a position. Out-of-range positions get an empty page
        // type, url key and title, but the fragment is still looked up by the given type.
        pagerAdapter = new ChartPagerAdapter(fragmentManager, configList, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String type, int position) {
                String pageType;
                String urlKey;
                String title;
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
        // A limit equal to the page count keeps every created page attached instead of letting the
        // pager destroy pages far from the current one.
        mViewPager.setOffscreenPageLimit(configList.getCount());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the already-selected tab selects its page again; any exception thrown by
                // the pager is only printed.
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
                // Refreshes currentType and currentFragment for the new page. Because of the
                // cache, getFragment returns the instance the adapter already created for this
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
        // Runs after the listeners are attached and selects page currentIndex.
        restoreCurrentPage();
    }

    private void restoreCurrentPage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Returns the fragment cached under type, or creates and caches a new one on the first
     * request. Each branch passes codeId, a null item, the type and uuid to
     * IndexMacdFragment.newInstance. A null type makes ConcurrentHashMap throw
     * NullPointerException.
     */
    private BaseFragment getFragment(String pageType, String pageUrlKey, String title, String type, int currentIndex) {
        if (fragmentCache.containsKey(type)) {
            Logger.error("MainImportantTabFragment getFragment type " + type);
            return fragmentCache.get(type);
        }
        if ("macd".equals(type)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(codeId, null, type, uuid);
            fragmentCache.put(type, fragment);
            return fragment;
        } else if ("boll".equals(type)) {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(codeId, null, type, uuid);
            fragmentCache.put(type, fragment);
            return fragment;
        } else {
            IndexMacdFragment fragment = IndexMacdFragment.newInstance(codeId, null, type, uuid);
            fragmentCache.put(type, fragment);
            return fragment;
        }
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
        // The subscription is handed to addSubscription, and events are delivered on the main
        // thread, where refreshDetail runs.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT_INDEX", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel item) {
                        refreshDetail();
                    }
                }));
    }

    private void refreshDetail() {
        // Closes only the start-side drawer, and only when it is open.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open start drawer and consumes the key; when that drawer is closed,
        // back finishes the activity. All other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void openLeftMenu() {
        // Opens the left drawer and unlocks it, so gestures can also close it.
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }
}
