/*
 * Adds one favorites row, the Camera on screen 2, to the launcher's provider before the launcher
 * starts, so the workspace loads with two pages. It then swipes back and forth over the drag layer
 * and checks where the workspace is heading and the indicator's current page. The providers must
 * be started and the apps installed before the insert, and the insert must come before resumeHome
 * so that the loader reads the row.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Swiping moves between workspace pages, and the page indicator follows. */
public class SwipePagesTest extends HomeJob {

    /** Starts the launcher on the installed apps with the Camera on a second page, as launcher.db keeps it. */
    static Launcher startWithSecondPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceApps.startProviders(context);
        DeviceApps.installAll(context);
        // The row fills the favorites columns: a 1x1 item at cellX 0, cellY 0 whose intent
        // launches the Camera activity.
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
        context.getContentResolver().insert(FavoritesContract.contentUri, row);
        return (Launcher) HomeStart.resumeHome(context);
    }

    @Test
    public void swipingMovesBetweenPagesAndTheIndicatorFollows() throws Exception {
        Launcher launcher = startWithSecondPage();
        Workspace workspace = launcher.workspace;
        PageIndicator indicator = launcher.findViewById(R.id.page_indicator);
        // The two pages are the default home page and the Camera's page.
        assertEquals(2, workspace.getChildCount());
        assertEquals(0, workspace.getCurrentPage());

        // The page the workspace is moving to is read through getNextPage, so the check does not
        // depend on any scroll having finished.
        swipe(launcher.dragLayer, 600, 100);
        assertEquals(1, workspace.getNextPage());
        assertEquals(1, indicator.currentPage);
        // The page reached holds only the Camera icon.
        assertEquals(Arrays.asList("Camera"), labels((ViewGroup) workspace.getChildAt(workspace.getNextPage())));

        // The reverse swipe returns to page 0, and the indicator follows.
        swipe(launcher.dragLayer, 100, 600);
        assertEquals(0, workspace.getNextPage());
        assertEquals(0, indicator.currentPage);
    }
}
