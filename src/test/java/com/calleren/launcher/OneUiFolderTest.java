package com.calleren.launcher;

import static com.calleren.launcher.FolderOptionsTest.makeAndOpenFolder;
import static com.calleren.launcher.FolderOptionsTest.startWithFolderStyle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;

/** The oneui3 folder style: the folder opens on its own layout and its colour list recolours it. */
public class OneUiFolderTest extends HomeJob {
    @Test
    public void oneUiFolderOpensAndTakesAColour() throws Exception {
        Launcher launcher = startWithFolderStyle("oneui3_style");
        Folder folder = makeAndOpenFolder(launcher);
        assertTrue(Folder.isOneUiStyle);
        assertNotNull(folder);
        assertTrue(labels(folder).containsAll(Arrays.asList("Gallery", "Contacts")));

        folder.colorPreview.performClick();
        HomeStart.settle();
        assertEquals(View.VISIBLE, folder.colorList.getVisibility());
        folder.colorList.getChildAt(1).performClick();
        HomeStart.settle();
        assertEquals(0xFF9EBCD4, PreferenceManager.getDefaultSharedPreferences(launcher)
                .getInt("pref_folder_background_color_" + folder.folderInfo.id, 0));
    }

}
