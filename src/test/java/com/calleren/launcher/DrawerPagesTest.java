/*
 * Installs 24 more apps so that, with the apps already there, the open drawer spans two pages;
 * then it swipes across the drag layer and checks that the launcher stays in the drawer state
 * while the drawer heads for page 1.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A horizontal swipe in the open drawer turns to its next page. */
public class DrawerPagesTest extends HomeJob {

    @Test
    public void aSwipeTurnsTheDrawersPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 24; i++) {
            String pkg = "com.example.app" + i;
            // Labels run from App A to App X: i = 23 gives 'A' + 23, which is 'X'.
            DeviceApps.install(context, pkg, pkg + ".Main", "App " + (char) ('A' + i));
        }
        Launcher launcher = startHome();
        find(launcher.hotseat, "All apps").performClick();
        HomeStart.settle();
        AppsCustomizePagedView pages = launcher.appsPagedView;
        assertEquals(2, pages.getChildCount());
        assertEquals(0, pages.getCurrentPage());

        swipe(launcher.dragLayer, 600, 100);
        assertEquals(Launcher.STATE_APPS_CUSTOMIZE, launcher.stateCode);
        assertEquals(1, pages.getNextPage());
    }
}
