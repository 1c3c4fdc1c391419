/*
 * Runnable that calls launcher.scheduleStateChange with true for any non-zero flag and false for
 * zero; mode 0 passes false as the second argument, and any other mode passes true.
 */
package com.calleren.launcher;

public final class LauncherFlagRunnable implements Runnable {

    public final int mode;

    public final Launcher launcher;

    public final int flag;

    public LauncherFlagRunnable(Launcher launcher, int flag, int mode) {
        this.mode = mode;
        this.launcher = launcher;
        this.flag = flag;
    }

    /**
     * For example, flag 5 with mode 1 calls scheduleStateChange(true, true).
     */
    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                boolean enabled = true;
                int value = flag;
                if (value == 0) {
                    enabled = false;
                }
                launcher.scheduleStateChange(enabled, false);
                break;
            default:
                boolean enabled1 = true;
                int value1 = flag;
                if (value1 == 0) {
                    enabled1 = false;
                }
                launcher.scheduleStateChange(enabled1, true);
                break;
        }
    }
}
