/*
 * Opens the edit mode by a long-press, switches to tab 1 and taps the wallpaper tile whose entry
 * action is 50. It types a hex colour into that tile's dialog, confirms, and checks the background
 * of the home screen holder after a restart. hexField finds the dialog's text field.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The edit mode's wallpapers tab: its colour tile. */
public class EditModeColourWallpaperTest extends HomeJob {

    /** The wallpapers tab's colour tile: the colour picked in its dialog is the home screen's background, also after a restart. */
    @Test
    public void theColourTilePaintsTheHomeScreen() throws Exception {
        Launcher launcher = startHome();
        longPress(launcher, (CellLayout) launcher.workspace.getChildAt(0), 1, 1);
        EditModeTabsTest.tapTab(launcher, 1);
        tap(EditModeTabsTest.wallpaperTile(launcher.editModePager, 50));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) hexField((ViewGroup) dialog.getWindow().getDecorView())).setText("#FF0000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStart.settle();
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // "#FF0000" has no alpha digits, and the assertion expects them filled in as fully opaque:
        // 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) ((View) again.slidingMenuHolder.store).getBackground()).getColor());
    }

    /**
     * Depth-first search below group that returns the first EditText in child order, or null when
     * there is none; group itself is never tested.
     */
    static View hexField(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof EditText ? child : child instanceof ViewGroup ? hexField((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
