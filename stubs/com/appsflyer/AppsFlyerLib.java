// Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer:af-android-sdk; the real SDK does not load
// under Robolectric: it needs referrer libraries that Maven Central does not serve). A plain
// stand-in of the analytics service: it sends nothing anywhere; events logged after start() are
// accepted (and written to the Android log when debug logging is on), events before it refused.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String TAG = "AppsFlyer";

    private String devKey;
    private boolean started;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        return this;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void start(Context context) {
        started = devKey != null && !devKey.isEmpty();
        if (debugLog) {
            Log.d(TAG, started ? "started" : "not started: no dev key");
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        if (!started) {
            if (listener != null) {
                listener.onError(41, "No dev key / SDK not started");
            }
            return;
        }
        if (debugLog) {
            Log.d(TAG, "event " + eventName + " " + eventValues);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
