/*
 * Captures the current activity window as a bitmap, saves it as a PNG to the shared Pictures
 * collection and reports success through a ResultCallback; it also holds small unrelated helpers
 * for cookies, dp conversion, menu config items, launching an external trading terminal, query
 * parsing and restarting the app. captureScreen picks a capture path by API level. Either path
 * hands the bitmap to saveScreenshot through a function bound to the activity. On API 26 and above
 * the result arrives later on the main thread via onCaptureResult. Below that, the callback runs
 * before captureScreen returns.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.PixelCopy;
import android.view.View;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import data.TickModel;
import callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class AppHelper {
    /**
     * The callback receives true only when a bitmap was obtained and stored with a MediaStore
     * entry; callers must not assume it has fired when this method returns.
     */
    public static void captureScreen(Activity activity, ResultCallback<Boolean> callback) {
        // Binds the activity once so both capture paths and onCaptureResult can save with only the
        // bitmap in hand.
        Function<Bitmap, Boolean> saveScreenshotFunction = (bmp) -> saveScreenshot(activity, bmp);
        View view = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sized from the decor view's current dimensions, so the view must already be laid
            // out; a zero width or height makes createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // The copy is asynchronous. Its listener is posted to a main-looper Handler, so saving
            // and the callback happen on the main thread after this method has returned.
            PixelCopy.request(activity.getWindow(), bmp, (result) -> onCaptureResult(callback, saveScreenshotFunction, bmp, result), new Handler(Looper.getMainLooper()));
        } else {
            // Older devices read the view's drawing cache synchronously, so the callback runs
            // inside this call.
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            callback.accept(saveScreenshotFunction.apply(Bitmap.createBitmap(view.getDrawingCache())));
        }
    }

    /**
     * Removes session cookies and flushes the SDK's CookieManager. It then writes an empty cookie
     * string for one of two hosts and asks the sync manager to sync.
     */
    public static void clearCookies() {
        CookieSyncManager syncManager = CookieSyncManager.createInstance(AppMain.getApp());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
        cookieManager.setCookie(FeatureFlags.isDisabled() ? "203.0.113.10" : "console.example", "");
        syncManager.sync();
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. For example,
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28. Negative values truncate toward zero:
     * -10dp gives -27.0, so -27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Every item gets "key". Each of the eight known tags also gets a "type" (urlRgs, url or next)
     * and a localized title, and all of them except HOT_ACTIVE_TAG set hasLogin to "true". An
     * unknown tag returns an item holding only "key". configType must be non-null, because equals
     * is called on it.
     */
    public static TickModel buildConfigItem(String configType) {
        TickModel item = new TickModel();
        item.putString("key", configType);
        if (configType.equals(ConfigType.ACCOUNT_UPDATE_TAG)) {
            item.putString("type", "urlRgs");
            item.putString("hasLogin", "true");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_account_update"));
        } else if (configType.equals(ConfigType.HOT_ACTIVE_TAG)) {
            item.putString("type", "url");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("system_hot_activity"));
        } else if (configType.equals(ConfigType.RECOMMENDED_TAG)) {
            item.putString("type", "url");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_account_pecommended_prize"));
            item.putString("hasLogin", "true");
        } else if (configType.equals(ConfigType.TASKCENTER_TAG)) {
            item.putString("type", "url");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_task_center"));
            item.putString("hasLogin", "true");
        } else if (configType.equals(ConfigType.MY_INFO_LIST_TAG)) {
            item.putString("type", "next");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_info_list"));
            item.putString("hasLogin", "true");
        } else if (configType.equals(ConfigType.STATS_TAG)) {
            item.putString("type", "urlRgs");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_top_stats"));
            item.putString("hasLogin", "true");
        } else if (configType.equals(ConfigType.MY_INFO_TAG)) {
            item.putString("type", "urlRgs");
            item.putString("hasLogin", "true");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_myinfo"));
        } else if (configType.equals(ConfigType.MY_BANK_INFO_TAG)) {
            item.putString("type", "urlRgs");
            item.putString("hasLogin", "true");
            item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getStringByName("me_bankinfo"));
        }
        return item;
    }

    /**
     * Tries a deep link into the terminal app first. Any exception from that attempt, such as the
     * app not being installed, falls back to the store app's details page. If no store app handles
     * that, it falls back to the store's web page. An exception from the last attempt propagates
     * to the caller.
     */
    public static void openMetaTrader(Activity activity) {
        try {
            // String.valueOf turns a null name or password into the text "null". Uri.encode
            // escapes characters such as & and = so they cannot split the query.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("metatrader5://terminal?action=login&server=AcmeMarkets-Real&login=" + Uri.encode(String.valueOf(GTConfig.instance().mCurName)) + "&password=" + Uri.encode(String.valueOf(GTConfig.instance().mUserPwd))));
            intent.setPackage("net.metaquotes.metatrader5");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ignored) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=net.metaquotes.metatrader5")));
            } catch (ActivityNotFoundException ignored2) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=net.metaquotes.metatrader5")));
            }
        }
    }

    /**
     * Returns false for a null bitmap, a failed MediaStore insert or an IOException while writing.
     * On API 29 and above it inserts the row first and then streams the PNG into it. Below that,
     * it writes the file into the public Pictures directory and then registers its path.
     */
    private static Boolean saveScreenshot(Activity activity, Bitmap bitmap) {
        Uri contentUri;
        if (bitmap == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String fileName = "screenshot_" + System.currentTimeMillis() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", fileName);
            contentValues.put("_display_name", fileName);
            // date_added is stored in seconds, so 5250 ms becomes 5.
            contentValues.put("date_added", Long.valueOf(currentTimeMillis / 1000));
            contentValues.put("mime_type", "image/png");
            contentValues.put("description", "Acme captureScreen save");
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
            contentValues.put("orientation", 0);
            contentUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (contentUri == null) {
                return false;
            }
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(contentUri)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        // mkdirs is attempted only when the directory is absent.
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        String publicFileName = "screenshot_" + System.currentTimeMillis() + ".png";
        String publicFilePath = file.getAbsolutePath() + "/" + publicFileName;
        try (FileOutputStream fileOutputStream = new FileOutputStream(publicFilePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Read after try-with-resources has closed the stream, so the size covers all flushed
        // bytes.
        long length = new File(publicFilePath).length();
        ContentValues contentValues = new ContentValues(8);
        contentValues.put("title", publicFileName);
        contentValues.put("_display_name", publicFileName);
        contentValues.put("date_added", Long.valueOf(currentTimeMillis / 1000));
        contentValues.put("mime_type", "image/png");
        contentValues.put("description", "Acme captureScreen save");
        contentValues.put("orientation", 0);
        contentValues.put("_data", publicFilePath);
        contentValues.put("_size", Long.valueOf(length));
        contentUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return contentUri != null;
    }

    /**
     * Raw types let the Function's Object result go straight to accept. The bitmap is handed to
     * the save function only on SUCCESS.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void onCaptureResult(ResultCallback callback, Function saveScreenshotFunction, Bitmap bmp, int result) {
        // Any other result code reports false without saving.
        if (result == PixelCopy.SUCCESS) {
            callback.accept(saveScreenshotFunction.apply(bmp));
        } else {
            callback.accept(false);
        }
    }

    /**
     * Splits on & and then on =, without URL-decoding. "a=1&b&=x&c=2=3&a=9" yields a=9 (the later
     * value wins), b="", ""="x" and c="2" (the text after a second = is dropped). An empty pair
     * from "&&" is skipped. A null query gives an empty map.
     */
    public static Map<String,String> parseQuery(String query) {
        Map<String, String> map = new HashMap();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("[&]")) {
            String[] keyValue = pair.split("[=]");
            if(keyValue.length > 1) {
                map.put(keyValue[0], keyValue[1]);
            } else {
                if(!keyValue[0].isEmpty())
                {
                    map.put(keyValue[0],"");
                }
            }
        }
        return map;
    }

    /**
     * Reloads config data before relaunching, so the new launcher activity reads fresh values. The
     * launch intent comes from the package manager for this app's own package.
     */
    public static void restartApp(){
        ConfigUtil.reloadConfigData();
        Intent intent = AppMain.getApp().getPackageManager().getLaunchIntentForPackage(AppMain.getApp().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppMain.getApp().startActivity(intent);
    }
}
