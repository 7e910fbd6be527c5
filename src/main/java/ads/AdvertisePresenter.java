/*
 * Downloads one fullscreen advertisement image into the app cache and decides when to launch the
 * advertisement screen. The private constructor reads the advertisement config block once. It uses
 * that block and the last show time stored under "advertisePage" to decide whether fetching is
 * needed at all. preload hands the channel JSON to a thread pool, where parseAdJson takes the
 * first fullscreen entry, recreates the cache file named after its image URL, downloads into it,
 * sets loaded, notifies the listener and then removes other cached files. showIfReady launches the
 * advertisement screen only when the showOnAwake option, the frequency window, the activity type
 * and a finished cache file all allow it.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.log.Logger;
import app.ui.ChannelMessageParser;
import app.ui.ThreadPool;

import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.ui.AdvertiseActivity;
import gw.com.android.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import data.AccountList;
import data.TickModel;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AdvertisePresenter {

    /**
     * Set by getInstance on its first call, which is also when the config is read.
     */
    public static AdvertisePresenter instance;

    /**
     * Starts true; the constructor clears it when the page is disabled or still inside the
     * frequency window, and parseAdJson clears it when no image URL was found. preload does
     * nothing while it is false.
     */
    private boolean shouldFetch = true;
    /**
     * Set after the download attempt whether or not it succeeded, which is why showIfReady also
     * checks that the cache file exists.
     */
    private boolean loaded = false;
    private boolean enabled = true;
    private String imgUrl;
    private File cacheFile;
    private boolean showOnAwake = false;
    /**
     * Three seconds unless the config's "durationMillisecond" overrides it.
     */
    private long durationMillis = 3 * 1000;
    /**
     * Zero, the default when the config omits "frequencyMinute", turns the frequency check off
     * entirely.
     */
    private long frequencyMinutes;

    private AdvertisePresenter() {
        // optJSONObject gives null when the block is absent, so every setting keeps its field
        // default; missing keys inside the block fall back the same way.
        JSONObject jsonObject = ConfigUtil.instance().mConfigObject.optJSONObject(ConfigType.ADVERTISEMENT_PAGE_TAG);
        Logger.debugWithTag("advert", "jsonObject != null == " + (jsonObject != null));
        if (jsonObject != null) {
            Logger.debugWithTag("advert", "jsonObject == " + jsonObject.toString());
            enabled = jsonObject.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG, true);
            showOnAwake = jsonObject.optBoolean("awake", false);
            durationMillis = jsonObject.optLong("durationMillisecond", 3000);
            frequencyMinutes = jsonObject.optLong("frequencyMinute", 0);
        }
        if (!enabled) {
            shouldFetch = false;
            Logger.infoWithTag("AdvertisePresenter", "advertise page is disable");
        }
        // Example: frequency 30 minutes and a last show 10 minutes ago gives 600000 < 1800000 ms,
        // so nothing is fetched on this start.
        if (isWithinFrequency()) {
            shouldFetch = false;
        }
    }

    /**
     * The -1 default means nothing was ever shown, so the first run is never throttled; Math.abs
     * makes a clock moved backwards also count as recent.
     */
    private boolean isWithinFrequency() {
        long now = System.currentTimeMillis();
        long lastTime = GTConfig.instance().getLongValue("advertisePage", -1);
        if (lastTime > 0 && frequencyMinutes > 0
                && Math.abs(now - lastTime) < frequencyMinutes * 60L * 1000L) {
            Logger.infoWithTag("AdvertisePresenter", "needn't load advertise for this time. "
                    + "frequency is " + frequencyMinutes + " minute");
            return true;
        }
        return false;
    }

    /**
     * Keeps only the file whose name matches the current cache file, so it must run after
     * getCacheFile has fixed that name, as parseAdJson does.
     */
    private void clearOldCache() {
        Logger.infoWithTag("AdvertisePresenter", "clear cache.");
        File[] files = getAdCacheDir().listFiles();
        if (files != null && files.length != 0) {
            for (File f : files) {
                if (f != null && !f.getName().equals(getCacheFile().getName())) {
                    f.delete();
                }
            }
        }
    }

    /**
     * A non-2xx response returns early and an IO error stops the copy; either way targetFile is
     * deleted. IO errors are only logged, and completion is logged either way.
     */
    private void downloadAd(File targetFile) {
        // call.execute blocks until the whole body is read, so this must stay off the main thread;
        // preload runs it through ThreadPool.
        Logger.infoWithTag("AdvertisePresenter", "fetch advertise now");
        Request request = new Request.Builder()
                .url(imgUrl)
                .build();
        Call call = new OkHttpClient().newCall(request);

        FileOutputStream output = null;
        Response response = null;
        boolean complete = false;
        try {
            response = call.execute();
            int code = response.code();
            if (code < 200 || code >= 300) {
                Logger.infoWithTag("AdvertisePresenter", "response code error. code = " + code);
                return;
            }
            // Streams the body to disk in 2048-byte chunks instead of holding the image in memory.
            InputStream inputStream = response.body().byteStream();
            output = new FileOutputStream(targetFile);
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            complete = true;
        } catch (IOException e) {
            Logger.errorWithThrowable("AdvertisePresenter", e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (response != null) {
                response.close();
            }
            // complete is set only after the final flush, so a partial file never survives to pass
            // the exists check in showIfReady.
            if (!complete) {
                targetFile.delete();
            }
        }
        Logger.infoWithTag("AdvertisePresenter", "fetch advertise completed");
    }

    private File getAdCacheDir() {
        // A fresh File each call, pointing at an "advertise" folder under the app cache dir;
        // getCacheFile creates the folder when missing.
        return new File(AppMain.getApp().getCacheDir(), "advertise");
    }

    public static AdvertisePresenter getInstance() {
        if (instance == null) {
            synchronized (AdvertisePresenter.class) {
                if (instance == null) {
                    instance = new AdvertisePresenter();
                }
            }
        }
        return instance;
    }

    /**
     * onCacheReady is called on the thread-pool thread after the download attempt, even when that
     * attempt failed.
     */
    public interface AdCacheListener {
        void onCacheReady();
    }

    private AdCacheListener listener;

    /**
     * Order matters: imgUrl must be parsed before getCacheFile runs, because the cache file name
     * is taken from the URL and then kept.
     */
    private void parseAdJson(final String json) {
        Logger.infoWithTag("AdvertisePresenter", "parse ad json .." + json);
        parseFullscreenJson(json);

        if (TextUtils.isEmpty(imgUrl)) {
            shouldFetch = false;
            Logger.infoWithTag("AdvertisePresenter", "load .. imgUrl is empty .");
            return;
        }

        Logger.infoWithTag("AdvertisePresenter", "generate local temp file");
        final File file = getCacheFile();
        // Deleting and recreating leaves an empty file; a createNewFile failure is only logged,
        // and FileOutputStream in downloadAd still tries to create it.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Logger.errorWithThrowable("AdvertisePresenter", e);
        }
        downloadAd(file);
        loaded = true;
        if (listener != null) {
            listener.onCacheReady();
        }
        // Cleanup comes last so the freshly downloaded file is the one kept.
        clearOldCache();
    }

    private boolean isEnabled() {
        return shouldFetch;
    }

    public String linkUrl;
    public String title;

    private void parseFullscreenJson(String messageJson) {
        if (messageJson == null) {
            return;
        }
        // Only the first entry of the fullscreen channel is used; an entry with an empty imgUrl
        // leaves linkUrl, title and imgUrl unchanged.
        AccountList ads = ChannelMessageParser.parseMessagesByChannel(messageJson, CFCon.ADS_FULLSCREEN_TYPE);
        if (ads == null || ads.size() < 1) {
            return;
        }
        TickModel e = ads.get(0);
        if (e == null || e.getString("imgUrl").length() < 1) {
            return;
        }
        linkUrl = e.getString("linkUrl");
        title = e.getString("title");
        imgUrl = e.getString("imgUrl");
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public File getCacheFile() {
        if (cacheFile == null) {
            File cacheDir = getAdCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            int lastIndex = 0;
            if (!TextUtils.isEmpty(imgUrl) && ((lastIndex = imgUrl.lastIndexOf("/")) > 0)) {
                String fileName = imgUrl.substring(lastIndex, imgUrl.length());
                cacheFile = new File(cacheDir, fileName);
            } else {
                cacheFile = new File(cacheDir, "temp_ad.png");
            }
        }
        return cacheFile;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Writes the key isWithinFrequency reads, so this restarts the frequency window.
     */
    public void saveShowTime() {
        long showTime = System.currentTimeMillis();
        GTConfig.instance().setLongValue("advertisePage", showTime);
    }

    /**
     * Checks run cheapest first. Only a MainActivity host launches the screen, and the intent
     * carries awake=true.
     */
    public void showIfReady(Activity activity) {
        if (!showOnAwake) {
            Logger.infoWithTag("AdvertisePresenter",
                    "needn't show advertise when awake from background");
            return;
        }
        if (isWithinFrequency()) {
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }

        // cacheFile stays null until getCacheFile runs, which happens only on the download path.
        if (!loaded || cacheFile == null || !cacheFile.exists()) {
            return;
        }

        activity.startActivity(new Intent(activity, AdvertiseActivity.class).putExtra("awake", true));
    }

    /**
     * Package-private; when shouldFetch is already false, no thread work is queued.
     */
    void preload(final String json) {
        Logger.infoWithTag("AdvertisePresenter", "preload..");
        if (!isEnabled()) {
            Logger.infoWithTag("AdvertisePresenter", "preload..  not need");
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                parseAdJson(json);
            }
        });
    }

    public void setListener(AdCacheListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;
    }
}
