/*
 * A single, process-wide executor, created when the class loads. execute and submit pass work
 * straight to it. Its threads are named "GWThreadPool-1", "GWThreadPool-2" and so on, and run at
 * priority 4 as non-daemon threads.
 */
package app.ui;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ThreadPoolExecutor executor;

    private ThreadPool() {

        // The queue is an unbounded LinkedBlockingDeque, so tasks beyond the three core threads
        // wait in the queue. ThreadPoolExecutor starts extra threads only when the queue refuses a
        // task, which this queue does not do. The 5-second keep-alive applies only to threads
        // above the core count.
        executor = new ThreadPoolExecutor(
                3,  20,   // 核心线程数  最大线程数
                5, TimeUnit.SECONDS, // 空闲线程存活时间，单位秒
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory()
        );
    }
    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        // submit wraps the task, so an exception it throws is held in the returned Future instead
        // of reaching the worker thread's handler.
        return executor.submit(runnable);
    }

    private class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "GWThreadPool-" + threadCounter.getAndIncrement());
            thread.setPriority(4);
            thread.setDaemon(false);
            return thread;
        }
    }
}
