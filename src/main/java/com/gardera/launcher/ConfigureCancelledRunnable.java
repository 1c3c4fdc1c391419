package com.gardera.launcher;

import com.calleren.launcher.Launcher;

/**
 * Posted when a widget's configure activity could not be started: the launcher gets the
 * configure request (code 5) back as cancelled, so the widget id is released and the pending add
 * ends.
 */
public final class ConfigureCancelledRunnable implements Runnable {
    public final LauncherLib activity;

    public ConfigureCancelledRunnable(LauncherLib activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((Launcher) activity).onActivityResult(5, 0, null);
    }
}
