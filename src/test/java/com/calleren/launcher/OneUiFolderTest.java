package com.calleren.launcher;

import static com.calleren.launcher.FolderOptionsTest.makeAndOpenFolder;
import static com.calleren.launcher.FolderOptionsTest.startWithFolderStyle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ShapeDrawable;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.prefs.PrefsUtil;

import org.junit.Test;

import java.util.Arrays;

/** The oneui3 folder style: the folder opens over a backdrop on its own layout and its colour list recolours its panel. */
public class OneUiFolderTest extends HomeJob {
    @Test
    public void oneUiFolderOpensAndTakesAColour() throws Exception {
        Launcher launcher = startWithFolderStyle("oneui3_style");
        Folder folder = makeAndOpenFolder(launcher);
        assertTrue(Folder.isOneUiStyle);
        assertNotNull(folder);
        assertTrue(labels(folder).containsAll(Arrays.asList("Gallery", "Contacts")));
        // Over a backdrop, the pages stand on a panel in the folder's stored colour.
        View backdrop = folder.dragPreview.background;
        assertTrue(backdrop.isShown());
        assertTrue(launcher.dragLayer.indexOfChild(folder) > launcher.dragLayer.indexOfChild(backdrop));
        assertTrue(folder.backgroundView.isShown());
        assertEquals(folder.pagedContent.getHeight(), folder.backgroundView.getHeight());
        int stored = PrefsUtil.getFolderBackgroundColor(launcher, folder.folderInfo.id);
        assertEquals(ColorUtils.setAlphaComponent(stored, 61), panelColour(folder));

        tap(folder.colorPreview);
        assertEquals(View.VISIBLE, folder.colorList.getVisibility());
        tap(folder.colorList.getChildAt(1));
        assertEquals(0xFF9EBCD4, PreferenceManager.getDefaultSharedPreferences(launcher)
                .getInt("pref_folder_background_color_" + folder.folderInfo.id, 0));
        assertEquals(ColorUtils.setAlphaComponent(0xFF9EBCD4, 61), panelColour(folder));
        // The list's close button closes it; back closes the folder and its backdrop.
        tap(folder.colorCloseView);
        assertEquals(View.GONE, folder.colorList.getVisibility());
        launcher.onBackPressed();
        assertNull(backdrop.getParent());
    }

    static int panelColour(Folder folder) {
        return ((ShapeDrawable) folder.backgroundView.getBackground()).getPaint().getColor();
    }

}
