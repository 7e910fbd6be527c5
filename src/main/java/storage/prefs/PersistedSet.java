/*
 * Persists a set of strings as a single string-set entry in its own SharedPreferences file. The
 * file is fetched lazily on the first call to contains, add or remove and copied into a local
 * HashSet. Each add or remove changes that copy and then writes the whole set back with apply().
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

class PersistedSet {
    private final PrefsLoader loader;
    private SharedPreferences prefs;
    private Set<String> set = new HashSet<>();

    PersistedSet(Context context, String name) {
        String prefsName = "PersistedSet".concat(name);
        loader = new PrefsLoader(context, prefsName);
    }

    private void save() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("PersistedSetValues", set);
        editor.apply();
    }

    private void load() {
        // A non-null prefs doubles as the loaded flag, so the stored set is read only once.
        if (prefs != null)
            return;
        prefs = loader.getPreferences();
        // copy, since the set returned by SharedPreferences must not be modified
        set = new HashSet<>(prefs.getStringSet("PersistedSetValues", new HashSet<String>()));
    }

    boolean contains(String value) {
        load();
        return set.contains(value);
    }

    void add(String value) {
        load();
        set.add(value);
        save();
    }

    void remove(String value) {
        load();
        set.remove(value);
        save();
    }
}
