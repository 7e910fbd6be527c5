package storage.prefs;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Remembers that something was done (a guide shown, a popup seen, a click counted): each mark of a
 * tag keeps its time, so callers ask whether a tag was done within a scope (0 this install, 1 this
 * app version, 2 this session), within a recent time span, or a number of times. Apart from marks,
 * a tag can be flagged to be done later until the flag is cleared.
 */
public class AlertRecordStore {
    public static final int THIS_APP_INSTALL = 0;
    public static final int THIS_APP_VERSION = 1;
    public static final int THIS_APP_SESSION = 2;

    private static PersistedMap tagLastSeenMap;
    private static PersistedSet toDoSet;
    private static final List<String> sessionList = new ArrayList<>();
    private static long lastAppUpdatedTime = -1L;

    public static void init(Context context) {
        tagLastSeenMap = new PersistedMap(context, "TagLastSeenMap");
        toDoSet = new PersistedSet(context, "ToDoSet");
        try {
            lastAppUpdatedTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            lastAppUpdatedTime = -1L;
        }
    }

    // ---- marks

    public static void markDone(String tag) {
        tagLastSeenMap.add(tag, System.currentTimeMillis());
        sessionList.add(tag);
        toDoSet.remove(tag);
    }

    public static void mark(String tag) {
        markDone(tag);
    }

    public static void markShown(String tag) {
        markDone(tag);
    }

    public static void record(String tag) {
        markDone(tag);
    }

    public static void saveRecord(String tag) {
        markDone(tag);
    }

    /** Counts one more mark, read back with matches. */
    public static void increment(String tag) {
        markDone(tag);
    }

    public static boolean beenDone(String tag) {
        return beenDone(THIS_APP_INSTALL, tag);
    }

    public static boolean isRecorded(String tag) {
        return beenDone(tag);
    }

    public static boolean isShown(String tag) {
        return beenDone(tag);
    }

    /** Whether the tag was marked within the scope. */
    public static boolean beenDone(int scope, String tag) {
        return countDone(scope, tag) > 0;
    }

    public static boolean isRecorded(int scope, String tag) {
        return beenDone(scope, tag);
    }

    public static boolean isShown(int scope, String tag) {
        return beenDone(scope, tag);
    }

    /** Whether the tag was marked within the last amount units of time. */
    public static boolean isElapsed(TimeUnit unit, long amount, String tag) {
        long since = System.currentTimeMillis() - unit.toMillis(amount);
        for (Long time : tagLastSeenMap.get(tag)) {
            if (time > since) {
                return true;
            }
        }
        return false;
    }

    /** Tests the number of marks of the tag since install. */
    public static boolean matches(String tag, IntCondition condition) {
        return condition.matches(countDone(THIS_APP_INSTALL, tag));
    }

    public static void clearDone(String tag) {
        tagLastSeenMap.remove(tag);
        sessionList.removeAll(Collections.singleton(tag));
    }

    public static void remove(String tag) {
        clearDone(tag);
    }

    public static void clear(String tag) {
        clearDone(tag);
    }

    public static void markRefresh(String tag) {
        clearDone(tag);
    }

    // ---- flags: to be done later

    public static void markOnce(String tag) {
        toDoSet.add(tag);
    }

    public static boolean isFlagSet(String tag) {
        return toDoSet.contains(tag);
    }

    public static boolean isMarked(String tag) {
        return isFlagSet(tag);
    }

    public static void clearFlag(String tag) {
        toDoSet.remove(tag);
    }

    private static int countDone(int scope, String tag) {
        if (scope == THIS_APP_SESSION) {
            return Collections.frequency(sessionList, tag);
        }
        int count = 0;
        for (Long time : tagLastSeenMap.get(tag)) {
            if (scope == THIS_APP_INSTALL || time > lastAppUpdatedTime) {
                count++;
            }
        }
        return count;
    }
}
