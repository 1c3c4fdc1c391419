/*
 * Creates threads named with a per-factory counter, using the prefix "myThreadPool thread:" in
 * mode 0 and "L-Pools-" otherwise. getAndIncrement gives each thread a distinct number starting at
 * 0, even under concurrent calls.
 */
package app.threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;
    public final AtomicInteger counter;

    public NamedThreadFactory(int mode) {

        this.mode = mode;
        switch (mode) {
            case 1:
                counter = new AtomicInteger();
                break;
            default:
                counter = new AtomicInteger();
        }

    }

    @Override
    public Thread newThread(Runnable r) {
        switch (mode) {
            case 0:
                // The first thread is named "myThreadPool thread:0" and the second "myThreadPool
                // thread:1".
                return new Thread(r, "myThreadPool thread:" + counter.getAndIncrement());
            default:
                Thread thread = new Thread(r, "L-Pools-" + counter.getAndIncrement());
                thread.getName();
                return thread;

        }

    }

}
