package gw.com.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bus.EventBus;
import fx.com.android.R;
import gw.com.android.app.GTConfig;
import gw.com.android.net.gsonbean.MarqueeMsgResult;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import webstub.WebStub;

/** The home page's banner and notice line, filled from the web services, and a tap on each. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class HomeLibraryWidgetsTest {

    /** A plain screen of the app to hold the home page. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutResId() {
            return R.layout.item_tag_search;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void loadData() {
        }
    }

    /** As on a fresh start: no ads loaded yet (an earlier start in this sandbox may have loaded them). */
    @Before
    public void freshStart() {
        GTConfig.instance().hasLoadAds = false;
    }

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void bannerAndNoticesShowTheirItemsAndOpenThemOnTap() throws Exception {
        WebStub.start(WebStub.DEFAULT_PORT);
        FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
        HomeFragment home = HomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        EventBus.getInstance().post("8005", true);
        runUntil(() -> !home.mvHomeNotice.getMessages().isEmpty() && home.mXBanner.getVisibility() == View.VISIBLE);

        // notices: one line per pushed message, showing its title; a tap opens its url
        assertFalse(home.mvHomeNotice.getMessages().isEmpty());
        MarqueeMsgResult.ResultDTO first = (MarqueeMsgResult.ResultDTO) home.mvHomeNotice.getMessages().get(0);
        TextView line = (TextView) home.mvHomeNotice.getChildAt(0);
        assertEquals(first.getTitle(), line.getText().toString());
        line.performClick();
        run(200);
        assertOpened(WebPageActivity.class);

        // banner: the top-banner ads (asked for by the ads event), one page each; a tap opens the ad's link
        assertEquals(View.VISIBLE, home.mXBanner.getVisibility());
        ViewGroup pager = (ViewGroup) home.mXBanner.getChildAt(0);
        assertTrue(pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        run(200);
        assertOpened(WebPageActivity.class);
    }

    private static void assertOpened(Class<?> screen) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
    }

    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
