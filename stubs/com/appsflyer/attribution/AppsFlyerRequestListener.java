// Stand-in for AppsFlyer's AppsFlyerRequestListener (com.appsflyer:af-android-sdk; the real SDK does
// not load under Robolectric): the outcome of one logEvent call.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}
