package com.lib.request.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The request library's background pool for downloads and file work. */
public final class ThreadPoolUtils {
    /** Up to four threads; idle threads end after 30 s. */
    public static final ExecutorService executor;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    private ThreadPoolUtils() {
    }
}
