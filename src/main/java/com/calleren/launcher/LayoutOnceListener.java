/*
 * Global layout listener that acts and then unregisters itself, in one of two modes chosen by the
 * constructor. Mode 0 runs a LauncherActionTask once the apps tab host lays out, and mode 1
 * scrolls the wallpaper picker's horizontal strip. target holds the view or activity, and payload
 * holds the task or scroll view.
 */
package com.calleren.launcher;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyEvent.Callback target;
    public final Object payload;
    public final int mode;

    public LayoutOnceListener(LauncherActionTask launcherActionTask, AppsCustomizeTabHost appsCustomizeTabHost) {
        mode = 0;
        payload = launcherActionTask;
        target = appsCustomizeTabHost;
    }

    public LayoutOnceListener(WallpaperPickerActivity wallpaperPickerActivity, HorizontalScrollView horizontalScrollView) {
        mode = 1;
        target = wallpaperPickerActivity;
        payload = horizontalScrollView;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
                // If the task throws, the exception is swallowed before removal, so the listener
                // stays registered and runs the task again on the next layout.
                try {
                    ((Runnable) payload).run();
                    ((AppsCustomizeTabHost) target).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (Exception e) {
                    try {
                        e.getMessage();
                    } catch (Exception unused) {
                    }
                }
                return;
            default:
                // Scrolls by the wallpaperStrip's laid-out width, which is only known after
                // layout.
                int width = ((LinearLayout) ((WallpaperPickerActivity) target).findViewById(R.id.wallpaperStrip)).getWidth();
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) payload;
                horizontalScrollView.scrollTo(width, 0);
                horizontalScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
        }
    }
}
