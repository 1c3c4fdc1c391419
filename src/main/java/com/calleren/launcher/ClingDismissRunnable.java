package com.calleren.launcher;

/**
 * The end action of the workspace cling's hide animation (ClingAnimatorListener): the launcher
 * dismisses the cling for good.
 */
public final class ClingDismissRunnable implements Runnable {
    public final Launcher launcher;

    public ClingDismissRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.dismissWorkspaceCling(null);
    }
}
