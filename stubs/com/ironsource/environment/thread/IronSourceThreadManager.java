// Stand-in for IronSource's IronSourceThreadManager: the SDK's mediation background thread and its
// main-thread task queue.
package com.ironsource.environment.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class IronSourceThreadManager {
    public static final IronSourceThreadManager INSTANCE = new IronSourceThreadManager();

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Handler mediationHandler;

    private IronSourceThreadManager() {
    }

    public synchronized void postMediationBackgroundTask(Runnable task) {
        if (mediationHandler == null) {
            HandlerThread thread = new HandlerThread("IronSourceMediationThread");
            thread.start();
            mediationHandler = new Handler(thread.getLooper());
        }
        mediationHandler.post(task);
    }

    public void removeUiThreadTask(Runnable task) {
        uiHandler.removeCallbacks(task);
    }
}
