package util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks off the calling thread on a shared pool of background threads.
 */
public final class TaskRunner {

    private static final AtomicInteger threadCount = new AtomicInteger();

    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "TaskRunner-" + threadCount.incrementAndGet());
                    thread.setPriority(Thread.NORM_PRIORITY - 1);
                    return thread;
                }
            });

    static {
        // Idle threads end after 30 s, so the pool costs nothing while unused.
        executor.allowCoreThreadTimeOut(true);
    }

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
