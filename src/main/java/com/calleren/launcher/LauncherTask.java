package com.calleren.launcher;

/**
 * A launcher step run later on the main thread. Mode 10: an app's edited icon was reset, so the
 * cached icons are dropped and the home screen is bound again with the apps' own icons.
 */
public final class LauncherTask implements Runnable {
    public final Launcher launcher;
    public final int mode;

    public LauncherTask(Launcher launcher, int mode) {
        this.launcher = launcher;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 10) {
            launcher.iconCache.flush();
            launcher.bindWorkspace(true);
        }
    }
}
