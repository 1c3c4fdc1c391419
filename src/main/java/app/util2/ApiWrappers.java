/*
 * Each method forwards a single call or field write to a platform API introduced in a later
 * Android release, so callers reach those APIs only through this class and never name them
 * directly. None of the methods checks the OS version, so callers must do that before calling.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;

import com.welrovan.select.view.PagedView;

/// Thin wrappers around newer platform APIs.
public abstract class ApiWrappers {

    /**
     * Indices 0 to 2 are red, green and blue only in an RGB color model; in other color spaces the
     * same indices return other components.
     */
    public static float getRed(Color color) {
        return color.getComponent(0);
    }

    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

    public static float getGreen(Color color) {
        return color.getComponent(1);
    }

    /**
     * Every channel created here gets default importance.
     */
    public static NotificationChannel createChannel(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static JobWorkItem createWorkItem(Intent i) { return new JobWorkItem(i); }

    public static void setChannelId(Notification.Builder builder, String id) {
        builder.setChannelId(id);
    }
    /**
     * The work item is added to the job described by info, not scheduled as a separate job.
     */
    public static void enqueueWork(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
        scheduler.enqueue(info, item);
    }

    public static void disableFocusHighlight(PagedView view) {
            view.setDefaultFocusHighlightEnabled(false);
    }

    /**
     * The int is written to colorMode as given, without masking or merging with the existing
     * value.
     */
    public static void setColorMode(Configuration config, int wideColorGamut) {
        config.colorMode = wideColorGamut;
    }
}
