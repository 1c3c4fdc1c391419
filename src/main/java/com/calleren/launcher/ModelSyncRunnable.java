package com.calleren.launcher;

/**
 * Posted to the loader thread to find out when the work queued before it has run. The loader
 * thread runs its queue in order, so when this runs every earlier task is done.
 */
public final class ModelSyncRunnable implements Runnable {
    public final LauncherModel model;
    public final int kind;

    public ModelSyncRunnable(LauncherModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void run() {
        // waitForLoader (kind 18) stopped the model before posting this and waits on this
        // runnable's monitor. The stop is lifted again before the waiting thread is woken.
        model.mStopped = false;
        synchronized (this) {
            notifyAll();
        }
    }
}
