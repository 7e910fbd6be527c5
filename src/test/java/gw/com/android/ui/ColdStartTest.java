package gw.com.android.ui;

import android.app.Activity;
import android.os.Looper;

import gw.com.android.AppLauncher;
import gw.com.android.model.ConfigType;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import webstub.WebStub;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class ColdStartTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void coldStartReachesMainScreenWithMovingQuotesFromTheEngine() throws Exception {
        Activity top = AppLauncher.runToMainScreen(2000);
        assertTrue(top.getClass().getName(), top instanceof MainActivity);

        ((MainActivity) top).selectTab(ConfigType.TAB_QUOTE_TAG, "");
        List<String> first = shownAfter(top, 2000);
        assertTrue(first.toString(), first.contains("EURUSD"));
        List<String> later = shownAfter(top, 3000);
        assertNotEquals("prices did not move", first, later);
    }

    private static List<String> shownAfter(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return AppLauncher.shownTexts(activity);
    }
}
