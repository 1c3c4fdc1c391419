package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calleren.launcher.setting.DockBgSettingActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import drawable.DockBackgroundDrawable;

/** The dock's pages, icon count and background, set in settings, hold on the home screen after a restart. */
public class DockSettingsTest extends HomeJob {

    /** Opens the list row's dialog and picks the entry at position. */
    static void pick(SettingsActivity settings, String key, int position) {
        SettingsTest.tap(settings, key);
        ListView list = DrawerSortTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        HomeStart.settle();
    }

    @Test
    public void dockPagesIconsAndBackgroundHoldAfterARestart() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_dock");
        pick(settings, "pref_dock_pages", 2);
        pick(settings, "pref_dock_icons", 3);
        SettingsTest.tap(settings, "pref_dock_background");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DockBgSettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DockBgSettingActivity> screen = Robolectric.buildActivity(DockBgSettingActivity.class, intent).setup();
        screen.get().findViewById(R.id.button).performClick();
        screen.get().findViewById(R.id.circle_button).performClick();
        // Leaving the screen keeps its choices.
        screen.pause().stop().destroy();
        HomeStart.settle();

        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(3, again.hotseat.getChildCount());
        assertEquals(6, ((CellLayout) again.hotseat.findLayoutByIndex(0)).getCountX());
        assertTrue(again.hotseat.getBackground() instanceof DockBackgroundDrawable);
        assertEquals(4, ((DockBackgroundDrawable) again.hotseat.getBackground()).shape);
    }
}
