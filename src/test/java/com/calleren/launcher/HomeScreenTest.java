package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

/** The home screen shows the default workspace and the dock from launcher.db, and again on the next start. */
public class HomeScreenTest extends HomeJob {
    @Test
    public void homeShowsDefaultWorkspaceAndDockFromDatabase() throws Exception {
        Launcher launcher = startHome();
        assertEquals(Arrays.asList("Gallery", "Contacts", "Calendar", "Settings"), labels(launcher.workspace));
        assertTrue(labels(launcher.hotseat).containsAll(Arrays.asList("Phone", "Messages", "Browser", "Camera")));
        assertEquals(11, rows());
        // An app's icon is a launcher icon's size, 48dp: 96 px at xhdpi, on the home screen and in the dock.
        assertEquals(96, ((TextView) find(launcher.workspace, "Gallery")).getCompoundDrawables()[1].getIntrinsicWidth());
        assertEquals(96, ((TextView) find(launcher.hotseat, "Phone")).getCompoundDrawables()[1].getIntrinsicHeight());

        // The next start reads the same items back from launcher.db.
        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(Arrays.asList("Gallery", "Contacts", "Calendar", "Settings"), labels(again.workspace));
        assertTrue(labels(again.hotseat).containsAll(Arrays.asList("Phone", "Messages", "Browser", "Camera")));
        assertEquals(11, rows());
    }
}
