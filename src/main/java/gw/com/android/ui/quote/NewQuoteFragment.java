/*
 * Runs the quote screen: a two-page pager under a tab strip (own quotes in one of two styles, plus
 * hot quotes), an ad banner or a one-time notice, a user info bar, and overlays for loading,
 * network and server errors. initView binds the views and starts the progress display. initTabs
 * rebuilds the pages according to the "riseQuote" flag stored in GTConfig. Overlay visibility is
 * driven by event-bus subscriptions, by DataManager's "15" load state, by ReconnectManager's
 * connected/loggedIn flags and by a 30-second Timer whose task posts to timeoutHandler.
 * loadTimedOut and loadTimeoutTask are the state these paths share. Account switching goes through
 * an AccountSwitcher, which reports back through onSuccess or onError.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.HomeBannerBean;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.quote.widget.NewUserInfoBar;
import gw.com.android.ui.views.NoticeView;
import gw.com.android.ui.views.ServerErrorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ads.AccountSwitcher;
import ads.FuncPresenter;
import ads.HomeAdsPresenter;
import ads.LoginCallback;

import base.BaseFragment;

import bus.EventBus;

import io.reactivex.functions.Consumer;

import app.listener.OnBtnClickListener;

import app.log.Logger;

import data.TickModel;

import storage.prefs.AlertRecordStore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.transform.TransformerType;

import app.ui.ReconnectManager;

import app.util.DeviceInfo;
import app.util.NetworkUtils;
import app.util.StringUtil;

import www.com.library.view.CustomViewPager;
import www.com.library.view.LoadingProgress;

/**
 * The AccountSwitcher created in checkLogin gets this fragment as its LoginCallback, so switch
 * results come back through onSuccess and onError.
 */
public class NewQuoteFragment extends BaseFragment implements LoginCallback {

    /**
     * One Timer serves every timeout schedule. onDestroy cancels it, and a cancelled
     * java.util.Timer throws IllegalStateException on schedule, which scheduleLoadTimeout catches
     * and logs.
     */
    public Timer timer = new Timer();
    @BindView(R.id.server_error_view)
    View mServerErrorTopView;
    @BindView(R.id.user_info_bar)
    NewUserInfoBar mUserinfoBar;
    @BindView(R.id.severerror_layout)
    ServerErrorView mServerErrorView;
    @BindView(R.id.quote_notice)
    NoticeView quoteNoticeView;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.loading_progress_view)
    LoadingProgress mProgress;
    @BindView(R.id.net_error_view)
    TextView mNetErrorTopView;
    @BindView(R.id.net_error_layout)
    TextView mNetErrorLayout;
    @BindView(R.id.tabs_self)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.iv_change_style)
    ImageView changStyleBtn;
    @BindView(R.id.ll_search)
    View searchBtn;
    @BindView(R.id.iv_edit)
    View editBtn;

    private QuoteSelfTabFragment selfTabFragment;
    private QuoteSelfPercentTabFragment selfPercentTabFragment;
    private QuoteHotFragment hotFragment;
    private AccountSwitcher loginChecker;
    /**
     * Non-null means a timeout is pending. updateProgress checks this so it does not schedule a
     * second task.
     */
    public TimerTask loadTimeoutTask;
    /**
     * While true, updateProgress stops showing the spinner and the "8005" false branch leaves the
     * error overlays unchanged. scheduleLoadTimeout and the "5005" event reset it.
     */
    protected boolean loadTimedOut = false;
    private androidx.fragment.app.FragmentStatePagerAdapter pagerAdapter;
    private HomeAdsPresenter adsLoader = null;
    /**
     * Handles what == 1 from the timer task on the thread that built the fragment, so the views
     * can be changed here. If the "15" state is still false, the full server error view replaces
     * the spinner and the network overlays; otherwise only that view is hidden.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // 显示超时提示
                    Logger.error("NewQuoteFragment 服务器加载数据超时！");
                    // The flag is set before the task is cleared, so later updateProgress(true)
                    // calls keep the spinner hidden even though no timeout is pending.
                    loadTimedOut = true;
                    cancelLoadTimeout();
                    //超时后判断网络加载状态
                    if (!DataManager.instance().getLoadDataState("15")) {
                        mServerErrorView.setVisibility(View.VISIBLE);
                        mNetErrorTopView.setVisibility(View.GONE);
                        mNetErrorLayout.setVisibility(View.GONE);
                        mProgress.setVisibility(View.GONE);
                    } else {
                        mServerErrorView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger.errorWithThrowable("服务器加载数据异常！", e);
            }

        }
    };

    private BaseFragment currentFragment = null;
    private String selfQuoteTag = AppContances.TAB_SELF_QUOTE_TAG;
    /**
     * true selects QuoteSelfTabFragment and false selects QuoteSelfPercentTabFragment. The value
     * is stored under "riseQuote" and reloaded in initView.
     */
    private boolean riseQuoteStyle = false;
    /**
     * The last inner tab position reported for the own-quotes page. Only 0 lets the edit button
     * show, and changeSytyleClick applies it again after a rebuild.
     */
    private int selfTabPosition = 0;

    /**
     * Filled once in initView with two titles. The adapter's getCount reads this list, so it sets
     * the page count and must match the two fragments in tabFragments.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<BaseFragment> tabFragments = new ArrayList<>();

    /**
     * Supplies page fragments to the adapter's getItem and to the page-change listener. It returns
     * null when position is larger than the list size.
     */
    private BaseFragment getTabFragment(int position) {
        if (tabFragments.size() >= position)
            return tabFragments.get(position);

        return null;
    }

    private void initBanner() {
        //加载banner
        ViewGroup.LayoutParams params = mXBanner.getLayoutParams();
        // The banner takes the full screen width and keeps a 700:90 shape. For example, width 1080
        // gives height 1080 / 700 * 90 ≈ 138.9, which is truncated to 138 px.
        float screenWidth = DeviceInfo.getInstance().getScreenWidth(getActivity());
        params.width = (int) screenWidth;
        params.height = (int) (screenWidth / 700.0F * 90.0F);
        Logger.error("params.width = " + params.width + ", params.height = " + params.height);

        // Hidden until the "REPLY_RFRESH_ADS" event delivers at least one banner.
        mXBanner.setVisibility(View.GONE);
        mXBanner.setPageTransformer(TransformerType.Default);
        mXBanner.loadImage(new XBanner.XBannerAdapter() {

            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Models are the HomeBannerBean items passed to setBannerData. Glide shows the
                // default ad image both while loading and when loading fails.
                HomeBannerBean advert = (HomeBannerBean) model;
                Glide.with(getActivity())
                        .load(advert.getUrl())
                        .placeholder(R.mipmap.a_default_adbanner)
                        .error(R.mipmap.a_default_adbanner).into((ImageView) view);

            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                ConfigSettingDeal settingDeal = new ConfigSettingDeal();
                // Click data comes from quoteImageData at the same position as the banner item, so
                // both lists must be in the same order. The click does nothing if the presenter,
                // the list, the entry or its "linkUrl" is missing.
                if (adsLoader == null || adsLoader.quoteImageData == null)
                    return;

                TickModel adsDetailTag = adsLoader.quoteImageData.get(position);
                if (adsDetailTag == null)
                    return;

                String linkUrl = adsDetailTag.getString("linkUrl");
                if (StringUtil.isEmpty(linkUrl))
                    return;
                // The link is rewritten by ConfigUtil, then wrapped in a web page model with the
                // has-back flag set to true, and opened with the back button text.
                linkUrl = ConfigUtil.instance().getDealStrUrl(linkUrl);
                TickModel tickModel = settingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, adsDetailTag.getString("title"), linkUrl);
                tickModel.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                ActivityManager.showWebPageActivity(NewQuoteFragment.this.getActivity(), tickModel, AppMain.getAppString(R.string.btn_back));
            }
        });
    }

    /**
     * Does nothing without network. Any earlier switcher is released before a new one is created,
     * so only one switch runs at a time.
     */
    private void checkLogin(int loginType) {
        if (!NetworkUtils.isNetworkAvailableOrNotify())
            return;
        if (loginChecker != null)
            loginChecker.release();
        loginChecker = new AccountSwitcher(getActivity(), this);
        loginChecker.startSwitch(1, "from_need_login");
    }

    public static NewQuoteFragment newInstance() {
        NewQuoteFragment fragment = new NewQuoteFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Cancels only the pending task. The Timer stays usable for a later schedule.
     */
    public void cancelLoadTimeout() {
        if (loadTimeoutTask != null) {
            loadTimeoutTask.cancel();
            loadTimeoutTask = null;
        }
    }

    /**
     * Callers must make sure no task is pending, because the old reference is overwritten without
     * being cancelled. updateProgress only calls this when loadTimeoutTask is null.
     */
    public void scheduleLoadTimeout() {
        try {
            loadTimedOut = false;
            Logger.error("NewQuoteFragment 初始化定时器 is ");
            loadTimeoutTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so the UI work is passed to
                    // timeoutHandler rather than done here.
                    timeoutHandler.sendEmptyMessage(1);
                }
            };
            timer.schedule(loadTimeoutTask, 30000L);
        } catch (Exception e) {
            Logger.errorWithThrowable("初始化定时任务异常！", e);
        }
    }

    /**
     * loading true: schedules a timeout if none is pending and the "15" state is false. Unless the
     * load has timed out, it shows the spinner, hides the error overlays, and shows the top server
     * banner when the "15" state is true but ReconnectManager is not both connected and logged in.
     * loading false: keeps the spinner only while the "15" state is false, the network is up and
     * the load has not timed out; otherwise it hides the spinner.
     */
    public void updateProgress(Boolean loading) {
        if (mProgress != null) {
            Logger.error("NewQuoteFragment progress is " + loading);
            if (loading) {
                if (loadTimeoutTask == null && !DataManager.instance().getLoadDataState("15")) {
                    scheduleLoadTimeout();
                }

                if (!loadTimedOut) {
                    mProgress.setVisibility(View.VISIBLE);
                    mNetErrorTopView.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.GONE);
                    mServerErrorView.setVisibility(View.GONE);

                    if(!ReconnectManager.getInstance().connected || !ReconnectManager.getInstance().loggedIn){
                        if (DataManager.instance().getLoadDataState("15")) {
                            mServerErrorTopView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Example: when "15" is false and the network is up but loadTimedOut is true,
                // neither branch changes the spinner, so it keeps its current visibility.
                if (!DataManager.instance().getLoadDataState("15") && NetworkUtils.isNetworkAvailable()) {
                    if (!loadTimedOut) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                } else {
                    mProgress.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.error("NewQuoteFragment progress is null");
        }
    }

    /**
     * When ready, the top server banner is hidden only if ReconnectManager is connected. When not
     * ready, it is shown only if the "15" state is true and the network is available.
     */
    public void updateServerErrorTop(Boolean bSericeReady) {
        if (bSericeReady) {
            if(ReconnectManager.getInstance().connected){
                mServerErrorTopView.setVisibility(View.GONE);
            }
        } else {
            if (DataManager.instance().getLoadDataState("15")
                    && NetworkUtils.isNetworkAvailableOrNotify()) {
                mServerErrorTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Flips and saves the style, then rebuilds both pages through initTabs. After that,
     * selfTabPosition is applied to the self-quote fragments so the new page opens on the same
     * inner tab.
     */
    @OnClick(R.id.iv_change_style)
    public void changeSytyleClick() {
        riseQuoteStyle = !riseQuoteStyle;
        GTConfig.instance().setBooleanValue("riseQuote", riseQuoteStyle);
        initTabs();

        if (riseQuoteStyle)
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_pa);
        else
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_bs);

        selfTabFragment.selectTab(selfTabPosition);
        selfPercentTabFragment.setCurrentTab(selfTabPosition);

        Logger.error("MainNewsFragment btnTestClick " + riseQuoteStyle);
    }

    /**
     * Error codes 1 and 34 only close the loading dialog and release the switcher. Any other code
     * shows a dialog that cannot be cancelled, and its button clears the login and connection
     * state and returns to login.
     */
    @Override
    public void onError(int error) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if(baseActivity != null) {
            baseActivity.dismissLoading();
            // For 1 and 34 the method ends here after closing the loading dialog and releasing
            // loginChecker. The auto-login flag and password below are then left as they are.
            if (error == 1 || error == 34) {
                if (loginChecker != null) {
                    loginChecker.release();
                    loginChecker = null;
                }
                return;
            }
            // Codes 1100 to 1199 share the config text under "1100" with the code appended; for
            // example, 1105 becomes the "1100" text followed by "1105". Any other code looks up
            // its own text, as in "34" for 34.
            SingleButtonDialog singleButtonDialog = SingleButtonDialog.createWithCallbackOnly(baseActivity, error >= 1100 && error < 1200 ? ConfigUtil.instance().getErrorConfigObject().optString("1100") + error : ConfigUtil.instance().getErrorConfigObject().optString(error + ""), new OnBtnClickListener() {
                @Override
                public void onBtnClick(int buttonType) {
                    ReconnectManager.getInstance().setLoggedIn(false);
                    ReconnectManager.getInstance().setConnected(false);
                    GTConfig.instance().isPhoneLogin = false;
                    GTConfig.instance().mCurLoginPhone = "";
                    ActivityManager.backLogin(baseActivity, true);
                }
            });
            singleButtonDialog.setCancelable(false);
            singleButtonDialog.show();
        }
        // Also reached when getActivity() returns null, and then it runs without a dialog: it
        // turns off "openAutoLoginisopen2", clears the stored password and releases the switcher.
        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2"))
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2",false);
        GTConfig.instance().mUserPwd  ="";
        if (loginChecker != null) {
            loginChecker.release();
            loginChecker = null;
        }
    }

    @OnClick(R.id.iv_edit)
    public void editBtnClick() {
        ActivityManager.showEditOptionalActivity(getActivity(), AppMain.getAppString(R.string.quote_title_edit_product));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote;
    }

    @Override
    protected void initView() {
        // Binds every annotated field and click method from rootView. All later view access
        // depends on this call.
        ButterKnife.bind(this, rootView);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if(baseActivity != null)
            baseActivity.setStatusBarTransparent(false);
        // An empty listener makes the spinner absorb taps, so views under it do not receive them.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        adsLoader = new HomeAdsPresenter(getActivity());

        // Shows the spinner before any data arrives and, when the "15" state is false, starts the
        // 30-second timeout.
        updateProgress(true);
        riseQuoteStyle = GTConfig.instance().getBooleanValue("riseQuote", false);

        if (riseQuoteStyle)
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_pa);
        else
            changStyleBtn.setImageResource(R.mipmap.a_nav_quote_bs);
        // These two titles fix the pager at two pages: own quotes at index 0 and hot quotes at
        // index 1.
        tabTitles.add(AppMain.getAppString(R.string.main_menu_item_quote));
        tabTitles.add(AppMain.getAppString(R.string.main_menu_item_hot_quote));

        mViewPager.setNoScroll(true);
        //加载banner
        initBanner();

    }

    @Override
    protected void initTabs() {
        // Clearing first keeps exactly two entries, because initTabs also runs again on each style
        // change.
        tabFragments.clear();
        if (riseQuoteStyle) {
            selfTabFragment = QuoteSelfTabFragment.newInstance();
            hotFragment = QuoteHotFragment.newInstance();
            tabFragments.add(selfTabFragment);
            tabFragments.add(hotFragment);

            currentFragment = selfTabFragment;
        } else {
            selfPercentTabFragment = QuoteSelfPercentTabFragment.newInstance();
            hotFragment = QuoteHotFragment.newInstance();
            tabFragments.add(selfPercentTabFragment);
            tabFragments.add(hotFragment);
            currentFragment = selfPercentTabFragment;
        }

        // A new adapter is built on each rebuild so the pager takes the newly created fragments.
        pagerAdapter = new androidx.fragment.app.FragmentStatePagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int nPosition) {
                Logger.error("MainNewsFragment getItem " + nPosition);
                return getTabFragment(nPosition);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.error("MainNewsFragment onPageSelected " + position);

                // The style button's parent, which holds its label, is shown only on page 0. The
                // search button is shown on both pages.
                if (position == 0) {
                    ((View) changStyleBtn.getParent()).setVisibility(View.VISIBLE); // the button with its word
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    ((View) changStyleBtn.getParent()).setVisibility(View.INVISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                }

                // The edit button needs both pager page 0 and inner tab 0.
                if (position == 0 && selfTabPosition == 0) {
                    editBtn.setVisibility(View.VISIBLE);
                } else {
                    editBtn.setVisibility(View.INVISIBLE);
                }
                // currentFragment is updated before the refresh, so refreshCurrentFragment reaches
                // the page that was just selected.
                currentFragment = getTabFragment(position);
                refreshCurrentFragment();
            }
        });

        // Selecting page 0 may not fire onPageSelected if the pager is already there, which is why
        // currentFragment is set directly above.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void refreshUserInfo() {
        super.refreshUserInfo();
        // The user info bar is refreshed only while this fragment is resumed and not hidden.
        if (!isResumed() || this.isHidden())
            return;
        if (mUserinfoBar != null)
            mUserinfoBar.refresh();
    }

    @Override
    public void refreshCurrentFragment() {
        if (currentFragment != null)
            currentFragment.refreshCurrentFragment();
    }

    @Override
    public void onSuccess(Object object) {
        // Ignored while not visible. In that case the switcher is not released and the loading
        // dialog stays open.
        if (!this.isVisible())
            return;
        MainActivity mainActivity = (MainActivity) getActivity();
        if(mainActivity != null) {
            mainActivity.dismissLoading();
            mainActivity.releaseFragments(false);
        } else {
            Logger.error("切换账号 getActivity() is null");
        }
        AppTerminal.instance().setLoginView(0);
        if (loginChecker != null) {
            loginChecker.release();
            loginChecker = null;
        }
        // After a successful switch, the bar's user type is updated and a function ads request of
        // type ADS_REQ_TYPE1 is made.
        mUserinfoBar.updateUserType();
        new FuncPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar is set back to non-transparent when this fragment becomes visible again.
        if (!hidden) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if(baseActivity != null)
                baseActivity.setStatusBarTransparent(false);
        }
        // The change is passed on only to a resumed page. refreshUserInfo then returns early while
        // this fragment is hidden.
        if (currentFragment != null && currentFragment.isResumed()) {
            currentFragment.onHiddenChanged(hidden);
        }
        this.refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserinfoBar != null) {
            // Account type 0 hides the info bar and sets the pager's bottom margin to 0. The other
            // branch shows the bar but does not restore that margin.
            if (GTConfig.instance().getAccountType() == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.bottomMargin = 0;
                mViewPager.setLayoutParams(layoutParams);
                mUserinfoBar.setVisibility(View.GONE);
            } else {
                mUserinfoBar.setVisibility(View.VISIBLE);
            }
            mUserinfoBar.updateUserType();
            // The bar's listener is set again on each resume, and checkLogin handles the switch.
            mUserinfoBar.setBtnClickListener(position -> checkLogin(position));
        }

        // Auto-play starts here and stops in onStop.
        if (mXBanner != null)
            mXBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mXBanner != null){
            mXBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and removes any queued what == 1 message, so the timeout path cannot
        // touch views after destroy.
        timer.cancel();
        timeoutHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onLoginStateChanged(Boolean isLoggedIn) {
        // On login, reconnection stops, and the current page and the hot page are refreshed if
        // this fragment is visible and they are resumed. When the current page is the hot page, it
        // is refreshed twice.
        if (isLoggedIn == true) {
            ReconnectManager.getInstance().stopReconnect(true);
            if (this.isVisible()) {
                if (currentFragment != null && currentFragment.isResumed()) {
                    currentFragment.refreshCurrentFragment();
                }
            }
            if (this.isVisible()) {
                if (hotFragment != null && hotFragment.isResumed()) {
                    hotFragment.refreshCurrentFragment();
                }
            }
            if(ReconnectManager.getInstance().connected){
                mServerErrorTopView.setVisibility(View.GONE);
            }
        } else {
            // On logout, the top server banner is shown only when the "15" state is true and the
            // network is available.
            if (DataManager.instance().getLoadDataState("15")
                    && NetworkUtils.isNetworkAvailableOrNotify()) {
                mServerErrorTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void subscribeEvents() {
        // true hides the network overlays, may show the top server banner when not connected or
        // not logged in, and shows the notice again if it had been displayed. false, unless the
        // load has timed out, cancels the timeout and shows the top network banner when "15" is
        // true or the full network layout otherwise. In every false case it hides the spinner and
        // the notice.
        addSubscription(EventBus.getInstance().observe("8005", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isNetWork) {
                Logger.error("NewQuoteFragment isNetWork is " + isNetWork);
                if (isNetWork) {
                    mNetErrorTopView.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.GONE);
                    if(!ReconnectManager.getInstance().connected || !ReconnectManager.getInstance().loggedIn){
                        if (DataManager.instance().getLoadDataState("15")) {
                            mServerErrorTopView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (quoteNoticeView.isNoticeShown()) {
                        quoteNoticeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // After a timeout, the server error view set by timeoutHandler is left in
                    // place rather than replaced by a network overlay.
                    if (!loadTimedOut) {
                        cancelLoadTimeout();
                        if (DataManager.instance().getLoadDataState("15")) {
                            mNetErrorTopView.setVisibility(View.VISIBLE);
                            mNetErrorLayout.setVisibility(View.GONE);
                            mServerErrorTopView.setVisibility(View.GONE);
                        } else {
                            mNetErrorTopView.setVisibility(View.GONE);
                            mNetErrorLayout.setVisibility(View.VISIBLE);
                            mServerErrorTopView.setVisibility(View.GONE);
                        }
                        mServerErrorView.setVisibility(View.GONE);
                    }

                    mProgress.setVisibility(View.GONE);
                    quoteNoticeView.setVisibility(View.GONE);
                }
            }
        }));
        // updateProgress(false) runs while the old loadTimedOut value is still set; the flag and
        // the timer are reset afterwards. The network overlays are hidden only if the network is
        // available, while the server error view is always hidden.
        addSubscription(EventBus.getInstance().observe("5005", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle msg) {
                updateProgress(false);
                loadTimedOut = false;
                cancelLoadTimeout();
                if (NetworkUtils.isNetworkAvailable()) {
                    mNetErrorTopView.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.GONE);
                }
                mServerErrorView.setVisibility(View.GONE);
            }
        }));

        // Refreshes the user info bar, which is still subject to the resumed and not-hidden check
        // in refreshUserInfo.
        addSubscription(EventBus.getInstance().observe("6002", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel jsonBen) {
                refreshUserInfo();
            }
        }));

        // Reloads data on the current page and on the hot page. When they are the same fragment,
        // it reloads twice.
        addSubscription(EventBus.getInstance().observe("REPLY_SWITCH_ACCOUNT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (currentFragment != null)
                    currentFragment.refreshData();

                if (hotFragment != null) {
                    hotFragment.refreshData();
                }
            }
        }));

        // Stores "hotQuote" as true whatever the Boolean payload is.
        addSubscription(EventBus.getInstance().observe("REPLY_QUOTE_HOT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hotQuote) {
                GTConfig.instance().setBooleanValue("hotQuote", true);
            }
        }));

        // Records the inner tab and passes it to whichever self-quote fragments exist. Unlike
        // onPageSelected, this sets the edit button from the inner position alone, without
        // checking the pager page.
        addSubscription(EventBus.getInstance().observe("REPLY_QUOTE_SELF_TAB_POSITION", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer position) {
                selfTabPosition = position;
                Logger.debugWithTag("sky", "主position = " + position);
                if (selfTabFragment != null)
                    selfTabFragment.selectTab(position);

                if (selfPercentTabFragment != null)
                    selfPercentTabFragment.setCurrentTab(position);
                if (position != 0) {
                    editBtn.setVisibility(View.INVISIBLE);
                } else {
                    editBtn.setVisibility(View.VISIBLE);
                }
            }
        }));
        addSubscription(EventBus.getInstance().observe("REPLY_QUOTE_SELF_TAB_POSITION_TASK", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer position) {
                Logger.debugWithTag("taskred", "position == " + position);
                // Moves to page 0 before selecting by type. The edit button is only shown here,
                // never hidden.
                mViewPager.setCurrentItem(0);
                if (selfTabPosition == 0) {
                    editBtn.setVisibility(View.VISIBLE);
                }
                if (selfTabFragment != null)
                    selfTabFragment.selectTabByType(position);

                if (selfPercentTabFragment != null)
                    selfPercentTabFragment.selectTypeTab(position);
            }
        }));

        // Moves the pager to page 1, the hot quotes page.
        addSubscription(EventBus.getInstance().observe("REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer position) {
                Logger.debugWithTag("taskred", "position == " + position);
                if (mViewPager != null)
                    mViewPager.setCurrentItem(1);
            }
        }));

        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_ADS", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String content) {
                // Parses content into quoteImageData and quoteBanners. Any banner hides the notice
                // and shows the banner. Otherwise the banner is hidden and the notice is loaded
                // until its close callback marks it shown.
                adsLoader.loadQuoteImages(content);
                //行情广告条
                if (adsLoader.quoteBanners.size() > 0) {
                    mXBanner.setVisibility(View.VISIBLE);
                    quoteNoticeView.setVisibility(View.GONE);
                    // Example: three banners turn on clip-children mode, the less-than-three flag
                    // and auto-play, while a single banner turns off clip mode and auto-play.
                    if (adsLoader.quoteBanners.size() > 1) {
                        mXBanner.setIsClipChildrenMode(true);
                        mXBanner.setIsClipChildrenModeLessThree(true);
                    } else {
                        mXBanner.setIsClipChildrenMode(false);
                    }
                    mXBanner.setAutoPlayAble(adsLoader.quoteBanners.size() > 1 ? true : false);

                    mXBanner.setBannerData(adsLoader.quoteBanners);
                } else {
                    // AlertRecordStore.isShown with the tag set by the close callback below limits
                    // the notice to one display until it is closed.
                    mXBanner.setVisibility(View.GONE);

                    //默认显示一次该提示
                    if (!AlertRecordStore.isShown(2, "ONCE_SESSION_NOTICEVIEW_QUOTE_TAG")) {
                        quoteNoticeView.loadNotice(content, CFCon.ADS_QUOTE_NOTICE_TYPE);
                        quoteNoticeView.setOnClickCloseCallBack(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //当前session中设置为已经显示
                                AlertRecordStore.markShown("ONCE_SESSION_NOTICEVIEW_QUOTE_TAG");
                            }
                        });
                    }
                }
            }
        }));
    }

    /**
     * Opens the search screen. It is reached through the debounced listener set in the binder.
     */
    @OnClick(R.id.ll_search)
    public void searchClick() {
        ActivityManager.showSearchActivity(getActivity());
    }
}
