/*
 * Forwards listener registration and task cancellation to the EventSink held in ServiceRegistry,
 * which must be registered before either call.
 */
package app.download;

import app.tabs.EventSink;
import listener.DownloadListener;

public class DownloadFacade {

    public static void addListener(DownloadListener l) {
        ServiceRegistry.get(EventSink.class).handleResult(l);
    }

    public static void cancelTask(String taskId) {
        ServiceRegistry.get(EventSink.class).handleError(taskId);
    }
}
