package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The first-run tour (CellCallback 7, the workspace cling); a class of its own, as each start of it is a fresh process. */
public class FirstRunTourTest extends HomeJob {
    /** The first start shows the tour; its close text ends it, and a later start shows none. */
    @Test
    public void theTourShowsOnTheFirstStartOnly() throws Exception {
        Launcher launcher = (Launcher) HomeStart.startHome();
        assertEquals(View.VISIBLE, launcher.teachingView.getVisibility());
        assertTrue(Launcher.isIconsHidden);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2700));
        HomeStart.settle();
        assertEquals(launcher.getString(R.string.zz_teach_step_1_des), launcher.teachingView.titleText.getText().toString());

        launcher.teachingView.hintText.performClick();
        assertEquals(View.GONE, launcher.teachingView.getVisibility());
        assertFalse(Launcher.isIconsHidden);
        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(View.GONE, again.teachingView.getVisibility());
        assertFalse(Launcher.isIconsHidden);
    }
}
