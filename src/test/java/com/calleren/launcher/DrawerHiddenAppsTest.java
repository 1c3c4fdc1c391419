package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsUtil;

/**
 * Hidden apps: apps chosen on the hidden-apps screen leave the drawer the user comes back to and its
 * search, and come back when unhidden.
 */
public class DrawerHiddenAppsTest extends HomeJob {

    /** From the drawer menu's hide row, taps Notes in the hidden-apps screen's picker and confirms. */
    static HideAppsShowActivity toggleNotes(Launcher launcher) {
        DrawerMenuTest.pick(launcher, R.string.apps_customize_hide);
        HideAppsShowActivity hidden = DrawerMenuTest.next(launcher, HideAppsShowActivity.class);
        tap(hidden.findViewById(R.id.add_imageview));
        DrawerLockTest.pickApp(hidden, 33, "Notes");
        return hidden;
    }

    static Launcher restartAndOpenDrawer(Launcher launcher) throws Exception {
        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        find(again.hotseat, "All apps").performClick();
        HomeStart.settle();
        return again;
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndComeBackWhenUnhidden() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication(), "com.example.notes", "com.example.notes.Notes", "Notes");
        // A package whose name ends Notes' stays when Notes is hidden.
        DeviceApps.install(RuntimeEnvironment.getApplication(), "example.notes", "example.notes.Jot", "Jot");
        Launcher launcher = startHome();
        HideAppsShowActivity hidden = toggleNotes(launcher);
        assertTrue(PrefsUtil.getHiddenApps(launcher).contains("com.example.notes;"));
        assertEquals("Notes", ((AppInfo) hidden.uninstallAppsView.apps.get(0)).title.toString());
        // Back in the drawer: it shows again, Notes has left it and its search ("es" finds Messages and Notes).
        hidden.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        HomeStart.settle();
        assertTrue(launcher.appsTabHost.contentLayout.isShown());
        assertFalse(labels(launcher.appsPagedView).contains("Notes"));
        assertTrue(labels(launcher.appsPagedView).contains("Jot"));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        AppsSearchView search = (AppsSearchView) launcher.dragLayer.findViewById(R.id.apps_search_view);
        search.searchEdit.append("s");
        assertEquals(List.of("Messages"), DrawerSearchTest.results(search, 1));
        search.close();
        launcher = restartAndOpenDrawer(launcher);
        assertFalse(labels(launcher.appsPagedView).contains("Notes"));

        toggleNotes(launcher).finish();
        HomeStart.settle();
        assertFalse(PrefsUtil.getHiddenApps(launcher).contains("com.example.notes"));
        assertTrue(labels(launcher.appsPagedView).contains("Notes"));
    }
}
