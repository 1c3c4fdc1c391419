package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

/** The app drawer opens from the home screen and lists the installed apps. */
public class DrawerTest extends HomeJob {
    @Test
    public void drawerOpensFromHomeAndListsInstalledApps() throws Exception {
        Launcher launcher = startHome();
        find(launcher.hotseat, "All apps").performClick();
        HomeStart.settle();
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        List<String> listed = labels(launcher.appsPagedView);
        for (String[] app : DeviceApps.APPS) {
            assertTrue(app[2] + " in " + listed, listed.contains(app[2]));
        }
    }
}
