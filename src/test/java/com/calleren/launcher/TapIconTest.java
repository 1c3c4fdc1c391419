/*
 * Starts the home screen, taps the workspace's Gallery icon, and checks that the recorded started
 * intent names GalleryActivity with ACTION_MAIN.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/** Tapping an app icon starts its launch intent. */
public class TapIconTest extends HomeJob {
    @Test
    public void tappingAnIconStartsItsApp() throws Exception {
        Launcher launcher = startHome();
        tap(find(launcher.workspace, "Gallery"));
        // Robolectric records the start instead of running the activity, so the intent is read
        // back here.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.android.gallery3d.app.GalleryActivity", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }
}
