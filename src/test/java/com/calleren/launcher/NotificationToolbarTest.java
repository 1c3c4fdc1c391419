/*
 * Drives the notification toolbar under Robolectric. Starting the home screen records a service
 * intent, and the test builds the service from it by hand. Each toolbar click records another
 * service intent, which the test hands to the same controller with the next start id. Every check
 * reads a newly inflated copy of the posted notification, so a command's icon changes show only in
 * views taken after it. The second test also checks that the chooser's pick is saved to
 * preferences and used by the next post.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleren.notificationtoolbar.NotificationToolbarMoreActivity;
import com.calleren.notificationtoolbar.NotificationToolbarService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

/** The launcher's start posts the notification toolbar; its buttons do their jobs. */
public class NotificationToolbarTest extends HomeJob {

    @Test
    public void launcherStartPostsTheToolbarAndItsButtonsWork() throws Exception {
        Launcher launcher = startHome();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started services but does not run them, so the intent the launcher
        // sent is taken from the application's queue.
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(NotificationToolbarService.class.getName(), init.getComponent().getClassName());
        // Create followed by a start command with id 1 makes the service post its first toolbar;
        // later commands use ids 2, 3 and 4 in that order.
        ServiceController<NotificationToolbarService> service =
                Robolectric.buildService(NotificationToolbarService.class, init).create().startCommand(0, 1);

        View bar = posted();
        assertEquals("All apps", text(bar, R.id.id_073e));
        assertEquals("Wi-Fi", text(bar, R.id.id_073f));
        assertEquals("Data", text(bar, R.id.id_0740));
        assertEquals("Battery", text(bar, R.id.id_0741));

        // Wi-Fi: Android 10 on lets no app switch it, so its settings open; the icon follows.
        bar.findViewById(R.id.id_0739).performClick();
        // The click on the inflated view is only recorded as another service start; delivering it
        // is what makes the service act and post again.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // A fresh copy is inflated here because the bar taken before the click still shows the old
        // icon.
        ImageView wifi = posted().findViewById(R.id.id_0733);
        assertEquals(R.drawable.drawable_05e3, shadowOf(wifi.getDrawable()).getCreatedFromResId());

        // Data: its usage screen opens and the icon turns on.
        posted().findViewById(R.id.id_073a).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ImageView data = posted().findViewById(R.id.id_0734);
        assertEquals(R.drawable.drawable_05d4, shadowOf(data.getDrawable()).getCreatedFromResId());

        // All apps: the launcher comes to the front and opens its drawer.
        posted().findViewById(R.id.id_0738).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);
        // Runs the queued main-thread work, so the launcher has handled the intent that brings it
        // to the front and has opened its drawer before the checks.
        HomeStart.settle();
        Intent front = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), front.getComponent().getClassName());
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
    }

    @Test
    public void moreChoosesTheButtonsWhichAreKeptForTheNextPost() throws Exception {
        startHome();
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotificationToolbarService> service = Robolectric.buildService(
                NotificationToolbarService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        posted().findViewById(R.id.id_073c).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationToolbarMoreActivity.class.getName(), more.getComponent().getClassName());
        // Setup takes the activity through create, start and resume, so its views exist and can be
        // clicked.
        NotificationToolbarMoreActivity chooser = Robolectric.buildActivity(NotificationToolbarMoreActivity.class, more).setup().get();
        View window = chooser.getWindow().getDecorView();
        SidebarTest.frames(window);

        // The second slot's tab, then Gallery in its list, then done.
        ((ViewGroup) chooser.findViewById(R.id.id_0438)).getChildAt(1).performClick();
        SidebarTest.frames(window);
        ArrayList<View> rows = new ArrayList<>();
        chooser.wifiList.findViewsWithText(rows, "Gallery", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        chooser.findViewById(R.id.id_010b).performClick();
        assertTrue(chooser.isFinishing());
        // There are five semicolon-terminated entries, one per slot. The second now holds
        // Gallery's package and activity as a short component name, and the other slots keep their
        // TAB_ names.
        assertEquals("TAB_ALL_APPS;com.android.gallery3d/.app.GalleryActivity;TAB_DATA;TAB_BATTERY;TAB_BOOST;",
                PreferenceManager.getDefaultSharedPreferences(app).getString("pref_notification_toolbar_more", ""));

        // The next recorded service intent makes the service post again with the saved slots, so
        // the label read below comes from that preference.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        View bar = posted();
        assertEquals("Gallery", text(bar, R.id.id_073f));

        // The app's button starts it; the package manager answers its launch intent, as a device's does.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = app.getPackageManager().getActivityInfo(
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity"), 0);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.gallery3d"), gallery);
        // The same view that opened Wi-Fi settings in the first test now acts for the app placed
        // in the second slot.
        bar.findViewById(R.id.id_0739).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 4);
        assertEquals("com.android.gallery3d.app.GalleryActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The toolbar as the status bar shows it: the posted notification's views. */
    static View posted() {
        Context context = RuntimeEnvironment.getApplication();
        // Finds the notification posted under id 110; a later post under that id replaces an
        // earlier one, and the test fails here if none was posted.
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
        assertNotNull(n);
        // Applying the RemoteViews with no parent inflates a new, detached view tree on each call,
        // which is why callers call this again after each command.
        return n.contentView.apply(context, null);
    }

    static String text(View bar, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) bar.findViewById(id)).getText().toString();
    }
}
