package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import gw.com.android.app.AppMain;

/**
 * Small app settings kept in their own preferences file (the push token, the lot/amount mode of
 * the order tickets).
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AppMain.getApp());
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /** With commit set the value is written before returning, else in the background. */
    public void putString(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
