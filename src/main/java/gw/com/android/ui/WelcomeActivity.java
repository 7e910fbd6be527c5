/*
 * Splash screen. It shows a cached launch image or a bundled one, may ask for a language on the
 * first start, and then runs startup work on a thread pool. It navigates onward after a minimum of
 * three seconds measured from the start of that work, or at once if an ad is already loaded.
 * Navigation goes to the user guide, an advertise screen or the main tab. It is triggered either
 * by the delayed task or earlier by the AdvertisePresenter listener when the ad cache becomes
 * ready, and the listener cancels the delayed task first. The destroyed flag, delayedStartTask and
 * advertiseListener are shared between these paths, so onDestroy can cancel pending navigation and
 * unregister the listener.
 */
package gw.com.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import com.android.ui.dialog.SelectLanguagePopWindow;

import java.io.File;
import java.util.Locale;

import ads.AdvertisePresenter;
import ads.FuncPresenter;
import ads.LaunchPageCache;

import app.log.Logger;
import app.ui.AnalyticsUtil;
import app.ui.CameraIntentHelper;
import app.ui.ThreadPool;

import data.TickModel;

import storage.prefs.AlertRecordStore;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welacome_layout)
    RelativeLayout mlayout;
    @BindView(R.id.image_top)
    ImageView mImageView;

    /**
     * Posted on the app handler by scheduleEntry and kept so that onDestroy and onCacheReady can
     * remove it before it runs.
     */
    private Runnable delayedStartTask;
    /**
     * Registered with AdvertisePresenter only while an ad is still loading, and cleared in
     * onDestroy.
     */
    private AdvertiseListener advertiseListener;
    /**
     * Set in onDestroy and read in the handler callback of runInitTasks, so no navigation is
     * scheduled once the activity is gone.
     */
    private boolean destroyed;

    /**
     * Fires when the ad cache finishes loading. It removes the pending delayed task first, so that
     * task does not navigate a second time.
     */
    private class AdvertiseListener implements AdvertisePresenter.AdCacheListener {

        @Override
        public void onCacheReady() {
            Logger.infoWithTag("AdvertisePresenter", "load completed and show advertise now");
            if (delayedStartTask != null) {
                AppMain.getApp().getHandler().removeCallbacks(delayedStartTask);
            }
            gotoNextPage();
        }
    }

    private boolean showAdvertisePage() {
        // Returns false while ads are still loading, which lets gotoNextPage continue to the main
        // tab.
        boolean completed = AdvertisePresenter.getInstance().isLoaded();
        Logger.infoWithTag("AdvertisePresenter", "showAdvertisePage completed = " + completed);
        if (completed) {
            Intent intent = new Intent();
            // Extras from the launching intent, such as the code extra, are copied onto the
            // AdvertiseActivity intent.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClass(this, AdvertiseActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
            return true;
        } else {
            return false;
        }
    }

    private void showLanguageDialog() {
        // The popup's selection callback saves the language and then starts the init tasks, so on
        // this path startup waits for a choice.
        languagePopWindow = new SelectLanguagePopWindow(this, null, (position, tickModel) -> onLanguageSelected(position, tickModel));
        languagePopWindow.show();
    }

    private void runInitTasks() {
        // Taken before the pool work so that scheduleEntry can subtract the time spent from the
        // three-second minimum.
        final long startTime = System.currentTimeMillis();
        Logger.infoWithTag("AdvertisePresenter", "welcome");

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
                AppMain.getApp().initParam();
                AppMain.getApp().copyFormular();

                // The duration is measured on the pool thread; scheduleEntry then runs on the app
                // handler, which also performs the navigation, unless this activity is destroyed.
                final long duration = System.currentTimeMillis() - startTime;
                AppMain.getApp().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            scheduleEntry(duration);
                        }
                    }
                });
            }
        });
    }

    private void gotoNextPage() {
        // When userfirst is false and a user guide exists, the help screen is shown. Otherwise a
        // loaded ad, then the code extra, decides the target.
        boolean isAppFirstStart = GTConfig.instance().getBooleanValue("userfirst");
        if (!isAppFirstStart && ConfigUtil.instance().hasUserGuideFunction()) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTNORMAL.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
            ActivityManager.showHelpActivity(WelcomeActivity.this, true, "", "");
        } else {
            // When the advertise screen was started, showAdvertisePage has already finished this
            // activity, so nothing more is done here.
            if (showAdvertisePage()) return;
            // A non-empty code extra sends all the launch extras to the main tab; without one, the
            // main tab opens with 0.
            if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTPUSH.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
                ActivityManager.showMainTab(WelcomeActivity.this, ConfigType.TAB_HOME_TAG, getIntent().getExtras());
            } else {
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.STARTNORMAL.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
                ActivityManager.showMainTab(WelcomeActivity.this, ConfigType.TAB_HOME_TAG, 0);
            }
            finish();
        }
    }

    SelectLanguagePopWindow languagePopWindow;

    private void onLanguageSelected(int position, TickModel tickModel) {
        // Only the EN and VI_VN keys save a language. Any other key saves nothing but still starts
        // the init tasks.
        String value = tickModel.getString("key");
        if (value.equals(ConfigType.EN_TAG)) {
            GTConfig.instance().saveLanguage(Locale.US.toString());
        } else if (value.equals(ConfigType.VI_VN_TAG)) {
            GTConfig.instance().saveLanguage(new Locale("vi", "VN").toString());
        }
        runInitTasks();
    }

    private void scheduleEntry(long duration) {
        Logger.infoWithTag("AdvertisePresenter", "init duration = " + duration);
        // 启动页至少停留3秒；广告已加载完成时立即跳转
        long delay = 3000L - duration;
        Logger.infoWithTag("AdvertisePresenter", "init delay = " + delay);
        // Example: init took 1200 ms, which gives 1800 ms; init took 3500 ms, which gives -500,
        // clamped to 0.
        delay = delay > 0 ? delay : 0;

        boolean loaded = AdvertisePresenter.getInstance().isLoaded();
        if (loaded) {
            delay = 0;
        }

        delayedStartTask = new Runnable() {
            @Override
            public void run() {
                gotoNextPage();
            }
        };
        // The task is posted even with a delay of 0, so gotoNextPage runs later on the handler
        // rather than inside this call.
        AppMain.getApp().getHandler().postDelayed(delayedStartTask, delay);
        // Whichever of the listener and the delayed task fires first navigates, since onCacheReady
        // removes the task.
        if (!loaded) {
            advertiseListener = new AdvertiseListener();
            AdvertisePresenter.getInstance().setListener(advertiseListener);
        }
    }

    private void checkUpdate() {
        // Runs on the pool thread from runInitTasks, before initParam and copyFormular.
        FuncPresenter funcPresenter = new FuncPresenter() ;
        funcPresenter.getFuncAdsList(this, "");
        funcPresenter.getFuncVersion(this, ConfigType.CONFIG_URL_TAG1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        // A cached launch page is used when its image file exists. GIFs go through Glide so they
        // can animate, and other files are decoded to a Bitmap. Without a usable cache the bundled
        // splash resource is shown.
        LaunchPageCache.PageEntry pageEntry = LaunchPageCache.getPage();
        if (pageEntry != null) {
            File file = pageEntry.getImageFile();
            if (file.exists()) {
                if (file.getName().endsWith("gif") || file.getName().endsWith("GIF")) {
                    Glide.with(WelcomeActivity.this)
                            .load(file)
                            .into(mImageView);
                } else {
                    Bitmap bitmap = CameraIntentHelper.loadBitmap(file);
                    mImageView.setImageBitmap(bitmap);
                }
                return;
            }
        }
        Bitmap bitmap = CameraIntentHelper.loadResourceBitmap(R.mipmap.a_splash);
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    protected void loadData() {
        // Init runs at once on a restart or on any start after the first. On the very first start
        // the flag is marked first, then the language is auto-configured; if that returns false,
        // the user picks one in the popup.
        if (AlertRecordStore.isFlagSet("ONCE_IS_NEED_RESTART") || AlertRecordStore.beenDone(0, "ONCE_FIRST_START_APP")) {
            runInitTasks();
        } else {
            AlertRecordStore.markDone("ONCE_FIRST_START_APP");
            if (GTConfig.instance().autoConfigureLanguage()) {
                runInitTasks();
            } else {
                showLanguageDialog();
            }
        }
    }

    @Override
    protected void setupWindow() {
        // An intent that only brought an existing task to the front closes this splash instead of
        // running it again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Set before the callbacks are removed, so that a pending post from runInitTasks also
        // skips scheduleEntry.
        destroyed = true;
        if (delayedStartTask != null) {
            AppMain.getApp().getHandler().removeCallbacks(delayedStartTask);
            delayedStartTask = null;
        }
        super.onDestroy();
        // Clears the presenter's listener so that it no longer calls into this activity.
        if (advertiseListener != null) {
            AdvertisePresenter.getInstance().setListener(null);
            advertiseListener = null;
        }
    }
}
