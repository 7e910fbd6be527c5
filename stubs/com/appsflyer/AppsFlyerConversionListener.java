// Stand-in for AppsFlyer's AppsFlyerConversionListener (com.appsflyer:af-android-sdk; the real SDK
// does not load under Robolectric: it needs referrer libraries that Maven Central does not serve).
// The app passes none, so it has no members here.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
