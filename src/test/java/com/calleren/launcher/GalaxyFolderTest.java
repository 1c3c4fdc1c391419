package com.calleren.launcher;

import static com.calleren.launcher.FolderOptionsTest.makeAndOpenFolder;
import static com.calleren.launcher.FolderOptionsTest.startWithFolderStyle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.gardera.launcher.quickoption.Expand2x2;
import com.gardera.launcher.quickoption.QuickOptionPopup;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The galaxy folder style: the folder opens over a backdrop on its own layout and a colour swatch recolours it; its add button adds apps. */
public class GalaxyFolderTest extends HomeJob {
    @Test
    public void galaxyFolderOpensAndTakesAColour() throws Exception {
        Launcher launcher = startWithFolderStyle("galaxy_style");
        Folder folder = makeAndOpenFolder(launcher);
        assertTrue(Folder.isGalaxyStyle);
        assertNotNull(folder);
        assertTrue(labels(folder).containsAll(Arrays.asList("Gallery", "Contacts")));
        // The folder stands over a backdrop that covers the home screen.
        View backdrop = folder.dragPreview.background;
        assertTrue(backdrop.isShown());
        assertEquals(1f, backdrop.getAlpha(), 0f);
        assertTrue(launcher.dragLayer.indexOfChild(folder) > launcher.dragLayer.indexOfChild(backdrop));

        // Each swatch shows its colour; the check moves to the one picked, which tints the home icon.
        tap(folder.iconPreview);
        assertEquals(View.VISIBLE, folder.colorSwatchesView.getVisibility());
        for (FolderColor colour : FolderColor.values()) {
            assertEquals(colour.color, ((ColorDrawable) ((View) folder.colorViews.get(colour)).getBackground()).getColor());
        }
        tap((View) folder.colorViews.get(FolderColor.FOLDER_COLOR_2));
        SharedPreferences colours = launcher.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE);
        assertEquals(-6630913, colours.getInt("folder_icon_color_" + folder.folderInfo.id, 0));
        assertEquals(Arrays.asList(FolderColor.FOLDER_COLOR_2), checked(folder));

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

        // Dragged out, an app shows the home screen for its drop; the closed folder leaves no backdrop.
        tap(FolderOptionsTest.folderIcon(launcher));
        View calendar = find(folder, "Calendar");
        float[] from = inLayer(launcher.dragLayer, calendar, calendar.getWidth() / 2f, calendar.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(launcher.dragLayer, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        calendar.performLongClick();
        for (float y = from[1]; y > 330; y -= 40) {
            touch(launcher.dragLayer, down, MotionEvent.ACTION_MOVE, from[0], y);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, backdrop.getAlpha(), 0f);
        touch(launcher.dragLayer, down, MotionEvent.ACTION_UP, from[0], 330);
        HomeStart.settle();
        assertEquals(-100, position("Calendar")[0]);
        assertNull(launcher.getOpenFolder());
        assertNull(backdrop.getParent());

        // After a restart the home icon shows the stored colour, and a pick moves its one check.
        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        FolderIcon icon = FolderOptionsTest.folderIcon(again);
        assertEquals(new PorterDuffColorFilter(-6630913, PorterDuff.Mode.SRC_ATOP), icon.mPreviewView.getDrawable().getColorFilter());
        tap(icon);
        Folder reopened = again.getOpenFolder();
        tap(reopened.iconPreview);
        tap((View) reopened.colorViews.get(FolderColor.FOLDER_COLOR_3));
        assertEquals(Arrays.asList(FolderColor.FOLDER_COLOR_3), checked(reopened));
    }

    /** The swatches that show the check. */
    static List<FolderColor> checked(Folder folder) {
        List<FolderColor> out = new ArrayList<>();
        for (FolderColor colour : FolderColor.values()) {
            if (((ImageView) folder.colorViews.get(colour)).getDrawable() != null) {
                out.add(colour);
            }
        }
        return out;
    }

}
