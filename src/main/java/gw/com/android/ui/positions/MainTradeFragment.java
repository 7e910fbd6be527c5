/*
 * Runs the trade screen: an account header, a notice shown until closed, and a tab strip tied to a
 * ViewPager whose pages come from ConfigTypesDeal's trade type list. ChartPagerAdapter asks
 * initFragment for each page, which creates each child fragment at most once and keeps
 * currentFragment in step with currentTag; changeTab and onPageSelected also update that pair. As
 * the LoginCallback of an AccountSwitcher, the fragment finishes or fails an account switch and
 * drops the switcher kept in loginDialog. registerEvents routes EventBus events, on the main
 * thread, to the notice, the account refresh and the tab badge counts.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.NoticeView;

import storage.prefs.AlertRecordStore;

import app.log.Logger;

import data.AccountList;
import data.TickModel;

import app.util.NetworkUtils;

import app.listener.OnBtnClickListener;

import app.ui.ReconnectManager;
import app.ui.TrackingEvents;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ads.AccountSwitcher;
import ads.FuncPresenter;
import ads.LoginCallback;

import io.reactivex.functions.Consumer;

import base.BaseFragment;
import base.ChartPagerAdapter;

import bus.EventBus;

import www.com.library.view.LoadingProgress;

public class MainTradeFragment extends BaseFragment implements LoginCallback {

    /**
     * Filled by ButterKnife.bind in initViews; these fields are null before that call and after
     * unbind.
     */
    @BindView(R.id.main_user_info_view) AccountInfoView mAccountView;

    @BindView(R.id.loading_progress_view) LoadingProgress mProgress;
    @BindView(R.id.tabs) SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.trade_notice) NoticeView tradeNoticeView;

    private ConfigTypesDeal configTypes;
    private AccountList tradeTypeList;
    private ChartPagerAdapter pagerAdapter;
    /**
     * Switcher for the account change in progress, set by the account view callback or by the
     * deposit flow. It is released and set to null on error and after a successful switch.
     */
    private AccountSwitcher loginDialog;
    /** 当前选择的Tag <br>*/
    private String currentTag = ConfigType.TAB_POSITION_TYPE;
    /**
     * Child page treated as active, used to forward loading, refresh and visibility calls. It may
     * be null until a page is chosen.
     */
    private BaseFragment currentFragment = null;
    private PositionFragment positionFragment  = null;
    private PendingFragment pendingFragment  = null;
    private DealFragment dealFragment  = null;
    private ProfitFragment profitFragment = null;
    private MoreFragment moreFragment = null;

    /**
     * Combined with isHidden and isResumed, so that the 6002 event refreshes account info only
     * when the screen is actually shown.
     */
    private boolean isUserVisible = true;//用于标注fragment是否可见
    private boolean isResumed = false;

    /**
     * Looks up the page for a type string from the trade type list, creating it the first time. An
     * unknown type returns currentFragment, which may be null.
     */
    private BaseFragment initFragment(String tag) {
        Logger.info("MainTradeFragment initFragment " +tag+ ", " + currentTag);
        switch(tag) {
            case "0":
                if(positionFragment == null) {
                    positionFragment = PositionFragment.newInstance(0,0);
                }
                // A page becomes currentFragment only when it is the selected tab, so building
                // neighbouring pages leaves the selection alone.
                if(currentTag.equals(ConfigType.TAB_POSITION_TYPE)) {
                    currentFragment = positionFragment;

                }
                return positionFragment;
            case "1":
                if(pendingFragment == null) {
                    pendingFragment = PendingFragment.newInstance();
                }
                if(currentTag.equals(ConfigType.TAB_PENDING_TYPE)) {
                    currentFragment = pendingFragment;
                }
                return pendingFragment;
            case "2":
                //交易
                if(dealFragment == null) {
                    dealFragment = DealFragment.newInstance();
                }
                if(currentTag.equals(ConfigType.TAB_DEAL_TYPE)) {
                    currentFragment = dealFragment;
                }
                return dealFragment;
            case "3":
                if(profitFragment == null) {
                    profitFragment = ProfitFragment.newInstance();
                }
                if(currentTag.equals(ConfigType.TAB_PROFIT_TYPE)) {
                    currentFragment = profitFragment;
                }
                return profitFragment;
            case "4":
                if(moreFragment == null) {
                    moreFragment = MoreFragment.newInstance();
                }
                if(currentTag.equals(ConfigType.TAB_TRADE_TYPE_MORE)) {
                    currentFragment = moreFragment;
                }
                return moreFragment;
            default:
        }
        return currentFragment;
    }

    private void showNotice(String notice) {
        // The notice loads only while AlertRecordStore has no record for this key;
        // CloseNoticeListener writes that record when the close button is tapped.
        if( ! AlertRecordStore.isShown(2,"ONCE_SESSION_NOTICEVIEW_TRADE_TAG")){
            tradeNoticeView.loadNotice(notice,CFCon.ADS_QUOTE_NOTICE_TYPE);
            tradeNoticeView.setOnClickCloseCallBack(new CloseNoticeListener(this));
        }
    }

    /** Factory 初始化Fragment 实例，且设置Fragment传参 <br>*/
    public static MainTradeFragment newInstance() {
        // The empty Bundle makes getArguments non-null in onCreate, where the missing "mCurTag"
        // falls back to the position tab.
        MainTradeFragment fragment = new MainTradeFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A count of 0 or less hides the badge; a positive count shows it with a small margin and text
     * size 10. Returns early while the tab layout is unbound.
     */
    private void updateTabBadge(int tabPos, int count) {
        if (mTabLayout == null) return;
        if (count <= 0) {
            mTabLayout.hideMsg(tabPos);
        } else {
            mTabLayout.showMsg(tabPos, count);
            mTabLayout.setMsgMargin(tabPos, 0, 8);
            mTabLayout.getMsgView(tabPos).setTextSize(10);
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The header progress and the child's progress are opposite: showLoading(true) shows the
     * header progress and passes false to a SubFragment child. isLoading must not be null, because
     * it is unboxed.
     */
    public void showLoading(Boolean isLoading) {

        setProgressVisible(isLoading);
        if(currentFragment != null && currentFragment instanceof SubFragment) {
            ((SubFragment)currentFragment).updateProgress(!isLoading);
        }
    }

    /**
     * 仅用于本页顶部总的Progress显示
     */
    public void setProgressVisible(boolean isVisible) {
        if(mProgress!= null) {
            Logger.error("main trade progress is " + isVisible);
            if(isVisible) {
                mProgress.setVisibility(View.VISIBLE);
            }else {
                mProgress.setVisibility(View.GONE);
            }
        }else {
            Logger.error("main trade progress is null");
        }
    }

    /** 点击TAB切换交易内容<br> */
    public void changeTab(String tag) {
        // Maps four tags to pages 0 to 3 and makes that page's fragment current; any other tag
        // only updates currentTag. The child fields can still be null if their pages have not been
        // created yet.
        Logger.info("MainTradeFragment changeViews " + tag);
        currentTag = tag;
        if(tag.equals(ConfigType.TAB_POSITION_TYPE)) {
            mViewPager.setCurrentItem(0);
            currentFragment = positionFragment;

        } else if(tag.equals(ConfigType.TAB_PENDING_TYPE)) {
            mViewPager.setCurrentItem(1);
            currentFragment = pendingFragment;
        } else if(tag.equals(ConfigType.TAB_PROFIT_TYPE)) {
            mViewPager.setCurrentItem(2);
            currentFragment = profitFragment;
        }else if(tag.equals(ConfigType.TAB_TRADE_TYPE_MORE)){
            mViewPager.setCurrentItem(3);
            currentFragment = moreFragment;
        }
    }

    @Override
    public void onError(int errorCode) {
        // Codes 1 and 34 release loginDialog and return right after dismissing loading, before
        // any dialog is shown.
        final BaseActivity activity = (BaseActivity) getActivity();
        if(activity!= null){
            activity.dismissLoading();
            if (errorCode==1||errorCode==34){
                if(loginDialog != null) {
                    loginDialog.release();
                    loginDialog = null;
                }
                return;
            }
            // Codes 1100 to 1199 show the "1100" text followed by the code, so 1105 gives that
            // text plus "1105". Other codes show the text stored under the code itself.
            SingleButtonDialog dialog = SingleButtonDialog.createWithCallbackOnly(activity, errorCode>=1100 && errorCode<1200 ?
                    (ConfigUtil.instance().getErrorConfigObject().optString("1100") + errorCode) :
                    ConfigUtil.instance().getErrorConfigObject().optString("" + errorCode), new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int id) {
                        // Confirming clears the phone-login state and returns to the login screen.
                        // Back presses and outside taps don't close the dialog.
                        GTConfig.instance().isPhoneLogin = false;
                        GTConfig.instance().mCurLoginPhone = "";
                        ActivityManager.backLogin(activity,true);
                    }
                });
            dialog.setCancelable(false);
            dialog.show();
        }

        // Reached for every code except 1 and 34 when an activity exists, and also when
        // getActivity is null. Together with the early branch, this means the switcher is released
        // on every error.
        if(loginDialog != null) {
            loginDialog.release();
            loginDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_trade;
    }

    @Override
    protected void initViews() {
        // Fields annotated with BindView are usable only after this call.
        ButterKnife.bind(this, rootView);
        // Setting a listener makes the progress view clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initListeners() {
        // The switch view hands back its AccountSwitcher, so this fragment can release it in
        // onSuccess or onError.
        mAccountView.getAccountSwitchView().bind(this, new AccountSwitchView.AccountSwitchCallback() {
            @Override
            public void onAccountSwitched(AccountSwitcher loginDialog) {
                MainTradeFragment.this.loginDialog = loginDialog;
            }
        });
        mAccountView.refreshAccountInfo();
        mAccountView.setDepositListener(new AccountInfoView.DepositListener() {
            @Override
            public void onDeposit() {
                // Account type 1 opens the deposit web page. Type 2 needs a network, releases any
                // earlier switcher and starts a new switch to login. Other types show the 1014
                // error text.
                if(GTConfig.instance().getAccountType() == 1){
                    TrackingEvents.addSource(TrackingEvents.EventType.CLICK_DEPOSIT.getValue(), "交易");
                    TickModel dataItem = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
                    ActivityManager.showWebPageActivity(activity, dataItem, AppMain.getAppString(R.string.btn_back));


                }else if(GTConfig.instance().getAccountType() == 2){
                    if (! NetworkUtils.isNetworkAvailableOrNotify()) {
                        return;
                    }
                    if(loginDialog != null) {
                        loginDialog.release();
                    }
                    loginDialog = new AccountSwitcher(getActivity(),MainTradeFragment.this);
                    loginDialog.startSwitch(1,"from_need_login");
                }else{
                    RealLoginPromptDialog.showMessage(getActivity(),
                            ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                }
            }
        });

        configTypes = new ConfigTypesDeal();
        tradeTypeList = configTypes.getTradeTypeList();

        // Each page is obtained through initFragment, keyed by the type string of its entry in
        // tradeTypeList.
        pagerAdapter = new ChartPagerAdapter(fragmentManager, tradeTypeList,
                new ChartPagerAdapter.FragmentFactory() {
                    @Override
                    public BaseFragment createFragment(String type, int position) {
                        return initFragment(type);
                    }
                });

        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setViewPager(mViewPager);

        // Keeping as many off-screen pages as there are tabs keeps every child fragment alive
        // while swiping.
        mViewPager.setOffscreenPageLimit(tradeTypeList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.error("MainTradeFragment onPageSelected "  + position);
                // currentTag is not changed here, so the current page is taken from initFragment's
                // return value and then told to refresh.
                String type = tradeTypeList.get(position).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                currentFragment = initFragment(type);
                if(currentFragment != null && currentFragment instanceof SubFragment) {
                    ((SubFragment) currentFragment).refreshState();
                }
            }
        });

        // Selects the starting tab from currentTag, which onCreate may have taken from the
        // arguments.
        changeTab(currentTag);

    }

    @Override
    public void requestQuotes() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));//行情请求现有的合约
    }

    /**
     * Returns at once while the fragment isn't visible, so none of the steps below run in that
     * case.
     */
    @Override
    public void onSuccess(Object result) {
        if(!isVisible()){
            Logger.error("切换账号 isVisible is false");
            return;
        }
        Logger.error("切换账号 isVisible is true");
        final MainActivity activity = (MainActivity) getActivity();
        if(activity!= null){
            activity.dismissLoading();
            // Child fragments are released first. Selecting the trade tab is posted to the app
            // handler instead of being called directly, so it runs later from the handler's queue.
            activity.releaseFragments(false);
            AppMain.getApp().getHandler().post(new Runnable() {
                @Override
                public void run(){
                    activity.selectTab(ConfigType.TAB_TRADE_TAG, "");
                }
            });
        }else{
            Logger.error("切换账号 getActivity() is null");
        }
        // After the switch, the login view state is set to 0, the switcher is released and the ads
        // list is requested again.
        AppTerminal.instance().setLoginView(0);
        if(loginDialog != null) {
            loginDialog.release();
            loginDialog = null;
        }
        new FuncPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty "mCurTag" argument keeps the position tab as the starting tag.
        if (getArguments() != null) {
            currentTag = getArguments().getString("mCurTag");
            if(currentTag == null || currentTag.length() < 1) {
                currentTag = ConfigType.TAB_POSITION_TYPE;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // rootView is inherited from BaseFragment; initViews binds views against it.
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the active child is told, account info is refreshed
        // and quotes are re-subscribed through requestQuotes.
        isUserVisible = !hidden;
        if(! hidden){
            if(currentFragment!= null)
                currentFragment.onHiddenChanged(hidden);
            mAccountView.refreshAccountInfo();//账号信息订阅更新账户信息
            requestQuotes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracks the resumed state for the 6002 handler.
        isResumed  = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        if(mAccountView!= null ) {
            mAccountView.refreshAccountInfo();
        }
    }

    @Override
    public void onLoginStateChanged(Boolean isLogin) {
        super.onLoginStateChanged(isLogin);

        // A login stops reconnecting; the active child refreshes only when this fragment is
        // visible.
        if(isLogin) {
            ReconnectManager.getInstance().stopReconnect(true);
            if(isVisible()) {
                //隐藏状态不做处理
                if (currentFragment != null && currentFragment instanceof SubFragment) {
                    ((SubFragment) currentFragment).refreshState();
                }
            }
        }
    }

    @Override
    public void registerEvents() {

        // Notice text from REPLY_RFRESH_ADS goes to showNotice on the main thread.
        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_ADS", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showNotice));

        // A 6002 event refreshes the account header only when the view exists, the fragment isn't
        // hidden, the user can see it and it is resumed.
        addSubscription(EventBus.getInstance().observe("6002", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel model) {
                //只有当MainTradeFragment可见 并且 MainTradeFragment对应的tab显示时才去更新账号信息
                if(MainTradeFragment.this.mAccountView !=null && !isHidden() && isUserVisible && isResumed)//mAccountView空判断

                    MainTradeFragment.this.mAccountView.refreshAccountInfo();

            }
        }));
        // A 2001 event updates the badge of tab 0 with the number of positions; a null list counts
        // as 0 and hides the badge.
        addSubscription(EventBus.getInstance().observe("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle b) {

                int pos = 0;
                int count1 = 0;
                if(DataManager.instance().mPositionInfoList!=null)
                    count1 = DataManager.instance().mPositionInfoList.size();
                updateTabBadge(pos, count1);

            }
        }));
        // A 4001 event does the same for tab 1, using the order list size.
        addSubscription(EventBus.getInstance().observe("4001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle b) {

                int pos = 1;
                int count = 0;
                if(DataManager.instance().mOrderInfoList!=null)
                    count = DataManager.instance().mOrderInfoList.size();
                updateTabBadge(pos, count);

            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint and onHiddenChanged both write isUserVisible, so whichever call comes last
        // decides its value.
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }
}
