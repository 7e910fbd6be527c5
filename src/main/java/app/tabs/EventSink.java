/*
 * Callback contract for a request-task event, a download-listener result, or an error string.
 */
package app.tabs;

import download.DownloadListener;
import download.RequestTask;

public interface EventSink {
    void handleEvent(RequestTask dataSet);
    void handleResult(DownloadListener result);
    void handleError(String error);
}
