/*
 * Tests folder features on the home screen through helpers that GalaxyFolderTest also uses.
 * makeAndOpenFolder builds a folder by dropping Gallery on Contacts and opens it, folderIcon finds
 * its home icon on the first page, folderTitle reads the folder row from launcher.db, and
 * startWithFolderStyle stores a folder style before the start. renameLockAndDragOut relies on the
 * state each step leaves: the renamed folder, the drawn icon, then the locked and unlocked drags.
 * iconFromTheSourceList goes from the edit option's source list through an image pick and crop to
 * the stored cover and its display after a restart.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.gardera.launcher.quickoption.EditAppIconOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;


/** Folder options: rename, the desktop lock, an icon dragged out, a picked cover. */
public class FolderOptionsTest extends HomeJob {

    /**
     * Searches only the first child of the first workspace page and returns the first FolderIcon
     * there, or null when none is left, which the drag-out checks rely on.
     */
    static FolderIcon folderIcon(Launcher launcher) {
        ViewGroup icons = (ViewGroup) ((CellLayout) launcher.workspace.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof FolderIcon) {
                return (FolderIcon) icons.getChildAt(i);
            }
        }
        return null;
    }

    static Folder makeAndOpenFolder(Launcher launcher) {
        View contacts = find(launcher.workspace, "Contacts");
        // The drop point is the centre of Contacts, so Gallery lands on the icon itself and the
        // two become a folder.
        drag(launcher, find(launcher.workspace, "Gallery"), contacts, contacts.getWidth() / 2, contacts.getHeight() / 2);
        folderIcon(launcher).performClick();
        HomeStart.settle();
        return launcher.getOpenFolder();
    }

    /** The titles launcher.db holds for folders (itemType 2). */
    static String folderTitle() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesContract.contentUri,
                null, "itemType=2", null, null)) {
            // Only the first folder row's title is read; null means launcher.db holds no folder
            // row.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("title")) : null;
        }
    }

    static Launcher startWithFolderStyle(String style) throws Exception {
        // commit writes the style synchronously, so the home screen started next already reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_folder_style", style).commit();
        return startHome();
    }

    @Test
    public void renameLockAndDragOut() throws Exception {
        Launcher launcher = startHome();
        Folder folder = makeAndOpenFolder(launcher);
        assertNotNull(folder);

        // Rename: the editor's done action keeps the name in launcher.db and on the icon.
        folder.titleEditor.requestFocus();
        folder.titleEditor.setText("Work");
        folder.titleEditor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Settling lets the rename reach launcher.db before folderTitle queries it.
        HomeStart.settle();
        assertEquals("Work", folderTitle());
        assertEquals("Work", folderIcon(launcher).mLabelView.getText().toString());
        // An empty name is kept empty and the editor shows the hint again.
        folder.titleEditor.requestFocus();
        folder.titleEditor.setText("");
        folder.titleEditor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        HomeStart.settle();
        assertEquals("", folderTitle());
        assertEquals(Folder.folderNameHint, folder.titleEditor.getHint().toString());

        // The preview styles 0-4 each draw the folder icon.
        String[] styles = {"stack", "fan", "grid2", "grid2x3", "grid3"};
        FolderIcon icon = folderIcon(launcher);
        // The array index is the expected style id, from "stack" as 0 to "grid3" as 4; each style
        // is committed before the icon draws into a bitmap of its own size.
        for (int n = 0; n < styles.length; n++) {
            PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_key_folder_preview_style", styles[n]).commit();
            Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(bitmap));
            assertEquals(n, icon.getPreviewStyle().getStyleId());
        }

        // With the desktop locked nothing moves and the lock's dialog shows.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        View gallery = find(folder, "Gallery");
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] cell = new int[2];
        // The centre of cell (2, 2) on the first page is the drop target of both drags below.
        page.cellToCenterPoint(2, 2, cell);
        drag(launcher, gallery, page, cell[0], cell[1]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Gallery's first position value stays positive, unlike the -100 both apps show after the
        // unlocked drag.
        assertTrue(position("Gallery")[0] > 0);
        // The dialog is closed and the lock cleared before the second drag, as the locked state
        // blocks it as shown above.
        dialog.dismiss();
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_lock_desktop", false).commit();

        // An icon dragged out leaves one item: the folder gives way to it.
        drag(launcher, find(folder, "Gallery"), page, cell[0], cell[1]);
        // Gallery and Contacts now report the same -100, and both the folder row and the folder
        // icon are gone.
        assertEquals(-100, position("Gallery")[0]);
        assertEquals(-100, position("Contacts")[0]);
        assertNull(folderTitle());
        assertNull(folderIcon(launcher));
    }

    @Test
    public void iconFromTheSourceList() throws Exception {
        Launcher launcher = startHome();
        makeAndOpenFolder(launcher);
        // Back closes the folder the helper opened before its home icon is long-pressed.
        launcher.onBackPressed();
        HomeStart.settle();
        // The edit option's dialog: a tap on its icon lists the icon sources; the first picks an image.
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, folderIcon(launcher)), EditAppIconOption.class).performClick();
        HomeStart.settle();
        launcher.folderInfoHolder.iconView.performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The source list has five entries; the first is the one that starts an image pick.
        assertEquals(5, sources.getAdapter().getCount());
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        HomeStart.settle();
        // The pick's intent is kept so the result below is delivered to that same request.
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertNotNull(pick);

        // The picked image, red, green and blue side by side, is cropped to its green middle and kept as the folder's cover.
        Bitmap stripes = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        // Red fills the whole image; the loop then paints x 10 to 19 green and x 20 to 29 blue,
        // leaving x 0 to 9 red.
        new Canvas(stripes).drawColor(Color.RED);
        for (int x = 10; x < 30; x++) {
            for (int y = 0; y < 10; y++) {
                stripes.setPixel(x, y, x < 20 ? Color.GREEN : Color.BLUE);
            }
        }
        File image = File.createTempFile("picked", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image goes back as a file: URI in the result's data, as a picker would return it.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        HomeStart.settle();
        ((AlertDialog) launcher.folderInfoHolder.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStart.settle();
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null, "itemType=2", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("iconType")));
            byte[] blob = c.getBlob(c.getColumnIndexOrThrow("icon"));
            Bitmap cover = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            // The pixel at x 1 halfway down is green only if the cover's left edge came from the
            // green stripe rather than the red one.
            assertEquals(Color.GREEN, cover.getPixel(1, cover.getHeight() / 2));
        }
        // The folder still opens on a tap, and a later start shows the cover on its icon.
        folderIcon(launcher).performClick();
        HomeStart.settle();
        assertNotNull(launcher.getOpenFolder());
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        // After the restart the cover is read from the icon's preview drawable, so it must come
        // from launcher.db.
        Bitmap shown = ((BitmapDrawable) folderIcon(again).mPreviewView.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(1, shown.getHeight() / 2));
    }
}
