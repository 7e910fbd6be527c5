/*
 * Runs download tasks on a background executor: the cached thread pool, unless customExecutor has
 * been set.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import task.DownloadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Task executor manager
 *
 */
public class TaskExecutor {
    //子线程
    private static final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    private static ExecutorService customExecutor;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(DownloadTask task) {
        getExecutor().execute(task);
    }

    static ExecutorService getExecutor() {
        // Checked on each call, so a customExecutor set later applies to tasks submitted after it.
        return customExecutor != null ? customExecutor : defaultExecutor;
    }
}
