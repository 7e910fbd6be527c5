/*
 * Hosts the app's main screen: a bottom tab bar that swaps home, quote, trade, news and account
 * fragments, plus login and deposit guide pages that stand in for the trade tab. Each show method
 * records fragmentTag, takes its fragment from ActivityFragmentStore or creates and stores a new
 * one, and passes it to showFragment; tab clicks and selectTab decide which show method runs.
 * Startup passes through the constructor, onCreate (restoring saved fragments and showing the
 * agreement dialog), initViews (intent extras, auto-login, and a version check or a restart) and
 * loadData (tab clicks, first tab, notification count). Event-bus subscriptions refresh the
 * visible fragment and the tab badges on the main thread. onSaveInstanceState saves the fragment
 * references under ConfigType tags, and onCreate reads them back under the same tags.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.FacebookSdk;
import com.velvino.chart.output.utils.GTTKDataManager;

import com.facebook.appevents.AppEventsLogger;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.BaseUpdateDialog;
import com.android.ui.dialog.SingleButtonDialog;
import com.android.ui.dialog.ActionDialog;
import com.android.ui.dialog.RestartDialog;
import gw.com.android.ui.home.HomeFragment;
import gw.com.android.ui.me.MeFragment;
import gw.com.android.ui.news.MainNewsFragment;
import gw.com.android.ui.positions.MainTradeFragment;
import gw.com.android.ui.quote.NewQuoteFragment;
import gw.com.android.ui.trade.Fragment.DepositGuideFragment;
import gw.com.android.ui.trade.Fragment.LoginGuideFragment;
import gw.com.android.ui.views.MainBottomTabView;

import app.log.ActivityStack;
import app.log.Logger;
import app.log.ObjectStore;

import app.util.NetworkUtils;

import app.ui.ThreadPool;
import app.ui.AnalyticsUtil;
import app.ui.AnalyticsUtil.AnalyticsEvent;
import app.ui.AnalyticsUtil.AnalyticsPage;
import app.ui.AppHelper;
import app.ui.PriceWarningHelper;
import app.ui.ActivityFragmentStore;
import app.ui.ReconnectManager;

import storage.prefs.AlertRecordStore;

import app.update.AppUpdater;

import app.listener.OnItemClickListener;

import ads.FuncPresenter;
import ads.LoginPresenter;
import ads.LoginCallback;

import app.http.TaskNewsApi;
import app.http.OkgoUtils;

import callback.ResponseCallback;
import response.ApiResponse;
import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import base.BaseFragment;
import data.TickModel;

/**
 * LoginCallback lets the LoginPresenter created in initViews report auto-login results to this
 * activity; both callbacks below are empty.
 */
public class MainActivity extends BaseActivity implements LoginCallback {

    /**
     * Cached tab fragments. Each is null until its show method first runs, is reassigned from
     * ActivityFragmentStore on every show, and is nulled again by releaseFragments or
     * releaseAllFragments.
     */
    private HomeFragment homeFragment;
    private NewQuoteFragment quoteFragment;
    private MainTradeFragment tradeFragment;
    private MainNewsFragment newsFragment;
    private MeFragment myselfFragment;

    // login related
    private LoginPresenter tradeStateWatcher;

    /**
     * Pages shown in place of trading: unloginFragment when the account type is 0, and
     * depositGuideFragment for type 1 accounts whose activeState is not "A".
     */
    private LoginGuideFragment unloginFragment;
    private DepositGuideFragment depositGuideFragment;

    /**
     * Exit confirmation dialog. showExitDialog creates it on the first back press and reuses it
     * after that.
     */
    private ActionDialog tipDialog;
    /**
     * Key suffix this instance registered under in ObjectStore. onDestroy removes exactly this
     * key, even if requestSeq has since moved on.
     */
    private int uniq;//为了唯一
    /**
     * Filled by MainActivity$$ViewBinder from R.id.bottom_tab and set back to null when those
     * bindings are unbound.
     */
    @BindView(R.id.bottom_tab)
    MainBottomTabView mHomeTabView = null;

    /**
     * Only the newest MainActivity stays registered. The previous instance is looked up under the
     * current requestSeq and finished. This instance then takes the next index. For example,
     * with requestSeq 3 it finishes "MainActivity3" and registers itself as "MainActivity4".
     */
    public MainActivity() {
        Logger.error("MainActivity is new ");
        // 结束上一个仍登记着的主界面实例
        MainActivity activity = (MainActivity) ObjectStore.getObject(getClass().getSimpleName() + GTSDataListener.requestSeq);
        if (activity != null) {
            Logger.error("MainActivity is finish ");
            activity.finish();
        }
        tipDialog = null;
        // The counter is static on GTSDataListener, so every instance shares it. Because of the
        // pre-increment, the next constructor's lookup key equals the key this instance registers
        // under.
        uniq = ++GTSDataListener.requestSeq;
        ObjectStore.setObject(getClass().getSimpleName() + uniq, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initViews() {
        // Without intent extras, no auto-login, settings or web-page redirect happens, and
        // fragmentTag is not read from the intent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            GTConfig.instance().hasNotify = false;
            // loadData passes this value to selectTab, where a null or empty tag falls back to the
            // quote tab.
            this.fragmentTag = getIntent().getStringExtra("mCurTag");

            // A missing "where" extra reads as 0, so it takes the auto-login branch. The value
            // 0x10 opens the settings screen instead and skips auto-login.
            int where = getIntent().getIntExtra("where", 0);
            if (where == 0x10) {
                ActivityManager.showSettingActivity(this,
                        ConfigType.SYSTEM_SETTING_TAG,
                        AppMain.getAppString(R.string.main_menu_item_my),
                        AppMain.getAppString(R.string.system_set_up));
            } else if (where == 0 || where == 0xf) {
                // The presenter is kept in a field so that finish() and onDestroy can detach this
                // listener and release it.
                tradeStateWatcher = new LoginPresenter(this);
                tradeStateWatcher.setListener(this);//监听登陆操作
                // With no network, the terminal's state is set to offline before autoLogin runs.
                if (!NetworkUtils.isNetworkAvailable()) {
                    AppTerminal.instance().setNetWorkState(0, false);
                }
                tradeStateWatcher.autoLogin();//尝试重新连接


                GTConfig.instance().hasNotify = true;
                // With 0xf, the auto-login above still runs. A web page built from the url and
                // title extras, with a back button, is then opened on top.
                if (where == 0xf) {
                    //跳转webview
                    TickModel tickModel = new TickModel();
                    tickModel.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, getIntent().getStringExtra("url"));
                    tickModel.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    tickModel.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, getIntent().getStringExtra("title"));

                    ActivityManager.showWebPageActivity(activeActivity, tickModel, AppMain.getAppString(R.string.btn_back));
                }
            }
        }

        GTConfig.instance().hasShowMain = true;//app 主界面显示了
        // The version check and the restart prompt exclude each other. While ONCE_IS_NEED_RESTART
        // is set, checkVersion is skipped and restartIfNeeded shows the restart dialog instead.
        if (AlertRecordStore.isFlagSet("ONCE_IS_NEED_RESTART") == false) {
            Logger.error("isNeedRestart will to restart app! non-execution check version！");
            AppUpdater.checkVersion(MainActivity.this, true);
        }
        restartIfNeeded();
    }

    @Override
    protected void loadData() {

        // Tab clicks are wired before the first tab is shown. selectTab then receives fragmentTag,
        // which initViews may have set from the mCurTag extra.
        setupTabClicks();
        this.selectTab(this.fragmentTag, "");

        // 加入消息中心接口
        requestNotificationCount();
    }

    @Override
    protected void subscribeQuotes() {

    }

    /**
     * Every handler below touches fragments or views, so each one is scheduled on
     * AndroidSchedulers.mainThread().
     */
    @Override
    public void subscribeNotices() {
        // The base class's subscriptions stay in place, and the ones below are added to them
        // through addSubscription.
        super.subscribeNotices();

        /** 各模块状态显示监听 */
        addSubscription(
                EventBus.getInstance().observe("REPLY_STATUS_PROGRESS", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // The Boolean carried by REPLY_STATUS_PROGRESS drives both the
                                // quote progress indicator and the trade loading state.
                                onServerStatusChanged(aBoolean);
                            }
                        })
        );

        /** 刷新消息 */
        addSubscription(
                EventBus.getInstance().observe("REPLY_RFRESH_MESSAGE", Boolean.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // requestNotificationCount posts this event after saving the
                                // unread flag, so the badges refresh once the stored count has
                                // changed.
                                refreshTabBadges();
                            }
                        })
        );

        addSubscription(
                EventBus.getInstance().observe("5005", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) {
                                // Only the visible fragment is refreshed, and only while resumed.
                                // onResume performs the same refresh, which covers events that
                                // arrived while paused.
                                if (currentFragment != null && resumed)
                                    currentFragment.refresh();
                            }
                        })
        );

        addSubscription(
                EventBus.getInstance().observe("2001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) {
                                // Same guarded refresh as the 5005 handler, followed by a badge
                                // refresh that runs even when paused.
                                if (currentFragment != null && resumed)
                                    currentFragment.refresh();

                                refreshTabBadges();
                            }
                        })
        );


        addSubscription(
                EventBus.getInstance().observe("4001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) {
                                // Handled exactly like 2001: a guarded fragment refresh, then an
                                // unconditional badge refresh.
                                if (currentFragment != null && resumed)
                                    currentFragment.refresh();

                                refreshTabBadges();
                            }
                        })
        );

        addSubscription(
                EventBus.getInstance().observe("20011", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle bundle) {
                            }
                        })
        );

        /** 价格预警触发了价格预警 */
        addSubscription(
                EventBus.getInstance().observe("RECEIVE_PRICEWARNING_MESSAGE", TickModel.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TickModel>() {
                            @Override
                            public void accept(TickModel model) {
                                // A null model is only logged; no warning dialog is shown for it.
                                if (model != null) {
                                    onPriceWarningReceived(model);
                                } else {
                                    Logger.error("MainActivity registerRxBus：价格预警返回的预警信息为空或null！");
                                }
                            }
                        })
        );

    }

    /**
     * The request is started from the thread pool. Its callback stores notificationCount as 1 when
     * the response body's result is true and 0 otherwise, then posts REPLY_RFRESH_MESSAGE.
     */
    private void requestNotificationCount() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OkgoUtils.getInstance().getPushMsgInfoStatus(activeActivity, new ResponseCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onResponse(ApiResponse<BaseResponse<Boolean>> data) {

                        if (data.getBody().result) {
                            GTConfig.instance().saveNotifiCount("notificationCount", 1);
                        } else {
                            GTConfig.instance().saveNotifiCount("notificationCount", 0);
                        }

                        // Posting the event, rather than touching views from this callback, lets
                        // the subscription in subscribeNotices do the badge work on the main
                        // thread.
                        EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
                    }
                });
            }
        });
    }

    @Override
    public void onQuoteServerNotice(Boolean connected) {
        // Unlike onNoticeReceived, this forwards the state only while resumed, so a paused
        // screen's quote and trade fragments are not told.
        Logger.error("mainActivity quoteServerNotice " + connected);
        BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (resumed) {
            if (quoteFragment != null) {
                quoteFragment.onLoginStateChanged(connected);
            }
            if (tradeFragment != null) {
                tradeFragment.onLoginStateChanged(connected);
            }
        }
    }

    @Override
    public void onNoticeReceived(Boolean connected) {
        // Only the quote fragment's error banner follows this state, and it updates even while the
        // activity is paused.
        super.onNoticeReceived(connected);
        Logger.error("mainActivity tradeServerNotice " + connected);
        if (quoteFragment != null) {
            quoteFragment.updateServerErrorTop(connected);
        }

    }

    private void onPriceWarningReceived(TickModel model) {
        PriceWarningHelper.showPriceWarningDialog(this, model);
    }

    /**
     * 加载用户协议 提示对话框
     */
    private void showUserAgreementDialog() {
        // The dialog cannot be cancelled, so its positive button is the only way to close it.
        // onCreate shows it again on every launch until the saved flag is true.
        View dialogView = View.inflate(activeActivity, R.layout.user_agreement_dialog, null);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activeActivity, R.style.dialog_loading_bar_no_frame).create();
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
        // The button is looked up in the inflated view after show(), and its listener closes over
        // this dialog instance.
        TextView is_certain_tv = dialogView.findViewById(R.id.action_btn_pos);
        is_certain_tv.setOnClickListener(v -> onAgreementAccepted(dialog, v));
    }

    /**
     * Static and given the dialog explicitly, so the listener keeps no reference to the activity
     * beyond the dialog itself.
     */
    private static void onAgreementAccepted(androidx.appcompat.app.AlertDialog dialog, View v) {
        GTConfig.instance().saveUserAgreementFlag(true);
        dialog.dismiss();
    }

    /**
     * The restart dialog appears at once. After 4 * 1000 = 4000 ms the one-shot flag is cleared
     * and the app restarts, so the next launch runs the version check instead of prompting again.
     */
    private void restartIfNeeded() {
        if (AlertRecordStore.isFlagSet("ONCE_IS_NEED_RESTART")) {
            RestartDialog.showRestartDialog(this, AppMain.getAppString(R.string.restart_dialog_content), false);
            Logger.error("isNeedRestart will to restart app!");
            // The delay is posted on the application's handler, and the runnable uses no activity
            // state, so the restart does not depend on this activity still being alive.
            AppMain.getApp().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.error("isNeedRestart ====restart app====");
                    AlertRecordStore.clearFlag("ONCE_IS_NEED_RESTART");
                    AppHelper.restartApp();
                }
            }, 4 * 1000);
        } else {
            Logger.error("isNeedRestart There is no need to restart app");
        }
    }

    /**
     * When the facebook_app_id string is empty, this skips both enabling automatic event logging
     * and the fb_startUp event.
     */
    private void reportFacebookStartup() {
        if (!TextUtils.isEmpty(getString(R.string.facebook_app_id))) {
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            AppEventsLogger.newLogger(this).logEvent("fb_startUp");
            Logger.error("facebookLogEvent 發送事件！");
        }
    }

    /**
     * Overridden empty and without calling super, so the base window setup does not run for this
     * screen.
     */
    @Override
    protected void setupWindow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Written on every create, not only on the first launch.
        GTConfig.instance().setBooleanValue("userfirst", true);

        // Device info collection runs on the thread pool so onCreate is not blocked. The runnable
        // holds MainActivity.this until it finishes.
        ThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                TaskNewsApi taskItemApi = new TaskNewsApi();
                taskItemApi.collectDeviceInfo(MainActivity.this, 0);
            }
        });


        // After the activity is recreated, the fragment fields are read back under the tags
        // onSaveInstanceState wrote, and a tag that was not saved leaves its field null. Any
        // exception is printed, and fields assigned before it keep their values. The show methods
        // later replace these fields with ActivityFragmentStore's entries.
        if (savedInstanceState != null) {
            try {
                if (getSupportFragmentManager() != null) {
                    quoteFragment = (NewQuoteFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_QUOTE_TAG);
                    tradeFragment = (MainTradeFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_TRADE_TAG);
                    unloginFragment = (LoginGuideFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_UNLOGIN_TAG);
                    depositGuideFragment = (DepositGuideFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_UN_DPOSIT_TAG);
                    newsFragment = (MainNewsFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_NEWS_TAG);
                    myselfFragment = (MeFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_MYSELF_TAG);
                    homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(
                            savedInstanceState, ConfigType.TAB_HOME_TAG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //用户协议尚未同意时，显示提示窗口
        if (!GTConfig.instance().getUserAgreementFlag()) {
            showUserAgreementDialog();
        }

        //发送Facebook数据上报
        reportFacebookStartup();

    }

    @Override
    protected void onDestroy() {
        // An update dialog still showing is dismissed so it does not outlive the activity.
        // Failures are printed and ignored so the rest of teardown still runs.
        super.onDestroy();

        try {
            if (BaseUpdateDialog.getCurrentDialog() != null && BaseUpdateDialog.getCurrentDialog().isShowing()) {
                BaseUpdateDialog.getCurrentDialog().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish() performs the same detach and release. Repeating it here covers an activity
        // destroyed without finish() being called.
        if (tradeStateWatcher != null) {
            tradeStateWatcher.setListener(null);
            tradeStateWatcher.release();
        }

        // Unregisters under this instance's own uniq, not the current requestSeq.
        ObjectStore.removeObject(this.getClass().getSimpleName() + uniq);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (quoteFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_QUOTE_TAG, quoteFragment);
        }
        if (tradeFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_TRADE_TAG, tradeFragment);
        }
        if (unloginFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_UNLOGIN_TAG, unloginFragment);
        }
        if (depositGuideFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_UN_DPOSIT_TAG, depositGuideFragment);
        }
        if (newsFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_NEWS_TAG, newsFragment);
        }
        if (myselfFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_MYSELF_TAG, myselfFragment);
        }
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState,
                    ConfigType.TAB_HOME_TAG, homeFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order, so requestCode 101 wins whatever the resultCode is, and
        // any other request returning 200 goes to the home fragment. For example, (301, 200)
        // reaches the home fragment, not the 301 branches.
        if (requestCode == 101) {
            Logger.error("图表界面返回到主面板 ");
            // Chart data in GTTKDataManager and the terminal's chart caches are cleared when the
            // request 101 screen returns.
            GTTKDataManager.getInstance().clearTimeData();
            GTTKDataManager.getInstance().reset();
            GTTKDataManager.getInstance().doNothing();
            AppTerminal.instance().clearAllChartCache();
        } else if (resultCode == 200) {
            if (homeFragment != null) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 301 && resultCode == 302) {
            //跳转行情界面
            selectTab(ConfigType.TAB_QUOTE_TAG, "");
        } else if (requestCode == 301 && resultCode == 303) {
            //跳转到我的界面
            selectTab(ConfigType.TAB_MYSELF_TAG, "");
            // startLogin runs 500 ms after selectTab, on a Handler bound to the calling thread's
            // looper. It targets the myselfFragment that showMyselfFragment has just stored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    myselfFragment.startLogin();
                }
            }, 500);

        }
    }

    //MainBottomTabView
    private void setupTabClicks() {
        mHomeTabView.setRecyclerClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int positon, TickModel data) {
                // Tapping the tab already shown returns at once, so the ads request, language
                // sync, reconnect, analytics and selection change are all skipped. While the trade
                // tab shows a guide, fragmentTag holds the guide's tag, so tapping trade again
                // runs the trade branch again.
                if (fragmentTag.equals(data.getString(ConfigType.CONFIG_TYPE_KEY_TAG))) {
                    return;
                }
                // Every click on a different tab resets isInMT5, requests the ads list and resyncs
                // the language before the tab-specific branch runs.
                GTConfig.instance().isInMT5 = false;
                FuncPresenter getFuncAdsList = new FuncPresenter();
                getFuncAdsList.getFuncAdsList(getApplicationContext(), CFCon.ADS_REQ_TYPE1);

                //每次进入主面板都同步语言状态
                GTConfig.instance().configureLanguage(MainActivity.this);

                if (data.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_QUOTE_TAG)) {
                    showQuoteFragment();
                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKTABBARMARKETS.getValue(), AnalyticsPage.MAIN.getValue());

                    if (NetworkUtils.isNetworkAvailableOrNotify()) {
                        //检测是否需要重连
                        ReconnectManager.getInstance().reconnectIfNeeded();
                    }

                } else if (data.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_TRADE_TAG)) {
                    // Account type 0 shows the login guide. Any other type first needs account
                    // data in DataManager; without it, the SERVER_ERROR_1021 message is shown and
                    // the method returns before setSelectPositon, so the bar's selection stays
                    // unchanged.
                    if (GTConfig.instance().getAccountType() == 0) {
                        //未登录加载登录提示界面
                        showUnloginFragment();
                    } else {
                        //登录情况下账号信息未同步完成
                        if (!DataManager.instance().hasAccount()) {
                            SingleButtonDialog.createWithTitle(MainActivity.this, "",
                                    ConfigUtil.instance().getErrorConfigObject()
                                            .optString(ConfigType.SERVER_ERROR_1021)).show();
                            return;
                        }

                        if (NetworkUtils.isNetworkAvailableOrNotify()) {
                            //检测是否需要重连
                            ReconnectManager.getInstance().reconnectIfNeeded();
                        }

                        // Type 1 accounts see trading only when activeState is "A", and the
                        // deposit guide otherwise. Other non-zero types go straight to trading.
                        if (GTConfig.instance().getAccountType() == 1) {
                            if ("A".equals(GTConfig.instance().activeState)) {
                                showTradeFragment("");
                            } else {
                                showDepositGuide();
                            }
                        } else {
                            showTradeFragment("");
                        }
                    }

                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKTABBARTRADE.getValue(), AnalyticsPage.MAIN.getValue());
                } else if (data.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_HOME_TAG)) {

                    if (NetworkUtils.isNetworkAvailableOrNotify()) {
                        //检测是否需要重连
                        ReconnectManager.getInstance().reconnectIfNeeded();
                    }
                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKTABBARHOME.getValue(), AnalyticsPage.MAIN.getValue());
                    showHomeFragment(data.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                } else if (data.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_NEWS_TAG)) {
                    // The result is ignored. Unlike quote, trade and home, the news, account and
                    // online tabs never trigger a reconnect, and they switch even when offline.
                    NetworkUtils.isNetworkAvailableOrNotify();
                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKTABBARNEWS.getValue(),
                            AnalyticsPage.MAIN.getValue());
                    // mFromTag 1 marks a tab click. With mCurTag 0, an existing news fragment
                    // keeps whichever sub-tab it was on.
                    showNewsFragment(0, 1);
                } else if (data.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_MYSELF_TAG)) {
                    NetworkUtils.isNetworkAvailableOrNotify();
                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKTABBARACCOUNT.getValue(),
                            AnalyticsPage.MAIN.getValue());
                    showMyselfFragment();
                } else if (data.getString(ConfigType.CONFIG_TYPE_KEY_TAG).equals(ConfigType.TAB_ONLIVE_TAG)) {
                    NetworkUtils.isNetworkAvailableOrNotify();
                    showOnliveFragment(data.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                }
                // The selection moves for every branch that did not return early, including the
                // online tab, whose show method displays nothing.
                mHomeTabView.setSelectPositon(positon);
            }
        });
    }

    /**
     * Both parts are null-checked, so this is safe to call from bus events before the account
     * fragment or the tab bar exists.
     */
    public void refreshTabBadges() {
        if (myselfFragment != null) {
            myselfFragment.refreshSettingList();
        }
        if (mHomeTabView != null) {
            mHomeTabView.refreshBadges();
        }
    }

    /**
     * The same connection flag feeds the quote progress display and the trade loading display. A
     * fragment not yet created is skipped.
     */
    public void onServerStatusChanged(Boolean isConnected) {
        if (quoteFragment != null) {
            //行情状态进度显示的变更
            quoteFragment.updateProgress(isConnected);
        }
        if (tradeFragment != null) {
            //交易状态进度显示的变更
            tradeFragment.showLoading(isConnected);
        }
    }

    /**
     * Empty: auto-login success is not acted on here. The presenter keeps this listener until
     * finish() or onDestroy sets it to null.
     */
    @Override
    public void onSuccess(Object o) {
        // 自动登录功能回调
    }

    /**
     * Empty: auto-login errors are ignored at this level.
     */
    @Override
    public void onError(int errorCode) {
        // 自动登录功能回调
    }


    /**
     * Home, trade and account are always removed, and quote and news only when clearOthers is
     * true; the login and deposit guides are never removed here. Each removal also drops the store
     * entry, so the next show method builds a fresh fragment.
     */
    public void releaseFragments(boolean clearOthers) {

        fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            fragmentTransaction.remove(homeFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_HOME_TAG);
            homeFragment = null;
        }
        if (clearOthers) {
            if (quoteFragment != null) {
                fragmentTransaction.remove(quoteFragment);
                ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_QUOTE_TAG);
                quoteFragment = null;
            }
            if (newsFragment != null) {
                fragmentTransaction.remove(newsFragment);
                ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_NEWS_TAG);
                newsFragment = null;
            }
        }
        if (tradeFragment != null) {
            fragmentTransaction.remove(tradeFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_TRADE_TAG);
            tradeFragment = null;
        }
        if (myselfFragment != null) {
            fragmentTransaction.remove(myselfFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_MYSELF_TAG);
            myselfFragment = null;
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // cost of the removal not being recorded in saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Equivalent to releaseFragments(true). The guide fragments are likewise left in place.
     */
    public void releaseAllFragments() {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            fragmentTransaction.remove(homeFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_HOME_TAG);
            homeFragment = null;
        }
        if (quoteFragment != null) {
            fragmentTransaction.remove(quoteFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_QUOTE_TAG);
            quoteFragment = null;
        }
        if (tradeFragment != null) {
            fragmentTransaction.remove(tradeFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_TRADE_TAG);
            tradeFragment = null;
        }

        if (newsFragment != null) {
            fragmentTransaction.remove(newsFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_NEWS_TAG);
            newsFragment = null;
        }

        if (myselfFragment != null) {
            fragmentTransaction.remove(myselfFragment);
            ActivityFragmentStore.getInstance().removeFragment(this, ConfigType.TAB_MYSELF_TAG);
            myselfFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    // 选择Tab
    public void selectTab(String tag, String msgId) {
        // A null or empty tag falls back to the quote tab, and fragmentTag is set before dispatch.
        if (tag == null || tag.equals("")) {
            this.fragmentTag = ConfigType.TAB_QUOTE_TAG;
        } else {
            this.fragmentTag = tag;
        }

        // The tab model is used only by the home and online branches, to pass the tab's title.
        TickModel model = mHomeTabView.findTab(fragmentTag);
        if (this.fragmentTag.equals(ConfigType.TAB_QUOTE_TAG)) {
            showQuoteFragment();
        } else if (this.fragmentTag.equals(ConfigType.TAB_TRADE_TAG)) {
            // Unlike a tab click, this opens trading directly, with no account-type, login or
            // deposit check.
            showTradeFragment(msgId);
        } else if (this.fragmentTag.equals(ConfigType.TAB_HOME_TAG)) {
            showHomeFragment(model.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        } else if (this.fragmentTag.equals(ConfigType.TAB_NEWS_TAG)) {
            // A non-empty msgId is parsed as the news sub-tab: "2" gives showNewsFragment(2, 0). A
            // non-numeric msgId throws NumberFormatException, and an empty one resets to sub-tab
            // 0.
            if (msgId.length() > 0) {
                showNewsFragment(Integer.valueOf(msgId), 0);
            } else {
                showNewsFragment(0, 0);
            }
        } else if (this.fragmentTag.equals(ConfigType.TAB_MYSELF_TAG)) {
            showMyselfFragment();
        } else if (this.fragmentTag.equals(ConfigType.TAB_ONLIVE_TAG)) {

            showOnliveFragment(model.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
        }
    }

    public void showExitDialog() {
        // Because the dialog is created once and shown only when not already showing, repeated
        // back presses do not stack dialogs.
        if (tipDialog == null) {
            tipDialog = ActionDialog.showExitDialog(this);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void showHomeFragment(String title) {
        this.fragmentTag = ConfigType.TAB_HOME_TAG;
        homeFragment = (HomeFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            ActivityFragmentStore.getInstance().putFragment(this, homeFragment, fragmentTag);
        }
        // 发送已有的订阅
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
        showFragment(homeFragment);
    }

    public void showMyselfFragment() {
        this.fragmentTag = ConfigType.TAB_MYSELF_TAG;
        myselfFragment = (MeFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (myselfFragment == null) {
            myselfFragment = new MeFragment();
            ActivityFragmentStore.getInstance().putFragment(this, myselfFragment, fragmentTag);
        }
        showFragment(myselfFragment);
    }

    /**
     * Arguments are written only into a newly created fragment. For an existing one, mFromTag 1
     * switches sub-tab only when mCurTag is non-zero, while any other mFromTag always switches:
     * selectTab with an empty msgId resets it to 0.
     */
    public void showNewsFragment(int mCurTag, int mFromTag) {
        this.fragmentTag = ConfigType.TAB_NEWS_TAG;
        newsFragment = (MainNewsFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (newsFragment == null) {
            newsFragment = MainNewsFragment.newInstance();
            Bundle arguments = newsFragment.getArguments();
            arguments.putInt("mCurTag", mCurTag);
            arguments.putInt("mFromTag", mFromTag);
            ActivityFragmentStore.getInstance().putFragment(this, newsFragment, fragmentTag);
        } else if (mFromTag == 1) {
            if (mCurTag != 0)
                newsFragment.setCurrentTab(mCurTag);
        } else {
            newsFragment.setCurrentTab(mCurTag);
        }
        showFragment(newsFragment);
    }

    /**
     * Empty: the online tab shows no fragment. selectTab still records its tag in fragmentTag, but
     * a tab click leaves fragmentTag as it was.
     */
    public void showOnliveFragment(String title) {

    }

    private void showDepositGuide() {
        // fragmentTag becomes the guide's own tag rather than the trade tag, which is why a later
        // trade click is not treated as a repeat.
        fragmentTag = ConfigType.TAB_UN_DPOSIT_TAG;
        depositGuideFragment =
                (DepositGuideFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (depositGuideFragment == null) {
            depositGuideFragment = new DepositGuideFragment();
            ActivityFragmentStore.getInstance().putFragment(this, depositGuideFragment, fragmentTag);
        }
        showFragment(depositGuideFragment);
    }

    //显示未登陆显示界面
    private void showUnloginFragment() {
        // As with the deposit guide, the login guide is stored and shown under its own tag.
        fragmentTag = ConfigType.TAB_UNLOGIN_TAG;
        unloginFragment =
                (LoginGuideFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (unloginFragment == null) {
            unloginFragment = new LoginGuideFragment();
            ActivityFragmentStore.getInstance().putFragment(this, unloginFragment, fragmentTag);
        }
        showFragment(unloginFragment);
    }

    public void showQuoteFragment() {
        this.fragmentTag = ConfigType.TAB_QUOTE_TAG;
        quoteFragment = (NewQuoteFragment)
                ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (quoteFragment == null) {
            // A new quote fragment always gets an empty arguments Bundle, and a cached one is
            // reused unchanged.
            quoteFragment = NewQuoteFragment.newInstance();
            Bundle bundle = new Bundle();
            quoteFragment.setArguments(bundle);
            ActivityFragmentStore.getInstance().putFragment(this, quoteFragment, fragmentTag);
        }
        showFragment(quoteFragment);
    }

    public void showTradeFragment(String msgId) {
        this.fragmentTag = ConfigType.TAB_TRADE_TAG;
        tradeFragment = (MainTradeFragment)
                ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (tradeFragment == null) {
            tradeFragment = MainTradeFragment.newInstance();
            // On creation, msgId goes into the arguments as mCurTag. For an existing fragment,
            // changeTab is called instead. A null or empty msgId leaves the current trade sub-tab
            // as it is.
            if (msgId != null && !msgId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("mCurTag", msgId);
                tradeFragment.setArguments(bundle);
            }
            ActivityFragmentStore.getInstance().putFragment(this, tradeFragment, fragmentTag);
        } else {
            if (msgId != null && !msgId.equals(""))
                tradeFragment.changeTab(msgId);
        }
        showFragment(tradeFragment);
    }

    @Override
    public void finish() {
        super.finish();
        // The listener is cleared before release so no auto-login callback reaches a finishing
        // activity. onDestroy repeats this under the same null check.
        if (tradeStateWatcher != null) {
            tradeStateWatcher.setListener(null);
            tradeStateWatcher.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Logger.error("onKeyDown = " + keyCode);

        // Back is always consumed and only opens the exit dialog, so this key never finishes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This file never clears mHasKickOut, so the kick-out dialog appears on each resume while
        // the flag stays set.
        if (GTConfig.instance().mHasKickOut) {
            SingleButtonDialog.showKickOutDialog(this, GTSDataListener.instance().loginErrorMessage);
        }
        if (currentFragment != null && resumed)
            currentFragment.refresh();
    }

    /**
     * Same as the (301, 303) result branch: switch to the account tab, then call startLogin 500 ms
     * later.
     */
    public void showMyselfAfterDelay() {
        selectTab(ConfigType.TAB_MYSELF_TAG, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myselfFragment.startLogin();
            }
        }, 500);
    }

    /**
     * Returns the base's currentFragment, which is null before any fragment has been shown.
     */
    public BaseFragment getRefreshHelper() {
        return currentFragment;
    }

}
