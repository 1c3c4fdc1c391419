/*
 * Checks that package broadcasts reach the launcher. A package added to Robolectric's package
 * manager appears in the drawer once ACTION_PACKAGE_ADDED is sent. A deleted package leaves both
 * the workspace and the drawer after ACTION_PACKAGE_REMOVED.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.util.Arrays;

/** Installing or removing a package adds or removes its icon (LauncherModel's receiver). */
public class PackageChangeTest extends HomeJob {
    @Test
    public void installingOrRemovingAPackageAddsOrRemovesItsIcon() throws Exception {
        Launcher launcher = startHome();
        // The drawer is opened first so that appsPagedView holds icons to check.
        find(launcher.hotseat, "All apps").performClick();
        DeviceApps.install(launcher, "com.example.notes", "com.example.notes.NotesActivity", "Notes");
        // Installing alone changes only the package manager; the broadcast is what makes the
        // launcher reload its apps.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        HomeStart.settle();
        assertTrue(labels(launcher.appsPagedView).contains("Notes"));

        shadowOf(launcher.getPackageManager()).deletePackage("com.android.gallery3d");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.gallery3d")));
        HomeStart.settle();
        assertEquals(Arrays.asList("Contacts", "Calendar", "Settings"), labels(launcher.workspace));
        assertFalse(labels(launcher.appsPagedView).contains("Gallery"));
        assertEquals(10, rows());
    }
}
