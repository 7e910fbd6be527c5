package gw.com.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gw.com.jni.library.terminal.ShadowGTSTerminal;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webstub.WebStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric from its launcher (the manifest's MAIN/LAUNCHER
 * activity), with the trading-engine stand-in (ShadowGTSTerminal) and the web-service stand-in (WebStub)
 * running, through splash, guide (its start button tapped) or ad to the main screen; prints the texts
 * that screen shows and saves it as target/start.png. Not a test (Surefire does not pick this name).
 */
public class AppLauncher {
    static final String MAIN_SCREEN = "gw.com.android.ui.MainActivity";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            Activity top = runToMainScreen(5000);
            System.out.println("Top screen: " + top.getClass().getName());
            for (String text : shownTexts(top)) {
                System.out.println("  " + text);
            }
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                screenshot(top).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getPath());
        }
    }

    /**
     * Starts the web stand-in, launches the manifest's launcher activity and runs the main looper (and the
     * app's worker threads, in real time) while each activity the app starts is created in turn, until the
     * main screen has been up for settleMillis. Returns the top activity.
     */
    @SuppressWarnings("unchecked")
    public static Activity runToMainScreen(long settleMillis) throws Exception {
        try {
            WebStub.start(WebStub.DEFAULT_PORT);
        } catch (IllegalStateException e) {
            // another Robolectric sandbox of this JVM already serves the stand-in on that port: use it
            new Socket("127.0.0.1", WebStub.DEFAULT_PORT).close();
        }
        Application app = RuntimeEnvironment.getApplication();
        // a device creates the manifest's content providers at process start; Robolectric does not
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        ActivityController<Activity> top = launch(launch, null);
        long deadline = System.currentTimeMillis() + 120_000;
        long mainSince = 0;
        long topSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                top = launch(next, top);
                topSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - topSince > 3000) {
                // the first-start guide waits for its start button: tap it as a user would
                View start = top.get().findViewById(app.getResources().getIdentifier("startbtn", "id", app.getPackageName()));
                if (start != null && start.isShown()) {
                    start.performClick();
                }
                topSince = System.currentTimeMillis();
            }
            if (top.get().getClass().getName().equals(MAIN_SCREEN) && !top.get().isFinishing()) {
                if (mainSince == 0) {
                    mainSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - mainSince >= settleMillis) {
                    return top.get();
                }
            }
        }
        throw new IllegalStateException("main screen not reached; top is " + top.get().getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launch(Intent intent, ActivityController<Activity> previous) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if (previous != null) {
            previous.pause();
        }
        ActivityController<Activity> controller =
                Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        return controller;
    }

    /** The texts of the visible text views: the activity's window, then each dialog shown over it. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(texts(dialog.getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static Bitmap screenshot(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View decor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
