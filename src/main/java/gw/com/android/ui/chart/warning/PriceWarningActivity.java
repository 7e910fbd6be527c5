/*
 * Hosts two price-alert tabs in a ViewPager under a tabbed title bar, with a side drawer menu.
 * initViews reads the chosen item and its code from the intent and sets up the drawer. It then
 * builds the tab descriptors, the title bar buttons and the pager, whose factory returns one
 * cached fragment per tab type. The message icon reflects a stored unread count and is refreshed
 * on resume and whenever REPLY_RFRESH_MESSAGE is posted, including by the bulletin button itself.
 * Bus events close the drawer or finish the activity with a result.
 */
package gw.com.android.ui.chart.warning;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.ui.views.CommonTitleBar3;

import java.util.concurrent.ConcurrentHashMap;

import base.BaseFragment;
import base.ChartPagerAdapter;

import bus.EventBus;

import data.AccountList;
import data.TickModel;

import app.listener.OnBtnClickListener;

import app.log.Logger;

import androidx.core.view.ViewCompat;

import app.util.ClickUtils;

public class PriceWarningActivity extends BaseActivity {

    /**
     * Tab descriptors in pager order, each holding a title and a type tag. Filled by initTabs.
     */
    AccountList tabList = new AccountList();

    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.common_title_bar3)
    CommonTitleBar3 mCommonTitleBar3;

    private ChartPagerAdapter pagerAdapter;
    /**
     * Created in initTitleBarAndPager before the pager adapter, which reaches it through
     * getTabFragment.
     */
    private ConcurrentHashMap<String, BaseFragment> fragmentCache;

    /**
     * Taken from the intent's "position" extra (default 0) and passed to the add tab.
     */
    private int selectedPosition;

    private OrderCreateLeftMenuFragment leftMenuFragment;

    /**
     * Type "1" selects the add tab; any other type selects the list tab.
     */
    private final String typeTagOne = "1";
    private final String typeTagTwo = "2";

    /**
     * Replaced in initViews by the intent's "mItem" extra. getParcelableExtra returns null when
     * that extra is missing, so this field can end up null.
     */
    private TickModel warningItem = new TickModel();
    /**
     * Default code handed to both tabs. It is overwritten when the intent item carries a non-empty
     * CodeId.
     */
    private int codeId = 3485745;

    private void refreshNotifyIcon() {
        // A count of 0 shows the plain icon. Any count of 1 or more, for example 3, shows the
        // unread variant.
        int count = GTConfig.instance().getNotifiCount("notificationCount");
        Logger.debugWithTag("cmd", "刷新信息按钮控件 count = " + count);
        if (count < 1) {
            setNotifyIcon(false);
        } else {
            setNotifyIcon(true);
        }
    }

    private void setNotifyIcon(boolean isUnreadNotifi) {
        if (isUnreadNotifi) {
            mCommonTitleBar3.setRightButtonContent(R.mipmap.a_nav_message_pressed_unread, R.string.system_bulletin);
        } else {
            mCommonTitleBar3.setRightButtonContent(R.mipmap.a_nav_message_pressed, R.string.system_bulletin);
        }
    }

    private BaseFragment getTabFragment(String title, String type, int position) {
        // Each type maps to one fragment for the life of the activity, so the pager factory and
        // onPageSelected get the same instance.
        if (fragmentCache.containsKey(type)) {
            BaseFragment fragment = fragmentCache.get(type);
            Logger.error("MainImportantTabFragment getFragment type " + type);
            return fragment;
        }

        BaseFragment fragment;
        // Type "1" builds the add fragment from the intent item, the position and the code. Every
        // other type builds the list fragment for the same code.
        if (typeTagOne.equals(type)) {
            fragment = WraningAddFragment.newInstance(warningItem, selectedPosition, codeId);
        } else {
            fragment = MeWraningFragment.newInstance(codeId);
        }

        fragmentCache.put(type, fragment);

        return fragment;
    }

    private void initTabs() {
        tabList.clear();

        TickModel tabData1 = new TickModel();
        tabData1.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.price_wraning_setting));
        tabData1.setString(ConfigType.CONFIG_TYPE_TYPE_TAG, typeTagOne);

        TickModel tabData2 = new TickModel();
        tabData2.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.price_wraning_me));
        tabData2.setString(ConfigType.CONFIG_TYPE_TYPE_TAG, typeTagTwo);

        tabList.addItem(tabData1);
        tabList.addItem(tabData2);
    }

    private void initDrawer() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening a drawer hides the keyboard and raises the main content (child 0) to an
                // elevation of 30 pixels.
                ClickUtils.hideKeyboard(activeActivity);
                DrawerLayout drawerLayout = mDrawerLayout;
                View childMain = drawerLayout.getChildAt(0);
                childMain.setElevation(30);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED and edge 5 is Gravity.RIGHT, so after any
                // drawer closes the right drawer is locked closed again.
                mDrawerLayout.setDrawerLockMode(1, 5);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View childMain = mDrawerLayout.getChildAt(0);
                // scale goes from 1 when closed to 0 when fully open, so the main content shrinks
                // from 1.0 to 0.8. At slideOffset 0.5, scale is 0.5 and rightScale is 0.9.
                float scale = 1 - slideOffset;

                float rightScale = 0.8f + scale * 0.2f;

                // Every drawer must carry a tag because getTag is dereferenced here. The tag
                // "LEFT" selects the left-drawer effect.
                if (drawerView.getTag().equals("LEFT")) {

                    // The left drawer grows from 0.7 to 1.0 and its alpha rises from 0.6 to 1.0;
                    // at offset 0.5 these are 0.85 and 0.8. The main content slides right by the
                    // drawer width times the offset and shrinks around its left edge.
                    float leftScale = 1 - 0.3f * scale;
                    ViewCompat.setScaleX(drawerView, leftScale);
                    ViewCompat.setScaleY(drawerView, leftScale);
                    ViewCompat.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewCompat.setTranslationX(childMain, drawerView.getMeasuredWidth() * (1 - scale));
                    ViewCompat.setPivotX(childMain, 0.0f);
                    ViewCompat.setPivotY(childMain, childMain.getMeasuredHeight() / 2);
                    childMain.invalidate();
                    ViewCompat.setScaleX(childMain, rightScale);
                    ViewCompat.setScaleY(childMain, rightScale);

                } else {
                    // For the other drawer, the main content slides left by the drawer width times
                    // the offset and shrinks around its right edge.
                    ViewCompat.setTranslationX(childMain, -drawerView.getMeasuredWidth() * slideOffset);
                    ViewCompat.setPivotX(childMain, childMain.getMeasuredWidth());
                    ViewCompat.setPivotY(childMain, childMain.getMeasuredHeight() / 2);
                    childMain.invalidate();
                    ViewCompat.setScaleX(childMain, rightScale);
                    ViewCompat.setScaleY(childMain, rightScale);
                }
            }
        });
    }

    private void initTitleBarAndPager() {
        // The tabs must exist before the pager adapter is built, because the adapter is given
        // tabList.
        initTabs();

        mCommonTitleBar3.setLeftResource("");
        mCommonTitleBar3.setAppTitleVisible(View.GONE);
        mCommonTitleBar3.setTabLayoutVisible(View.VISIBLE);

        mCommonTitleBar3.setRightButton2Content(R.mipmap.a_price_wraning_trigger, R.string.btn_help);
        refreshNotifyIcon();

        mCommonTitleBar3.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                switch (id) {
                    case R.id.title_left_btn:
                        finish();
                        break;
                    case R.id.title_right_btn:
                        // Opening the bulletin resets the unread count to 0 and stores the read
                        // time. It then posts REPLY_RFRESH_MESSAGE, which the subscription in
                        // loadData turns into an icon redraw.
                        ActivityManager.showBulletinActivity(activeActivity, AppMain.getAppString(R.string.system_bulletin), "预警设置");
                        GTConfig.instance().saveNotifiCount("notificationCount", 0);
                        GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(System.currentTimeMillis()));
                        EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                        break;
                    case R.id.title_right_btn2:
                        TickModel model = new TickModel();
                        // The help page URL comes from config under PRICE_WARING_URL_TAG.
                        model.setString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, ConfigUtil.instance().getUrlPath(ConfigType.PRICE_WARING_URL_TAG));
                        ActivityManager.showWebPageActivity(activeActivity,
                                model, AppMain.getAppString(R.string.btn_back));
                    default:
                        break;
                }
            }
        });

        fragmentCache = new ConcurrentHashMap<>();

        pagerAdapter = new ChartPagerAdapter(fragmentManager, tabList, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String type, int position) {
                String title = "";
                // A position outside tabList gets an empty title.
                if (position >= 0 && position < tabList.getDataCount()) {
                    TickModel tabData = tabList.getItem(position);
                    title = tabData.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
                }
                return getTabFragment(title, type, position);
            }
        });

        mViewPager.setAdapter(pagerAdapter);
        mCommonTitleBar3.tabLayout.setViewPager(mViewPager);

        mCommonTitleBar3.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab moves the pager to it. Any exception is printed and ignored.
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
                Logger.errorWithTag("wraing", "MainNewsFragment onPageSelected " + position);
                // Keeps the inherited currentFragment pointing at the selected tab's cached
                // fragment.
                if (position >= 0 && position < tabList.getDataCount()) {
                    TickModel tabData = tabList.getItem(position);

                    String type = tabData.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                    currentFragment = getTabFragment(tabData.getString(ConfigType.CONFIG_TYPE_TITLE_TAG), type, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    private void lockDrawer() {
        // Locks every drawer closed. This is skipped when the drawer is not bound.
        if (mDrawerLayout != null)
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Called by the list tab's empty view to jump to the add tab at position 0.
     */
    public void selectTab(int position){
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_price_warning;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            warningItem = getIntent().getParcelableExtra("mItem");
            selectedPosition = getIntent().getIntExtra("position", 0);
            if (warningItem != null) {
                // CodeId must be a decimal integer string, because Integer.parseInt throws
                // otherwise. An empty or missing code keeps the default codeId.
                String code = warningItem.getString("CodeId");
                if (!TextUtils.isEmpty(code)) {
                    codeId = Integer.parseInt(code);
                }
            }
        }

        // The left menu is the fragment placed in the layout under id_left_menu, and it is
        // switched into index mode.
        leftMenuFragment = (OrderCreateLeftMenuFragment) fragmentManager.findFragmentById(R.id.id_left_menu);
        leftMenuFragment.setIndexMode(true);
        // The right drawer is locked closed and the scrim set before the listener is attached.
        // Tabs and pager are built next, and only then are all drawers locked.
        mDrawerLayout.setDrawerLockMode(1, 5);
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_e));
        initDrawer();
        initTitleBarAndPager();
        lockDrawer();
    }

    @Override
    protected void loadData() {
        // This subscription redraws the icon after the bulletin button posts its refresh event.
        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_MESSAGE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) {
                        Logger.debugWithTag("cmd", "刷新信息按钮控件");
                        refreshNotifyIcon();
                    }
                }));
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();

        // A REPLY_REFRESH_PRODUCT_INDEX event closes the left drawer if it is open. Any exception
        // is printed and ignored.
        addSubscription(EventBus.getInstance().observeSticky("REPLY_REFRESH_PRODUCT_INDEX", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel entity) {
                        try {
                            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                mDrawerLayout.closeDrawer(GravityCompat.START);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // REPLY_FULL_RESULT finishes the activity with result code 200.
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_RESULT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean entity) {
                        setResult(200);
                        finish();
                    }
                }));

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open left drawer first and otherwise finishes the activity. Both branches
        // consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on resume so that count changes made while away, such as on the bulletin
        // screen, show up.
        refreshNotifyIcon();
    }
}
