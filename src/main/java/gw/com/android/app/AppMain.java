/*
 * Application subclass that keeps a static reference to itself and prepares shared services at
 * startup: configuration, log directory, alert storage, AppsFlyer, the global OkGo HTTP client and
 * activity lifecycle tracking. Text size does not follow the system setting, because every
 * resource lookup resets the font scale to 1. Static string helpers prefer the top activity of
 * ActivityStack and fall back to the application context. A counter of started activities, checked
 * against the process importance, switches the terminal and ReconnectManager between foreground
 * and background. initParam is public and is not called from this class; it loads preferences,
 * sets up the terminal and its data listener, and copies the SSL certificate.
 */
package gw.com.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appsflyer.AppsFlyerLib;

import fx.com.android.R;

import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.chart.ChartTabManager;

import app.log.ActivityStack;
import app.log.CrashHandler;
import app.log.Logger;

import fileio.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.NetworkUtils;
import util.TimeFormatter;

import okgo.OkGo;

import app.ui.FeatureFlags;
import app.ui.ReconnectManager;

import okgocache.CacheMode;

import ssl.SslHelper;

import ads.AdvertisePresenter;

import okhttp3.OkHttpClient;

import storage.prefs.AlertRecordStore;

import startup.AppInitializer;

public class AppMain extends Application {
    /**
     * Assigned in the constructor, so getApp works from attachBaseContext onward, before onCreate
     * runs.
     */
    private static AppMain app;
    private Handler mHandler;
    public boolean startFlag = true;

    public boolean isNight = false;//是否是夜间模式
    private boolean isVietnamPhone = false;
    /**
     * Activities currently between onActivityStarted and onActivityStopped; a value of 0 on a stop
     * is one of the two conditions for going to background.
     */
    private int foreActivities = 0;
    /**
     * Set to true on the background path in onActivityStopped and back to false when a suspended
     * app returns in onActivityStarted.
     */
    public  boolean isBackRunning=false;//整体app是否在后台的走标识


    public static AppMain getApp() {
        return app;
    }

    /**
     * Uses the top activity when there is one, so that activity's configuration (for example its
     * locale) resolves the string; with an empty stack the application's resources are used.
     */
    public static String getAppString(int id) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            return ActivityStack.getInstance().getTopActivity().getString(id);
        }
        return getApp().getString(id);
    }
    public static String[] getAppArrayString(int id) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            return ActivityStack.getInstance().getTopActivity().getResources().getStringArray(id);
        }
        return getApp().getResources().getStringArray(id);
    }

    /**
     * Same lookup order as getAppString(int), with formatArgs applied by the resolving Context.
     */
    public static String getAppString(int id, Object... formatArgs) {
       if (ActivityStack.getInstance().getTopActivity() != null) {
           return ActivityStack.getInstance().getTopActivity().getString(id, formatArgs);
       }
       return getApp().getString(id, formatArgs);
    }

    public static String getStringByName(String name) {
        return getStringByName(name, null);
    }

    /**
     * Looks the name up as a "string" resource in this app's package; precedence is the passed
     * context, then the top activity, then the application. For an unknown name getIdentifier
     * returns 0, getString(0) throws NotFoundException, and the method returns "" instead of
     * failing.
     */
    public static String getStringByName(String name, Context context) {
        try {
            if (context != null) {
                return context.getResources().getString(context.getResources().getIdentifier(name, "string", getApp().getPackageName()));
            } else {
                Context topContext = ActivityStack.getInstance().getTopActivity();
                if (topContext != null) {
                    return topContext.getResources().getString(topContext.getResources().getIdentifier(name, "string", getApp().getPackageName()));
                }
                return getApp().getResources().getString(getApp().getResources().getIdentifier(name, "string", getApp().getPackageName()));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public AppMain() {
        app = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is first passed through GTConfig before the framework attaches it, so
        // resources of the Application come from the returned context; AppInitializer.install runs
        // only once the base context is set.
        super.attachBaseContext(GTConfig.instance(base).attachBaseContext(base));
        AppInitializer.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so getHandler posts to the main
        // looper.
        mHandler = new Handler();
        // Sets the log directory before the setup calls below, since Logger is used from here on.
        Logger.setLogDir(GTConfig.instance().getRootLogDirectory());
        AlertRecordStore.init(this);

        registerActivityLifecycleCallbacks();
        initAppsFlyer();
        initOkgo();


        Logger.infoWithTag("AppMain", "新的Application");

        // Seeds the bulletin read time with the current epoch milliseconds only when no value is
        // stored yet, so later launches keep the first value.
        if (TextUtils.isEmpty(GTConfig.instance().getStringValue("BULLETIN_MSG_READ_TIME"))) {
            String currentTime = String.valueOf(System.currentTimeMillis());
            GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", currentTime);
        }
    }

    /**
     * 初始化 AppsFlyer
     */
    private void initAppsFlyer() {
        // Key comes from resources; the conversion listener argument is null. Debug logging is
        // switched on only when FeatureFlags.isEnabled() is false.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key_id),null,getApplicationContext());
        if (! FeatureFlags.isEnabled()){
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        AppsFlyerLib.getInstance().start(this);
    }

    private void initOkgo() {
        OkGo.getInstance().init(this);
        //以下设置的所有参数是全局参数
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are each 15000 ms (15 s).
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        SslHelper.SslSettings sslSettings = SslHelper.createDefaultSettings();
        // The socket factory and trust manager come from SslHelper's default settings, applied to
        // every request made through this client.
        builder.sslSocketFactory(sslSettings.socketFactory, sslSettings.trustManager);

        // init is called again and the configured client set on it; all requests default to no
        // caching, a cache time of -1 and a retry count of 3.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1L)                              //全局统一缓存时间
                .setRetryCount(3);
    }


    /**
     * Copies ssl_public.pem from assets into the root directory once; an existing file with
     * nonzero length stops the copy. Failures are logged, and both streams are closed in finally
     * whether or not the copy succeeded.
     */
    private void copySSLCertification(Context context) {
        File sslPublicCert = new File(GTConfig.instance().getRootDirectory() + "/ssl_public.pem");
        if (sslPublicCert.exists() && sslPublicCert.length() > 0) {
            return;
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open("ssl_public.pem");
            out = new FileOutputStream(sslPublicCert);
            IOUtils.copy(in, out);
            Logger.infoWithTag("ssl_cert", "copy success!");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.errorWithThrowable("ssl_cert", e);
        } finally {
            IOUtils.closeInput(in);
            IOUtils.closeOutput(out);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass
        // dispatches the new configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null && configuration.fontScale != 1) {
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    public void initParam() {
        // Preferences are read first because the steps below take the URL JSON, root directory and
        // language from GTConfig and ConfigUtil.
        GTConfig.instance().readPreference(this);
        ConfigUtil.instance();
        // When FeatureFlags is enabled, logging is turned off and no crash handler is installed;
        // otherwise CrashHandler writes to the log directory and logging is on.
        if ( FeatureFlags.isEnabled()){
            Logger.setEnabled(false);
        }else {
            CrashHandler.init(GTConfig.instance().getRootLogDirectory());
            Logger.setEnabled(true);
        }

        // The listener class is passed as a slash-separated class name string, together with the
        // root directory and the asset manager.
        AppTerminal.instance().initTerminal(ConfigUtil.instance().urlJsonStr, GTConfig.instance().getRootDirectory(), getAssets(),
                "gw/com/android/terminal/GTSDataListener");

        // The listener subscribes before the terminal registers it; the terminal language is then
        // set from GTConfig.
        GTSDataListener.instance().subscribe();
        AppTerminal.instance().addGTSDataListener();
        AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
        // A failure while reading the zone type is only printed, so TimeFormatter keeps its
        // previous zone.
        try {
            TimeFormatter.getInstance().setZoneType(AppTerminal.instance().getZoneType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        copySSLCertification(this);
    }

    /**
     * Applies the day or night style from isNight; Context.setTheme only affects views inflated
     * afterwards.
     */
    public void setThemeMode(Context context) {
        Logger.info("isNight == " + isNight);
        if (isNight) {
            context.setTheme(R.style.NightTheme);

        } else {
            context.setTheme(R.style.DayTheme);

        }
    }
    /**
     * Any id other than DayTheme sets night mode, then applies that id as the theme.
     */
    public void changedThemeMode(Context context, int id){
         if(id == R.style.DayTheme){
        isNight = false;

         }else{
         isNight = true;
         }
         context.setTheme(id);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * True when any running process's name equals the package name; a missing ActivityManager or
     * process list gives false.
     */
    public static boolean isAppRun() {
        ActivityManager am = (ActivityManager) AppMain.getApp().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppMain.getApp().getPackageName();
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isAppRun, but the matching process must also have IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) AppMain.getApp().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppMain.getApp().getPackageName();
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the name of the running process whose pid equals this process's pid, or null when
     * none matches.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Reads the system status_bar_height dimension; the title view's height is changed only when
     * it is above 20 px. Example: 63 px sets height to 63. Layout params that are not
     * LinearLayout.LayoutParams cause a ClassCastException, which is caught, so the height stays
     * unchanged.
     */
    public static void resetTitleBarHeight(View topView, Context activity) {
        try {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int trueStatusHeight = 0;
            if (resourceId > 0) {
                trueStatusHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }
            if (topView != null)
                //判断并纠正title bar的高度
                if (trueStatusHeight > 20) {
                    ViewGroup.LayoutParams args = topView.getLayoutParams();
                    ((LinearLayout.LayoutParams) args).height = trueStatusHeight;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 复制文件到指定路径
     *
     */
    public void copyFormular() {
        //在assets文件夹中读取文件
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // Copies formular.db from assets into the root directory, creating the directory and an
        // empty target file first. The asset is copied only while the target has length 0; a
        // non-empty file is left as it is.
        String saveDir = GTConfig.instance().getRootDirectory();
        try {
            File localDir = new File(saveDir);
            //给定一个文件
            File file = new File(saveDir + "/formular.db");
            Logger.error("copyFormular::" + file.getPath());
            //判断文件夹是否存在
            if (!localDir.exists()) {
                //不存在就创建一个文件夹
                localDir.mkdirs();
            }
            //要是文件不存在，同样新建一个文件
            if (!file.exists()) {
                Logger.error("创建文件！！！");
                file.createNewFile();
            }

            inputStream = getAssets().open("formular.db");
            if (file.length() < 1) {
                Logger.error("复制formular.db到sd卡指定路径！！！" + file.getPath() + file.exists());
                outputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks and writes only len bytes, because the last read
                // usually fills the buffer only partly.
                byte[] bs = new byte[1024];
                int len;
                while ((len = inputStream.read(bs)) != -1) {
                    outputStream.write(bs, 0, len);
                }
                outputStream.flush();
                inputStream.close();
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, so the streams are also closed after an exception part-way
            // through the copy.
            IOUtils.closeInput(inputStream);
            IOUtils.closeOutput(outputStream);
        }
    }

    public boolean isVietnamPhone() {
        return isVietnamPhone;
    }

    public void setVietnamPhone(boolean vietnamPhone) {
        isVietnamPhone = vietnamPhone;
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.errorWithTag("sky","onActivityCreated == "+GTConfig.instance().getLanguage() );
                // Each newly created activity pushes the current GTConfig language to the
                // terminal, reapplies the language configuration, reloads the error config for
                // that language and resets ChartTabManager.
                AppTerminal.instance().setLanguage(GTConfig.instance().getLanguage());
                GTConfig.instance().configureLanguage(AppMain.getApp());
                ConfigUtil.instance().getErrorConfigObjectByLanguage();
                ChartTabManager.reset();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }


            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("application", "---- onActivityResumed: " + activity.toString());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before the foreground check, so the count already includes this
                // activity.
                foreActivities++;
                Logger.error("ActivityLifecycleCallbacks onActivityStarted " + foreActivities);
                if (isAppOnForeground()) {
                    // The return path runs only if the process is foreground and suspended was set
                    // by the background path; it clears the flags, cancels the pending disconnect
                    // and tells the terminal.
                    if (ReconnectManager.getInstance().suspended) {
                        ReconnectManager.getInstance().suspended = false;
                        isBackRunning = false;
                        ReconnectManager.getInstance().cancelDisconnectTimeout();
                        AppTerminal.instance().setBackRunState(false);
                        boolean networkAvailable = NetworkUtils.isNetworkAvailable();
                        boolean notKickedOut = !GTConfig.instance().mHasKickOut;
                        boolean notLoginPage = !(activity instanceof LoginActivity);
                        Logger.error("ActivityLifecycleCallbacks 从后台回到前台" + networkAvailable + notKickedOut + notLoginPage + GTConfig.instance().hasShowMain);


                        // Reconnects only when the network is available, the user has not been
                        // kicked out, this activity is not LoginActivity and the main screen has
                        // been shown.
                        if (NetworkUtils.isNetworkAvailable() && !GTConfig.instance().mHasKickOut && !(activity instanceof LoginActivity) && GTConfig.instance().hasShowMain) {
                            Logger.error("ActivityLifecycleCallbacks 从后台回到前台 进入重连判断方法。。。");
                            ReconnectManager.getInstance().reconnectIfNeeded();
                        }


                        Logger.infoWithTag("ActivityLifecycleCallbacks", " activity = " + activity);
                        AdvertisePresenter.getInstance().showIfReady(activity);
                    }
                }
            }


            @Override
            public void onActivityStopped(Activity activity) {

                foreActivities--;
                Logger.error("ActivityLifecycleCallbacks onActivityStopped " + foreActivities);
                // Going between activities does not count as going to background: when A starts B,
                // B's start (count 2) comes before A's stop (count 1). Only a count of 0 while the
                // process is not foreground suspends, marks background running and schedules a
                // disconnect, which onActivityStarted cancels on return.
                if (foreActivities == 0 && !isAppOnForeground()) {
                    ReconnectManager.getInstance().suspended = true;
                    isBackRunning = true;
                    AppTerminal.instance().setBackRunState(true);
                    ReconnectManager.getInstance().scheduleDisconnect();
                    Logger.error("ActivityLifecycleCallbacks 从前台回到后台");
                }
            }
        });
    }
}
