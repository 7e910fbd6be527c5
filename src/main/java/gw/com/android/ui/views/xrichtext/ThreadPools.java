/*
 * Holds one shared background executor and one main-thread Handler for the rich-text loader.
 * Messages posted to the handler run onMainThread when their payload is an
 * XRichText.MainThreadTask and are otherwise ignored.
 */
package gw.com.android.ui.views.xrichtext;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the processor count; e.g. 4 processors give 5 core and 9 maximum
     * threads, and threads above the core count stop after 10 idle seconds.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // The counter numbers threads LoaderTask#1, LoaderTask#2 and so on, across every thread
        // this factory creates.
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "LoaderTask#" + threadCounter.getAndIncrement());
        }
    };

    public static final Executor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), threadFactory);

    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null && msg.obj != null && msg.obj instanceof XRichText.MainThreadTask) {
                ((XRichText.MainThreadTask) msg.obj).onMainThread();
            }
        }
    };
    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
