package bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one keyed event bus. post may be called from any thread and delivers at once to the
 * subscribers of that key whose type matches (others are skipped); subscribers move to the main
 * thread themselves. Every post is kept as the key's latest value: observe is live only,
 * observeSticky first replays the latest value. A null post delivers nothing and drops the
 * latest value.
 */
public final class EventBus {

    private static final class Event {
        final String key;
        final Object value;

        Event(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    private static volatile EventBus instance;

    private final Subject<Event> subject = PublishSubject.<Event>create().toSerialized();
    private final Map<String, Object> latest = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            latest.remove(key);
            return;
        }
        latest.put(key, value);
        subject.onNext(new Event(key, value));
    }

    public void postSticky(String key, Object value) {
        post(key, value);
    }

    public <T> Observable<T> observe(String key, Class<T> type) {
        return subject.filter(e -> e.key.equals(key) && type.isInstance(e.value))
                .map(e -> type.cast(e.value));
    }

    public <T> Observable<T> observeSticky(String key, Class<T> type) {
        return Observable.defer(() -> {
            Object last = latest.get(key);
            Observable<T> live = observe(key, type);
            return type.isInstance(last) ? live.startWith(type.cast(last)) : live;
        });
    }
}
