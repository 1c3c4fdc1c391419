/*
 * Holds one process-wide executor, built once when the class is first loaded, that runs tasks on
 * threads named by NamedThreadFactory.
 */
package app.threading;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {

    public static final ThreadPoolExecutor executor;

    static {
        int mode = 0;
        int MIN_THREAD = 5;
        int MAX_TASK = 100;
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(10);
        // The pool keeps 5 core threads and queues up to 10 tasks. Only when the queue is full
        // does it add threads, up to 100, which end after 10 seconds idle. Further tasks are then
        // rejected, which by default throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(MIN_THREAD, MAX_TASK, 10, TimeUnit.SECONDS,

            queue, new NamedThreadFactory(mode));
    }

}
