/*
 * Keeps, for each live Activity instance, a map from string tags to fragments, held in a lazily
 * created process-wide singleton. Each activity is keyed by its simple class name followed by its
 * hashCode, so two instances of the same class get separate maps. registerActivity must run first:
 * putFragment and setCurrentFragment silently do nothing for an unregistered activity.
 * clearActivity empties the map but keeps the key registered, so later puts still work.
 */
package app.ui;

import android.app.Activity;

import java.util.HashMap;

import base.BaseFragment;

public class ActivityFragmentStore {
    /**
     * Plain HashMaps with no locking; only getInstance is synchronized.
     */
    private final HashMap<String, HashMap<String, BaseFragment>> fragmentsByActivity = new HashMap<>();
    private static ActivityFragmentStore instance;

    public static synchronized ActivityFragmentStore getInstance() {
        if (instance == null) {
            instance = new ActivityFragmentStore();
        }
        return instance;
    }

    public void putFragment(Activity activity, BaseFragment fragment, String tag) {
        String activityId = activity.getClass().getSimpleName() + activity.hashCode();
        if (fragmentsByActivity.containsKey(activityId)) {
            HashMap<String, BaseFragment> fragmentMap = fragmentsByActivity.get(activityId);
            if (fragmentMap != null) {
                fragmentMap.put(tag, fragment);
            }
        }
    }

    /**
     * The map is created only when the id is absent, so fragments stored by an earlier
     * registration of the same activity are kept.
     */
    public void registerActivity(Activity activity) {
        String activityId = activity.getClass().getSimpleName() + activity.hashCode();
        if (!fragmentsByActivity.containsKey(activityId)) {
            HashMap<String, BaseFragment> newFragmentMap = new HashMap<>();
            fragmentsByActivity.put(activityId, newFragmentMap);
        }
    }

    /**
     * Returns null both for an unregistered activity and for an unknown tag, so callers can't tell
     * the two apart.
     */
    public BaseFragment getFragment(Activity activity, String tag) {
        String activityId = activity.getClass().getSimpleName() + activity.hashCode();
        if (!fragmentsByActivity.containsKey(activityId)) {
            return null;
        }

        HashMap<String, BaseFragment> fragmentMap = fragmentsByActivity.get(activityId);
        if (fragmentMap == null || !fragmentMap.containsKey(tag)) {
            return null;
        }

        return fragmentMap.get(tag);
    }

    public void clearActivity(Activity activity) {
        String activityId = activity.getClass().getSimpleName() + activity.hashCode();
        if (fragmentsByActivity.containsKey(activityId)) {
            fragmentsByActivity.get(activityId).clear();
        }
    }

    // 从 ActivityFragmentStore 移除 fragment
    public boolean removeFragment(Activity activity, String tag) {
        String activityId = activity.getClass().getSimpleName() + activity.hashCode();

        if (!fragmentsByActivity.containsKey(activityId)) {
            return false;
        }

        HashMap<String, BaseFragment> fragmentMap = fragmentsByActivity.get(activityId);
        if (fragmentMap != null && fragmentMap.containsKey(tag)) {
            fragmentMap.remove(tag);
            return true;
        }
        return false;
    }

    /**
     * Stores under the fixed tag "currentFragment", so putFragment with that same tag overwrites
     * it, and getFragment with that tag reads it back.
     */
    public void setCurrentFragment(Activity activity, BaseFragment currentFragment) {
        String activityId = activity.getClass().getSimpleName() + activity.hashCode();
        if (fragmentsByActivity.containsKey(activityId)) {
            HashMap<String, BaseFragment> fragmentMap = fragmentsByActivity.get(activityId);
            if (fragmentMap != null) {
                fragmentMap.put("currentFragment", currentFragment);
            }
        }
    }
}
