/*
 * Tests the process-wide EventBus from getInstance(). Posts are filtered by key and by the
 * requested class. A null post is dropped without an exception. A subscriber that adds
 * observeOn(mainThread) is served on the main looper even when the post comes from another thread.
 * Each post also becomes the key's latest value, which observeSticky replays and a null post
 * clears.
 */
package bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusTest {

    /** As the screens subscribe: observe(key, type).observeOn(main).subscribe(consumer), posted from a worker thread. */
    @Test
    public void postFromWorkerReachesSubscriberOfItsKeyOnMainLooper() throws Exception {
        // Both holders are written only inside the subscriber, which runs on the main looper
        // thread after idle(), so plain holders are enough.
        List<Bundle> received = new ArrayList<>();
        AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        // The subscription must exist before the worker posts, because observe does not replay
        // earlier posts.
        Disposable d = EventBus.getInstance().observe("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> { received.add(b); deliveredOn.set(Thread.currentThread()); });

        Bundle bundle = new Bundle();
        // Posting from a separate thread is what lets the check on deliveredOn tell the posting
        // thread from the main thread.
        Thread worker = new Thread(() -> {
            EventBus.getInstance().post("2002", new Bundle());   // other key
            // The key matches but a String is not a Bundle, so the type filter drops it.
            EventBus.getInstance().post("2001", "not a bundle"); // other type: skipped
            EventBus.getInstance().post("2001", null);           // dropped, no exception
            EventBus.getInstance().post("2001", bundle);
        });
        worker.start();
        // join makes all four posts happen before the main looper is drained.
        worker.join();
        // Robolectric's main looper runs queued work only when it is idled, so without this line
        // received would stay empty.
        shadowOf(Looper.getMainLooper()).idle();

        // Only one of the four posts matches both the key and the type.
        assertEquals(1, received.size());
        // assertSame shows the subscriber gets the posted instance itself.
        assertSame(bundle, received.get(0));
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get());
        d.dispose();
    }

    /** Every post is the key's latest value: a later observeSticky gets it, a later observe does not; null clears it. */
    @Test
    public void stickySubscriberGetsLatestPlainPost() {
        EventBus bus = EventBus.getInstance();
        // Two posts go out with no subscriber yet; only the second one, TRUE, should be replayed.
        bus.post("REPLY_RFRESH_MESSAGE", Boolean.FALSE);
        bus.post("REPLY_RFRESH_MESSAGE", Boolean.TRUE);

        List<Boolean> sticky = new ArrayList<>();
        List<Boolean> live = new ArrayList<>();
        // There is no observeOn here, so the sticky replay happens during subscribe and the list
        // sizes can be checked at once.
        bus.observeSticky("REPLY_RFRESH_MESSAGE", Boolean.class).subscribe(sticky::add);
        bus.observe("REPLY_RFRESH_MESSAGE", Boolean.class).subscribe(live::add);
        assertEquals(1, sticky.size());
        assertEquals(Boolean.TRUE, sticky.get(0));
        // The plain observe subscription sees none of the posts made before it existed.
        assertEquals(0, live.size());

        bus.post("5002", "x");
        // This null post clears the stored "x", so the later sticky subscriber receives nothing
        // and late stays null.
        bus.post("5002", null);
        AtomicReference<String> late = new AtomicReference<>();
        bus.observeSticky("5002", String.class).subscribe(late::set);
        assertNull(late.get());
    }
}
