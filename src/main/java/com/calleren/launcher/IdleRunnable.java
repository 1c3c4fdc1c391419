package com.calleren.launcher;

/**
 * A runnable that LauncherActionQueue runs only once the main message queue is idle (it drains
 * through the idle handler instead of a posted message).
 */
public class IdleRunnable implements Runnable {
    public final Runnable runnable;

    public IdleRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.run();
    }
}
