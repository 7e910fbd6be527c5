/*
 * Builds the "me" screen around an ExpandableListView. The list has one header picked by account
 * type: type 0 gets the login/register header, and any other type gets the account header with
 * assets, fund buttons, menu entries and a guide bar. Below the header sit the groups from the
 * system settings list. initView builds the header, and initData then attaches the adapter and
 * refreshes the account, assets and message badge. onResume, onHiddenChanged and bus events
 * refresh these again. The fragment is also the LoginCallback for AccountSwitcher, so onSuccess
 * and onError release the switcher. Views from the other header stay null, which is why most
 * refresh code null-checks them.
 */
package gw.com.android.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.gsonbean.AccountFileStatusResult;
import gw.com.android.net.gsonbean.BankCardTaskResult;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.system.SystemSettingAdapter;
import gw.com.android.ui.views.NoticeView;

import java.util.ArrayList;

import storage.prefs.AlertRecordStore;

import app.log.Logger;

import app.util.AesCrypto;
import app.util.ClickUtils;
import app.util.NetworkUtils;
import app.util.StringUtil;

import app.ui.AnalyticsUtil;
import app.ui.AppHelper;
import app.ui.ChannelMessageParser;
import app.ui.ClickThrottle;
import app.ui.DateUtil;
import app.ui.TrackingEvents;

import app.http.TaskNewsApi;
import app.http.OkgoUtils;

import app.listener.ColorSpanBuilder;

import callback.ResponseCallback;
import callback.RequestCallback;
import response.ApiResponse;
import data.AccountList;
import data.TickModel;

import ads.AccountSwitcher;
import ads.FuncPresenter;
import ads.LoginCallback;
import ads.LoginPresenter;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import bus.EventBus;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import base.BaseFragment;

import www.com.library.view.RedTipTextView;

/**
 * 我的-设置
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, LoginCallback {
    /**
     * initView looks this list up and adds the header to it, and initData later sets the adapter
     * on it, so initView has to run first.
     */
    private ExpandableListView listView = null;

    /**
     * Null until initData creates it; refreshSettingList checks for that.
     */
    private SystemSettingAdapter settingAdapter;

    /**
     * Created in initData; the menu, account, stats and guide branches of onClick all send their
     * clicks through its onViewClick.
     */
    private ConfigSettingDeal settingDeal = null;

    /**
     * This and the header views below are found only in initLoggedInHeader, so they stay null when
     * the logged-out header is shown.
     */
    private View accountHeadLayout;
    private View statsView;
    private TextView assetsText;
    private ImageView eyeButton;
    private View withdrawView;
    private View depositView;
    private View transferView;
    private NoticeView noticeView;
    /**
     * Found in both headers; refreshMessageTip toggles its red dot from the stored notification
     * count.
     */
    private RedTipTextView messageButton;
    private RedTipTextView contactButton;
    /**
     * Found only in the logged-out header; the ads observer loads the image into it only when it
     * is non-null.
     */
    private ImageView advImage;
    /**
     * At most one switcher is kept: each new one releases the previous one first, and onSuccess
     * and onError release it and set it to null.
     */
    private AccountSwitcher accountSwitcher;
    private TextView accountTypeText;
    private TextView accountNameText;
    private ImageView verifyStateIcon;
    private TextView levelText;

    /**
     * 导航栏提示视图（OCR/银行卡导航提示）
     */
    private View guideBar;
    private TextView authTitleText;
    private TextView authTipText;
    private TextView authButton;
    private ImageView guideCloseButton;
    /**
     * Builds the styled tip text for the guide bar; showGuideBar resets it before each use so old
     * text does not pile up.
     */
    private ColorSpanBuilder guideHelper;



    /**
     * Menu entries from the logged-in header; refreshAssets also hides or shows taskView based on
     * accountCountry.
     */
    private View upgradeView;
    private View promotionView;
    private View taskView;
    private View recommendView;

    /**
     * 账户切换视图
     */
    AccountSwitchView accountSwitchView;

    /**
     * Read once while the logged-in header is built; onClick passes them to showWebPageActivity,
     * but only when the account type is 1.
     */
    private TickModel depositUrl;
    private TickModel withdrawUrl;
    private TickModel transferUrl;

    /**
     * Both login callbacks clear its flag and listener and then drop it when it is set.
     */
    private LoginPresenter loginTask = null;

    @Override
    protected int getLayoutId() {
        return fx.com.android.R.layout.fragment_main_me;
    }

    @Override
    protected void initView() {
        // Created before the header is built, because initLoggedInHeader calls loadGuideTask,
        // whose result is rendered through this builder.
        guideHelper = new ColorSpanBuilder();
        listView = (ExpandableListView) mRootView.findViewById(fx.com.android.R.id.list_view);

        listView.setGroupIndicator(null);// 不显示组的展开或关闭按钮
        // Returning true consumes every group click, so groups never collapse; initData expands
        // all of them, so every group stays open.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                return true;
            }
        });

        // 登录后/未登录 设置头部视图布局
        int mainPage = GTConfig.instance().getAccountType();
        // Type 0 means no account is logged in here; any other type gets the account header, and
        // that type decides whether the stats row shows.
        if (mainPage == 0) {
            // 添加未登录的头部视图
            View headView = View.inflate(getActivity(), fx.com.android.R.layout.fragment_main_me_head_unlogin, null);
            initLoggedOutHeader(headView);
        } else {
            // 添加登录后的头部视图
            View headView = View.inflate(getActivity(), fx.com.android.R.layout.fragment_main_me_head_logined, null);
            initLoggedInHeader(headView, mainPage);
        }

        // Posting true makes the message observer in registerObservers run refreshMessageTip, so
        // the badge matches the stored count.
        EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
    }

    /**
     * 未登录状态：设置头部视图
     *
     */
    private void initLoggedOutHeader(View headView){
        // Login and register clicks are handled in onClick; this header has no asset or menu
        // views, so those fields keep their null value.
        headView.findViewById(fx.com.android.R.id.tv_me_head_login).setOnClickListener(this);
        headView.findViewById(fx.com.android.R.id.tv_me_head_register).setOnClickListener(this);
        this.noticeView = headView.findViewById(fx.com.android.R.id.me_notice);

        this.messageButton = headView.findViewById(fx.com.android.R.id.message_btn);
        this.advImage = headView.findViewById(fx.com.android.R.id.me_adv_img);
        this.messageButton.setOnClickListener(this);

        contactButton = headView.findViewById(fx.com.android.R.id.contact_btn);
        contactButton.setOnClickListener(this);

        // The header is added here, before initData calls setAdapter on the same list.
        listView.addHeaderView(headView);
    }

    /**
     * 已登录状态：设置头部视图
     *
     */
    private void initLoggedInHeader(View headView, int accountMain) {
        accountSwitchView = headView.findViewById(fx.com.android.R.id.me_account_switch);
        accountTypeText = headView.findViewById(fx.com.android.R.id.tv_me_head_account_type);
        accountNameText = headView.findViewById(fx.com.android.R.id.tv_me_head_account);
        this.verifyStateIcon = headView.findViewById(fx.com.android.R.id.iv_verify_state);

        // 账户基础信息布局
        accountHeadLayout = headView.findViewById(fx.com.android.R.id.rl_me_head_account);

        // 导航栏提示视图
        guideBar = headView.findViewById(fx.com.android.R.id.rl_guide_bar);
        authTitleText = headView.findViewById(fx.com.android.R.id.tv_auth_text);
        authTipText = headView.findViewById(fx.com.android.R.id.tv_auth);
        authButton = headView.findViewById(fx.com.android.R.id.tv_aut_btn);
        guideCloseButton = headView.findViewById(fx.com.android.R.id.iv_close);

        statsView = headView.findViewById(fx.com.android.R.id.rl_stats);
        assetsText = headView.findViewById(fx.com.android.R.id.tv_assets);
        eyeButton = headView.findViewById(fx.com.android.R.id.iv_me_main_eye);
        withdrawView = headView.findViewById(fx.com.android.R.id.ll_me_main_withdraw);
        depositView = headView.findViewById(fx.com.android.R.id.ll_me_main_deposit);
        transferView = headView.findViewById(fx.com.android.R.id.ll_me_main_transfer);

        upgradeView = headView.findViewById(fx.com.android.R.id.ll_menu_upgrade);
        promotionView = headView.findViewById(fx.com.android.R.id.ll_menu_promotion);
        taskView = headView.findViewById(fx.com.android.R.id.ll_menu_task);
        recommendView = headView.findViewById(fx.com.android.R.id.ll_menu_recommend);

        this.noticeView = headView.findViewById(fx.com.android.R.id.me_notice);

        messageButton = headView.findViewById(fx.com.android.R.id.message_btn);
        contactButton = headView.findViewById(fx.com.android.R.id.contact_btn);

        levelText = headView.findViewById(fx.com.android.R.id.tv_me_level);

        // Whatever switcher the switch view hands back is kept in accountSwitcher, so startLogin,
        // onClick and the login callbacks can release it later.
        accountSwitchView.bind(this, fxaccount -> accountSwitcher = fxaccount);
        accountSwitchView.refresh();

        // 设置充值、出金、资金调配的url
        ConfigSettingDeal deal = new ConfigSettingDeal();
        // Each tag gives the config model that the matching fund button opens as a web page.
        depositUrl = deal.getItemValue(ConfigType.DEPOSIT_TAG); // 充值
        withdrawUrl = deal.getItemValue(ConfigType.DRAW_TAG); // 出金
        transferUrl = deal.getItemValue(ConfigType.TRANSFER_TAG); // 资金调配

        // 设置按钮事件
        accountHeadLayout.setOnClickListener(this);
        statsView.setOnClickListener(this);

        eyeButton.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        depositView.setOnClickListener(this);
        transferView.setOnClickListener(this);
        upgradeView.setOnClickListener(this);
        promotionView.setOnClickListener(this);
        taskView.setOnClickListener(this);
        recommendView.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        guideBar.setOnClickListener(this);
        guideCloseButton.setOnClickListener(this);

        // 如果是模拟账户，不显示盈亏曲线
        if (accountMain == 1) {
            // Only type 1 shows the stats row; every other type hides it with GONE, so it takes no
            // space.
            statsView.setVisibility(View.VISIBLE);
        } else {
            statsView.setVisibility(View.GONE);
        }

        listView.addHeaderView(headView);

        // The guide bar is requested at once; loadGuideTask returns early for type 2 or when the
        // bar was already closed today.
        loadGuideTask();
    }

    /**
     * Re-renders the settings groups from the adapter's current data; does nothing before initData
     * has run.
     */
    public void refreshSettingList() {
        if (settingAdapter != null)
            settingAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the other account type. It returns quietly with no network or on a fast repeated
     * click; otherwise type 1 switches to 2 and any other type switches to 1. For example, type 1
     * calls startSwitch(2, "from_quote"). The result comes back through onSuccess or onError.
     */
    public void startLogin() {
        if (!NetworkUtils.isNetworkAvailableOrNotify())
            return;
        //防止双击
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The old switcher is released before a new one replaces it, so only one switch runs at a
        // time.
        if (accountSwitcher != null) {
            accountSwitcher.release();
        }
        accountSwitcher = new AccountSwitcher(getActivity(), this);
        if (GTConfig.instance().getAccountType() == 1) {
            accountSwitcher.startSwitch(2, "from_quote");
        } else {
            accountSwitcher.startSwitch(1, "from_quote");
        }
    }

    @Override
    protected void initData() {
        settingDeal = new ConfigSettingDeal();
        // 设置
        AccountList settingAccountList = new AccountList();
        // settingAccountList is filled with the groups as a side effect; its size is used below to
        // expand every group.
        ArrayList<AccountList> settingList = settingDeal.getSettingList(settingAccountList, ConfigType.SYSTEM_LIST_TAG);

        settingAdapter = new SystemSettingAdapter(settingAccountList, settingList, getActivity(), this, settingDeal);
        settingAdapter.setSimpleMode(true);
        listView.setAdapter(settingAdapter);

        // Expand group.
        int groupCount = settingAccountList.size();
        // Every group is expanded here, and the group-click handler stops the user from collapsing
        // them.
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
        // Child clicks are handled inside the adapter; the back label is passed on for the pages
        // it opens.
        settingAdapter.bindChildClick(listView, AppMain.getAppString(fx.com.android.R.string.btn_back));
        // Subscribes to quotes for the code list at index 0, the same call onHiddenChanged repeats
        // when the screen shows again.
        refreshQuoteSubscribe();

        refreshSettingList();

        // The host is cast to BaseActivity, so hosting this fragment in another activity type
        // throws ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        if (null != activity) {
            activity.setStatusBarTransparent(true);
        }

        // 切换账户后刷新主页
        refreshAccountSwitch();

        // 刷新消息通知
        refreshMessageTip();
    }

    @Override
    public void onAccountRefresh() {
        super.onAccountRefresh();
        // Also reached from the "6002" bus event, so incoming account data repaints the type label
        // and assets.
        refreshAccountSwitch();
    }

    @Override
    public void refreshQuoteSubscribe() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    /**
     * 刷新账户类型显示和资产
     */
    private void refreshAccountSwitch() {
        // The switch view exists only in the logged-in header; assets are refreshed either way,
        // and refreshAssets null-checks its own views.
        AccountSwitchView switchView = accountSwitchView;
        int accountType = GTConfig.instance().getAccountType();
        if (switchView != null) {
            switchView.updateAccountType(accountType);
        }
        refreshAssets();
    }

    /**
     * 刷新消息提醒
     *
     */
    private void refreshMessageTip() {
        // A count below 1 hides the dot (argument 0) and any other count shows it (argument 1); a
        // count of 3, for example, shows it.
        int messageCount = GTConfig.instance().getNotifiCount("notificationCount");
        if (messageCount < 1) {
            messageButton.setRedTipVisibility(0);
        } else {
            messageButton.setRedTipVisibility(1);
        }
    }

    /**
     * 切换账户成功后的回调
     */
    @Override
    public void onSuccess(Object data) {
        // When the fragment is not visible the method returns here, so the loading view, loginTask
        // and switcher are left as they are.
        if (!isVisible()) {
            Logger.error("切换账号 isVisible is false");
            return;
        }
        Logger.error("切换账号 isVisible is true");
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading();
            activity.releaseFragments(false);
            // Posted to the main handler so showMyselfFragment runs after this callback and
            // releaseFragments have returned, not inside them.
            AppMain.getApp().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    activity.showMyselfFragment();
                }

            });
        } else {
            Logger.error("切换账号 getActivity() is null");
        }

        // After a successful switch the login view state goes back to 0, and the login task and
        // switcher are cleared.
        AppTerminal.instance().setLoginView(0);
        if (loginTask != null) {
            loginTask.isLoggingIn = false;
            loginTask.setListener(null);
            loginTask = null;
        }
        if (accountSwitcher != null) {
            accountSwitcher.release();
            accountSwitcher = null;
        }

        // 刷新广告数据
        FuncPresenter funcPresenter = new FuncPresenter();
        // Ads are requested again for the newly active account.
        funcPresenter.getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onError(int errorCode) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading();
            // Codes 1 and 34 only close the loading view with no dialog and release the
            // switcher. The login cleanup further down does not run for them.
            if (errorCode == 1 || errorCode == 34) {
                if (accountSwitcher != null) {
                    accountSwitcher.release();
                    accountSwitcher = null;
                }
                return;
            }
            String errorText;
            // Codes 1100 to 1199 share the text under key "1100" with the code appended; for
            // example, 1105 gives that text followed by "1105". Other codes use their own key, and
            // optString returns an empty string when the key is missing.
            if (errorCode >= 1100 && errorCode < 1200) {
                errorText = ConfigUtil.instance().getErrorConfigObject()
                        .optString("1100") + errorCode;
            } else {
                errorText = ConfigUtil.instance().getErrorConfigObject()
                        .optString("" + errorCode);
            }
            // The dialog cannot be cancelled, so its button is the only way out; the button clears
            // the phone-login state and returns to the login screen.
            SingleButtonDialog sbd = SingleButtonDialog.createWithCallbackOnly(activity, errorText, (which) -> {
                GTConfig.instance().isPhoneLogin = false;
                GTConfig.instance().mCurLoginPhone = "";
                ActivityManager.backLogin(activity, true);
            });
            sbd.setCancelable(false);
            sbd.show();
        }
        // Login cleanup clears the auto-login flag when it is set, the from-login flag and the
        // stored password, then drops the task.
        if (loginTask != null) {
            if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2")) {
                GTConfig.instance().setBooleanValue("openAutoLoginisopen2", false);
            }
            GTConfig.instance().isFromLogin = false;
            GTConfig.instance().mUserPwd = "";
            loginTask.isLoggingIn = false;
            loginTask.setListener(null);
            loginTask = null;
        }
        // Runs even when the fragment has no activity, so the switcher is always released on
        // error.
        if (accountSwitcher != null) {
            accountSwitcher.release();
            accountSwitcher = null;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case fx.com.android.R.id.tv_me_head_login:// 登录
                // Account type 1 is stored before the login screen opens, so the login that
                // follows targets type 1.
                GTConfig.instance().setAccountType(1);
                AppContances.ANALYTICS_LOGIN_PAGE = "MeClickLogin";
                ActivityManager.backLogin(getActivity(),false);
                TrackingEvents.addSource(TrackingEvents.EventType.LOGIN.getValue(),"账户");
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKMELOGIN.getValue(), AnalyticsUtil.AnalyticsPage.ACCOUNT.getValue());
                break;
            case fx.com.android.R.id.tv_me_head_register:// 注册
                ActivityManager.showOpenAccount(getActivity(), ConfigType.ADD_LOGIN_REAL_TAG);
                TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(),"账户");
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKMEREG.getValue(), AnalyticsUtil.AnalyticsPage.ACCOUNT.getValue());
                break;
            case fx.com.android.R.id.contact_btn:// 在线客服
                new ConfigSettingDeal().openQQ(getActivity(), "APP我的页");
                break;
            case fx.com.android.R.id.rl_me_head_account:// 查看账户资料
                settingDeal.onViewClick(mActivity, this,
                        AppHelper.buildConfigItem(ConfigType.MY_INFO_LIST_TAG), "");
                break;
            case fx.com.android.R.id.rl_stats:// 点击跳转统计数据
                settingDeal.onViewClick(mActivity, this,
                        AppHelper.buildConfigItem(ConfigType.STATS_TAG), "");
                break;
            // 显示/隐藏资产
            case fx.com.android.R.id.iv_me_main_eye:
                // The eye button does nothing without an account. Otherwise it flips
                // KeepAssetsshow, which defaults to true, and repaints: shown becomes hidden, so
                // refreshAssets writes the masked text.
                if (!DataManager.instance().hasAccount()) return;
                boolean isShow = GTConfig.instance()
                        .getBooleanValue("KeepAssetsshow", true);
                GTConfig.instance().setBooleanValue("KeepAssetsshow", !isShow);
                refreshAssets();
                break;
            // 入金、出金、资金调配
            case fx.com.android.R.id.ll_me_main_deposit:
            case fx.com.android.R.id.ll_me_main_withdraw:
            case fx.com.android.R.id.ll_me_main_transfer:
                // The three fund buttons share one path. A fast repeated click is ignored. Type 1
                // opens the matching web page, type 2 starts a switch to type 1 tagged
                // "from_need_login", and any other type shows the 1014 error text in a login
                // prompt.
                if(ClickUtils.isFastClick()) return;
                if (GTConfig.instance().getAccountType() == 1) {
                    if (viewId == fx.com.android.R.id.ll_me_main_withdraw) {
                        AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKWITHDRAWALS.getValue(), AnalyticsUtil.AnalyticsPage.ACCOUNT.getValue());
                        ActivityManager.showWebPageActivity(getActivity(), withdrawUrl, AppMain.getAppString(fx.com.android.R.string.btn_back));
                    } else if (viewId == fx.com.android.R.id.ll_me_main_deposit) {
                        AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKMEDEPOSIT.getValue(), AnalyticsUtil.AnalyticsPage.ACCOUNT.getValue());
                        TrackingEvents.addSource(TrackingEvents.EventType.CLICK_DEPOSIT.getValue(),"账户");
                        ActivityManager.showWebPageActivity(getActivity(), depositUrl, AppMain.getAppString(fx.com.android.R.string.btn_back));
                    } else {
                        ActivityManager.showWebPageActivity(getActivity(), transferUrl, AppMain.getAppString(fx.com.android.R.string.btn_back));
                    }
                } else if (GTConfig.instance().getAccountType() == 2) {
                    if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
                    if (accountSwitcher != null) {
                        accountSwitcher.release();
                    }
                    accountSwitcher = new AccountSwitcher(getActivity(), this);
                    accountSwitcher.startSwitch(1, "from_need_login");
                } else {
                    RealLoginPromptDialog.showMessage(getActivity(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                }
                break;
            case fx.com.android.R.id.ll_menu_upgrade:// 点击升级
                settingDeal.onViewClick(mActivity, this,
                        AppHelper.buildConfigItem(ConfigType.ACCOUNT_UPDATE_TAG), "");
                break;
            case fx.com.android.R.id.ll_menu_promotion:// 点击热门活动
                settingDeal.onViewClick(mActivity, this,
                        AppHelper.buildConfigItem(ConfigType.HOT_ACTIVE_TAG), "");
                break;
            case fx.com.android.R.id.ll_menu_task:// 点击财富任务
                // Follows the same three-way rule as the fund buttons: type 1 opens the task
                // center, type 2 switches to type 1, and other types get the 1014 prompt.
                if (GTConfig.instance().getAccountType() == 1) {
                    settingDeal.onViewClick(mActivity, this,
                            AppHelper.buildConfigItem(ConfigType.TASKCENTER_TAG), "");
                } else if (GTConfig.instance().getAccountType() == 2) {
                    if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
                    if (accountSwitcher != null) {
                        accountSwitcher.release();
                    }
                    accountSwitcher = new AccountSwitcher(getActivity(), this);
                    accountSwitcher.startSwitch(1, "from_need_login");
                } else {
                    RealLoginPromptDialog.showMessage(getActivity(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                }
                break;
            case fx.com.android.R.id.ll_menu_recommend:// 点击用户推荐
                settingDeal.onViewClick(mActivity, this,
                        AppHelper.buildConfigItem(ConfigType.RECOMMENDED_TAG), "");
                break;
            case fx.com.android.R.id.message_btn:// 点击公告
                ActivityManager.showBulletinActivity(getActivity(), AppMain.getAppString(fx.com.android.R.string.system_bulletin),"我的");
                // Opening the bulletin resets the stored count to 0 and saves the read time in
                // milliseconds. The posted event then makes refreshMessageTip hide the dot.
                GTConfig.instance().saveNotifiCount("notificationCount", 0);
                GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(java.lang.System.currentTimeMillis()));
                EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                break;
            // 关闭OCR导航提示栏
            case fx.com.android.R.id.iv_close:
                guideBar.setVisibility(View.GONE);
                // 当天关闭
                AlertRecordStore.record("ONCE_ME_GUIDE" + DateUtil.currentDate());
                break;
            // 点击导航提示前往OCR/银行卡给相对展示
            case fx.com.android.R.id.tv_aut_btn:
            case fx.com.android.R.id.rl_guide_bar:
                // Only TYPE_AUTH opens the info page; every other type opens the bank page, though
                // showGuideBar hides the bar for TYPE_NONE.
                if(accountGuideType == AccountGuideType.TYPE_AUTH){
                    settingDeal.onViewClick(mActivity, this,
                            AppHelper.buildConfigItem(ConfigType.MY_INFO_TAG), "");
                }else{
                    // TYPE_BANKCARD
                    settingDeal.onViewClick(mActivity, this,
                            AppHelper.buildConfigItem(ConfigType.MY_BANK_INFO_TAG), "");
                }
                break;
            default:
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it reapplies the transparent status bar,
        // resubscribes quotes and repaints the assets.
        if (!isHidden()) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (null != activity) {
                activity.setStatusBarTransparent(true);
            }
            refreshQuoteSubscribe();
            refreshAssets();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // User info, file status and the guide bar load only when a current account name is set;
        // an empty name skips all three.
        if (GTConfig.instance().mCurName != null && ! TextUtils.isEmpty(GTConfig.instance().mCurName)) {
            loadUserInfo(GTConfig.instance().mCurName);
            loadFileStatus();
            loadGuideTask();
        }

        // 刷新语言
        GTConfig.instance().configureLanguage(mActivity);
    }

    /**
     * 刷新我的资产数据的方法
     *
     */
    private void refreshAssets() {
        if (accountNameText != null) {
            // The type label uses the real-trade string for type 1 and the demo-trade string for
            // every other type.
            accountNameText.setText(GTConfig.instance().mCurName);
        }
        if(accountTypeText != null){
            if(GTConfig.instance().getAccountType() == 1){
                accountTypeText.setText(AppMain.getAppString(fx.com.android.R.string.login_open_real_trade));
            }else{
                accountTypeText.setText(AppMain.getAppString(fx.com.android.R.string.login_open_demo_trade));
            }
        }

        // 资产是否显示
        boolean isShow = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
        // Assets are repainted only when the account model is valid; otherwise the text and eye
        // icon keep their last state. With a valid model and an account, shown gives the Networth
        // value and hidden gives "* * * *". Without an account both cases give "---".
        TickModel model = DataManager.instance().mAccount;
        if (model != null && model.isValid()) {
            if (isShow) {
                if (eyeButton != null) {
                    eyeButton.setBackgroundResource(fx.com.android.R.mipmap.a_trade_account_eye_open);
                }
                if (assetsText != null) {
                    // 净值
                    String networth;
                    if (DataManager.instance().hasAccount()) {
                        networth = model.getString("Networth");
                    } else {
                        networth = "---";
                    }
                    assetsText.setText(networth);
                }
            } else {
                if (eyeButton != null) {
                    eyeButton.setBackgroundResource(fx.com.android.R.mipmap.a_trade_account_eye_close);
                }
                if (assetsText != null) {
                    assetsText.setText(DataManager.instance().hasAccount() ? "* * * *" : "---");
                }
            }
        }

        // taskView is hidden when accountCountry equals "ISO_3166_356", ignoring case, and shown
        // for any other non-empty value; an empty country leaves it unchanged.
        if (!TextUtils.isEmpty(GTConfig.instance().accountCountry) && taskView != null ) {
            if (GTConfig.instance().accountCountry.equalsIgnoreCase("ISO_3166_356")) {
                taskView.setVisibility(View.GONE);
            } else {
                taskView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求用户详情
     *
     */
    private void loadUserInfo(String name) {
        // Rapid calls are dropped here, so repeated resumes do not fire the request twice.
        if (ClickThrottle.isRapidClick()) return;

        String userObject = null;
        try {
            // The name is encrypted before it is sent. If encryption or starting the request
            // throws, the outer catch ends the method and no request is made.
            userObject = AesCrypto.encrypt(name);

            TaskNewsApi async = new TaskNewsApi();
            async.getCustomerInfo(mActivity, userObject, new RequestCallback() {
                @Override
                public void onFailure(String message) {
                    // On failure the screen is repainted with the values already stored, and
                    // activeState is set to "A".
                    refreshAssets();
                    GTConfig.instance().activeState = "A";
                }

                @Override
                public void onSuccess(Object data) {
                    try {
                        // Fields are read from the "data" object; optString stores an empty string
                        // for any missing field.
                        JSONObject dataObj = new JSONObject(data.toString()).getJSONObject("data");
                        GTConfig.instance().accountCountry = dataObj.optString("nationality");
                        GTConfig.instance().accountLevel = dataObj.optString("accountLevel");
                        GTConfig.instance().activeState = dataObj.optString("activeState");
                        GTConfig.instance().mCurLoginPhone = dataObj.optString("mobilephone");
                        GTConfig.instance().mCurLoginEmail = dataObj.optString("email");

                        if(levelText != null){
                            // The level badge is filled only for type 1. State "A" gets the
                            // highlighted background and text color, and any other state gets the
                            // gray style.
                            if(GTConfig.instance().getAccountType() == 1){
                                levelText.setVisibility(View.VISIBLE);
                                if("A".equals(GTConfig.instance().activeState)){
                                    levelText.setBackgroundResource(fx.com.android.R.drawable.user_center_level_p);
                                    levelText.setTextColor(getResources().getColor(fx.com.android.R.color.color_DC9F0C));
                                }else{
                                    levelText.setBackgroundResource(fx.com.android.R.drawable.user_center_level);
                                    levelText.setTextColor(getResources().getColor(fx.com.android.R.color.color_gray_text3));
                                }
                                levelText.setText(GTConfig.instance().accountLevel);
                            }
                        }

                        // Visibility follows the text: an empty level hides the badge and any text
                        // shows it.
                        if(levelText.getText().toString().length() == 0){
                            levelText.setVisibility(View.GONE);
                        } else{
                            levelText.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, even when parsing failed, so the country-based
                    // task row and the labels are repainted.
                    refreshAssets();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void registerObservers() {
        // Each "6002" event is handled on the main thread and refreshes the account; the TickModel
        // payload itself is not read.
        addSubscription(EventBus.getInstance().observe("6002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel latestQuote) {
                        onAccountRefresh();
                    }
                }));

        // 刷新公告和信息
        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) {
                        // 公告信息
                        if (! AlertRecordStore.isRecorded(2, "ONCE_SESSION_NOTICEVIEW_ME_TAG")) {
                            noticeView.loadNotice(value, CFCon.ADS_ME_NOTICE_TYPE);
                            noticeView.setOnClickCloseCallBack(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 仅当前登录期间，点击关闭后移除缓存
                                    AlertRecordStore.record("ONCE_SESSION_NOTICEVIEW_ME_TAG");
                                }
                            });

                            // 广告图
                            AccountList list = ChannelMessageParser.parseMessagesByChannel(value, CFCon.ADS_ME_IMG_TYPE);
                            // Only the first ad entry is used; an empty list or a null first entry
                            // ends the handler after the notice has already loaded.
                            if (null == list || list.size() < 1) return;
                            TickModel model = list.get(0);
                            if (model == null) return;

                            String cloudUrl = model.getString("imgUrl");

                            // 请求广告图
                            if (cloudUrl.length() >= 1 && advImage != null) {
                                Glide.with(mActivity).load(cloudUrl)
                                        .into(advImage);
                                advImage.setOnClickListener((view) -> {
                                    openLink(model, view);
                                });
                            }
                        }
                    }

                    // Writes the link URL and a has-back flag into the ad model, which then serves
                    // as the page config for the web activity; an empty link does nothing.
                    private void openLink(TickModel advModel, View v) {
                        // 判断链接
                        if (advModel == null) return;
                        String url = advModel.getString("linkUrl");
                        if (StringUtil.isEmpty(url)) return;
                        advModel.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                        advModel.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                        ActivityManager.showWebPageActivity(mActivity, advModel, AppMain.getAppString(fx.com.android.R.string.btn_back));
                    }
                }));

        // 刷新消息通知
        addSubscription(EventBus.getInstance().observeSticky("REPLY_RFRESH_MESSAGE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRead) {
                        refreshMessageTip();
                    }
                }));
    }

    /**
     * 用户引导类型枚举
     */
    public enum AccountGuideType{
        // 不提示
        TYPE_NONE,
        // 身份证提示
        TYPE_AUTH,
        // 银行卡类型
        TYPE_BANKCARD
    }

    /**
     * 导航提示条类型
     */
    private AccountGuideType accountGuideType = AccountGuideType.TYPE_NONE;

    /**
     * 剩余绑卡/身份校验的次数
     */
    private int pendingCount = 0;

    /**
     * 刷新文件状态
     *
     */
    private void loadFileStatus() {
        // 先获取token，成功后获取身份证的审核状态
        TaskNewsApi async = new TaskNewsApi();
        // Runs in two steps: first a token from the user center, then the file status requested
        // with that token.
        async.getTokenFromUserCenter(getActivity(), new RequestCallback() {
            @Override
            public void onFailure(String message) {
                // A failure shows a toast only while the fragment is resumed, visible and
                // attached.
                if(! isResumed() || isHidden() || getActivity() == null) return;
                // 请求失败
                showToast(message);
            }

            @Override
            public void onSuccess(Object data) {
                String token = (String) data;
                // A null or empty token stops here without a second request.
                if(token == null || token.length() <=0) return;
                // requireActivity throws IllegalStateException if the fragment has been detached
                // by the time the token arrives.
                OkgoUtils.getInstance().getAppFileStatus(requireActivity(), token, new ResponseCallback<AccountFileStatusResult>() {
                    @Override
                    public void onSuccess(ApiResponse<AccountFileStatusResult> response) {
                        AccountFileStatusResult result = response.body();
                        if(result == null || result.getData() == null) return;
                        Logger.errorWithTag("MeFragment", " getAppFileStatus 成功!");
                        AccountFileStatusResult.DataDTO data = result.getData();
                        // For type 1 the icon shows verified or unverified from idCardStatus;
                        // other types get INVISIBLE, which keeps the icon's layout space.
                        if (GTConfig.instance().getAccountType() == 1) {
                            verifyStateIcon.setVisibility(View.VISIBLE);
                            if (data.getIdCardStatus()) {
                                // 已实名
                                verifyStateIcon.setImageResource(fx.com.android.R.mipmap.user_verified);
                            } else {
                                // 未实名
                                verifyStateIcon.setImageResource(fx.com.android.R.mipmap.user_unverified);
                            }
                        } else {
                            verifyStateIcon.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onError(ApiResponse<AccountFileStatusResult> response) {
                        super.onError(response);
                        // 获取文件状态失败
                        Logger.errorWithTag("MeFragment", " getAppFileStatus 失败!");
                    }
                });
            }
        });
    }


    /**
     * 加载用户引导数据
     *
     */
    private void loadGuideTask(){
        // Type 2 never shows the guide bar, and neither does a bar already closed today, because
        // the record key includes the current date.
        if(GTConfig.instance().getAccountType() == 2) return;
        if(AlertRecordStore.isRecorded("ONCE_ME_GUIDE"+ DateUtil.currentDate())) return;
        // 获取Bank数据
        OkgoUtils.getInstance().getTaskBankCardPoint(mActivity, new ResponseCallback<BankCardTaskResult>() {
            @Override
            public void onSuccess(ApiResponse<BankCardTaskResult> response) {
                BankCardTaskResult model = response.body();
                if(model != null && model.getResult() != null){
                    Logger.errorWithTag("MeFragment", " getTaskBankCardPoint 成功!");
                    // The bar is updated only when the response has a result; errors are only
                    // logged.
                    showGuideBar(model.getResult());
                }
            }

            @Override
            public void onError(ApiResponse<BankCardTaskResult> response) {
                super.onError(response);
                // 获取Bank数据失败
                Logger.errorWithTag("MeFragment", " getTaskBankCardPoint 失败!");
            }
        });
    }

    /**
     * Picks one prompt. A pending ID-card count above 0 wins, then a pending bank count above 0,
     * else none. For example, card 0 and bank 2 give TYPE_BANKCARD with 2 in the highlighted text.
     */
    private void showGuideBar(BankCardTaskResult.ResultDTO bankData) {
        int pendingCount = 0;
        // 设置提示类型
        if(bankData.getCardQuantity() != null && bankData.getCardQuantity().intValue() > 0 ){
            // 待审核身份证
            this.accountGuideType = AccountGuideType.TYPE_AUTH;
            pendingCount = bankData.getCardQuantity();
        } else if(bankData.getBankQuantity() != null && bankData.getBankQuantity().intValue() > 0){
            // 待审核银行卡
            this.accountGuideType = AccountGuideType.TYPE_BANKCARD;
            pendingCount = bankData.getBankQuantity();
        } else{
            // 无任何校验（隐藏导航栏）
            this.accountGuideType = AccountGuideType.TYPE_NONE;
            pendingCount = 0;
        }
        // 显示导航提示条
        guideBar.setVisibility(View.VISIBLE);
        // The bar is made visible first and hidden again only in the TYPE_NONE branch below; the
        // builder is cleared so text from an earlier call is not appended.
        guideHelper.reset();
        // 身份证提示
        if(accountGuideType == AccountGuideType.TYPE_AUTH){
            authTitleText.setText(fx.com.android.R.string.account_guide_bar_one);
            guideHelper.append(getString(fx.com.android.R.string.account_guide_bar_f_two));
            // The pending count is formatted into the highlighted suffix, which is appended after
            // the plain lead text.
            guideHelper.appendForeground(String.format(getString(fx.com.android.R.string.account_guide_bar_l_two), String.valueOf(pendingCount)),0xFF4AC158);
            authTipText.setText(guideHelper.getText());
            authButton.setText(fx.com.android.R.string.account_guide_bar_btn);

        }else if(accountGuideType == AccountGuideType.TYPE_BANKCARD){
            // 银行卡提示
            authTitleText.setText(fx.com.android.R.string.account_guide_bar_one2);
            guideHelper.append(getString(fx.com.android.R.string.account_guide_bar_two2));
            guideHelper.appendForeground(String.format(getString(fx.com.android.R.string.account_guide_bar_l_two), String.valueOf(pendingCount)),0xFF4AC158);
            authTipText.setText(guideHelper.getText());
            authButton.setText(fx.com.android.R.string.account_guide_bar_btn2);
        }else{
            guideBar.setVisibility(View.GONE);
        }



    }

}
