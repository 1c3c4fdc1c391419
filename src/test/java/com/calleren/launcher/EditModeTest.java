package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;


/** A long-press on empty space opens the edit mode; its tiles open their screens. */
public class EditModeTest extends HomeJob {

    static View tile(ViewGroup group, int actionType) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof AppInfo && ((AppInfo) child.getTag()).actionType == actionType) {
                return child;
            }
            if (child instanceof ViewGroup && tile((ViewGroup) child, actionType) != null) {
                return tile((ViewGroup) child, actionType);
            }
        }
        return null;
    }

    @Test
    public void longPressOnEmptySpaceOpensTheEditModeTiles() throws Exception {
        Launcher launcher = startHome();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        longPress(launcher, page, 1, 1);
        assertTrue(launcher.workspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.editModePager.getVisibility());
        // Each tile shows its art and whole word, over the tab host's opaque ground.
        assertEquals(0xFF, Color.alpha(((ColorDrawable) launcher.findViewById(R.id.edit_mode_tabhost).getBackground()).getColor()));
        for (int type = 256; type <= 262; type++) {
            TextView tile = (TextView) tile(launcher.editModePager, type);
            assertTrue(tile.getCompoundPaddingTop() + tile.getLayout().getHeight() <= tile.getHeight());
        }
        // The tools' page opens first; a finger swipes to the apps and back, and later layout passes keep each page.
        EditModePagedView pager = launcher.editModePager;
        for (int to : new int[] {1, 0}) {
            swipe(pager, to == 1 ? 600 : 100, to == 1 ? 100 : 600);
            // Host part: a device's frames run the pager's scroll to its page; Robolectric's window draws none.
            for (int frame = 0; frame < 100 && pager.computeScrollHelper(); frame++) {
                ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
            }
            pager.requestLayout();
            HomeStart.settle();
            assertEquals(to, pager.getCurrentPage());
            assertEquals(pager.getScrollForPage(to), pager.getScrollX());
        }

        // Hide apps (256): the app picker, with the code's request.
        tap(tile(launcher.editModePager, 256));
        Intent picker = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ChoseAppsActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(35, picker.getIntExtra("bound_request_code", 0));
        assertNotNull(Robolectric.buildActivity(ChoseAppsActivity.class, picker).setup().get().findViewById(R.id.my_list_data));

        // Super folder (257): its intro first, then the picker with its own request.
        tap(tile(launcher.editModePager, 257));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
        tap(tile(launcher.editModePager, 257));
        assertEquals(36, shadowOf(launcher).getNextStartedActivity().getIntExtra("bound_request_code", 0));

        // Private folder (258): with the setting off, its dialog's button opens settings;
        // with the setting on, the picker with its own request.
        tap(tile(launcher.editModePager, 258));
        DesktopSettingsTest.ok(ShadowDialog.getLatestDialog());
        SettingsTest.started(launcher, SettingsActivity.class);
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_common_enable_private_folder", true).commit();
        tap(tile(launcher.editModePager, 258));
        assertEquals(69, shadowOf(launcher).getNextStartedActivity().getIntExtra("bound_request_code", 0));

        // Auto folder (259): a folder of the drawer's apps (with none recorded yet, the dock's four);
        // tools folder (261): its seven tools;
        // custom page (262): its shortcut. Each lands on the page and in launcher.db.
        tap(tile(launcher.editModePager, 259));
        tap(tile(launcher.editModePager, 261));
        tap(tile(launcher.editModePager, 262));
        assertEquals(4, itemsIn(launcher.getString(0x7f130296)));
        assertEquals(7, itemsIn(launcher.getString(0x7f130544)));
        assertEquals(-100, position(launcher.getString(0x7f130042))[0]);
        // A second auto folder: the code's "only one" dialog instead.
        int rows = rows();
        tap(tile(launcher.editModePager, 259));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(rows, rows());
    }

    /** The count of items launcher.db keeps in the folder with that title. */
    static int itemsIn(String folderTitle) {
        long[] folder = position(folderTitle);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesContract.contentUri, null,
                "title=? AND itemType=2", new String[] {folderTitle}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(-100, folder[0]);
            long id = c.getLong(c.getColumnIndexOrThrow("_id"));
            try (Cursor items = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesContract.contentUri,
                    null, "container=?", new String[] {String.valueOf(id)}, null)) {
                return items.getCount();
            }
        }
    }
}
