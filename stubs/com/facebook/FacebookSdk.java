// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core; the real one
// throws under Robolectric because nothing initializes it there: its init provider is not run). A
// plain stand-in of the analytics switch the app sets.
package com.facebook;

public final class FacebookSdk {

    private static volatile boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
