package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Folder options: rename, the desktop lock, an icon dragged out. */
public class FolderOptionsTest extends HomeJob {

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
        drag(launcher, find(launcher.workspace, "Gallery"), contacts, contacts.getWidth() / 2, contacts.getHeight() / 2);
        folderIcon(launcher).performClick();
        HomeStart.settle();
        return launcher.getOpenFolder();
    }

    /** The titles launcher.db holds for folders (itemType 2). */
    static String folderTitle() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesContract.contentUri,
                null, "itemType=2", null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("title")) : null;
        }
    }

    static Launcher startWithFolderStyle(String style) throws Exception {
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
        page.cellToCenterPoint(2, 2, cell);
        drag(launcher, gallery, page, cell[0], cell[1]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(position("Gallery")[0] > 0);
        dialog.dismiss();
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_lock_desktop", false).commit();

        // An icon dragged out leaves one item: the folder gives way to it.
        drag(launcher, find(folder, "Gallery"), page, cell[0], cell[1]);
        assertEquals(-100, position("Gallery")[0]);
        assertEquals(-100, position("Contacts")[0]);
        assertNull(folderTitle());
        assertNull(folderIcon(launcher));
    }
}
