package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** The app drawer opens from the dock and by a swipe up on the home screen, and lists the installed apps. */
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

        // A swipe up on the home screen pulls the drawer after the finger (ElroTorController) and
        // it settles open; a short slow pull falls back; Back brings the dock and the pages back.
        launcher.onBackPressed();
        HomeStart.settle();
        View layer = launcher.dragLayer;
        float h = layer.getHeight();
        swipeVertically(layer, h * 0.45f, h * 0.45f - 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Launcher.STATE_WORKSPACE, launcher.stateCode);
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
        swipeVertically(layer, h * 0.45f, h * 0.15f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Launcher.STATE_APPS_CUSTOMIZE, launcher.stateCode);
        assertEquals(0f, launcher.appsTabHost.getTranslationY(), 0f);
        assertEquals(View.INVISIBLE, launcher.hotseat.getVisibility());
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, launcher.hotseat.getVisibility());
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
        assertEquals(0f, launcher.hotseat.getTranslationY(), 0f);
    }
}
