/*
 * Loads the bulletin type list in a fragment hosted by a bare FragmentActivity, against a local
 * web stub and a shadowed terminal, on a phone-sized screen so that rows get laid out. The test
 * waits for the first rows, empties the adapter and simulates a pull gesture that must bring back
 * the same count, then taps the first row and checks the started intent's extras. Two helpers
 * advance the paused main looper in small steps while real time passes: one for a fixed span, one
 * until a condition holds or 20 s elapse.
 */
package gw.com.android.ui.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import adapter.BaseItemAdapter;
import fx.com.android.R;
import gw.com.jni.library.terminal.ShadowGTSTerminal;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import webstub.WebStub;

/** The bulletin types: loaded through the pull-to-refresh layout, reloaded by a pull, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class, qualifiers = "w360dp-h640dp-xhdpi") // a phone screen
public class BulletinGroupListFragmentTest {

    @After
    public void stopWebStub() {
        WebStub.stop();
    }

    @Test
    public void loadsOnStartReloadsOnPullAndOpensTappedType() throws Exception {
        // The stub serves on its default port; the @After method stops it even when an assertion
        // fails.
        WebStub.start(WebStub.DEFAULT_PORT);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BulletinGroupListFragment page = BulletinGroupListFragment.newInstance("1", "Bulletins", "me");
        // commitNow attaches the fragment synchronously, so its views exist before the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // runUntil returns quietly on timeout, so the assertion below is what fails when nothing
        // loads.
        runUntil(() -> page.mListView.getAdapter().getItemCount() > 0);

        // the first load comes from the layout's refresh listener
        int rows = page.mListView.getAdapter().getItemCount();
        assertTrue("no bulletin types shown", rows > 0);
        run(100); // frames: the screen's layout pass places the rows
        // The title is kept so it can be compared with the extra the tapped row sends.
        String firstName = ((TextView) page.mListView.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString();
        assertTrue(firstName.length() > 0);

        // a pull reloads the list
        ((BaseItemAdapter<?, ?>) page.mListView.getAdapter()).setNewData(new ArrayList<>());
        assertEquals(0, page.mListView.getAdapter().getItemCount());
        pull(page.swipeToLoadLayout);
        // The wait ends once the reload restores the same number of types as the first load.
        runUntil(() -> page.mListView.getAdapter().getItemCount() == rows);
        assertEquals(rows, page.mListView.getAdapter().getItemCount());

        // a tap opens that type's bulletin list
        run(100);
        page.mListView.getChildAt(0).performClick();
        // The started intent is recorded on the application's shadow, so it is read from there.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BulletinTypeListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(firstName, opened.getStringExtra("mTitle"));
        assertEquals("me", opened.getStringExtra("fromName"));
    }

    private static void pull(View layout) {
        // All events share one timestamp: down at y 10, seventeen moves from y 40 to 680 in 40 px
        // steps, then up at 700, which is a 690 px downward drag.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 700; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The 20 s deadline uses the wall clock, not the looper's virtual time.
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before each step, so a condition that already holds returns
        // without idling.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(100);
        }
    }

    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each 20 ms of real sleep lets stub and engine threads make progress, and each pass
            // moves the looper clock 100 ms, so virtual time runs about five times faster than
            // real time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
