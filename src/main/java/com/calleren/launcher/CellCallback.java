/*
 * Runs one launcher action, chosen by kind, on the Launcher passed in, so one Runnable type can be
 * posted for many steps. Kinds 0 to 9 each call a single launcher, workspace or view operation.
 * Any other kind reports to MobclickAgent and then kills the app's own process.
 */
package com.calleren.launcher;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppUtils;
import app.util3.WallpaperCache;

import com.umeng.analytics.MobclickAgent;

public final class CellCallback implements Runnable {
    public final int kind;
    public final Launcher launcher;

    public CellCallback(Launcher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher launcher = this.launcher;
        switch (kind) {
            case 0:
                launcher.scheduleStateChange(false, false);
                return;
            case 1:
                launcher.showTeachingView();
                return;
            case 2:
                Workspace workspace = launcher.workspace;
                // The workspace may not exist yet, in which case hardware layers are not built.
                if (workspace != null) {
                    workspace.buildPageHardwareLayers();
                    return;
                }
                return;
            case 3:
                try {
                    // A failure while caching the blurred wallpaper is reported to analytics with
                    // its stack trace and is not rethrown.
                    WallpaperCache.cacheBlurredWallpaper(launcher.getApplicationContext());
                    return;
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder("ljh_");
                    sb.append(Log.getStackTraceString(e));
                    MobclickAgent.reportError(launcher.getApplicationContext(), sb.toString());
                    return;
                }
            case 4:
                launcher.hasLaunched = true;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) launcher.contentRoot.getLayoutParams();
                int i = launcher.dragStartPage;
                // The top margin gets +dragStartPage and the bottom margin gets its negative, so
                // both edges shift by the same amount. A value of 40 gives a top margin of 40 and
                // a bottom margin of -40.
                layoutParams.topMargin = i;
                layoutParams.bottomMargin = -i;
                launcher.contentRoot.setLayoutParams(layoutParams);
                launcher.contentRoot.clearAnimation();
                return;
            case 5:
                Workspace workspace2 = launcher.workspace;
                // A placeholder page is added only when a workspace exists, swiping left is
                // allowed, and the workspace reports custom content.
                if (workspace2 != null && Launcher.allowSwipeLeft && workspace2.hasCustomContent()) {
                    View view = new View(launcher);
                    view.setBackgroundColor(1610612735);
                    launcher.workspace.addToCustomContentPage(view, new OnAppClickListener(launcher, 4), "Google Now");
                }
                // AppUtils is initialized before the background startup task is queued and before
                // shouldShowAds is asked.
                AppUtils.initialize(launcher.getApplicationContext());
                com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new LauncherStartupTask(launcher, 0));
                if (AppUtils.shouldShowAds(launcher)) {
                    Launcher.sToastPending = true;
                    return;
                }
                return;
            case 6:
                // Releases any locked orientation.
                launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                return;
            case 7:
                launcher.showWorkspaceCling();
                return;
            case 8:
                launcher.applySystemUiVisibility();
                return;
            case 9:
                launcher.hotseatBackground.bringToFront();
                return;
            default:
                boolean atLeastApi34 = Utilities2.ATLEAST_API34;
                new Throwable();
                if (launcher != null) {
                    // The analytics library is told about the kill before the process ends; this
                    // call is skipped when launcher is null.
                    MobclickAgent.onKillProcess(launcher);
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
        }
    }
}
