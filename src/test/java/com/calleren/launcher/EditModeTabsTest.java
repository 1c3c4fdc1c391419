/*
 * Checks that the edit mode's tabs swap its paged view between edit tiles and wallpaper tiles.
 * Tiles are found by the tags on their views. Tapping the wallpaper tiles records started intents,
 * which are then resolved or unwrapped. Switching back to tab 0 restores the edit tiles and
 * removes the wallpaper ones.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import org.junit.Test;

import widgets.WidgetEntry;

/** The edit mode's tabs switch its paged view between the edit tiles and the wallpaper tiles, which open their screens. */
public class EditModeTabsTest extends HomeJob {

    /** The tile under group whose tag is the wallpaper entry with that action. */
    static View wallpaperTile(ViewGroup group, int action) {
        // The tag is checked before descending, so an entry view is matched before any of its
        // children. Null when there is no match, which the asserts rely on to prove a tile is
        // absent.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof WidgetEntry && ((WidgetEntry) child.getTag()).action == action) {
                return child;
            }
            View found = child instanceof ViewGroup ? wallpaperTile((ViewGroup) child, action) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The index counts tab views in widget order; here 0 holds the edit tiles and 1 the wallpaper
     * tiles.
     */
    static void tapTab(Launcher launcher, int index) {
        EditModeTabHost host = launcher.findViewById(R.id.edit_mode_tabhost);
        tap(host.getTabWidget().getChildTabViewAt(index));
    }

    @Test
    public void theTabsSwitchTheEditModeContent() throws Exception {
        Launcher launcher = startHome();
        longPress(launcher, (CellLayout) launcher.workspace.getChildAt(0), 1, 1);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.edit_mode_tabhost).getVisibility());
        assertNotNull(EditModeTest.tile(launcher.editModePager, 256));

        tapTab(launcher, 1);
        // An assertNull here shows that switching replaces the content rather than adding to it.
        assertNull(EditModeTest.tile(launcher.editModePager, 256));
        assertNotNull(wallpaperTile(launcher.editModePager, 48));
        assertNotNull(wallpaperTile(launcher.editModePager, 50));
        // Its wallpapers tile opens the app's own wallpaper screen, the other wallpaper tile the system's choice of them.
        tap(wallpaperTile(launcher.editModePager, 48));
        Intent wallpapers = shadowOf(launcher).getNextStartedActivity();
        // Compares the activity that the package manager resolves, so the check holds whether or
        // not the intent names a component.
        assertEquals(CustomizationPickerActivity.class.getName(),
                launcher.getPackageManager().resolveActivity(wallpapers, 0).activityInfo.name);
        tap(wallpaperTile(launcher.editModePager, 49));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        // That tile starts a chooser, and the wrapped intent in EXTRA_INTENT carries
        // ACTION_SET_WALLPAPER.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tapTab(launcher, 0);
        assertNotNull(EditModeTest.tile(launcher.editModePager, 256));
        assertNull(wallpaperTile(launcher.editModePager, 48));
    }
}
