package startup;

import android.content.Context;

/**
 * Called from Application.attachBaseContext to make the classes of every dex file of the APK
 * loadable before anything else runs. The app needs Android 5.0 (minSdkVersion 21), whose runtime
 * already loads all dex files at install, so there is nothing left to install here.
 */
public class AppInitializer {

    public static void install(Context context) {
    }
}
