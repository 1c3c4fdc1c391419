/*
 * Grants notification access through the settings flow, picks Camera for badges and Phone for
 * missed calls, then posts notifications from the camera, the gallery and the dialer to the
 * listener. It checks the launcher's unread counts and what was drawn on the shared canvas
 * Utilities2.sCanvas. The canvas shadow's text and circle counts are taken just before posting, so
 * only draws after that point are checked. Order matters: access is granted before the badge row
 * opens its app list, and the launch activities are registered before posting, since the unread
 * keys name each app's launch activity.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleren.accessibility.NotificationAccessService;
import com.calleren.launcher.hide.ChoseNotificationAppActivity;
import com.calleren.launcher.setting.MoreAppsCountActivity;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowDialog;

/**
 * Notifications and badges: the apps picked for badges, and the app picked for missed calls, count
 * their notifications on the launcher's icons.
 */
public class NotificationBadgeTest extends HomeJob {

    @Test
    public void postedNotificationsOfAPickedAppCountForItsIcon() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_notification");
        // Without notification access the row asks for it and opens the system's listener settings.
        SettingsTest.tap(settings, "pref_more_apps_with_badges");
        DesktopSettingsTest.ok(ShadowDialog.getLatestDialog());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        // There the user grants it (Android's part).
        Settings.Secure.putString(settings.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(settings, NotificationAccessService.class).flattenToString());

        // The second tap, now with access granted, opens MoreAppsCountActivity instead of the
        // dialog.
        SettingsTest.tap(settings, "pref_more_apps_with_badges");
        MoreAppsCountActivity apps = SettingsTest.started(settings, MoreAppsCountActivity.class);
        RecyclerView list = apps.findViewById(R.id.recycler_view);
        // Only rows the RecyclerView has laid out are its children, so Camera has to be among
        // them; every row whose name matches gets tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Camera".contentEquals(((TextView) row.findViewById(R.id.tv_app_name)).getText())) {
                tap(row);
            }
        }
        HomeStart.settle();

        // Switching missed calls on picks their app in ChoseNotificationAppActivity; its OK ticks the row.
        SettingsTest.tap(settings, "pref_more_missed_call_count");
        ChoseNotificationAppActivity chooser = SettingsTest.started(settings, ChoseNotificationAppActivity.class);
        // The row's app name is its child at index 1.
        ListView rows = chooser.findViewById(R.id.id_008e);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Phone".contentEquals(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText())) {
                tap(rows.getChildAt(i));
            }
        }
        // The choice takes effect only on OK; the checkbox is checked right after it.
        tap(chooser.findViewById(R.id.btn_ok));
        assertTrue(((CheckBoxPreference) SettingsTest.page(settings).findPreference("pref_more_missed_call_count")).isChecked());

        // The picked apps' launch activities answer MAIN/LAUNCHER, as an installed app's do.
        for (String[] app : new String[][] {{"com.android.camera", "com.android.camera.Camera"},
                {"com.android.dialer", "com.android.dialer.DialtactsActivity"}}) {
            // The ResolveInfo reuses the activity info the package manager already holds, and it
            // is registered for a MAIN/LAUNCHER intent that names only the package, so a lookup by
            // package finds it.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = launcher.getPackageManager().getActivityInfo(new ComponentName(app[0], app[1]), 0);
            shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app[0]), info);
        }
        // The system posts the picked apps' notifications, and another app's, to the listener.
        NotificationAccessService service = Robolectric.buildService(NotificationAccessService.class).create().get();
        Notification notification = new Notification.Builder(service, "news").setSmallIcon(android.R.drawable.star_on).build();
        // The three notifications get distinct ids 1 to 3 and land in the shadow's active list
        // that getActiveNotifications returns.
        shadowOf(service).addActiveNotification("com.android.camera", 1, notification);
        shadowOf(service).addActiveNotification("com.android.gallery3d", 2, notification);
        shadowOf(service).addActiveNotification("com.android.dialer", 3, notification);
        // Baseline counts taken before posting; later indexes are the draws caused by the
        // notifications.
        ShadowLegacyCanvas drawn = Shadow.extract(Utilities2.sCanvas);
        int texts = drawn.getTextHistoryCount();
        int circles = drawn.getCirclePaintHistoryCount();
        // A settle after each post lets that notification's handling finish before the next is
        // posted.
        for (StatusBarNotification posted : service.getActiveNotifications()) {
            service.onNotificationPosted(posted);
            HomeStart.settle();
        }
        // Camera and dialer each posted one notification, so each count is 1.
        assertEquals(Integer.valueOf(1), launcher.unreadCounts.get("com.android.camera;com.android.camera.Camera;"));
        assertEquals(Integer.valueOf(1), launcher.unreadCounts.get("com.android.dialer;com.android.dialer.DialtactsActivity;"));
        // The gallery was never picked, so it has no entry at all, and the lookup gives null
        // rather than 0.
        assertNull(launcher.unreadCounts.get("com.android.gallery3d;com.android.gallery3d.app.GalleryActivity;"));
        // The camera's icon on the home screen gets its count drawn on it (Utilities2.drawBadge); the gallery's none.
        assertTrue(drawn.getCirclePaintHistoryCount() > circles);
        assertTrue(drawn.getTextHistoryCount() > texts);
        // Every text drawn after the baseline must be "1"; any other text drawn in that span fails
        // the test.
        for (int i = texts; i < drawn.getTextHistoryCount(); i++) {
            assertEquals("1", drawn.getDrawnTextEvent(i).text);
        }
    }
}
