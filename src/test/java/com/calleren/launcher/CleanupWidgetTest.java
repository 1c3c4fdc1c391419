/*
 * Sets the memory the activity manager reports, creates the clean-up widget and sends it the
 * update broadcast. That broadcast starts UpdateWidgetService, which the test builds from the
 * started intent and polls until the free-memory text appears. A running browser process is then
 * added, and a tap on the progress bar is expected to send that package to the background kill and
 * show a toast and a memory line. The ProviderUpdates shadow routes updates that name a provider
 * component to all of its widget ids, so the service's updates reach the widget created here.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.calleren.cleanupwidget.CleanupWidget;
import com.calleren.cleanupwidget.UpdateWidgetService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** The clean-up app widget shows the memory in use; a tap ends the other apps' background processes and tells the result. */
@Config(shadows = CleanupWidgetTest.ProviderUpdates.class)
public class CleanupWidgetTest extends HomeJob {
    @Test
    public void cleanupWidgetShowsMemoryInUseAndATapReportsTheResult() throws Exception {
        Launcher launcher = startHome();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 shifted left by 20 is 536,870,912 bytes, 512 MiB, which the widget shows as "0.5
        // GB".
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(launcher));
        int id = host.createWidget(CleanupWidget.class, R.layout.memory_widget);
        // Clearing the services the launcher started makes getNextStartedService return the one
        // started by the widget update.
        shadowOf(launcher.getApplication()).clearStartedServices(); // the launcher's start starts its own
        // Android's update broadcast to the provider starts the service that keeps the widget fresh.
        host.getAppWidgetProviderFor(id).onReceive(launcher, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        Intent start = shadowOf(launcher.getApplication()).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so it is built from the captured
        // intent and created here.
        ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class, start).create();
        try {
            String free = "";
            // Polls up to 100 times at 100 ms, about ten seconds in all, and stops early once the
            // text is no longer empty. The wait uses real sleeps because the service's timer runs
            // on its own thread.
            for (int wait = 0; wait < 100 && free.isEmpty(); wait++) {
                Thread.sleep(100); // its timer's first update comes after a second
                free = ((TextView) host.getViewFor(id).findViewById(R.id.progress_ext)).getText().toString();
            }
            HomeStart.settle();
            View widget = host.getViewFor(id);
            assertEquals(launcher.getString(R.string.cleanup_free_memory, "0.5 GB"), free);
            assertTrue(((TextView) widget.findViewById(R.id.progress)).getText().length() > 0);

            ActivityManager.RunningAppProcessInfo browser = new ActivityManager.RunningAppProcessInfo(
                    "com.android.browser", 2, new String[] {"com.android.browser"});
            ShadowActivityManager activities = shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE));
            activities.setProcesses(Collections.singletonList(browser));
            widget.findViewById(R.id.cleanup_progressbar).performClick();
            HomeStart.settle();
            // The kill request is made off the tap's thread, so the test waits until the activity
            // manager records the browser package as killed in the background.
            await(() -> "com.android.browser".equals(activities.getBackgroundPackage()));
            assertEquals(launcher.getString(R.string.memory_no_clean), ShadowToast.getTextOfLatestToast());
            assertEquals(launcher.getString(R.string.memory_sdcard, "0.5 GB"),
                    ((TextView) host.getViewFor(id).findViewById(R.id.memory_bottom_text)).getText().toString());
        } finally {
            // The service is destroyed even when an assertion fails, so its timer does not keep
            // updating the widget after the test.
            service.destroy();
        }
    }

    /**
     * Host part: Android's AppWidgetManager updates every widget of a provider named by its
     * component; Robolectric's shadow only updates widgets named by id.
     */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        /**
         * Looks up the ids of every widget of the provider and hands them to the id-based update,
         * which Robolectric's shadow does apply.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}
