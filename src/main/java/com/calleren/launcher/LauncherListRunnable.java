/*
 * Runnable that hands its list to the launcher: mode 0 calls setAllWidgets and any other mode
 * calls removeAndRefreshApps. The list is kept as passed, so changes made before run() are seen.
 */
package com.calleren.launcher;

import java.util.ArrayList;

public final class LauncherListRunnable implements Runnable {

    public final int mode;
    public final Launcher launcher;
    public final ArrayList items;

    public LauncherListRunnable(Launcher launcher, ArrayList list, int mode) {
        this.mode = mode;
        this.launcher = launcher;
        this.items = list;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                launcher.setAllWidgets(this.items);
                return;
            default:
                launcher.removeAndRefreshApps(this.items);
                return;
        }
    }
}
