package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import app.prefs.PrefsUtil;
import com.calleren.accessibility.NotificationAccessService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher's receivers (LauncherReceiver) do the jobs of the broadcasts they get. */
public class LauncherBroadcastTest extends HomeJob {

    @Test
    public void theLauncherReceiversDoTheirBroadcastsJobs() throws Exception {
        Launcher launcher = startHome();
        // Type 0: a new default SMS app for the dock's unread count (the unread settings' call).
        String sms = "com.android.gallery3d;com.android.gallery3d.app.GalleryActivity;";
        PrefsUtil.setUnreadSmsDockDefault(launcher, sms);
        HomeStart.settle();
        assertEquals(sms, Launcher.pendingAction);

        // Type 6: a notification posted on the device, as the notification listener reports it.
        NotificationAccessService service = Robolectric.setupService(NotificationAccessService.class);
        Notification notification = new Notification.Builder(launcher, "c").setSmallIcon(android.R.drawable.star_on).build();
        service.onNotificationPosted(new StatusBarNotification("com.android.gallery3d", "com.android.gallery3d", 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, 0));
        HomeStart.settle();
        assertTrue(launcher.notificationPackages.contains("com.android.gallery3d"));

        // Type 8: WhatsApp's unread count.
        ((Application) RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("whatsapp_updata_action").putExtra("whatsapp_updata_extra", 3));
        HomeStart.settle();
        assertEquals(Integer.valueOf(3), launcher.unreadCounts.get("com.whatsapp;com.whatsapp.Main;"));
    }
}
