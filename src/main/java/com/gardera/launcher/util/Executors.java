package com.gardera.launcher.util;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.gardera.launcher.LooperExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The launcher's shared executors.
 */
public final class Executors {
    /**
     * Runs on the main thread.
     */
    public static final LooperExecutor MAIN_EXECUTOR = new LooperExecutor(Looper.getMainLooper());

    /**
     * One background thread for model work (loading, database writes, icon work).
     */
    public static final LooperExecutor MODEL_EXECUTOR =
            new LooperExecutor(createAndStartNewLooper("launcher-loader", Process.THREAD_PRIORITY_DEFAULT));

    /**
     * A small pool for short background jobs.
     */
    public static final ExecutorService backgroundExecutor = new ThreadPoolExecutor(
            2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private Executors() {
    }

    public static Looper createAndStartNewLooper(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread.getLooper();
    }
}
