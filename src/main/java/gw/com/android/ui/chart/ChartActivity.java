/*
 * Shows one product's chart screen, with a tab pager and a left drawer. setupWindow reads the
 * product code, zone and source type from the intent, looks up the product's TickModel and
 * finishes if none exists. initViews then builds the title bar, the tabs and the drawer. Tabs are
 * keyed by a type string, and each type's fragment is created once and kept in fragmentCache.
 * Events from the event bus set flags such as returnPending, reloadNeeded and settingChanged, and
 * onResume acts on them by relaunching this screen. Quote subscriptions for the product and its
 * related codes are sent only while this activity is on top.
 */
package gw.com.android.ui.chart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;

import callback.RequestCallback;
import data.AccountList;
import data.TickModel;
import bus.EventBus;
import base.BaseFragment;
import base.ChartPagerAdapter;
import fx.com.android.R;
import app.http.OkgoUtils;
import app.http.TaskNewsApi;
import app.listener.OnBtnClickListener;
import app.log.Logger;
import androidx.core.content.res.ResourcesCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.DebouncedClickListener;
import app.ui.ReconnectManager;
import app.ui.ViewPropertyCompat;
import app.util.ClickUtils;
import app.util.DeviceInfo;
import app.util.NetworkUtils;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.views.ChartMenuDialog;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.positions.PositionFragment;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import www.com.library.view.CustomViewPager;

/**
 * Chart screen with quote, position and property tabs.
 */
public class ChartActivity extends BaseActivity {
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tab_divider)
    View dividerView;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    /**
     * Fragment from the layout's left menu; initViews looks it up by id and tells it the current
     * code id.
     */
    private OrderCreateLeftMenuFragment leftMenuFragment;
    private ChartPagerAdapter pagerAdapter;
    /**
     * Tab list from buildTabConfig; an item's index is its pager position, and its type tag is the
     * key used by fragmentCache and getFragmentByType.
     */
    private AccountList tabConfig;

    /**
     * Maps a tab type string to the fragment already made for it, so the pager adapter gets the
     * same instance back for that type.
     */
    private HashMap<String, BaseFragment> fragmentCache = new HashMap<>();
    private BaseFragment currentFragment = null;
    private ChartFragment chartFragment = null;
    private PositionFragment positionFragment = null;
    private PropertyFragment propertyFragment = null;
    /**
     * Type of the selected tab; it starts at the offer tab and follows onPageSelected.
     */
    private String currentTabType = "CHART_OFFER";

    /**
     * Copied from the launching intent and passed to ChartFragment and to every relaunch of this
     * screen.
     */
    public int fromType = 0;
    /**
     * The default matches the intent fallback in setupWindow; loadProduct overwrites it with the
     * Zone of a refreshed tick.
     */
    private int zoneType = 14;
    private ChartMenuDialog menuDialog;

    private TickModel tickModel = null;

    /**
     * Product code; it is the key for DataManager lookups, quote subscriptions, the position count
     * and alert matching.
     */
    private int codeId;
    /**
     * Read once from ChartConfig in setupWindow. switchNightMode writes the flipped value to
     * ChartConfig and relaunches the screen, so this field is not changed in place.
     */
    private boolean nightMode = false;
    /**
     * True when ChartConfig reports portrait; otherwise the window goes full screen and onResume
     * reapplies the language configuration.
     */
    private boolean showStatusBar = true;
    /**
     * Set by refreshAlertIcon; it selects mode 0 or 1 for showOpenPriceWraning.
     */
    private boolean alertNotSet = true;
    /**
     * Set by loadProduct; the next onResume then relaunches the screen with the fade_enter2
     * animation.
     */
    private boolean returnPending = false;
    /**
     * True during onProductRefresh; runnables posted up to 1.5 s later clear it.
     */
    private boolean refreshing = false;
    /**
     * This flag and settingChanged are both set by the REPLY_FULL_SETTING_NIGHT event, and either
     * one makes onResume relaunch the screen.
     */
    private boolean reloadNeeded = false;
    private boolean settingChanged = false;
    /**
     * Mirrors the tick's IsSelf value, 0 or 1; it picks the hollow or filled collect icon and is
     * flipped by toggleSelfSelect.
     */
    private int selfSelected = 0;

    private void onProductUpdate(TickModel tick) {
        loadProduct(tick);
    }

    /**
     * Runs before the price-alert action. It returns false after the network notice, after showing
     * the 1021 error when no tick is loaded, or after a login prompt when the account type is 0.
     */
    private boolean checkTradeReady() {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) return false;

        if (tickModel == null) {
            Logger.info("\u884c\u60c5\u6570\u636e\u5bf9\u8c61\u4e3a\u7a7a\uff01\uff01\uff01");
            showError(ConfigType.SERVER_ERROR_1021);
            return false;
        }

        if (GTConfig.instance().getAccountType() == 0) {
            RealLoginPromptDialog.showMessage(this, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            return false;
        }
        return true;
    }

    /**
     * Builds the tabs as TickModels holding title, type and resource-name tags. Account type 0
     * gives one item, CHART_OFFER. Any other type gives three items, CHART_OFFER, CHART_POSITION
     * and CHART_PROPERTY, at indexes 0, 1 and 2, which is why onPositionUpdate puts its badge on
     * index 1.
     */
    private AccountList buildTabConfig() {
        AccountList allMyAccounts = new AccountList();
        TickModel tempTab = new TickModel();
        tempTab.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.chart_tab_offer));
        tempTab.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, "CHART_OFFER");
        tempTab.putString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG, "chart_tab_offer");
        allMyAccounts.getItems().add(tempTab);
        if (GTConfig.instance().getAccountType() != 0) {
            TickModel tempTah1 = new TickModel();
            tempTah1.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.order_type_position));
            tempTah1.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, "CHART_POSITION");
            tempTah1.putString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG, "order_type_position");
            allMyAccounts.getItems().add(tempTah1);
            TickModel tempTah2 = new TickModel();
            tempTah2.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.property_title));
            tempTah2.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, "CHART_PROPERTY");
            tempTah2.putString(ConfigType.CONFIG_TYPE_TYPE_DESRESID_TAG, "property_title");
            allMyAccounts.getItems().add(tempTah2);
        }
        return allMyAccounts;
    }

    /**
     * Switches the screen to the product in tick. It reads CodeId and Zone, reloads the tick from
     * DataManager, re-subscribes quotes and rebuilds the views; if no tick is found it finishes.
     * Any exception is printed and swallowed, so a failed refresh leaves the screen as it was from
     * that point on.
     */
    private void loadProduct(TickModel tick) {
        try {
            // Set before anything else so that even the early finish path leaves a relaunch
            // pending for onResume.
            returnPending = true;
            codeId = tick.getInt("CodeId");
            zoneType = tick.getInt("Zone");

            tickModel = DataManager.instance().getTickModel(codeId);
            Logger.error("mUiCode = " + codeId + ", mZoneType = " + zoneType);
            if (tickModel == null) {
                finish();
                return;
            }

            selfSelected = tickModel.getInt("IsSelf");

            subscribeQuotes();

            initViews();

            // returnPending is already true here, so calling onResume directly makes its relaunch
            // branch run at once.
            if (BaseActivity.isTopActivity(this)) onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the fragment cached for a type, or creates one and caches it. The cache is checked
     * first, so the CHART_OFFER branch runs only when no entry for that key exists yet. Any type
     * other than the offer and position types gets the property fragment.
     */
    private BaseFragment getFragmentByType(String type) {
        BaseFragment baseFragment;
        if (fragmentCache.containsKey(type)) {
            baseFragment = fragmentCache.get(type);
            Logger.error("ChartActivity getFragment type " + type);
        } else if ("CHART_OFFER".equals(type)) {
            Logger.error("ChartActivity getFragment type is new " + type);
            if (chartFragment == null) {
                chartFragment = ChartFragment.newInstance(codeId, zoneType, fromType);
            }
            fragmentCache.put(type, chartFragment);
            return chartFragment;
        } else if ("CHART_POSITION".equals(type)) {
            Logger.error("ChartActivity getFragment type is new " + type);
            if (positionFragment == null) {
                positionFragment = PositionFragment.newInstance(1, codeId);
            }
            fragmentCache.put(type, positionFragment);
            return positionFragment;
        } else {
            Logger.error("ChartActivity getFragment type is new " + type);
            if (propertyFragment == null) {
                // Reads the product name and SubSymbolName from tickModel, so this branch needs a
                // loaded tick.
                propertyFragment = PropertyFragment.newInstance(codeId, zoneType, DataManager.instance().getPrdName(tickModel), tickModel.getString("SubSymbolName"));
            }
            fragmentCache.put(type, propertyFragment);
            return propertyFragment;
        }
        return baseFragment;
    }

    private void setupDrawer() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Scales and shifts the content view while a drawer slides in or out
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the drawer layout is the main content, which is scaled and shifted
                // along with the drawer.
                View targetView = mDrawerLayout.getChildAt(0);

                // Example: with the drawer fully open, slideOffset is 1, curOffset is 0 and fac is
                // 0.8, so the content shrinks to 80%; when closed, fac is 1.0.
                float curOffset = (1 - slideOffset);
                float fac = 0.8f + 0.2f * curOffset;
                // Any tag other than LEFT is handled as the right-side drawer.
                if (drawerView.getTag().equals("LEFT")) {
                    // The left drawer grows from 0.7 to 1.0 scale while its alpha rises from 0.6
                    // to 1.0; half open gives 0.85 and 0.8.
                    float drawer_fac = 1.0f - 0.3f * curOffset;
                    ViewPropertyCompat.setScaleX(drawerView, drawer_fac);
                    ViewPropertyCompat.setScaleY(drawerView, drawer_fac);
                    ViewPropertyCompat.setAlpha(drawerView, 0.6f + (1 - curOffset) * 0.4f);
                    // Shifts the content right by the drawer width times slideOffset, with the
                    // pivot at the left edge's mid-height, so the content shrinks toward the
                    // drawer side.
                    ViewPropertyCompat.setTranslationX(targetView, drawerView.getMeasuredWidth() * (1 - curOffset));
                    ViewPropertyCompat.setPivotX(targetView, 0);
                    ViewPropertyCompat.setPivotY(targetView, targetView.getMeasuredHeight() / 2);
                    targetView.invalidate();
                    ViewPropertyCompat.setScaleX(targetView, fac);
                    ViewPropertyCompat.setScaleY(targetView, fac);
                } else {
                    // Mirror of the left case: the content moves left and its pivot is the right
                    // edge.
                    ViewPropertyCompat.setTranslationX(targetView, -drawerView.getMeasuredWidth() * slideOffset);
                    ViewPropertyCompat.setPivotX(targetView, targetView.getMeasuredWidth());
                    ViewPropertyCompat.setPivotY(targetView, targetView.getMeasuredHeight() / 2);
                    targetView.invalidate();
                    ViewPropertyCompat.setScaleX(targetView, fac);
                    ViewPropertyCompat.setScaleY(targetView, fac);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Applies the same lock mode that initViews sets, after every close.
                mDrawerLayout.setDrawerLockMode(1, 5);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }


            @Override
            public void onDrawerOpened(View drawerView) {
                ClickUtils.hideKeyboard(activeActivity);
                // Raises the content above the drawer while the drawer is open.
                mDrawerLayout.getChildAt(0).setElevation(30);
            }
        });
    }

    /**
     * Sets the title-bar icons and routes its button clicks. The collect icon shows the product's
     * current watchlist state.
     */
    private void setupTitleBar() {
        mTitleBar.setLeftResource("");
        mTitleBar.setRightButtonContent(R.mipmap.a_nav_popmenu, R.string.order_title_more);
        mTitleBar.setRightButton2Content(R.mipmap.a_market_quote_alert, R.string.price_wraning_setting);
        if (selfSelected == 0) {
            mTitleBar.setRightButton3Content(R.mipmap.a_market_collect_white, R.string.main_menu_item_quote);
        } else {
            mTitleBar.setRightButton3Content(R.mipmap.a_market_collect_white_full, R.string.main_menu_item_quote);
        }

        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int which) {
                // Any id not matched below, such as the first right button, opens the more menu.
                if (which == R.id.title_left_btn) {
                    finish();
                } else if (which == R.id.title_left_secondary_icon) {
                    switchNightMode();
                } else if (which == R.id.title_right_btn2) {
                    // The alert screen opens only for a logged-in account with a loaded tick; mode
                    // 1 is used once an alert for this code exists.
                    if (!checkTradeReady()) return;
                    if (alertNotSet) {
                        ActivityManager.showOpenPriceWraning(ChartActivity.this, tickModel, 0);
                    } else {
                        ActivityManager.showOpenPriceWraning(ChartActivity.this, tickModel, 1);
                    }
                } else if (which == R.id.title_right_btn3) {
                    toggleSelfSelect();
                } else if (which == R.id.title_left_secondary_title) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    showMoreMenu();
                }
            }
        });
        // Needs tickModel for the product name.
        updateTitle();
    }

    private void setupViewPager() {
        // The first tab's type becomes currentTabType, and a new ChartFragment is cached under it
        // before the adapter exists, so the adapter's first request for that type returns this
        // instance.
        tabConfig = buildTabConfig();
        if (tabConfig.getItem(0) != null) {
            currentTabType = tabConfig.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }
        ChartFragment chartFragment = ChartFragment.newInstance(codeId, zoneType, fromType);
        currentFragment = chartFragment;
        fragmentCache.put(currentTabType, chartFragment);
        pagerAdapter = new ChartPagerAdapter(fragmentManager, tabConfig, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String type, int position) {
                return getFragmentByType(type);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the tab count, 1 or 3, so every tab's page stays created.
        mViewPager.setOffscreenPageLimit(tabConfig.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.error("MainQuoteFragment onPageSelected " + position);
                // Ignores positions outside the tab list.
                if (position < 0 || position >= tabConfig.size()) {
                    return;
                }
                TickModel tab = tabConfig.getItem(position);
                currentTabType = tab.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                currentFragment = getFragmentByType(currentTabType);
                // Re-sends quote subscriptions each time the user changes tab.
                subscribeQuotes();
            }
        });
    }

    private void clearRefreshing() {
        refreshing = false;
    }

    /**
     * Handles REPLY_REFRESH_PRODUCT. It loads the new product, which may relaunch the screen
     * through onResume, then reapplies the theme and closes the start drawer if it is open.
     */
    private void onProductRefresh(TickModel tick) {
        try {
            refreshing = true;
            onProductUpdate(tick);
            applyNightTheme(nightMode);

            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }

            // Clears the refreshing flag after a delay
            Runnable runnable = () -> clearRefreshing();
            // The same runnable is posted at 500, 1000 and 1500 ms, and each run sets refreshing
            // to false. If a second refresh sets the flag during that time, a runnable left over
            // from the first refresh clears it again.
            handler.postDelayed(runnable, 500);
            handler.postDelayed(runnable, 1000);
            handler.postDelayed(runnable, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReloadNeeded(Boolean b) {
        reloadNeeded = true;
    }

    private void onSettingChanged(Boolean b) {
        settingChanged = true;
    }

    /**
     * Passes result code 200 back and closes. onActivityResult does the same when a child returns
     * 200, so the code travels up a chain of chart screens.
     */
    private void onFullResult(Boolean b) {
        setResult(200);
        finish();
    }

    private void onPositionUpdate(Bundle b) {
        // Badges tab 1 with the product's open position count; when the position list is null the
        // count is 0, which hides the badge.
        setTabBadge(1/*positionTab*/, DataManager.instance().mPositionInfoList != null ? DataManager.instance().getPositionNum(codeId) : 0);
    }

    /**
     * Recolors the title bar, root background and divider for the given mode, guarding against
     * unbound views. The second right button is not touched here because refreshAlertIcon picks
     * its icon by mode.
     */
    private void applyNightTheme(boolean isNightMode) {
        if (isNightMode) {
            // Only the night branch changes the system UI flags and status-bar icon style.
            applySystemUi();
            if (mTitleBar != null) {
                mTitleBar.leftButton.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font));
                mTitleBar.leftSecondaryIcon.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font));
                mTitleBar.rightButton.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font));
                mTitleBar.rightButton3.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font));
                mTitleBar.leftSecondaryTitle.setTextColor(getColor(R.color.color_e));
                final Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.chart_top_switch_night, getTheme());
                // setCompoundDrawables draws only within bounds that are already set; these bounds
                // pair the intrinsic width with the minimum height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTitleBar.leftSecondaryTitle.setCompoundDrawables(null, null, drawable, null);
            }
            if (rootView != null) {
                rootView.setBackgroundColor(getColor(R.color.color_night_bg));
            }
            if (dividerView != null) {
                dividerView.setBackgroundColor(getColor(R.color.color_night_bg_dark));
            }
        } else {
            if (mTitleBar != null) {
                mTitleBar.leftButton.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font_p));
                mTitleBar.leftSecondaryIcon.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font_p));
                mTitleBar.rightButton.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font_p));
                mTitleBar.rightButton3.setColors(
                        getColor(R.color.color_e),
                        getColor(R.color.color_nav_font_p));
                mTitleBar.leftSecondaryTitle.setTextColor(getColor(R.color.color_b));
                final Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.chart_top_switch, getTheme());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                mTitleBar.leftSecondaryTitle.setCompoundDrawables(null, null, drawable, null);
            }
            if (rootView != null) {
                rootView.setBackgroundColor(getColor(R.color.color_f));
            }
            if (dividerView != null) {
                dividerView.setBackgroundColor(getColor(R.color.color_dddddd));
            }
        }
        // The scrim color is the same in both modes.
        mDrawerLayout.setScrimColor(getColor(R.color.color_e));
        if (mTitleBar != null) {
            mTitleBar.setNightMode(isNightMode);
        }
    }

    /**
     * Flips the product's watchlist state in DataManager, on the tick and on the icon. It then
     * posts REPLY_QUOTE_SELF with the tick and saves the account's list. Without a network
     * connection nothing changes.
     */
    private void toggleSelfSelect() {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) return;

        if (selfSelected == 0) {
            selfSelected = 1;
            DataManager.instance().addSelfTick(tickModel);
            tickModel.putInt("IsSelf", 1);
            mTitleBar.setRightButton3Content(R.mipmap.a_market_collect_white_full, 0);
            showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
        } else {
            selfSelected = 0;
            DataManager.instance().removeSelfTick(tickModel);
            tickModel.putInt("IsSelf", 0);
            mTitleBar.setRightButton3Content(R.mipmap.a_market_collect_white, 0);
            showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
        }

        EventBus.getInstance().post("REPLY_QUOTE_SELF", tickModel);
        OkgoUtils.getInstance().saveOptionalForAccount(this);
    }

    // Updates the price alert icon depending on whether an alert exists for this product
    private void refreshAlertIcon() {
        // The alert list is fetched again on every onResume.
        TaskNewsApi mTaskNewsApi = new TaskNewsApi();
        mTaskNewsApi.getPriceWaringList(this, new RequestCallback() {

            @Override
            public void onSuccess(Object bake) {
                // A null result returns early and leaves alertNotSet and the icon as they were.
                AccountList accountList = (AccountList) bake;
                if (accountList == null) return;

                List<TickModel> list = accountList.getItems();
                // Reset before the scan so that a deleted alert restores the plain icon.
                alertNotSet = true;
                for (int i = 0; i < list.size(); i++) {
                    TickModel orderValue = list.get(i);
                    // The first item whose codeid equals codeId sets the filled icon and ends the
                    // scan.
                    int uiCode = orderValue.getInt("codeid");
                    if (codeId == uiCode) {
                        if (mTitleBar != null)
                            mTitleBar.setRightButton2Content(R.mipmap.a_market_quote_alert_p, 0);
                        alertNotSet = false;
                        break;
                    }
                }

                if (alertNotSet && mTitleBar != null) {
                    if (isNightMode()) {
                        mTitleBar.setRightButton2Content(R.mipmap.a_market_quote_alert_white, 0);
                    } else {
                        mTitleBar.setRightButton2Content(R.mipmap.a_market_quote_alert, 0);
                    }
                }
            }

            // A failed request leaves the icon and alertNotSet unchanged.
            @Override
            public void onFailure(String s) {
            }
        });
    }

    /**
     * A count of zero or less hides the badge on tab index; a positive count shows it with a
     * margin of 0, 8 and text size 10.
     */
    private void setTabBadge(int index, int number) {
        if (mTabLayout == null) return;

        if (number <= 0) {
            mTabLayout.hideMsg(index);
        } else {
            mTabLayout.showMsg(index, number);
            mTabLayout.setMsgMargin(index, 0, 8);
            mTabLayout.getMsgView(index).setTextSize(10);
        }
    }

    private void updateTitle() {
        String redId;
        // The label is demo for account type 2, real for 1 and tourist for any other type.
        // Example: type 1 and product name X give X followed by the real label in brackets.
        redId = "(" + getResources().getString(R.string.quote_title_tourist) + ")";
        if (GTConfig.instance().getAccountType() == 2) {
            redId = "(" + getResources().getString(R.string.quote_title_demo) + ")";
        } else if (GTConfig.instance().getAccountType() == 1) {
            redId = "(" + getResources().getString(R.string.quote_title_real) + ")";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(DataManager.instance().getPrdName(tickModel));
        ssb.append(redId);
        mTitleBar.setLeftSendaryText(ssb);
    }

    /**
     * Shows the configured error text for key in a one-button dialog with an empty title.
     */
    private void showError(String key) {
        SingleButtonDialog.createWithTitle(this,
                "",
                ConfigUtil.instance().getErrorConfigObject().optString(key)
        ).show();
    }

    /**
     * Builds the menu dialog once and reuses it; its night setting is applied only when it is
     * first built.
     */
    private void showMoreMenu() {
        if (menuDialog == null) {
            menuDialog = new ChartMenuDialog(ChartActivity.this, new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    int resId = v.getId();
                    if (resId == R.id.dlg_btn_spec) {
                        ActivityManager.showPropertyActivity(ChartActivity.this,
                                codeId,
                                zoneType,
                                DataManager.instance().getPrdName(tickModel),
                                tickModel.getString("SubSymbolName")
                        );
                    } else if (resId == R.id.dlg_btn_trade_set) {
                        ActivityManager.showTradeModeActivity(ChartActivity.this);
                    } else if (resId == R.id.dlg_btn_night) {
                        switchNightMode();
                    }
                    // Dismisses the dialog after every click, including ids that match no branch.
                    menuDialog.dismiss();
                }
            });
            menuDialog.updateNightMode(!ChartConfig.getInstance().isNightMode());
        }
        this.menuDialog.show();
    }

    // Toggles night mode and restarts the chart screen
    private void switchNightMode() {
        // Detaches the title-bar listener so that more taps during the relaunch do nothing.
        mTitleBar.setBtnClickListener(null);
        // The relaunched screen reads this flipped value from ChartConfig in setupWindow.
        ChartConfig.getInstance().setNightMode(!nightMode);
        EventBus.getInstance().post("REPLY_FULL_SETTING_NIGHT", GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
        ActivityManager.showChartActivity(activeActivity, codeId, zoneType, fromType);
        finish();
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chart;
    }

    /**
     * Can run more than once, because loadProduct calls it again. The left-menu fragment must
     * exist in the layout, since it is cast and used without a null check. setupTitleBar needs
     * tickModel, which setupWindow or loadProduct loads first.
     */
    @Override
    protected void initViews() {
        // Writes the default only when the key is absent, so a stored false is kept.
        if (!GTConfig.instance().getSysPreferences().contains("keepCurrentKlineOpenShow")) {
            GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", true);
        }

        leftMenuFragment = (OrderCreateLeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.id_left_menu);
        leftMenuFragment.selectCodeId(codeId);

        mDrawerLayout.setDrawerLockMode(1, 5);
        setupTitleBar();
        setupViewPager();
        setupDrawer();
    }

    @Override
    protected void loadData() {
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * Builds the code list for the quote terminal. Example: codeId 100 with the list [200] and
     * CodeMiddle 300 sends [200, 300, 100]. If the list for 100 is empty and CodeMiddle 300 maps
     * to [400], it sends [400, 100]. If both lists are empty, or CodeMiddle is 0, the empty or
     * null list is passed on unchanged.
     */
    @Override
    protected void subscribeQuotes() {
        // The call from onCreate and the tab changes subscribe only while this activity is on top.
        if (!BaseActivity.isTopActivity(activeActivity)) return;

        ArrayList<Integer> uiCodes = DataManager.instance().getQuoteSubscribeCode(codeId);
        if (uiCodes == null || uiCodes.size() == 0) {
            if (tickModel != null) {
                int codeMiddle = tickModel.getInt("CodeMiddle");
                if (codeMiddle != 0) {
                    uiCodes = DataManager.instance().getQuoteSubscribeCode(codeMiddle);
                    if (uiCodes != null && uiCodes.size() > 0 && !uiCodes.contains(codeId)) {
                        uiCodes.add(codeId);
                    }
                }
            }
        } else {
            if (tickModel != null) {
                int codeMiddle = tickModel.getInt("CodeMiddle");
                if (codeMiddle != 0 && !uiCodes.contains(codeMiddle))
                    uiCodes.add(codeMiddle);
            }
            if (!uiCodes.contains(codeId))
                uiCodes.add(codeId);
        }

        AppTerminal.instance().sendQuoteSubscribe(uiCodes);
    }

    @Override
    public void onQuoteServerNotice(Boolean success) {
        Logger.error("ChartActivity quoteServerNotice " + success);
        if (success && resumed) {
            subscribeQuotes();
            ReconnectManager.getInstance().stopReconnect(true);
        }
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
        // A product refresh reloads the screen for the new tick.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductRefresh));

        // These observers receive only values posted while this screen is subscribed, so the one
        // posted by switchNightMode just before it relaunches this screen does not reach the new one.
        addSubscription(
                EventBus.getInstance().observe("REPLY_FULL_SETTING_NIGHT", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onReloadNeeded));
        addSubscription(
                EventBus.getInstance().observe("REPLY_FULL_SETTING_NIGHT", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSettingChanged));

        // A full-screen result closes this screen with code 200.
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_RESULT", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFullResult));

        // Event 2001 updates the position-count badge.
        addSubscription(EventBus.getInstance().observe("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPositionUpdate));
    }

    /**
     * Lays content out behind the status bar, then turns off dark status-bar icons through the
     * first vendor helper; if that helper reports success, the second helper is skipped.
     */
    public void applySystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (DeviceInfo.getInstance().setMeizuDarkStatusBarIcon(getWindow(), false))
            return;
        DeviceInfo.getInstance().setMiuiDarkStatusBar(getWindow(), false);
    }

    /**
     * Reads the intent extras, with defaults of 0, 14 and 0, and loads the tick. ChartConfig is
     * initialized before isPortrait and isNightMode are read from it.
     */
    @Override
    protected void setupWindow() {
        super.setupWindow();

        if (getIntent() != null) {
            codeId = getIntent().getIntExtra("proCode", 0);
            zoneType = getIntent().getIntExtra("zoneType", 14);
            fromType = getIntent().getIntExtra("fromType", 0);
            tickModel = DataManager.instance().getTickModel(codeId);
            Logger.error("mUiCode = " + codeId + ", mZoneType = " + zoneType);
            // The return after finish also skips the ChartConfig setup and the nightMode read
            // below.
            if (tickModel == null) {
                finish();
                return;
            }
            selfSelected = tickModel.getInt("IsSelf");
        }
        ChartConfig.getInstance().initPreferences(AppMain.getApp(), GTConfig.instance().mCurName);
        showStatusBar = ChartConfig.getInstance().isPortrait();

        if (showStatusBar) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.color_k));
            setStatusBarTransparent(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        nightMode = ChartConfig.getInstance().isNightMode();
        Logger.error("onCreate mScreenOrientation : " + showStatusBar);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void preInit() {
        // An orientation value of 1 gives portrait; any other value gives landscape.
        if (ChartConfig.getInstance().mScreenOrientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes result code 200 up and closes, in the same way as onFullResult.
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the start drawer first, and a second back finishes the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.error("onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the candlestick renderer every time this screen is created.
        ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
        subscribeQuotes();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.error("ChartActivity.onDestroy." + activeActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the theme on each resume, before any relaunch check.
        applyNightTheme(nightMode);

        // A settings change takes precedence over a pending product switch, and the two cases use
        // different fade animations. After finish the code below still runs.
        if (reloadNeeded ||
                settingChanged) {
            ActivityManager.showChartActivity(activeActivity, codeId, zoneType, fromType);
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
        } else if (returnPending) {
            ActivityManager.showChartActivity(activeActivity, codeId, zoneType, fromType);
            finish();
            overridePendingTransition(R.anim.fade_enter2, R.anim.fade_out2);
        }
        if (!showStatusBar) {
            // Only in landscape, where showStatusBar is false.
            GTConfig.instance().configureLanguage(this);
        }
        refreshAlertIcon();
    }

}
