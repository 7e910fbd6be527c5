/*
 * Accepts events for delivery and hands each one to a background executor. There the backend named
 * in the event's transport context is looked up and transforms the event, and a
 * persist-then-schedule-upload step runs through the EventTracker. The callback receives null once
 * that step has been run, or the exception for a missing backend or any other failure along the
 * way.
 */
package transport.scheduling;

import api.TransportCallback;

import app.injection.Uploader;

import backends.BackendRegistry;
import backends.TransportBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import persistence.ConfigRepository;

import runtime.EventInternal;
import runtime.TransportContext;
import runtime.TransportRuntime;

import synchronization.EventTracker;

/** Governs the lifecycle of events flowing to their destination. */
public class EventScheduler implements EventSender {

    private static final Logger log = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final Uploader uploader;

    private final ConfigRepository eventStore;
    private final EventTracker scheduler;

    public EventScheduler(Executor executor,
                          BackendRegistry backendRegistry,
                          Uploader uploader,
                          ConfigRepository eventStore,
                          EventTracker scheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    @Override
    public void send(
            TransportContext transportContext, EventInternal event, TransportCallback callback) {
        // send returns immediately; the lookup, the transformation and the callback all happen on
        // the executor's thread.
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }

    private void scheduleEvent(
            TransportContext transportContext,
            TransportCallback callback,
            EventInternal event) {

        try {
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            if (backend == null) {
                String message = String
                        .format("Transport backend '%s' is not registered",
                                transportContext.getBackendName());

                log.warning(message);
                // A missing backend is reported to the callback as an IllegalArgumentException,
                // and nothing is stored or scheduled.
                callback.onComplete(new IllegalArgumentException(message));
                return;
            }

            EventInternal transformedEvent = backend.transform(event);
            // The transformed event, not the one passed to send, is the one persisted.
            scheduler.run(
                    () -> saveAndUpload(transportContext, transformedEvent)
            );
            // Success is reported only after scheduler.run returns without throwing.
            callback.onComplete(null);
        } catch (Exception ex) {
            log.warning("Error scheduling event " + ex.getMessage());
            callback.onComplete(ex);
        }
    }

    private Object saveAndUpload(TransportContext transportContext, EventInternal event) {
        // Persisting comes before scheduling, so the event is already stored by the time an upload
        // is requested.
        eventStore.persist(transportContext, event);
        uploader.schedule(transportContext, 1);
        return null;
    }

}
