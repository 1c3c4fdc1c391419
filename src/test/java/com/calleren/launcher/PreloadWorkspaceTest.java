/*
 * Sends the preload broadcast to a fresh install before any home screen has started, waits until
 * rows() reports data, then starts home. It checks that the workspace shows exactly that layout's
 * four icons in order and that the dock has no Phone icon.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** PreloadReceiver: a broadcast before the first start fills the new database from the named workspace. */
public class PreloadWorkspaceTest extends HomeJob {
    @Test
    public void thePreloadedWorkspaceIsTheOneTheStartShows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceApps.startProviders(context);
        DeviceApps.installAll(context);
        // setPackage limits the broadcast to this app's own package; the extra names the workspace
        // to load.
        context.sendBroadcast(new Intent("com.calleren.launcher.action.PRELOAD_WORKSPACE").setPackage(context.getPackageName())
                .putExtra("com.calleren.launcher.action.EXTRA_WORKSPACE_NAME", "xml_000e"));
        // Polls at most 100 times, 50 ms apart (about five seconds), and stops as soon as rows()
        // is no longer zero.
        for (int i = 0; i < 100 && rows() == 0; i++) {
            HomeStart.settle();
            Thread.sleep(50);
        }
        // The first row only shows the fill has begun, so a short extra wait lets it go on before
        // home reads the data.
        Thread.sleep(200);
        Launcher launcher = (Launcher) HomeStart.resumeHome(context);
        assertEquals(Arrays.asList("Gallery", "Contacts", "Calendar", "Settings"), labels(launcher.workspace));
        // That layout keeps the dock it finds: none here.
        assertFalse(labels(launcher.hotseat).contains("Phone"));
    }
}
