/*
 * Hosts an X5 web view that loads a configured URL, handles special links natively, bridges page
 * JavaScript to app features and answers the page's file chooser requests. onCreate reads the url,
 * configType, title and flags from the arguments. initViews binds the views, configures the web
 * view, appends query parameters and posts loadPage. loadPage starts a 60-second timer whose task
 * posts message 1 to handler, which shows the error view unless onPageLoaded or progress above 70
 * cancels it first. A file chooser request stores a callback and shows a photo popup, and
 * onActivityResult or cancelFileChooser must later answer that callback.
 */
package gw.com.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.H5Request;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.account.OpenAccountActivity;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.SelectPhotoPopup;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.AccountLockingView;
import gw.com.android.ui.views.CommonTitleBar;

import java.io.File;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import app.log.Logger;

import app.util.AesCrypto;
import app.util.ClickUtils;
import app.util.DeviceInfo;
import app.util.NetworkUtils;
import app.util.PermissionHelper;
import util.TimeFormatter;

import app.ui.AnalyticsUtil;
import app.ui.AppHelper;
import app.ui.CameraIntentHelper;
import app.ui.ThreadPool;

import app.listener.OnBtnClickListener;

import ads.LoginPresenter;
import ads.UrlInterceptor;

import data.TickModel;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.X5WebView;

import base.BaseFragment;
import base.FragmentCallback;

/**
* 加载网页的WebView页面
*/
public class WebFragment extends BaseFragment {

    private static final String TAG = "WebFragment";
    @BindView(R.id.main_tab_title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.loading_progress_view)
    View mProgressView;
    @BindView(R.id.error_layout)
    View mErrorView;
    @BindView(R.id.top_divide)
    View topView;
    @BindView(R.id.locking_tips_layout)
    AccountLockingView mAccountLockingView;
    @BindView(R.id.webview)
    X5WebView mWebView;

    /**
     * A new helper is created for each camera request and kept here so onRequestPermissionsResult
     * can forward the result to it.
     */
    private PermissionHelper permissionHelper;

    /**
     * Holds the gallery intent so onActivityResult can pass it to resolveImagePath.
     */
    private Intent cameraIntent;

    private SelectPhotoPopup chooserDialog;
    private FragmentCallback shareListener;
    // ======= 分享 start ========
    private String shareTitle, shareContent, shareUrl, shareImageUrl;

    /**
     * Pending single-file callback from openFileChooser, while filePathCallback is the multi-file
     * one from onShowFileChooser; cancelFileChooser answers a pending request with null and clears
     * the field.
     */
    private ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Output path of the last camera launch, used by onActivityResult when the returned data
     * yields no readable image.
     */
    private String cameraPath;
    public TickModel item;
    /**
     * The timer runs timeoutTask on its own thread; onDestroy cancels it and sets it to null.
     */
    public Timer timer = new Timer();//固定时间后把网页关闭并提示错误
    public TimerTask timeoutTask;
    /**
     * Set when the timeout fires and reset by startTimeout; onPageLoaded checks it so that a late
     * page finish leaves the error view in place.
     */
    protected boolean timedOut = false;
    /**
     * The timer task cannot touch views from the timer thread, so it posts message 1 here and the
     * views change on the handler's thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    timedOut = true;
                    // The timer has already fired, so this only clears the task reference.
                    cancelTimeout();
                    //超时（网页加载出错）
                    if (isResumed() && !isHidden() && getActivity() != null) {
                        showToast(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                    }
                    // The spinner and the web view are hidden and the error view is shown; tapping
                    // the error view calls reload.
                    mProgressView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.errorWithThrowable("加载网页异常！", e);
            }
        }
    };
    /**
     * hasTitle, pageFinishLogin and showProgress come from the arguments in onCreate; without
     * arguments showProgress keeps true and the others keep false.
     */
    private boolean hasTitle = false;
    private boolean pageFinishLogin = false;//页面加载之后是否进行Js登录

    private boolean showProgress = true;// 是否显示加载进度条

    protected String url;
    /**
     * Written by onPageStarted and read by isAppPage, which the JavaScript bridge methods call.
     */
    private volatile String pageUrl;// 当前页面地址，网页开始加载时记录
    /**
     * Compared with equals in initViews, setupWebView and handleBackPress without a null check, so
     * the arguments must supply it.
     */
    protected String configType;
    private String title = "";

    private UrlInterceptor linkDispatcher;

    // 开始定时任务
    public void startTimeout() {
        try {
            // timedOut is reset and any earlier task is cancelled, so only one timeout is pending
            // and each reload gets a full 60-second window.
            timedOut = false;
            cancelTimeout();
            // A TimerTask cannot be scheduled twice, so a new one is built on every call.
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            // 设置定时任务:设置时间为60秒
            timer.schedule(timeoutTask, 60000L);
        } catch (Exception e) {
            Logger.errorWithThrowable("初始化定时任务异常！", e);
        }
    }

    // 取消定时任务
    public void cancelTimeout() {
        // With no task pending the call does nothing, so callers may invoke it repeatedly.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Returns true when the link was handled natively, which makes shouldOverrideUrlLoading stop
     * the web view from loading it. The checks run in order and the first match wins, so a URL
     * containing both "tel:" and ".jpg" opens the dialer. A null url skips every branch and
     * reaches linkDispatcher.
     */
    public boolean handleCustomUrl(String url) {
        Logger.infoWithTag(TAG, "跳转的URL:" + url);
        // 处理电话连接
        if (url != null && url.contains("tel:")) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (url != null && url.contains("wpa.b.qq.com")) {//Q聊联系我们
            // If the chat app package is missing, a dialog is shown instead; the link counts as
            // handled either way.
            if (DeviceInfo.getInstance().isPackageInstalled(getActivity(), "com.tencent.mobileqq")) {//安装了Q聊
                String tmpUrl = "mqqwpa://im/chat?chat_type=wpa&uin=00000000&version=1";
                // Takes everything after the first "uin=" up to the end: for "...&uin=12345" this
                // gives "12345", which replaces the placeholder digits in tmpUrl.
                String qq = url.substring(url.indexOf("uin=") + 4, url.length());
                tmpUrl = tmpUrl.replace("00000000", qq);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tmpUrl));
                startActivity(intent);
            } else {
                SingleButtonDialog.createFromResWithExtra(getActivity(), 0, R.string.qq_not_found,
                        R.string.btn_close).show();
            }
            return true;
        } else if (url != null && url.contains("mailto:")) {
            //邮箱链接
            try {
                // When no app can take the mail intent, the error toast is shown, but only while
                // this fragment is visible.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                if (isResumed() && !isHidden() && getActivity() != null) {
                    showToast(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
                }
            }
            return true;
        } else if (url != null && url.contains(".jpg")) {
            // 不处理图片链接
            return true;
        } else if (url != null && url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            // 系统浏览器下载app
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } else if (url != null && url.contains("https://btnlogin.com/")) {
            final String loginName = url.replace("https://btnlogin.com/", "");
            LoginPresenter loginPresenter = new LoginPresenter(getActivity());
            loginPresenter.handleAutoLoginParams(loginName, (BaseActivity) getActivity(), true);
            return true;
        } else if (url != null && url.contains("https://qqservice.com/")) {
            new ConfigSettingDeal().openQQ(getActivity());
            return true;
        } else if (url != null && url.contains("https://gologin")) {// 我要登录
            GTConfig.instance().setAccountType(1);
            ActivityManager.backLogin(getActivity(), false);
            return true;
        } else if (url != null && url.contains("https://godeposit")) {// 我要存款
            // Account types 0 and 2 get a prompt to log in with a real account; any other type
            // opens the deposit page.
            if (GTConfig.instance().getAccountType() == 0 || GTConfig.instance().getAccountType() == 2) {
                RealLoginPromptDialog.showMessage(getActivity(), ConfigUtil.
                        instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            } else {
                ConfigSettingDeal taskDeal = new ConfigSettingDeal();
                TickModel depositItem = taskDeal.getItemValue(ConfigType.DEPOSIT_TAG);
                ActivityManager.showWebPageActivity(getActivity(), depositItem, AppMain.getAppString(
                        R.string.btn_back));
            }
            return true;
        }
        else if (url != null && url.contains("platformapi/startapp")) {
            try {
                // The link is parsed as an intent URI; adding BROWSABLE and clearing the component
                // and selector limit the target to activities that accept browsable intents
                // instead of a component named inside the URL.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // 截屏
        else if (url != null && url.contains("intercept_capturescreen")) {
            // The screenshot runs on the thread pool, and the method returns true at once without
            // waiting for it.
            ThreadPool.getInstance().execute(() -> {
                takeScreenshot();
            });
            return true;
        }
        else if (linkDispatcher.handleUrl(getActivity(), url, this.url)) {
            return true;
        } else
            //处理扫码支付
            if (linkDispatcher.handleScanPayUrl((BaseActivity) getActivity(), url)) {
                return true;
            }
        return false;
    }

    public void reload() {
        loadPage();
    }

    /**
     * 当前页面是否在配置(HttpURL)中的域名下，JS接口只响应这些页面
     */
    private boolean isAppPage() {
        // Prefers pageUrl from onPageStarted and falls back to the starting url. A null url
        // becomes the string "null", which has no host, so the method returns false.
        String host = Uri.parse(pageUrl != null ? pageUrl : String.valueOf(url)).getHost();
        JSONObject httpUrlObj = ConfigUtil.instance().getHttpUrlObject();
        if (host == null || httpUrlObj == null) {
            return false;
        }
        Iterator<String> keys = httpUrlObj.keys();
        while (keys.hasNext()) {
            JSONObject urlTypeObj = httpUrlObj.optJSONObject(keys.next());
            if (urlTypeObj != null && (host.equals(Uri.parse(urlTypeObj.optString(ConfigType.REAL_TAG)).getHost())
                    || host.equals(Uri.parse(urlTypeObj.optString(ConfigType.DEMO_TAG)).getHost()))) {
                return true;
            }
        }
        return false;
    }

    public boolean handleBackPress() {
        // Returns true only when the fragment is user-visible and the web view has history to go
        // back to; otherwise the caller handles back itself.
        if (mWebView != null && getUserVisibleHint() && mWebView.canGoBack()) {
            String url = mWebView.getUrl();
            // 如果是live800的客服页面，直接退出
            if (!TextUtils.isEmpty(url) && url.contains("onlinecustomer-service.example/live800/chatClient/chatbox.jsp")) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    mainActivity.showExitDialog();
                } else {
                    activity.finish();
                }
            } else if (configType.equals(ConfigType.MY_INFO_TAG)) {
                /*******在我的信息页面，直接关闭界面*******/
                getActivity().finish();
            } else {
                mWebView.goBack();
            }
            return true;
        }
        return false;
    }

    public void copyToClipboard(String result, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it is copied.
        clipboard.setText(result.trim());
    }

    public void loadPage() {
        // 没网时不加载
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }

        if (mProgressView != null && showProgress) {
            mProgressView.setVisibility(View.VISIBLE);
        }

        // The timer starts before loadUrl, so a page that never finishes and never passes 70%
        // progress shows the error view after 60 seconds.
        startTimeout();

        if (mWebView != null) {
            Logger.debugWithTag(TAG, "最终url = " + url);
            mWebView.loadUrl(url);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadError() {
        // Called from onReceivedError; the toast is skipped when the fragment is paused, hidden or
        // detached.
        mProgressView.setVisibility(View.GONE);

        //如果activity已销毁或者界面已经被切走，就不弹框了
        if (isResumed() && !isHidden() && getActivity() != null) {
            showToast(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012));
        }

        Logger.info("加载失败：onReceivedError");
        mErrorView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    public void onPageLoaded(String url) {
        // The timeout is cancelled first. If it had already fired, the error view stays visible
        // and only the spinner is hidden.
        cancelTimeout();
        if (!timedOut) {
            mErrorView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        mProgressView.setVisibility(View.GONE);
        // With pageFinishLogin set, the credentials are pushed into every page that finishes
        // loading.
        if(pageFinishLogin){autoLogin();}
        GTConfig.instance().configureLanguage(getActivity());//页面加载完成之后配置语言
        Logger.info("onPageFinished() " + url);
    }


    public void onTitleChanged(String title) {
    }

    public static WebFragment newInstance() {
        WebFragment fragment = new WebFragment();
        // An empty Bundle makes getArguments non-null; the caller has to add the url and config
        // keys that onCreate reads.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    void setShareListener(FragmentCallback listener) {
        shareListener = listener;
    }

    private void ensureCacheDir() {
        String path = CameraIntentHelper.getCacheDirPath();
        File dir = new File(path);
        // Creates the directory and any missing parents.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private void requestCameraPermission() {
        permissionHelper = new PermissionHelper();
        // Uses request code 5. The result arrives in onRequestPermissionsResult and is forwarded
        // to this helper; a denial answers the pending chooser with null so the page is not left
        // waiting.
        permissionHelper.requestPermissionFromFragment(this, android.Manifest.permission.CAMERA,
                5, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        launchCamera();
                    }

                    @Override
                    public void onDenied() {
                        cancelFileChooser();
                    }
                });
    }

    private void launchCamera() {
        try {
            // The path is recorded before the launch so onActivityResult can fall back to it when
            // the camera returns no data.
            cameraPath = CameraIntentHelper.createCameraPath();
            startActivityForResult(CameraIntentHelper.buildCameraIntent(getContext(), cameraPath),
                    CAMERA_REQUEST_CODE);
        } catch (Exception ex) {
            cancelFileChooser();
        }
    }

    private void cancelFileChooser() {
        // Only one callback is answered per call: when both are set, uploadMessage receives null
        // and filePathCallback is kept.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }


    private static final int SELECT_PHOTO_REQUEST_CODE      = 3;
    private static final int CAMERA_REQUEST_CODE            = 4;


    private boolean showChooserDialog() {
        // The popup is created once and reused, and its listener is replaced on each request.
        if (chooserDialog == null) {
            chooserDialog = new SelectPhotoPopup(getActivity(), getActivity().getWindow().getDecorView());
        }

        SelectPhotoPopup.OnPopupActionListener listener = new SelectPhotoPopup.OnPopupActionListener() {
            @Override
            public void onTakePhoto() {
                requestCameraPermission();
            }

            @Override
            public void onSelectImage() {
                openGallery();
            }

            @Override
            public void onCancel() {
                cancelFileChooser();
            }
        };

        chooserDialog.setListener(listener);
        chooserDialog.show();

        // Always returns true, so the web view treats the request as handled and waits for a
        // callback.
        return true;
    }

    private void openGallery() {
        try {
            cameraIntent = CameraIntentHelper.buildGalleryIntent();
            startActivityForResult(cameraIntent, SELECT_PHOTO_REQUEST_CODE);
        } catch (Exception ex) {
            cancelFileChooser();
        }
    }

    private void appendParams() {
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        H5Request h5Request = new H5Request();
        h5Request.setDeviceId(DeviceInfo.getInstance().getMacAddress(getActivity()));
        h5Request.setTimeZone(String.valueOf(TimeFormatter.getInstance().getTimeZone()));

        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Builds "k1=v1&k2=v2" in the map's iteration order, with no separator before the first
        // pair. If the map is empty, the url is left ending in "?" or "&".
        for (String keyTemp : h5Request.getParamegers().keySet()) {
            if (i > 0) {
                sb.append("&");
            }
            sb.append(String.format("%s=%s", keyTemp, h5Request.getParamegers().get(keyTemp)));
            i++;
        }

        if (i != 0) {
            url = String.format("%s%s", url, sb.toString());
        }
    }

    /**
     * 调用JS进行自动登录
     */
    private void autoLogin() {
        // The name comes from the account data, with mCurName as a fallback; without a name or a
        // saved password the method returns without calling the page.
        String userName = DataManager.instance().mAccount.getStringValue("Name");
        String userPass = GTConfig.instance().mUserPwd;


        if(TextUtils.isEmpty(userName)){
            userName = GTConfig.instance().mCurName;
        }

        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPass)){
            return;
        }

        try{
            JSONObject account = new JSONObject();
            account.put("customerNumber", userName);
            account.put("password", userPass);
            // A JSON object with customerNumber and password is encrypted with AesCrypto. A null
            // result becomes an empty string, which is passed as a single-quoted argument to the
            // page's autoLoginForApp, and the value it returns is ignored.
            String tempLoginInfo = AesCrypto.encrypt(account.toString());
            tempLoginInfo = tempLoginInfo == null ? "" : tempLoginInfo;
            String js = "javascript:autoLoginForApp('" + tempLoginInfo + "')";

            mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                }
            });

            Logger.debugWithTag(TAG, "调用JS进行自动登录！");
        }catch (Exception e){
            Logger.logThrowable(e);
        }

    }

    private void takeScreenshot() {

        // saveScreenshotResult is passed as the completion callback and shows a success or failure
        // toast.
        AppHelper.captureScreen(getActivity(), this::saveScreenshotResult);

    }

    private void saveScreenshotResult(Boolean success) {
        if (success) {
            showToast(AppMain.getAppString(R.string.home_save_success_title));
        } else {
            showToast(AppMain.getAppString(R.string.home_save_fail_title));
        }
        Logger.debugWithTag(TAG, success ? "截屏成功！" : "截屏失敗！");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sys_webview;
    }

    @Override
    protected void initViews() {
        // Binding has to come first, because every later step uses the bound views.
        ButterKnife.bind(this, rootView);

        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setStatusBarTransparent(false);
        }

        linkDispatcher = new UrlInterceptor();

        // With hasTitle set, the title bar shows the title and a refresh button that calls reload;
        // otherwise the bar is hidden.
        if (hasTitle) {
            mTitleBar.setLeftButtonVisible(false);
            mTitleBar.setAppTitle(title);
            mTitleBar.setRightButtonContent(R.mipmap.a_nav_refresh, R.string.btn_refresh);
            mTitleBar.setBtnClickListener(new OnBtnClickListener() {
                @Override
                public void onBtnClick(int id) {
                    if (id == R.id.title_right_btn) {
                        reload();
                    }
                }
            });
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
        // configType must be non-null; only the home tab shows the top divider.
        if (configType.equals(ConfigType.TAB_HOME_TAG)) {
            topView.setVisibility(View.VISIBLE);
        }
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果周期太短就过滤
                if (ClickUtils.isFastClick()) return;

                reload();
            }
        });

        mAccountLockingView.setBtnClickListener(new AccountLockingView.OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                switch (id) {
                    case R.id.tv_tip1:
                        new ConfigSettingDeal().openForgetPwd(getActivity());
                        break;
                    case R.id.tv_tip2:
                        new ConfigSettingDeal().openQQ(getActivity());
                        break;
                }
            }
        });

        // 判断有无网络
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            mProgressView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            if (showProgress) {
                mProgressView.setVisibility(View.VISIBLE);
            }
            mErrorView.setVisibility(View.GONE);
        }

/********* 启用硬件加速 **********/
        try {
            // The hardware acceleration flag is set on the whole activity window; any failure here
            // is printed and setup continues.
            Activity myActivity = getActivity();
            myActivity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ensureCacheDir();

        setupWebView();

        // Parameters are appended before loadPage is posted, so the first load already carries
        // them; a null or empty url gets none.
        if (!TextUtils.isEmpty(url)) {
            appendParams();
        }
        //延迟加载
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                loadPage();
            }
        });

        // createInstance has to run before getInstance; sync then writes the cookies to storage.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();

    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        X5WebView.setSmallWebViewEnabled(true);

        // The web view is passed as its own container.
        mWebView.attachContainer(mWebView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);// 设置可以访问文件

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。
        // 若为false，则该WebView不可缩放 ;若为true，则该WebView可缩放
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true);// 扩大比例的缩放
        webSettings.setSupportMultipleWindows(false);// 多窗口
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 开启DOM storage 对JS 支持
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setSavePassword(false);
        // Long.MAX_VALUE leaves the app cache without a size limit.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // configType must be non-null; only the GOOGLE_LOGIN config sets a fixed mobile user-agent
        // string.
        if (configType.equals(ConfigType.GOOGLE_LOGIN)) {
            webSettings.setUserAgent("Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012)");
        }

        // Exposes this fragment's @JavascriptInterface methods to page scripts as uiObject; most
        // of them return early unless isAppPage matches the current host.
        mWebView.addJavascriptInterface(this, "uiObject");

        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                // Recorded before super so that bridge calls from the new page are checked against
                // its own host.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                Logger.debugWithTag(TAG, "onPageFinished  url = " + url);
                onPageLoaded(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode,
                                        String description, String failingUrl) {
                showLoadError();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view,
                                           com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                           com.tencent.smtt.export.external.interfaces.SslError error) {
                // Any certificate error cancels the load.
                handler.cancel();// 证书错误时取消加载
            }


            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {

                // 自定义handler，以便非http或https的url跳转出去
                Logger.debugWithTag(TAG, "shouldOverrideUrlLoading  url = " + url);
                // A link handled by the app is never loaded, and shareListener is told only about
                // links the web view loads itself.
                if (handleCustomUrl(url)) {
                    return true;
                }
                if (shareListener != null) {
                    shareListener.onNavigate();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new CustomWebChromeClient());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void refreshQuote() {
        // Sends a quote subscription built from DataManager's subscribe code for index 0.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    @JavascriptInterface
    public void megLive(){
        // Only logs the call and performs no host check.
        Logger.infoWithTag("meglive","invoked");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as backing out of the camera, answers the pending
        // chooser with null.
        if (resultCode != Activity.RESULT_OK) {
            cancelFileChooser();
            return;
        }

        if (requestCode == SELECT_PHOTO_REQUEST_CODE || requestCode == CAMERA_REQUEST_CODE) {
            try {
                // When neither callback is pending there is nothing to deliver, so the result is
                // dropped.
                if (uploadMessage != null) {
                } else if (filePathCallback != null) {
                } else {
                    return;
                }

                // The resolved path comes first and cameraPath is the fallback: a camera shot may
                // return null data, giving an empty path, and the saved camera file is used if it
                // exists.
                String imagePath = CameraIntentHelper.resolveImagePath(getActivity(), cameraIntent, data);
                if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                    if (TextUtils.isEmpty(cameraPath) || !new File(cameraPath).exists()) {
                        cameraPath = null;
                        Log.e(TAG, "sourcePath empty or not exists.");
                        cancelFileChooser();
                        return;
                    } else {
                        imagePath = cameraPath;
                    }
                }

                // Both callbacks receive the same file Uri if both are pending; the multi-file one
                // gets a single-element array.
                Uri result = Uri.fromFile(new File(imagePath));

                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                }

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                }
            } catch (Exception e) {
                // Any failure while resolving the image answers the page with null.
                e.printStackTrace();
                cancelFileChooser();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            configType = bundle.getString(ConfigType.CONFIG_TYPE_KEY_TAG);
            title = bundle.getString(ConfigType.CONFIG_TYPE_TITLE_TAG);
            item = bundle.getParcelable("item");
            hasTitle = bundle.getBoolean("hasTitle");
            pageFinishLogin = bundle.getBoolean("pageFinishLogin");
            // isShowProgressView defaults to true when the key is absent, while hasTitle and
            // pageFinishLogin default to false.
            showProgress = bundle.getBoolean("isShowProgressView", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout into rootView, and that view is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        try {
            // The pending task is cancelled before the timer, the web view is destroyed, and
            // queued handler messages are removed so a late timeout is not delivered to destroyed
            // views.
            cancelTimeout();
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                mWebView.destroy();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            Logger.errorWithThrowable("onDestroy()异常！", e);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it restores the status bar and, if
        // pageFinishLogin is set, repeats the JavaScript auto-login.
        if (!hidden) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.setStatusBarTransparent(false);
            }

            if(pageFinishLogin){autoLogin();}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after requestCameraPermission has run; before that, results are
        // ignored here.
        PermissionHelper pr = permissionHelper;
        if (pr != null)
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // WebChromeClient子类
    private class CustomWebChromeClient extends WebChromeClient {
        /**
         * customView and customViewCallback are non-null only while a video is shown full screen.
         */
        private View customView = null;
        private IX5WebChromeClient.CustomViewCallback customViewCallback = null;

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView,
                                         ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            // This path is for multi-file requests, and the chooser popup's outcome later answers
            // the stored callback.
            filePathCallback = callback;
            return showChooserDialog();
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size FrameLayout is shown while a video loads.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        // js视频播放全屏
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // If a full-screen callback is already held, it is told to hide and the new view is
            // not shown.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }
            // The web view is removed from its parent and the video view is added in its place,
            // centred; onHideCustomView reverses this.
            ViewGroup window = (ViewGroup) mWebView.getParent();
            window.removeView(mWebView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // 添加自定义View到里面
            window.addView(view, params);
            customView = view;
            customViewCallback = callback;

        }


        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            if (customView != null) {// 全屏播放状态
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                // The web view is added back to the parent that held the video view, after the
                // video view is removed.
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(mWebView);
                customView = null;
            }
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            // Progress above 70 counts as loaded for the timeout and the spinner: at 75 the timer
            // is cancelled and the spinner hidden, and the error view is left unchanged.
            if (newProgress > 70) {
                cancelTimeout();
                mProgressView.setVisibility(View.GONE);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // This is the single-file path; the popup's return value is not used.
            uploadMessage = valueCallback;
            showChooserDialog();
        }
    }

    //分享
    @JavascriptInterface
    public void shareContent(String title, String content, String url, String imageUrl,
                             String shareToPlatform) {
        // Only writes a fixed log line; the arguments are not used.
        Logger.error("--分享：20201029新增分享功能(fb,zalo,messenger) by jordan--");
    }

    //关闭窗口
    @JavascriptInterface
    public void closeAction() {
        Logger.debugWithTag(TAG, " >>>> closeAction ==== ");
        // Only a page on a configured host can close the screen.
        if (!isAppPage()) return;
        /**************关闭掉当前的界面*********************/
        getActivity().finish();
    }

    //复制链接
    @JavascriptInterface
    public void copyShareUrl() {
        Logger.debugWithTag(TAG, " >>>> copyShareUrl ==== ");
        if (!isAppPage()) return;
        // Copies the fixed CFCon.SHARE_COPY_URL value rather than a URL from the page.
        copyToClipboard(CFCon.SHARE_COPY_URL, getContext());
        showToast(AppMain.getAppString(R.string.app_share_copy_success));
    }

    @JavascriptInterface
    public void getGoogleToken(String token) {
        // Only logs the token.
        Logger.debugWithTag(TAG, "google login token:" + token);
    }

    /**
     * 用户信息
     * @return
     */
    @JavascriptInterface
    public String getInfo() {
        // Pages outside the configured hosts get an empty string instead of JSON.
        if (!isAppPage()) return "";

        JSONObject info = new JSONObject();
        String account = DataManager.instance().mAccount.getStringValue("Name");

        if (TextUtils.isEmpty(account)) {
            account = GTConfig.instance().mCurName;
        }
        int accountType = GTConfig.instance().getAccountType();
        int verCode = DeviceInfo.getInstance().getVersionCode(AppMain.getApp());
        // firstLogin is true when there is no account name; otherwise it reads the per-account
        // "<name>_localFirstLogin" flag, which defaults to true.
        boolean bfirstLogin = TextUtils.isEmpty(account) ? true : GTConfig.instance().getBooleanValue(account + "_localFirstLogin", true);
        boolean brealAccountLogined = GTConfig.instance().getBooleanValue("realAccountLogined", false);

        try {
            info.put("account", account);
            info.put("accountType", accountType);
            info.put("channel", "cfint");// 默认传值cfint

            info.put("firstLogin", bfirstLogin);//true = 第一次登录；false = 非第一次登录
            info.put("hasReal", brealAccountLogined);
            info.put("appVerCode", verCode);
            info.put("platform", "Android");
            // 添加 好友/邀请人 id
            info.put("shareCode", getShareCode());
        } catch (JSONException e) {
            Logger.debugWithTag(TAG, "getInfo异常！");
        }
        // A JSONException only logs, and the fields added so far are still returned.
        return info.toString();

    }

    /**
     * 账号加密后作为分享码
     */
    private String getShareCode(){
        String target = "";
        String account = DataManager.instance().mAccount.getStringValue("Name");

        if(TextUtils.isEmpty(account)){
            account = GTConfig.instance().mCurName;
        }
        try {
            // The account name, with mCurName as a fallback, is encrypted; a null result or an
            // exception gives an empty string.
            String result = AesCrypto.encrypt(account);
            target = result == null ? "" : result;
        }catch (Exception e){
            Logger.logThrowable(e);
        }

        return target;
    }

    /**
     * 分享信息
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     */
    @JavascriptInterface
    public void whetherShareInfo(final String title, final String content, final String url, final String imgUrl){
        String tag = TAG;
        // The arguments are logged before the host check, so calls from any page are logged.
        Logger.debugWithTag(tag,"title = " + title);
        Logger.debugWithTag(tag,"content = " + content);
        Logger.debugWithTag(tag,"url = " + url);
        Logger.debugWithTag(tag,"imageUrl = " + imgUrl);
        if (!isAppPage()) return;
        shareTitle = title;
        shareContent = content;
        shareUrl = url;
        shareImageUrl = imgUrl;
        // The values are stored on every allowed call, but the listener is notified only when the
        // title is non-empty.
        if (!TextUtils.isEmpty(shareTitle)){
            if (shareListener != null) shareListener.onShareInfoReady();
        }
    }

    /**
     * 商品id
     * @param id
     * @return
     */
    @JavascriptInterface
    public int toProductChartPage(String id){
        // Returns 1 when a matching product opened its chart and 0 for an empty id, another host
        // or an unknown symbol.
        if (TextUtils.isEmpty(id) || !isAppPage()){return 0;}
        TickModel item = DataManager.instance().getTickModelBySubSymbolName(id);
        if (item != null){
            // The chart is opened from the product's CodeId and Zone, with 0 as the last argument.
            ActivityManager.showChartActivity(getActivity(), item.getInt("CodeId"), item.getInt("Zone"),0);
            return 1;
        }
        return 0;
    }

    /**
     * 上报H5事件
     * @param eventLabel
     * @param eventType
     * @param eventValue
     */
    @JavascriptInterface
    public void trackH5Event(String eventLabel, final int eventType, String eventValue) {
        Logger.debugWithTag(TAG, " >>>> trackH5Event ==== eventLabel=" + eventLabel + "  eventCode=" + eventType + "  eventValueJson=" + eventValue);
        if (!isAppPage()) return;
        // Every event from an allowed page is forwarded to analytics with its label and JSON
        // value; eventType is only logged.
        AnalyticsUtil.logJsonEvent(eventLabel,eventValue);

        if (!TextUtils.isEmpty(eventLabel) && eventLabel.equalsIgnoreCase("H5_RegSucc")){
            FragmentActivity activity = getActivity();
            if (activity != null){
                // An "H5_RegSucc" event requires the host activity to be OpenAccountActivity,
                // because the cast is not checked.
                OpenAccountActivity openAccountActivity = (OpenAccountActivity) activity;
                openAccountActivity.hideLeftButton();
            }
        }
    }

}
