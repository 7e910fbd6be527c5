// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core; the real one
// throws under Robolectric because the SDK is not initialized there). A plain stand-in of the
// analytics service: it sends nothing; it logs each event to the Android log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private final String packageName;

    private AppEventsLogger(Context context) {
        packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.d("AppEventsLogger", packageName + ": " + eventName);
    }
}
