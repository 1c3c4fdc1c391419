/*
 * Deferred launcher binding in two forms. Mode 0 binds an app widget host view for a pending
 * request on a screen, then schedules a state change with the first argument true when flags is
 * non-zero. Mode 1 resolves a host from callbacks and binds a list of items into it. A null host
 * or any exception thrown while binding ends the run without effect.
 */
package com.calleren.launcher;

import android.appwidget.AppWidgetHostView;
import android.graphics.drawable.BitmapDrawable;

import com.gardera.launcher.util.PendingRequestArgs;

import java.util.ArrayList;

public final class WidgetBindRunnable implements Runnable {
    /**
     * These fields are typed Object and cast in run according to mode. payload is a host view in
     * mode 0 and an item list in mode 1.
     */
    public final Object target;
    public final Object payload;
    public final Object arg;
    public final int screenId;
    public final int mode;
    public final int flags;

    public WidgetBindRunnable(LauncherCallbacks target, LauncherHost arg, ArrayList payload, int screenId, int flags) {
        this.mode = 1;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
        this.screenId = screenId;
        this.flags = flags;
    }

    public WidgetBindRunnable(Launcher launcher, int screenId, PendingRequestArgs pendingRequestArgs, AppWidgetHostView appWidgetHostView, int flags) {
        this.mode = 0;
        target = launcher;
        this.screenId = screenId;
        arg = pendingRequestArgs;
        payload = appWidgetHostView;
        this.flags = flags;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                final BitmapDrawable defaultIconDrawable = Launcher.defaultIconDrawable;
                ((Launcher)target).bindAppWidget(screenId, (PendingRequestArgs)arg, (AppWidgetHostView)payload, null);
                ((Launcher)target).scheduleStateChange(flags != 0 , false);
                break;
            case 1:
                final LauncherHost host = ((LauncherCallbacks)target).resolveHost((LauncherHost)arg);
                if (host != null) {
                    try {
                        ((Launcher) host).bindItems((ArrayList) payload, screenId, flags + screenId, false);
                        return;
                    } catch (Exception ex) {}
                }
                break;
        }
    }
}
