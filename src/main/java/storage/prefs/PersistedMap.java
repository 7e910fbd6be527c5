/*
 * Keeps a map from string keys to lists of longs, backed by one SharedPreferences file in which
 * each list is stored as a comma-separated string. The file is fetched through PrefsLoader and
 * read once, on the first get, add or remove, into a concurrent in-memory cache. Later reads come
 * from the cache, and writes update the cache and then rewrite that key's whole string with
 * apply().
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PersistedMap {
    private final Map<String, List<Long>> cache = new ConcurrentHashMap<>();
    private final PrefsLoader loader;
    private SharedPreferences prefs;

    PersistedMap(Context context, String name) {
        String prefsName = "PersistedMap".concat(name);
        loader = new PrefsLoader(context, prefsName);
    }

    /**
     * Builds e.g. "3,7,12" from [3, 7, 12]; the separator goes before every element except the
     * first, and an empty list gives an empty string.
     */
    private String joinLongs(List<Long> longs) {
        StringBuilder result = new StringBuilder();
        String prefix = "";
        for (Long value : longs) {
            result.append(prefix);
            result.append(value);
            prefix = ",";
        }
        return result.toString();
    }

    /**
     * Handles a key that still holds a bare long instead of a string: the long becomes a
     * one-element list and is written back as a string, e.g. 5 becomes "5", so later loads parse
     * it normally.
     */
    private List<Long> migrateLegacyValue(String key) {
        long value = prefs.getLong(key, -1);
        List<Long> longs = new ArrayList<>(1);
        longs.add(value);
        //rewrite the preferences with the new value
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, joinLongs(longs));
        editor.apply();
        return longs;
    }

    /**
     * Inverse of joinLongs: null or empty input yields an empty list, otherwise each
     * comma-separated part is parsed, and a non-numeric part throws NumberFormatException.
     */
    private List<Long> parseLongs(String value) {
        if (value == null || value.isEmpty())
            return Collections.emptyList();
        String[] values = value.split(",");
        List<Long> result = new ArrayList<>(values.length);
        for (String item : values)
            result.add(Long.parseLong(item));
        return result;
    }

    /**
     * One-time lazy load; synchronized so two threads cannot both fill the cache, and a non-null
     * prefs marks loading as done. getPreferences blocks until the background fetch finishes.
     */
    private synchronized void ensureLoaded() {
        if (prefs != null)
            return;
        prefs = loader.getPreferences();
        Map<String, ?> raw = prefs.getAll();
        for (String key : raw.keySet()) {
            List<Long> values;
            try {
                // getString throws ClassCastException when the stored value is not a string, which
                // sends legacy long entries to migration.
                values = parseLongs(prefs.getString(key, null));
            } catch (ClassCastException e) {
                values = migrateLegacyValue(key);
            }
            cache.put(key, values);
        }
    }

    List<Long> get(String key) {
        ensureLoaded();
        List<Long> values = cache.get(key);
        // Unknown keys read as an empty list, never null.
        if (values == null)
            return Collections.emptyList();
        return values;
    }

    void add(String key, long value) {
        ensureLoaded();

        List<Long> values = cache.get(key);
        if (values == null)
            values = new ArrayList<>(1);

        values.add(value);
        // The put is needed when the list was just created for a key not yet in the cache.
        cache.put(key, values);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, joinLongs(values));
        editor.apply();
    }

    void remove(String key) {
        ensureLoaded();
        cache.remove(key);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
