/*
 * Reacts to timers and options-menu picks for one open Folder, chosen by mode and by the picked
 * item's id. Both grid kinds are served: the paged content reorders by rank through draggedRank
 * and dropTargetIndex, while the classic CellLayout path walks cells in reading order through
 * tempCellArray (the empty cell) and tempCell (the target). Menu picks read and write the folder's
 * FolderInfo2, shared preferences and the item database, then mark the folder dirty or redraw its
 * icon.
 */
package com.calleren.launcher;

import android.preference.PreferenceManager;
import android.view.View;

import app.popup.LabelPair;
import app.popup.PickCallback;
import app.prefs.PrefsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The open folder's alarm and menu callbacks. Mode 0 is the reorder alarm: the empty slot left by
 * the dragged item moves to the drop target. Mode 1 is the exit alarm: the drag has left the
 * folder, so it closes. Mode 2 handles the options menu: 0 sorts the items by name, 1 opens the
 * folder settings, 2 toggles the folder cover.
 */
public final class ScrollRunnable implements OnAlarmListener, PickCallback {
    public final Folder folder;
    public final int mode;

    public ScrollRunnable(Folder folder, int mode) {
        this.folder = folder;
        this.mode = mode;
    }

    @Override
    public void onAlarm() {
        Folder folder = this.folder;
        switch (mode) {
            case 0:
                if (folder.pagedContent != null) {
                    folder.pagedContent.realTimeReorder(folder.draggedRank, folder.dropTargetIndex);
                    // The dragged item now sits at the drop index, so the next reorder alarm
                    // starts from there instead of a stale rank.
                    folder.draggedRank = folder.dropTargetIndex;
                } else {
                    realTimeReorder(folder.contentLayout, folder.tempCellArray, folder.tempCell);
                }
                break;
            case 1:
                folder.completeDragExit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPicked(LabelPair pair) {
        Folder folder = this.folder;
        FolderInfo2 info = folder.folderInfo;
        // With no folder info there is nothing to sort, show or toggle, so every pick is ignored.
        if (info == null) {
            return;
        }
        switch (pair.id) {
            case 0:
                sortByName(folder, info);
                break;
            case 1:
                if (folder.launcherContext instanceof Launcher) {
                    ((Launcher) folder.launcherContext).showFolderInfo(info);
                }
                break;
            case 2: {
                info.isToggled = !info.isToggled;
                // The ":" and ";" around the id keep ids apart: removing ":1;" leaves ":12;"
                // untouched.
                String key = ":" + info.id + ";";
                android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(folder.getContext());
                // Removing the key before re-adding it keeps at most one copy in the string,
                // whatever the old state was.
                String covers = prefs.getString("pref_folder_make_cover_key", "").replace(key, "");
                if (info.isToggled) {
                    covers = covers + key;
                }
                prefs.edit().putString("pref_folder_make_cover_key", covers).apply();
                // A folder shown as a cover hides its title, and shows it again when the cover is
                // turned off.
                info.showTitle = !info.isToggled;
                if (folder.folderIcon != null) {
                    folder.folderIcon.invalidate();
                }
                break;
            }
            default:
                break;
        }
    }

    /** Marks the folder as sorted by name and lays its items out again in that order. */
    private static void sortByName(Folder folder, FolderInfo2 info) {
        // The set from getStringSet is copied before adding, since the returned set must not be
        // changed in place.
        Set sorted = new HashSet(PreferenceManager.getDefaultSharedPreferences(folder.getContext())
                .getStringSet("pref_sort_folder_set", new HashSet<>()));
        sorted.add("" + info.id);
        PrefsUtil.setSortFolderSet(folder.getContext(), sorted);
        // The loop below reads each item's cellX and cellY after placeInReadingOrder has run on
        // this copy.
        ArrayList items = new ArrayList(info.items);
        folder.placeInReadingOrder(items);
        ArrayList ordered = new ArrayList();
        for (Object item : items) {
            ordered.add(folder.getViewForInfo((ShortcutInfo2) item));
        }
        if (folder.pagedContent != null) {
            folder.pagedContent.arrangeChildren(ordered, ordered.size(), true);
        } else {
            CellLayout layout = folder.contentLayout;
            // All views are taken out before any is added back, so a re-added view never lands on
            // a cell still held by another.
            for (Object v : ordered) {
                if (v != null) {
                    layout.removeView((View) v);
                }
            }
            for (Object v : ordered) {
                if (v == null) {
                    continue;
                }
                ShortcutInfo2 item = (ShortcutInfo2) ((View) v).getTag();
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) ((View) v).getLayoutParams();
                lp.cellX = item.cellX;
                lp.cellY = item.cellY;
                // The new cell is also written to the database, under the folder's id as
                // container, with screen 0.
                layout.addViewToCellLayout((View) v, -1, (int) item.id, lp, true);
                LauncherModel.modifyItemPosition(folder.getContext(), item, info.id, 0L, item.cellX, item.cellY);
            }
        }
        folder.itemsDirty = true;
    }

    /**
     * Reading order compares rows first, then columns: (2,0) comes before (0,1) because its row 0
     * is less than 1.
     */
    private static boolean readingOrderGreaterThan(int[] v1, int[] v2) {
        return v1[1] > v2[1] || (v1[1] == v2[1] && v1[0] > v2[0]);
    }

    /**
     * Classic grid: shifts the items between the empty cell and the target one cell toward the
     * empty cell, so the empty cell ends at the target. empty is updated as it moves.
     */
    private static void realTimeReorder(CellLayout content, int[] empty, int[] target) {
        // Each moved child starts a little later, by a shrinking step: delays run 0, 30, 57, 81
        // ms.
        int delay = 0;
        float delayAmount = 30;
        if (readingOrderGreaterThan(target, empty)) {
            // An empty cell in the last column continues on the next row.
            boolean wrap = empty[0] >= content.getCountX() - 1;
            int startY = wrap ? empty[1] + 1 : empty[1];
            for (int y = startY; y <= target[1]; y++) {
                // Example with 4 columns, empty (3,0) and target (1,1): wrap starts at row 1, x
                // runs 0 to 1, child (0,1) moves to (3,0), then (1,1) to (0,1), leaving empty at
                // (1,1).
                int startX = y == empty[1] ? empty[0] + 1 : 0;
                int endX = y < target[1] ? content.getCountX() - 1 : target[0];
                for (int x = startX; x <= endX; x++) {
                    View v = content.getChildAt(x, y);
                    // The empty cell only follows a child whose move the layout accepted;
                    // otherwise the next child moves into the same spot.
                    if (content.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9f;
                    }
                }
            }
        } else {
            // Walking backwards, an empty cell in column 0 continues from the end of the row
            // above.
            boolean wrap = empty[0] == 0;
            int startY = wrap ? empty[1] - 1 : empty[1];
            for (int y = startY; y >= target[1]; y--) {
                int startX = y == empty[1] ? empty[0] - 1 : content.getCountX() - 1;
                int endX = y > target[1] ? 0 : target[0];
                for (int x = startX; x >= endX; x--) {
                    View v = content.getChildAt(x, y);
                    if (content.animateChildToPosition(v, empty[0], empty[1], 230, delay, true, true)) {
                        empty[0] = x;
                        empty[1] = y;
                        delay += delayAmount;
                        delayAmount *= 0.9f;
                    }
                }
            }
        }
    }
}
