package storage.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertRecordStoreTest {

    /**
     * A mark is read back from the preferences by a new store (as after a restart), counts for the
     * session and for recent-time checks, counts up, and is forgotten when cleared.
     */
    @Test
    public void marksPersistPerScopeCountAndClear() {
        Application app = RuntimeEnvironment.getApplication();
        AlertRecordStore.init(app);
        assertFalse(AlertRecordStore.beenDone(0, "guide"));
        AlertRecordStore.markDone("guide");
        AlertRecordStore.increment("guide");
        assertTrue(AlertRecordStore.isRecorded(2, "guide"));
        assertTrue(AlertRecordStore.isElapsed(TimeUnit.HOURS, 2L, "guide"));
        assertTrue(AlertRecordStore.matches("guide", IntMatchers.equalTo(2)));

        AlertRecordStore.init(app);
        assertTrue(AlertRecordStore.beenDone(0, "guide"));
        assertTrue(AlertRecordStore.matches("guide", IntMatchers.greaterThan(1)));

        AlertRecordStore.clear("guide");
        assertFalse(AlertRecordStore.isRecorded("guide"));
    }

    /** A flag to do something later stays set until cleared, and doing it clears the flag. */
    @Test
    public void flagsStayUntilClearedOrDone() {
        AlertRecordStore.init(RuntimeEnvironment.getApplication());
        AlertRecordStore.markOnce("restart");
        assertTrue(AlertRecordStore.isFlagSet("restart"));
        AlertRecordStore.clearFlag("restart");
        assertFalse(AlertRecordStore.isMarked("restart"));

        AlertRecordStore.markOnce("restart");
        AlertRecordStore.markDone("restart");
        assertFalse(AlertRecordStore.isFlagSet("restart"));
    }
}
