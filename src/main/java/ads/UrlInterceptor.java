/*
 * Maps URLs raised by in-app web pages to native navigation and actions. handleUrl tests the URL
 * against marker substrings in a fixed order, so the first marker found decides the action. It
 * returns true once any marker matched, even when the action is skipped for the account type or
 * missing data, and false for null or unmatched URLs. Tab targets are reached by finishing the
 * other activities and looking up the MainActivity instance in ObjectStore. handleScanPayUrl
 * separately accepts three exact scan-pay URLs that save a screenshot of the window, launch an
 * external app, or do both.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.RealLoginPromptDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.log.ActivityStack;
import app.log.Logger;
import app.log.ObjectStore;
import data.TickModel;
import util.AccountGuard;

/**
 * URL 拦截 工具
 */
public class UrlInterceptor {

    private static final String WEB_VIEW_tag = "WebPresenter";
    /**
     * These markers are matched with contains() anywhere in the URL, including inside query
     * parameters.
     */
    private static final String INTERCEPT_news = "intercept_news";
    private static final String INTERCEPT_calendar = "intercept_calendar";
    private static final String INTERCEPT_promotion = "intercept_promotion";
    private static final String INTERCEPT_market = "intercept_market";
    private static final String INTERCEPT_position = "intercept_position";
    private static final String INTERCEPT_me = "intercept_me";
    private static final String INTERCEPT_app_terms = "intercept_app_terms";
    private static final String INTERCEPT_login = "intercept_login";
    private static final String INTERCEPT_live800 = "intercept_live800";
    private static final String INTERCEPT_deposit = "intercept_deposit";
    private static final String INTERCEPT_taskCenter = "intercept_taskCenter";
    private static final String INTERCEPT_price = "intercept_price";
    private static final String INTERCEPT_bankinfo = "intercept_bankinfo";
    private static final String INTERCEPT_idcard = "intercept_idcard";
    /**
     * Unlike the markers, this URL is matched only by exact equality.
     */
    private static final String CLOSE_SELF = "sv://close_self";
    /**
     * Any URL containing this prefix is consumed without an action.
     */
    private static final String INTERCEPT_QUOTE_LIVE = "fb://";

    private static final String INTERCEPT_PRODUCT = "intercept_product"; //新的行情
    /**
     * Five product markers that share the chart-opening steps of INTERCEPT_PRODUCT, reading codeId
     * and zoneType from the same URL.
     */
    private static final String INTERCEPT_EURUSD164 = "intercept_eurusd";
    private static final String INTERCEPT_USOIL70 = "intercept_usoil";
    private static final String INTERCEPT_USDJPY68 = "intercept_usdjpy";
    private static final String INTERCEPT_XAUUSD69 = "intercept_xauusd";
    private static final String INTERCEPT_HK50174 = "intercept_hk50";


    /**
     * Closes every other activity, then selects the news tab with sub-type "0" or "1". It returns
     * true even when no MainActivity is stored, so the URL still counts as handled.
     */
    private boolean openNewsTab(String type) {
        ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
        // The lookup key is the simple class name joined with GTSDataListener.requestSeq; a null
        // result skips the tab switch.
        MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
        if (mainActivity != null) {
            mainActivity.selectTab(ConfigType.TAB_NEWS_TAG, type);
        }
        return true;
    }

    /**
     * Returns the value of the given parameter up to the next &, or "" when it is absent.
     */
    private static String getQueryValue(String url, String key) {
        // Uses the first occurrence of key= anywhere in the url.
        int start = url.indexOf(key + "=");
        if (start < 0) {
            return "";
        }
        // Skips past the key and '='. A value at the end has no '&' after it, so "...&zoneType=3"
        // yields "3" from the substring to the end, and "codeId=&x=1" yields "".
        start += key.length() + 1;
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    /**
     * Saves the current window as screenshot.png in the app's external pictures folder, replacing
     * any earlier file, then registers it with the system gallery. A null cache bitmap skips the
     * save, and every later failure is caught and ignored.
     */
    private void saveScreenshot(Activity mActivity) {
        View view = mActivity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache() returns a bitmap of
        // the decor view.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            try {
                final String screenshotDirPath = getScreenshotDir(mActivity);
                File screenshotDir = new File(screenshotDirPath);
                if (!screenshotDir.exists()) {
                    screenshotDir.mkdir();
                }
                File imageFile = new File(screenshotDir, "screenshot.png");
                try {
                    // Deleting and recreating the file keeps a single screenshot. An IOException
                    // here is only printed, and writing is still attempted.
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The stream is closed in finally, so a failing compress still releases the file
                // before the outer catch swallows the error.
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                // 把文件插入到系统图库
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                        imageFile.getAbsolutePath(), "screenshot.jpg", null);
                // 通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
                // The scan broadcast asks the media scanner to index the file, so gallery apps can
                // list it.
                mActivity.sendBroadcast(scannerIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true whenever url contains a handled marker, whether or not the action could run.
     * Because branches run in order, a URL holding both intercept_news and intercept_calendar
     * opens the news tab.
     */
    public boolean handleUrl(Activity activity, String url, String currentUrl) {
        Logger.debugWithTag(WEB_VIEW_tag, "dealUrlOperate url = " + url + "  currentUrl = " + currentUrl);
        //0 新闻   1财经日历
        if (url != null && url.contains(INTERCEPT_news)) {
            //新闻
            return this.openNewsTab("0");
        } else if (url != null && url.contains(INTERCEPT_calendar)) {
            //财经日历
            return this.openNewsTab("1");
        } else if (url != null && url.contains(INTERCEPT_login)) {
            //跳转登入
            ActivityManager.backLogin(activity, false, url.contains("loginToDeposit"));
            // The third argument is true only when the URL also contains "loginToDeposit".
            return true;
        } else if (url != null && url.contains("rcfd_account")) {
            //开设真实账户
            ActivityManager.showOpenAccount(activity, ConfigType.ADD_LOGIN_REAL_TAG);
            return true;
        } else if (url != null && (url.contains(INTERCEPT_live800))) {
            //开启live
            new ConfigSettingDeal().openQQ((FragmentActivity) activity);
            // The activity is cast to FragmentActivity here and in the prompt dialogs below, so
            // callers must pass one for those markers.
            return true;
        } else if (url != null && url.contains(INTERCEPT_market)) {
            //切换到行情
            ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
            // The market, position and me branches repeat openNewsTab's steps with other tab tags;
            // position also passes the position sub-type.
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity != null) {
                mainActivity.selectTab(ConfigType.TAB_QUOTE_TAG, "");
            }
            return true;
        } else if (url != null && url.contains(INTERCEPT_position)) {
            //跳转交易持仓界面
            ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity != null) {
                mainActivity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
            }
            return true;
        } else if (url != null && url.contains(INTERCEPT_me)) {
            //跳转我的
            ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity != null) {
                mainActivity.selectTab(ConfigType.TAB_MYSELF_TAG, "");
            }
            return true;
        } else if (url != null && (url.contains(INTERCEPT_promotion))) {
            //活动 热门活动
            TickModel tickModel = new TickModel();
            // The hot-activity page opens from a TickModel holding the configured URL, a
            // back-button flag and a localized title.
            String urlPath = ConfigUtil.instance().getUrlPath(ConfigType.HOT_ACTIVE_TAG);
            tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, urlPath);
            tickModel.setBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
            tickModel.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.system_hot_activity));
            ActivityManager.showWebPageActivity(activity, tickModel, AppMain.getAppString(R.string.btn_back));
            return true;
        } else if (url != null && (url.contains(INTERCEPT_app_terms))) {
            //推荐 活动
            if (GTConfig.instance().getAccountType() == 1) {
                // Only account type 1 gets the recommendation page, which also turns on sharing;
                // other types see the SERVER_ERROR_1014 message.
                TickModel tickModel = new TickModel();
                String urlPath = ConfigUtil.instance().getUrlPath(ConfigType.RECOMMENDED_TAG);
                tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, urlPath);
                tickModel.setBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                tickModel.setBoolean(ConfigType.CONFIG_TYPE_TYPE_HASSHARE_TAG, Boolean.TRUE);
                tickModel.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.system_recommend_activity));
                ActivityManager.showWebPageActivity(activity, tickModel, AppMain.getAppString(R.string.btn_back));
            } else {
                RealLoginPromptDialog.showMessage((FragmentActivity) activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            }
            return true;
        } else if (url != null && (url.contains(INTERCEPT_EURUSD164) || url.contains(INTERCEPT_USOIL70) ||
                url.contains(INTERCEPT_USDJPY68) || url.contains(INTERCEPT_XAUUSD69) ||
                url.contains(INTERCEPT_HK50174))) {
            //特殊品种 欧元兑美元 原油CFD 美元兑日元 黄金兑美元 香港50种
            if (url.contains("codeId=") && url.contains("&zoneType=")) {
                // Reached only when both "codeId=" and "&zoneType=" appear; otherwise the URL is
                // consumed with no action.
                String commdityCodeId = getQueryValue(url, "codeId");
                String zoneType = getQueryValue(url, "zoneType");
                Logger.error(commdityCodeId + ", " + zoneType);
                try {
                    // Both values go through Integer.valueOf, so an empty or non-numeric value
                    // throws NumberFormatException, which the catch logs. The chart opens only
                    // when a tick model exists for codeId; otherwise only a log line is written.
                    TickModel localeTickModel = DataManager.instance().getTickModel(Integer.valueOf(commdityCodeId).intValue());
                    if (localeTickModel != null) {
                        //跳转指定k线
                        ActivityManager.showChartActivity(activity, Integer.valueOf(commdityCodeId), Integer.valueOf(zoneType), 0);
                    } else {
                        Logger.error("行情数据正在加载中。。。 ");
                    }
                } catch (NumberFormatException e) {
                    Logger.error("invalid codeId or zoneType: " + url);
                }
            }
            // True is returned even when the parameters were missing or invalid, or the quote was
            // not loaded.
            return true;
        } else if (url != null && (url.contains(INTERCEPT_PRODUCT))) {
            //行情
            if (url.contains("codeId=") && url.contains("&zoneType=")) {
                // Each value ends at the next &. For "?codeId=12&zoneType=3&symbol=X" this yields 12 and 3.
                String commdityCodeId = getQueryValue(url, "codeId");
                String zoneType = getQueryValue(url, "zoneType");
                Logger.error(commdityCodeId + ", " + zoneType);
                try {
                    // The same local quote check as the special-product branch guards the chart
                    // for this generic marker.
                    TickModel localeTickModel = DataManager.instance().getTickModel(Integer.valueOf(commdityCodeId).intValue());
                    if (localeTickModel != null) {
                        //跳转指定k线
                        ActivityManager.showChartActivity(activity, Integer.valueOf(commdityCodeId), Integer.valueOf(zoneType), 0);
                    } else {
                        Logger.error("行情数据正在加载中。。。 ");
                    }
                } catch (NumberFormatException e) {
                    Logger.error("invalid codeId or zoneType: " + url);
                }
            }
            return true;

        } else if (url != null && url.contains(INTERCEPT_deposit)) {
            //判断类型
            if (GTConfig.instance().getAccountType() == 1) {
                //入金界面
                ActivityManager.showWebPageActivity(activity, new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG), "");
            } else {
                // Accounts other than type 1 never reach the deposit page. Type 2 first asks
                // AccountGuard and, if allowed, starts a switch to type 1 with source tag
                // "from_need_login"; other types get the SERVER_ERROR_1014 prompt.
                if (GTConfig.instance().getAccountType() == 2) {
                    if (!AccountGuard.canSwitch()) {
                        // A refused switch still consumes the URL.
                        return true;
                    }
                    AccountSwitcher switcher = new AccountSwitcher(activity, null);
                    switcher.startSwitch(1, "from_need_login");
                } else {
                    RealLoginPromptDialog.showMessage((FragmentActivity) activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                }
                return true;
            }
            return true;
        } else if (url != null && (url.contains(INTERCEPT_taskCenter))) {
            // Task center acts only for account type 0, by prompting; other types consume the URL
            // with no action.
            if (GTConfig.instance().getAccountType() == 0) {
                RealLoginPromptDialog.showMessage((FragmentActivity) activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            }
            return true;
        } else if (url != null && (url.contains(INTERCEPT_price))) {
            //价格提醒
            if (GTConfig.instance().getAccountType() == 0) {
                // Price alerts use SERVER_ERROR_1013 for type 0, unlike the 1014 message
                // elsewhere; any other type opens the alert screen.
                RealLoginPromptDialog.showMessage((FragmentActivity) activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            } else {
                ActivityManager.showOpenPriceWraning((FragmentActivity) activity, null, 0);
            }
            return true;
        } else if (url != null && (url.contains(INTERCEPT_bankinfo))) {
            //银行信息
            if (GTConfig.instance().getAccountType() != 1) {
                // Bank info here and ID upload below both require account type 1, and each opens
                // the page configured under its own tag.
                RealLoginPromptDialog.showMessage((FragmentActivity) activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            } else {
                ActivityManager.showWebPageActivity(activity, new ConfigSettingDeal().getItemValue(ConfigType.MY_BANK_INFO_TAG), "");
            }
            return true;
        } else if (url != null && (url.contains(INTERCEPT_idcard))) {
            //上传证件
            if (GTConfig.instance().getAccountType() != 1) {
                RealLoginPromptDialog.showMessage((FragmentActivity) activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            } else {
                ActivityManager.showWebPageActivity(activity, new ConfigSettingDeal().getItemValue(ConfigType.MY_INFO_TAG), "");
            }
            return true;
        } else if (url != null && url.equals(CLOSE_SELF)) {
            //关闭界面
            if (activity != null) {
                // The close URL must match exactly; a null activity still counts as handled.
                activity.finish();
            }
            return true;
        } else if (url != null && url.contains(INTERCEPT_QUOTE_LIVE)) {
            //fb:// 当前不能跳转
            return true;
        }
        // Also reached for a null url, because every branch tests url != null first.
        return false;
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable. getPath would then
     * throw, and saveScreenshot's catch absorbs that.
     */
    public final String getScreenshotDir(Context mContext) {
        File screenshotDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return screenshotDir.getPath();
    }


    /**
     * Scans every installed package for an exact name match, returning false when the list is
     * null.
     */
    public boolean isWeixinInstalled(Context mContext) {
        List<PackageInfo> packageInfo = mContext.getPackageManager().getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packageName = packageInfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Launches the package's main activity with the extra LauncherUI.From.Scaner.Shortcut set. If
     * the package has no launch intent, the resulting exception is swallowed; a missing package
     * shows a toast instead.
     */
    public void openWeixin(BaseActivity mActivity) {
        if (isWeixinInstalled(mActivity)) {
            try {
                Intent intent = mActivity.getPackageManager().
                        getLaunchIntentForPackage("com.tencent.mm");//跳转到微信主页面
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);//等同于点击微信的扫一扫
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            mActivity.showToast(AppMain.getAppString(R.string.app_isweixin_avilible));
        }
    }


    /**
     * Accepts only three exact URLs. For "capture;scan" the screenshot is saved before the app is
     * launched; anything else returns false so the caller can handle it.
     */
    public boolean handleScanPayUrl(BaseActivity mActivity, String url) {
        if (url != null && url.equals("gts2://scanpay?action=capture")) {
            //截图,保存图片
            saveScreenshot(mActivity);
            return true;
        } else if (url != null && url.equals("gts2://scanpay?action=scan")) {
            //打开微信
            openWeixin(mActivity);
            return true;
        } else if (url != null && url.equals("gts2://scanpay?action=capture;scan")) {
            saveScreenshot(mActivity);
            openWeixin(mActivity);
            return true;
        }
        return false;
    }
}
