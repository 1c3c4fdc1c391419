package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The dock has the pages the dock-pages setting asks for, each a dock page of its own, opening on the first. */
public class DockPagesTest extends HomeJob {

    @Test
    public void theDockHasThePagesTheSettingAsksFor() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_dock_pages", "3").commit();
        Launcher launcher = startHome();
        Hotseat dock = launcher.hotseat;
        assertEquals(3, dock.getChildCount());
        for (int page = 0; page < 3; page++) {
            assertNotNull(dock.findLayoutByIndex(page));
        }
        assertEquals(1000, dock.getCurrentLayout().mHotseatScreenId);
        assertEquals(labels(dock.getCurrentLayout()), labels(dock));
    }
}
