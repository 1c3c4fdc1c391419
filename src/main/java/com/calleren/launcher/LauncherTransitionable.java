package com.calleren.launcher;

/**
 * A launcher part that takes part in the switch between the workspace and the app drawer. The
 * launcher calls prepare before the animation, start when it begins, step while it runs and end
 * when it is over.
 */
public interface LauncherTransitionable {
    void onLauncherTransitionPrepare(Launcher launcher, boolean animate, boolean toWorkspace);

    void onLauncherTransitionStart(Launcher launcher, boolean animate, boolean toWorkspace);

    void onLauncherTransitionStep(Launcher launcher, float progress);

    void onLauncherTransitionEnd(Launcher launcher, boolean animate, boolean toWorkspace);
}
