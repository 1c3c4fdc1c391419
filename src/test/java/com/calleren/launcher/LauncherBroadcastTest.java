package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import app.prefs.PrefsUtil;
import com.calleren.accessibility.NotificationAccessService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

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

        // Types 1 to 3, as Android sends them: Wi-Fi connected, half the battery while charging,
        // the ringer silenced; the status icons follow.
        ConnectivityManager connectivity = launcher.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("status", 2));
        launcher.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        launcher.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        HomeStart.settle();
        assertEquals(View.VISIBLE, launcher.wifiIcon.getVisibility());
        // Level 50 is the fifth of the eight levels; charging takes the icon eight further on.
        assertEquals(2131231567 + 8, shadowOf(launcher.batteryIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, launcher.silentModeIcon.getVisibility());
    }
}
