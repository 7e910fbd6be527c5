/*
 * Fetches a private SharedPreferences file on an AsyncTask started at construction, so callers can
 * create the loader early and block for the result later with getPreferences.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

class PrefsLoader {
    private final Context context;
    private final AsyncTask<String, Void, SharedPreferences> prefsTask = new AsyncTask<String, Void, SharedPreferences>() {
        @Override
        protected SharedPreferences doInBackground(String... name) {
            return context.getSharedPreferences(name[0], Context.MODE_PRIVATE);
        }
    };

    /**
     * context is assigned before execute so the background thread sees it set; an AsyncTask runs
     * only once, so each loader fetches exactly one file.
     */
    PrefsLoader(Context context, String name) {
        this.context = context;
        prefsTask.execute(name);
    }

    /**
     * Blocks until the background fetch completes; if the wait is interrupted or the task fails,
     * null is returned.
     */
    SharedPreferences getPreferences() {
        try {
            return prefsTask.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }
}
