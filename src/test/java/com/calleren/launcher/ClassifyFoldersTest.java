package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.time.Duration;

/** The tools folder's classify shortcut sorts the apps into a folder per category (CategoryLoadTask). */
public class ClassifyFoldersTest extends HomeJob {

    /** The view under group whose item's intent opens the launcher's own shortcut host. */
    static View shortcut(ViewGroup group, String host) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof ShortcutInfo2 && ((ShortcutInfo2) child.getTag()).intent != null
                    && ((ShortcutInfo2) child.getTag()).intent.getData() != null
                    && host.equals(((ShortcutInfo2) child.getTag()).intent.getData().getHost())) {
                return child;
            }
            if (child instanceof ViewGroup && shortcut((ViewGroup) child, host) != null) {
                return shortcut((ViewGroup) child, host);
            }
        }
        return null;
    }

    /**
     * Adds the tools folder from the edit mode (tile 261), opens it and taps its shortcut to the
     * host; Android hands the launcher's own shortcut to the running launcher.
     */
    static void toolsShortcut(Launcher launcher, String host) {
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        longPress(launcher, page, 1, 1);
        tap(EditModeTest.tile(launcher.editModePager, 261));
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup icons = ((CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage())).getShortcutsAndWidgets();
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof FolderIcon && "Tools".contentEquals(((FolderInfo2) icons.getChildAt(i).getTag()).title)) {
                icons.getChildAt(i).performClick();
            }
        }
        HomeStart.settle();
        shortcut(launcher.getOpenFolder(), host).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), launcher.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        launcher.onNewIntent(intent);
    }

    @Test
    public void classifyShortcutPutsTheAppsIntoCategoryFolders() throws Exception {
        // A second page: the task leaves the first page as it is.
        Launcher launcher = SwipePagesTest.startWithSecondPage();
        launcher.onBackPressed();
        HomeStart.settle();
        SearchBarTest.launcherFilters(launcher);
        toolsShortcut(launcher, "classify_folder");
        assertTrue(launcher.progressDialog.isShowing());
        await(() -> FolderInfo2.getClassifiedId(launcher, "Photography") >= 0);
        // Phone, Messages, Browser and Contacts by their names; Camera; the rest stay together.
        assertEquals(4, EditModeTest.itemsIn("Communication"));
        assertEquals(1, EditModeTest.itemsIn("Photography"));
        assertEquals(3, EditModeTest.itemsIn("Other"));
        assertFalse(launcher.progressDialog.isShowing());
    }
}
