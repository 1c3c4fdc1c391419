package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

/** A swipe up or down on a dock icon opens the app chosen for it (pref_dock_app_up_and_down, as DockSaveClickListener keeps it). */
public class DockSwipeTest extends HomeJob {

    private static void flick(Launcher launcher, View icon, float dy) {
        View layer = launcher.dragLayer;
        float[] from = inLayer(layer, icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        for (int i = 1; i <= 5; i++) {
            ShadowSystemClock.advanceBy(10, TimeUnit.MILLISECONDS);
            touch(layer, down, MotionEvent.ACTION_MOVE, from[0], from[1] + dy * i / 5);
        }
        touch(layer, down, MotionEvent.ACTION_UP, from[0], from[1] + dy);
        HomeStart.settle();
    }

    @Test
    public void swipingUpOnADockIconOpensTheAppChosenForIt() throws Exception {
        Launcher launcher = startHome();
        long phone;
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null, "title=?", new String[] {"Phone"}, null)) {
            c.moveToFirst();
            phone = c.getLong(c.getColumnIndexOrThrow("_id"));
        }
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_dock_app_up_and_down", phone + "::3::6::com.android.gallery3d;com.android.gallery3d.app.GalleryActivity;Gallery::null::"
                        + phone + "::4::0::null::null::")
                .putBoolean("pref_dock_app_up_and_down_enable", true).commit();
        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);

        flick(again, find(again.hotseat, "Phone"), -200);
        assertEquals("com.android.gallery3d.app.GalleryActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
