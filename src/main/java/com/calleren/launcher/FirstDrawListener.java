package com.calleren.launcher;

import android.view.ViewTreeObserver;

/**
 * Lets the launcher draw itself once before the workspace pages get their hardware layers, so
 * coming back home stays quick: on the first draw it schedules the layer build (CellCallback kind
 * 2) 500 ms later and takes itself off the workspace's tree observer (DeferredActionRunnable mode 6).
 */
public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final Launcher launcher;
    public boolean started;

    public FirstDrawListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDraw() {
        if (started) {
            return;
        }
        started = true;
        Workspace workspace = launcher.workspace;
        if (workspace == null) {
            return;
        }
        workspace.postDelayed(new CellCallback(launcher, 2), 500L);
        // The observer can't be changed while it dispatches this draw.
        workspace.post(new DeferredActionRunnable(6, this, this));
    }
}
