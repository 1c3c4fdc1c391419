package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListPopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's menu: each item opens or does what its case says. */
public class DrawerMenuTest extends HomeJob {

    /** Opens the drawer from the dock and picks the menu row with that label. */
    static void pick(Launcher launcher, int label) {
        AppsCustomizeTabHost host = launcher.appsTabHost;
        if (host.getVisibility() != android.view.View.VISIBLE) {
            find(launcher.hotseat, "All apps").performClick();
            HomeStart.settle();
        }
        tap(host.sortSpinner);
        ListPopupWindow popup = host.sortSpinner.popup;
        assertTrue(popup.isShowing());
        String text = launcher.getString(label);
        // A finger reaches the rows the popup shows, without a scroll.
        for (int i = 0; i < popup.getListView().getChildCount(); i++) {
            if (DrawerSortTest.shows(popup.getListView().getChildAt(i), text)) {
                tap(popup.getListView().getChildAt(i));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                HomeStart.settle();
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** The intent the launcher started last, checked to name that activity. */
    static Intent started(Launcher launcher, Class<? extends Activity> type) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the launcher started, opened from that very intent. */
    static <T extends Activity> T next(Launcher launcher, Class<T> type) {
        return Robolectric.buildActivity(type, started(launcher, type)).setup().get();
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        String[] apps = {"Notes", "Clock", "Maps"};
        for (int i = 0; i < apps.length; i++) {
            String pkg = "com.example." + apps[i].toLowerCase();
            DeviceApps.install(context, pkg, pkg + "." + apps[i], apps[i]);
            // Android records when each package was installed: Notes first, Maps last.
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg).firstInstallTime = 1000L * (i + 1);
        }
        Launcher launcher = startHome();
        pick(launcher, R.string.apps_customize_sort);
        next(launcher, com.calleren.launcher.setting.pref.DrawerSortingPrefActivity.class);
        // Drawer groups are a prime feature: an unpaid user is sent to the prime screen.
        pick(launcher, R.string.apps_customize_drawer_groups);
        started(launcher, com.calleren.da.billing.UpgradePrimeDialogActivity.class);
        pick(launcher, R.string.apps_customize_hide);
        HideAppsShowActivity hidden = next(launcher, HideAppsShowActivity.class);
        assertEquals(1001, hidden.requestCode);
        hidden.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        pick(launcher, R.string.apps_customize_more);
        assertEquals("Draw", next(launcher, com.calleren.launcher.setting.pref.SettingsActivity.class).getIntent().getStringExtra("fragment_title"));

        // A-Z: a list of the orders; the one picked is stored and orders the drawer.
        pick(launcher, R.string.apps_customize_alphabetical);
        DrawerSortTest.tapRow(DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Newest first");
        assertEquals(1, app.prefs.PrefsUtil.getAppsSortOrder(launcher));
        assertEquals(java.util.Arrays.asList("Maps", "Clock", "Notes"), labels(launcher.appsPagedView).subList(0, 3));
        pick(launcher, R.string.apps_customize_alphabetical);
        DrawerSortTest.tapRow(DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Oldest first");
        java.util.List<String> listed = labels(launcher.appsPagedView);
        assertEquals(java.util.Arrays.asList("Notes", "Clock", "Maps"), listed.subList(listed.size() - 3, listed.size()));
        pick(launcher, R.string.apps_customize_alphabetical);
        DrawerSortTest.tapRow(DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Custom order");
        assertEquals(3, app.prefs.PrefsUtil.getAppsSortOrder(launcher));
        pick(launcher, R.string.apps_customize_alphabetical);
        DrawerSortTest.tapRow(DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Alphabetical");
        assertEquals(0, app.prefs.PrefsUtil.getAppsSortOrder(launcher));

        // Edit sort (horizontal style): custom order, the grid steps back and the close button
        // comes; closing brings the sort bar back.
        pick(launcher, R.string.apps_customize_edit);
        assertEquals(3, app.prefs.PrefsUtil.getAppsSortOrder(launcher));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppsCustomizeTabHost host = launcher.appsTabHost;
        assertEquals(android.view.View.VISIBLE, host.closeButton.getVisibility());
        host.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.VISIBLE, host.sortBar.getVisibility());
        assertEquals(android.view.View.GONE, host.closeButton.getVisibility());
    }
}
