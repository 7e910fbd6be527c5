/*
 * Keeps one lazily created, process-wide stack of activities with the newest on top. Callers fill
 * it through push and drain it through remove, finishAll or finishOthers. getTopActivity exposes
 * the top entry, for example to the crash toast.
 */
package app.log;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private Stack<Activity> activities;

    private static ActivityStack instance;

    private ActivityStack() {
        activities = new Stack<Activity>();
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * Returns null rather than throwing when the stack is empty.
     */
    public Activity getTopActivity() {
        if (!activities.empty()) {
            return activities.lastElement();
        }

        return null;
    }

    public void finishAll() {
        Activity activity;

        // Works from the top down, and each removal shrinks the stack until the loop ends; a null
        // entry stops it early.
        while (activities.size() >= 1) {
            activity = activities.lastElement();
            if (activity == null) {
                break;
            }
            activity.finish();
            activities.remove(activity);
        }

    }

    public void remove(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * Compares only the simple class name, and only calls finish, so the matching activities stay
     * in the stack.
     */
    public void finishOthers(String clsName) {
        Activity activity = null;
        int stackSize = activities.size();
        for (int i = 0; i < stackSize; i++) {
            activity = activities.get(stackSize - i - 1);
            if (activity != null && !activity.getClass().getSimpleName().equals(clsName)) {
                activity.finish();
            }
        }
    }

    public void push(Activity activity) {
        // Dropping an existing entry first means pushing an activity already present moves it to
        // the top instead of storing it twice.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }

        activities.add(activity);
        Logger.info("当前栈里有：" + activities.size() + " 个activity");
    }
}
