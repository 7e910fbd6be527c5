package gw.com.android.ui.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import org.robolectric.shadows.ShadowLooper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import gw.com.android.ui.account.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.ui.FileCacheUtil;
import app.util.DeviceInfo;
import com.blankj.utilcode.util.Utils;
import gw.com.android.AppLauncher;
import gw.com.android.ui.MainActivity;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import gw.com.android.model.ConfigUtil;
import webstub.WebStub;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens for the user-job tests: cold start, open a screen, run the looper, tap. */
public final class Screens {
    private Screens() {
    }

    /**
     * Cold-starts the app to its main screen with the web stand-in on a free port (the shipped config's
     * hosts pointed at it, as a cached config update), then forgets the activities the start path started.
     */
    static Activity startApp() throws Exception {
        LIVE.clear(); // an earlier test's activities belong to its own (torn down) environment
        WebStub.start(0);
        Application app = RuntimeEnvironment.getApplication();
        String config;
        try (InputStream in = app.getAssets().open(ConfigUtil.instance().mFileName)) {
            config = new String(readAll(in), StandardCharsets.UTF_8);
        }
        FileCacheUtil.writeFile(ConfigUtil.instance().mFileName + DeviceInfo.getInstance().getVersionCode(app),
                config.replace("127.0.0.1:" + WebStub.DEFAULT_PORT, "127.0.0.1:" + WebStub.port()));
        ConfigUtil.reloadConfigData();
        // on a device the library's UtilsFileProvider (its manifest merged into the app's) does this at process start
        Utils.init(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = controller(launch).get();
        long deadline = System.currentTimeMillis() + 60_000;
        while (!(top instanceof MainActivity) || top.isFinishing()) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("main screen not reached; top is " + top);
            }
            Activity next = follow(500);
            top = next != null ? next : top;
            View start = top.findViewById(id("startbtn")); // the first-start guide waits for its button
            if (start != null && start.isShown()) {
                start.performClick();
            }
        }
        follow(500);
        for (android.app.Dialog dialog : new ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && click(dialog.getWindow().getDecorView(), "Agree and continue")) { // the user agreement, first start only
                follow(200);
            }
        }
        return top;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the main looper (and the app's worker threads in real time) for millis. */
    public static void run(long millis) throws Exception {
        follow(millis);
    }

    private static final List<ActivityController<? extends Activity>> LIVE = new ArrayList<>();

    /**
     * Runs the main looper for millis as the system would: creates each activity the app starts and destroys
     * each one that finished. Returns the last activity created, or null.
     */
    public static Activity follow(long millis) throws Exception {
        Activity last = null;
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            if (!looper.isIdle() && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
                looper.runOneTask(); // one task at a time, so a finished screen goes before the next frame
            } else {
                Thread.sleep(5);
                looper.idleFor(Duration.ofMillis(5));
            }
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null) {
                last = controller(next).get();
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(LIVE)) {
                if (c.get().isFinishing()) {
                    LIVE.remove(c);
                    c.pause().stop().destroy();
                    if (!LIVE.isEmpty()) {
                        onTop(LIVE.get(LIVE.size() - 1).get().getComponentName());
                    }
                }
            }
        }
        return last;
    }

    private static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        onTop(intent.getComponent());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        LIVE.add(c);
        return c;
    }

    /**
     * Reports this activity as the top of the app's task, as a device's ActivityManager.getRunningTasks does for
     * the caller's own task from the moment the activity is launched (Robolectric reports no task).
     */
    private static void onTop(android.content.ComponentName top) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
    }

    /** Cold start, then the login screen (account tab) with these credentials, its login button tapped. */
    static LoginActivity loginWith(String account, String password) throws Exception {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("isAccountLogin", true);
        intent.putExtra("isLoginSuccToDeposit", false);
        LoginActivity login = open(intent);
        ((EditText) login.findViewById(id("et_phone_number2"))).setText(account);
        ((EditText) login.findViewById(id("et_phone_password"))).setText(password);
        run(600); // the screen's own tab click at start counts as a tap: a tap within 500 ms is dropped as a double tap
        if (!tap(login, "Log in")) {
            throw new AssertionError("no \"Log in\" button: " + texts(login));
        }
        return login;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = (T) controller(intent).get();
        run(300);
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The user leaves the app (home key) and comes back to this screen: it stops, then restarts and resumes. */
    static void leaveAndReturn(Activity activity) throws Exception {
        for (ActivityController<? extends Activity> c : new ArrayList<>(LIVE)) {
            if (c.get() == activity) {
                c.pause().stop();
                run(300);
                c.restart().resume();
            }
        }
    }

    /** The next activity the app asked to start, or null. */
    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    static List<String> texts(Activity activity) {
        return AppLauncher.shownTexts(activity);
    }

    /** Taps the shown view with this text on the screen (scrolling its lists to their end if need be). */
    public static boolean tap(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (click(root, text)) {
            return true;
        }
        scrollListsToEnd(root);
        follow(200);
        return click(root, text);
    }

    private static void scrollListsToEnd(View view) {
        if (view instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            list.setSelection(list.getCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollListsToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the first shown view whose text is text (or its first clickable parent). */
    public static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                View under = under(target);
                if (under != null) { // a word shown over its button's image
                    return under.performClick();
                }
                if (target.getParent() instanceof android.widget.AbsListView) { // a list row: the list's item click
                    android.widget.AbsListView list = (android.widget.AbsListView) target.getParent();
                    int position = list.getPositionForView(target);
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    return true;
                }
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown clickable view drawn under this one that a touch on its centre reaches, or null. */
    public static View under(View word) {
        ViewGroup parent = (ViewGroup) word.getParent();
        int x = (word.getLeft() + word.getRight()) / 2, y = (word.getTop() + word.getBottom()) / 2;
        for (int i = parent.indexOfChild(word) - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.isClickable() && child.isShown() && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** Taps the view with this id in the latest dialog shown. */
    static boolean clickDialog(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : dialog.findViewById(id);
        return button != null && button.performClick();
    }

    /** The texts of every row of the shown lists (RecyclerView rows bound by their adapter, list rows shown). */
    static List<String> rows(View view) {
        List<String> rows = new ArrayList<>();
        if (!view.isShown()) {
            return rows;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            @SuppressWarnings("unchecked")
            androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.addAll(AppLauncher.texts(holder.itemView));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Runs the app until the condition holds (replies come from the engine's and the web stand-in's threads). */
    public static void waitFor(String what, java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                throw new AssertionError("timed out waiting for " + what + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + "; dialog: " + (d == null || !d.isShowing() ? null : AppLauncher.texts(d.getWindow().getDecorView())));
            }
            follow(50);
        }
    }

    /** Logs the real account in from the login screen and waits for the main screen and the account data. */
    public static MainActivity loginReal() throws Exception {
        loginWith("60012345", "real1234");
        Activity main = null;
        for (long end = System.currentTimeMillis() + 15000; !(main instanceof MainActivity) && System.currentTimeMillis() < end; ) {
            main = follow(200);
        }
        if (!(main instanceof MainActivity)) {
            throw new AssertionError(String.valueOf(main));
        }
        waitFor("account data", () -> gw.com.android.model.DataManager.instance().hasAccount());
        return (MainActivity) main;
    }
}
