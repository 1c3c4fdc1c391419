package com.calleren.launcher;

import static com.calleren.launcher.FolderOptionsTest.makeAndOpenFolder;
import static com.calleren.launcher.FolderOptionsTest.startWithFolderStyle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

/** The galaxy folder style: the folder opens on its own layout and a colour swatch recolours it. */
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
    }

}
