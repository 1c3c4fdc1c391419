package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The transition effect chosen in the desktop settings is the one a swipe between pages runs, also after a restart. */
public class TransitionEffectTest extends HomeJob {

    @Test
    public void theChosenEffectMovesThePagesAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A second page, as launcher.db keeps it.
        ContentValues row = new ContentValues();
        row.put("_id", 100);
        row.put("title", "Camera");
        row.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.android.camera", "com.android.camera.Camera").toUri(0));
        row.put("container", -100);
        row.put("screen", 2);
        row.put("cellX", 0);
        row.put("cellY", 0);
        row.put("spanX", 1);
        row.put("spanY", 1);
        row.put("itemType", 0);
        HostsStart.start();
        DeviceApps.startProviders(context);
        DeviceApps.installAll(context);
        context.getContentResolver().insert(FavoritesContract.contentUri, row);
        Launcher launcher = (Launcher) HomeStart.resumeHome(context);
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
