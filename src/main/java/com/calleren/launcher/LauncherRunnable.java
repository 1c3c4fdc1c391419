/*
 * Runs one of three deferred launcher actions, picked by kind, over a generic target, argument and
 * flag. Kind 0 hides the apps tab host and resets a Launcher, or leaves spring-loaded drag mode.
 * Kind 1 finishes loading through LauncherCallbacks. Any other kind removes the workspace's extra
 * empty screen. Fields are cast per kind, so the kind passed must match the objects passed.
 */
package com.calleren.launcher;

import android.view.View;

public final class LauncherRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public LauncherRunnable(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.flag = z;
    }

    /**
     * This constructor leaves argument null, so the reset in kind 0 receives a null Runnable.
     */
    public LauncherRunnable(Launcher launcher, boolean z) {
        this.kind = 0;
        this.target = launcher;
        this.flag = z;
        this.argument = null;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                boolean z = this.flag;
                Launcher launcher = (Launcher) this.target;
                if (z) {
                    launcher.appsTabHost.setVisibility(View.GONE);
                    launcher.resetToNormalState((Runnable) this.argument, true);
                    return;
                }
                launcher.exitSpringLoadedDragMode();
                return;
            case 1:
                LauncherCallbacks launcherCallbacks = (LauncherCallbacks) this.target;
                LauncherHost launcherHost = launcherCallbacks.resolveHost((LauncherHost) this.argument);
                if (launcherHost != null) {
                    ((Launcher) launcherHost).finishLoading(this.flag);
                }
                // loading is cleared whether or not a host was resolved.
                launcherCallbacks.loading = false;
                return;
            default:
                Workspace workspace = (Workspace) this.target;
                if (workspace.hasExtraEmptyScreen()) {
                    // The screen with id -201 is dropped from both screen collections before its
                    // CellLayout is removed, which keeps the two collections in step.
                    Workspace.getWorkspaceScreens(workspace).remove(Long.valueOf(-201L));
                    Workspace.getScreenOrder(workspace).remove(Long.valueOf(-201L));
                    workspace.removeView((CellLayout) this.argument);
                    // When flag is set, other empty screens are also stripped before the page
                    // indicator is updated.
                    if (this.flag) {
                        workspace.stripEmptyScreens();
                    }
                    Workspace.updatePageIndicator(workspace);
                    return;
                }
                return;
        }
    }
}
