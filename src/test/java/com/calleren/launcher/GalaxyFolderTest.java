package com.calleren.launcher;

import static com.calleren.launcher.FolderOptionsTest.makeAndOpenFolder;
import static com.calleren.launcher.FolderOptionsTest.startWithFolderStyle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.gardera.launcher.quickoption.Expand2x2;
import com.gardera.launcher.quickoption.QuickOptionPopup;

import org.junit.Test;

import java.util.Arrays;

/** The galaxy folder style: the folder opens on its own layout and a colour swatch recolours it; its add button adds apps. */
public class GalaxyFolderTest extends HomeJob {
    @Test
    public void galaxyFolderOpensAndTakesAColour() throws Exception {
        Launcher launcher = startWithFolderStyle("galaxy_style");
        Folder folder = makeAndOpenFolder(launcher);
        assertTrue(Folder.isGalaxyStyle);
        assertNotNull(folder);
        assertTrue(labels(folder).containsAll(Arrays.asList("Gallery", "Contacts")));

        folder.iconPreview.performClick();
        assertEquals(View.VISIBLE, folder.colorSwatchesView.getVisibility());
        ((View) folder.colorViews.get(FolderColor.FOLDER_COLOR_2)).performClick();
        HomeStart.settle();
        SharedPreferences colours = launcher.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE);
        assertEquals(-6630913, colours.getInt("folder_icon_color_" + folder.folderInfo.id, 0));

        // Expand to 2x2, from the folder's quick options: for a user without prime, the prime screen.
        launcher.closeFolder(folder);
        HomeStart.settle();
        QuickOptionPopup popup = QuickOptionTest.longPress(launcher, FolderOptionsTest.folderIcon(launcher));
        QuickOptionTest.option(popup, Expand2x2.class).performClick();
        HomeStart.settle();
        assertEquals(UpgradePrimeDialogActivity.class.getName(),
                shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, folder.folderInfo.spanX);

        // The add button: the app picker; Calendar, ticked there, joins the folder in launcher.db.
        FolderOptionsTest.folderIcon(launcher).performClick();
        HomeStart.settle();
        tap(folder.addButton);
        DrawerLockTest.pickApp(launcher, 71, "Calendar");
        HomeStart.settle();
        assertEquals(3, folder.folderInfo.items.size());
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null, "title=? AND container=?",
                new String[] {"Calendar", String.valueOf(folder.folderInfo.id)}, null)) {
            assertEquals(1, c.getCount());
        }
    }

}
