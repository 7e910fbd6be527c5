/*
 * Common base for the app's activities. onCreate follows a fixed order: restart guards, theme and
 * language, setupWindow, the subclass layout, ButterKnife binding, registration in ActivityStack
 * and ActivityFragmentStore, then onInitData. onInitData subscribes to event-bus notices and calls
 * the subclass hooks initViews and loadData. Rx subscriptions, the handler, the sound pool and the
 * shared dialogs are released in finish or onDestroy. It also switches fragments in the
 * contentFragment container and shows loading dialogs, toasts and an order tip bar that plays
 * sound and vibration according to stored settings.
 */
package gw.com.android.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatDelegate;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import com.android.ui.dialog.BaseActionDialog;
import com.android.ui.dialog.OrderTipsBar;
import gw.com.android.ui.views.CommonTitleBar;

import java.util.List;

import app.log.ActivityStack;
import app.log.Logger;

import app.listener.LoadingDialog;

import app.ui.ActivityFragmentStore;

import app.util.DeviceInfo;
import app.util.PermissionHelper;

import popup.BasePopupWindow;
import app.widget.LoadingToast;

import data.TickModel;

import base.BaseFragment;

import bus.EventBus;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    public static boolean isTopActivity(Activity context) {
        return isActivityOnTop(context, context.getLocalClassName());
    }

    public static boolean isActivityOnTop(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is read. A null context, an empty name or an empty task list
        // gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0 && activityName.equals(runningTaskInfos.get(0).topActivity.getClassName())) {
            return true;
        }
        return false;
    }

    static {
        // Runs once when the class loads, before any activity exists, enabling AppCompat vector
        // loading from resources for every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The text starts with a prefix chosen by DealType. Types 2 and 4 use the pending prefix plus
     * the limit or stop text, while 16, 32, and 64 or 160 use their own closing strings. Any other
     * type adds no prefix. The lot text with Volume follows, then "@" and DealPrice. For example,
     * type 2 gives pending prefix + product name + limit text + lot text + "@" + price.
     */
    private String buildOrderHint(TickModel orderModel) {
        StringBuilder builder = new StringBuilder();
        //产品名称
        String prd_name = DataManager.instance().getPrdName(orderModel);
        if (orderModel.getInt("DealType") == 2 || orderModel.getInt("DealType") == 4) {
            builder.append(AppMain.getAppString(R.string.order_hint_pending_transactions) + prd_name);
            if (orderModel.getInt("DealType") == 2) {
                builder.append(AppMain.getAppString(R.string.order_hint_limit_trade));
            } else if (orderModel.getInt("DealType") == 4) {
                builder.append(AppMain.getAppString(R.string.order_hint_stop_trade));
            }
        } else if (orderModel.getInt("DealType") == 16) {
            builder.append(AppMain.getAppString(R.string.order_hint_transactions) + prd_name + AppMain.getApp().getResources().getString(R.string.order_hint_losses_closing));
        } else if (orderModel.getInt("DealType") == 32) {
            builder.append(AppMain.getAppString(R.string.order_hint_transactions) + prd_name + AppMain.getApp().getResources().getString(R.string.order_hint_stop_earnings_closing));
        } else if (orderModel.getInt("DealType") == 64 || orderModel.getInt("DealType") == 160) {
            builder.append(AppMain.getAppString(R.string.order_hint_pending_position_closing) + prd_name + AppMain.getApp().getResources().getString(R.string.order_hint_position_closing));
        }

        //手数
        builder.append(AppMain.getAppString(R.string.order_hint_lot, orderModel.getValue("Volume")));

        builder.append("@" + orderModel.getValue("DealPrice"));
        Logger.error("当日成交::" + builder.toString());
        return builder.toString();
    }

    private void playPendingOrderAlert(Context context) {
        // These are the pending-order sound and vibration switches, each on by default, kept apart
        // from the general alert settings read by playDefaultAlert.
        boolean isSoundOn = GTConfig.instance().getBooleanValue("pendingOrderNoticeSoundOnisopen", true);
        boolean isVibratorOpen = GTConfig.instance().getBooleanValue("pendingOrderNoticeVibratorOnisopen", true);
        String ringType = GTConfig.instance().getAlertRingType();
        playAlert(context, isSoundOn, isVibratorOpen, ringType);
    }

    public PermissionHelper permissionHelper;
    /**
     * Read by showFragment, which adds a fragment only when none with this tag is present yet.
     */
    public String fragmentTag = "";

    //ButterKnife实例绑定定义控件
    @BindView(R.id.common_title_bar)
    public CommonTitleBar mTitleBar = null;

    /**
     * True from onResume until onStop; onQuoteServerNotice subscribes quotes only while it is
     * true.
     */
    public boolean resumed = false;
    protected FragmentManager fragmentManager = null;
    protected FragmentTransaction fragmentTransaction = null;
    protected BaseFragment currentFragment = null; //当前Fragment
    OrderTipsBar orderTipsPopup = null; //tips

    protected androidx.fragment.app.FragmentActivity activeActivity;

    /**
     * Bound to the thread that constructs the activity. onDestroy clears its messages and nulls
     * it, and the sound listener checks for null before posting.
     */
    protected Handler handler = new Handler();

    private LoadingDialog loadingDialog;

    /**
     * -1 means no stream has been played yet. BaseActivitySoundPlayTask sets it from
     * SoundPool.play, and stopSound reads it.
     */
    int soundStreamId = -1; //空作为stop判断
    protected SoundPool soundPool;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void loadData();

    private CompositeDisposable subscriptions;

    /**
     * The composite is created on first use. finish and onDestroy call clear, which disposes the
     * tasks but keeps the composite usable for later adds.
     */
    public void addSubscription(Disposable task) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(task);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void subscribeQuotes() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    /**
     * Sound and vibration work independently. The pool is built once, with two streams on the
     * music stream type, and then reused. The volume is the current music volume as a fraction of
     * its maximum, so 6 of 15 gives 0.4. Unknown ring types keep dingdong1. Playback waits for
     * loading to complete through BaseActivitySoundLoadListener.
     */
    public void playAlert(Context context, boolean isSoundOn, boolean isVibratorOpen, String ringType) {
        int ringid = R.raw.dingdong1;
        if (isSoundOn) {
            if (soundPool == null) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(2);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            }
            AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = (float) streamVolumeCurrent / (float) streamVolumeMax;

            if (ringType.equals("ringDefault")) {
                ringid = R.raw.dingdong1;
            } else if (ringType.equals("ringRing")) {
                ringid = R.raw.ring;
            } else if (ringType.equals("ringDingDong")) {
                ringid = R.raw.dingdong;
            } else if (ringType.equals("ringDrum")) {
                ringid = R.raw.drum;
            }
            int soundId = soundPool.load(context, ringid, 1);
            // Each call sets a new load listener on the shared pool. The listener plays its own
            // soundId and ignores the sampleId it is given.
            soundPool.setOnLoadCompleteListener(new BaseActivitySoundLoadListener(this, soundId, maxVolume));
        }
        if (isVibratorOpen) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            boolean hasVibrator = vibrator.hasVibrator();
            if (hasVibrator) {
                // Off and on times in milliseconds: wait 100, vibrate 400, wait 100, vibrate 400.
                // Repeat -1 plays the pattern once.
                final long[] pattern = { 100, 400, 100, 400 }; // 停止 开启 停止 开启
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    public void playDefaultAlert(Context context) {
        boolean isSoundOn = GTConfig.instance().getBooleanValue("prefAlertSound", true);
        boolean isVibratorOpen = GTConfig.instance().getBooleanValue("prefAlertShake", true);
        String ringType = GTConfig.instance().getAlertRingType();
        playAlert(context, isSoundOn, isVibratorOpen, ringType);
    }

    /**
     * Forces fontScale to 1.0, so the system font-size setting does not scale text. The
     * configuration is updated in place only when it differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null) {
                if (config.fontScale != 1.0f) {
                    config.fontScale = 1.0f;
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Restores the fixed font scale before the framework handles the new configuration.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Always returns true. A throw from post, such as after onDestroy has nulled handler, is only
     * printed.
     */
    public boolean postSafely(Runnable r) {
        try {
            handler.post(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The expression always yields null, so super.onCreate never restores saved fragments or
        // view state, and each recreation starts fresh.
        savedInstanceState = (savedInstanceState != null) ? null : savedInstanceState;
        super.onCreate(savedInstanceState);

        boolean isWelcome = this instanceof WelcomeActivity;

        // A WelcomeActivity brought to the front of an existing task finishes at once instead of
        // starting again.
        if (isWelcome && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Logger.error("重启 WelcomeActivity");
            finish();
            return;
        }

        //如果不是从欢迎页面进来的强制重启
        if (AppMain.getApp().startFlag && !isWelcome) {
            Logger.error("重启 " + getClass().getSimpleName());
            gw.com.android.app.ActivityManager.showWelcomeActivity(this);
            return;
        }

        activeActivity = this;

        AppMain.getApp().startFlag = false;

        // Theme, language and window setup come before setContentView so the inflated layout picks
        // them up.
        setStatusBarTransparent(false);
        AppMain.getApp().setThemeMode(this);
        preInit();

        GTConfig.instance().configureLanguage(this);

        setupWindow();

        //ContentView
        setContentView(getLayoutResId());

        //ButterKnife实例化绑定
        ButterKnife.bind(this);
        Logger.error("class on create " + getClass().getSimpleName());

        // Registration follows binding and precedes onInitData, so subclass initViews and loadData
        // see bound views and the activity already on the stack.
        fragmentManager = getSupportFragmentManager();
        ActivityFragmentStore.getInstance().registerActivity(this);
        ActivityStack.getInstance().push(this);

        onInitData(null);
    }

    /**
     * The decor always gets the layout-fullscreen and light-status-bar flags. With a white
     * foreground the bar is just made transparent. Otherwise it tries the two device-specific
     * dark-icon helpers in DeviceInfo, and falls back to a transparent bar only when both return
     * false.
     */
    public void setStatusBarTransparent(boolean isWhiteForeground) {
        Window window = getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (isWhiteForeground) {
            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        }

        //魅族
        if (DeviceInfo.getInstance().setMeizuDarkStatusBarIcon(window, true)) {
            return;
        }
        //小米
        if (DeviceInfo.getInstance().setMiuiDarkStatusBar(window, true)) {
            return;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    protected void setupWindow() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.error("class on onResume " + getClass().getSimpleName());
        // The keep-screen-on setting is read again on every resume, so a change applies the next
        // time any screen resumes.
        if (GTConfig.instance().getBooleanValue("keepscreenonopen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.error("class on onStop " + getClass().getSimpleName());
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // All cleanup sits in one try, so an exception in an early step skips the steps after it
        // and is only printed.
        try {
            super.onDestroy();
            Logger.error("class on onDestroy " + getClass().getSimpleName());
            if (handler != null) {
                // Dropping every callback before nulling the handler stops delayed work, such as
                // the 20 ms sound playback, from running after destruction.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (subscriptions != null) {
                subscriptions.clear();
            }

            if (fragmentManager != null) {
                fragmentManager = null;
            }
            if (fragmentTransaction != null) { //销毁Fragment
                fragmentTransaction = null;
            }
            if (orderTipsPopup != null) {
                orderTipsPopup.dismiss();
            }
            if (soundPool != null) {
                soundPool.release();
            }
            // LoadingDialog, BaseActionDialog and BasePopupWindow each expose one current
            // instance. Each is dismissed here only if its owner activity exists and is not
            // finishing.
            if (LoadingDialog.getCurrent() != null && LoadingDialog.getCurrent().getOwnerActivity() != null && !LoadingDialog.getCurrent().getOwnerActivity().isFinishing()) {
                LoadingDialog.getCurrent().dismiss();
            }
            if (BaseActionDialog.getCurrentDialog() != null && BaseActionDialog.getCurrentDialog().getOwnerActivity() != null && !BaseActionDialog.getCurrentDialog().getOwnerActivity().isFinishing()) {
                BaseActionDialog.getCurrentDialog().dismiss();
            }
            if (BasePopupWindow.getCurrent() != null && BasePopupWindow.getCurrent().activity != null && !BasePopupWindow.getCurrent().activity.isFinishing()) {
                BasePopupWindow.getCurrent().dismiss();
            }

            ActivityStack.getInstance().remove(this);
            ActivityFragmentStore.getInstance().clearActivity(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void onInitData(PermissionHelper.PermissionCallback callback) {
        // Notices are subscribed first, then initViews runs, then loadData.
        subscribeNotices();
        initViews();
        loadData();
    }

    public void onNoticeReceived(Boolean isSuccess) {

    }

    protected void preInit() {

    }

    /**
     * 行情链接成功后，对于启动时启动应用时不进行行情订阅的页面，再启动时再订阅一次行情
     *
     * @param isSuccess
     */
    public void onQuoteServerNotice(Boolean isSuccess) {
        Logger.error(getClass().getSimpleName() + " quoteServerNotice " + isSuccess);
        // Quotes are subscribed only on a successful notice, while resumed, and when DataManager
        // reports load state "15" as true.
        if (isSuccess && resumed) {
            if (DataManager.instance().getLoadDataState("15")) {
                Logger.error(getClass().getSimpleName() + " quoteServerNotice 订阅" + isSuccess);
                subscribeQuotes();
            }
        }
    }

    /**
     * Events on key "8000" go to onQuoteServerNotice and events on "8001" go to onNoticeReceived.
     * Both arrive on the main thread, and both are added to the composite so finish or onDestroy
     * disposes them.
     */
    public void subscribeNotices() {
        //行情链接状态通知
        Disposable quoteServerTask = EventBus.getInstance()
                .observe("8000", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        onQuoteServerNotice(result);
                    }
                });
        addSubscription(quoteServerTask);

        Disposable noticeTask = EventBus.getInstance()
                .observe("8001", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        onNoticeReceived(result);
                    }
                });
        addSubscription(noticeTask);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        // Unregisters and disposes subscriptions at finish time rather than waiting for onDestroy,
        // which repeats the removal.
        super.finish();
        Logger.error("class on finish " + getClass().getSimpleName());
        ActivityStack.getInstance().remove(this);
        if (subscriptions != null) {
            subscriptions.clear();
        }
        ActivityFragmentStore.getInstance().clearActivity(this);
    }

    /**
     * Adds the fragment under fragmentTag only when no fragment holds that tag, hides the previous
     * current fragment, then shows the new one. The commit allows state loss, so it does not throw
     * after state has been saved. Passing the current fragment again hides it and then shows it.
     */
    public void showFragment(BaseFragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            fragmentTransaction.add(R.id.contentFragment, fragment, fragmentTag);
        }
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
        ActivityFragmentStore.getInstance().setCurrentFragment(this, currentFragment);
    }

    public void showLoading() {
        showLoadingDialog(false);
    }

    /**
     * Does nothing while a loading dialog is already showing. Otherwise it shows a new one with an
     * empty title and message, and the flag only decides whether it can be cancelled.
     */
    public void showLoadingDialog(boolean isOutsideTouchable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
        } else {
            loadingDialog = LoadingDialog.showMessage(this, "", "");
            loadingDialog.setCancelable(isOutsideTouchable);
        }
    }

    public void showOrderTips(BaseActivity context, TickModel orderModel) {
        // Skips while the shared OrderTipsBar instance is showing, so overlapping orders do not
        // stack tips. Otherwise the tip is anchored to the title bar, or to nothing when the
        // layout has none. It then gets its text, is shown, and the pending-order alert plays.
        if (OrderTipsBar.getInstance() != null && OrderTipsBar.getInstance().isShowing()) {
            Logger.error("showOrderTips 不显示");
        } else {
            Logger.error("showOrderTips 显示");
            orderTipsPopup = new OrderTipsBar();
            if (mTitleBar != null) {
                orderTipsPopup.show(context, mTitleBar);
            } else {
                orderTipsPopup.show(context, null);
            }
            orderTipsPopup.setText(buildOrderHint(orderModel));
            orderTipsPopup.showPopup();
            playPendingOrderAlert(context);
        }
    }

    public void showToast(String msg) {
        new LoadingToast(BaseActivity.this, msg).show();
    }

    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    public void showToastWithDuration(String msg, int duration) {
        new LoadingToast(BaseActivity.this, msg, 3000L, duration).show();
    }

    /**
     * Stops only the most recently played stream; before any playback soundStreamId is -1 and
     * nothing happens.
     */
    public void stopSound() {
        if (soundPool != null) {
            if (soundStreamId != -1) {
                soundPool.stop(soundStreamId);
            }
        }
    }

}
