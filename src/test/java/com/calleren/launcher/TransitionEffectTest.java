package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;

/** The transition effect chosen in the desktop settings is the one a swipe between pages runs, also after a restart. */
public class TransitionEffectTest extends HomeJob {

    @Test
    public void theChosenEffectMovesThePagesAfterARestart() throws Exception {
        HostsStart.start();
        Launcher launcher = SwipePagesTest.startWithSecondPage();
        launcher.onBackPressed();
        HomeStart.settle();

        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_desktop");
        DockSettingsTest.pick(settings, "pref_desktop_transition_effect", 9);
        settings.onBackPressed();
        Launcher again = DesktopSettingsTest.restart(settings, launcher);

        swipe(again.dragLayer, 600, 100);
        assertEquals(1, again.workspace.getNextPage());
        // The display draws a frame while the pages slide (Robolectric draws none by itself).
        Workspace pages = again.workspace;
        pages.draw(new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888)));
        // Cube in: the two pages stand at a right angle to each other, each turned by how far it is off the centre.
        assertEquals(90f, pages.getPageAt(0).getRotationY() - pages.getPageAt(1).getRotationY(), 0.01f);
        assertTrue(pages.getPageAt(0).getRotationY() > 0f);
    }
}
