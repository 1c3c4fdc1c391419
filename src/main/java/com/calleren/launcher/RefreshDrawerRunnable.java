package com.calleren.launcher;

/**
 * Rebuilds the app drawer's pages from the launcher's app list once the workspace has asked for
 * it (an item went back from a folder into the drawer during a drag).
 */
public final class RefreshDrawerRunnable implements Runnable {
    public final Launcher launcher;

    public RefreshDrawerRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Workspace workspace = launcher.workspace;
        if (workspace == null || !workspace.isNeedRefreshDrawer) {
            return;
        }
        workspace.isNeedRefreshDrawer = false;
        if (launcher.appsPagedView != null) {
            launcher.appsPagedView.refreshAllApps();
        }
    }
}
