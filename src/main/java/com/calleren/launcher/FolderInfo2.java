/*
 * Folder item model plus static helpers that keep folder membership lists in the default shared
 * preferences. Most lists are strings of ":<id>;" tokens checked with contains, while the classify
 * list stores "name;;id" entries, each ended by ";:". Writes go through PrefsHelper, while reads
 * use PreferenceManager. loadFlags reads these lists to set the toolbox, system and fixed flags.
 * addItem and removeItem change items and then notify every registered FolderCallbacks listener.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

import prefs.PrefsHelper;
import app.util2.MathStringUtils;

import java.util.ArrayList;

public final class FolderInfo2 extends ItemInfo {
    public Bitmap coverBitmap;
    public boolean hasCustomCover;
    public boolean isOpen;
    public boolean isSelected;
    /**
     * Shortcuts in the folder, changed through addItem and removeItem so that listeners hear of
     * each change.
     */
    public final ArrayList items;
    /**
     * FolderCallbacks listeners. Both notifying methods walk this list twice, once for each
     * callback.
     */
    public final ArrayList listeners;
    public int pageCount;
    public int pendingCount;
    public int selectedIndex;
    public boolean showTitle;
    public boolean isExpanded;
    public boolean isEditable;
    /** Folders the launcher made itself (toolbox, report, auto folder): no options or add button. */
    public boolean isSystemFolder;
    /** Folders that stay when only one item is left in them. */
    public boolean isFixedFolder;
    public boolean isToolbox;
    public boolean isAutoFolder;
    public boolean isLargeFolder;
    public boolean isToggled;
    /** Keep the cover and most-used entries in the preferences when the folder is deleted. */
    public boolean keepCover;
    public boolean keepMostUse;
    /** The folder's preview stays hidden, or stays shown, while its accept ring animates. */
    public boolean keepPreviewHidden;
    public boolean keepPreviewVisible;
    public int previewStyle;
    public int iconColor;

    public FolderInfo2() {
        boolean defaultFlag;
        this.items = new ArrayList();
        this.listeners = new ArrayList();
        // -1 means nothing is selected.
        this.selectedIndex = -1;
        this.showTitle = true;
        defaultFlag = false;
        this.isExpanded = defaultFlag;
        this.isSelected = defaultFlag;
        this.isEditable = defaultFlag;
        this.pageCount = 0;
        this.pendingCount = 0;
        // Every folder built here carries item type 2, which toString reports.
        this.itemType = 2;
    }

    /**
     * Removes the folder's token from the cover list and sets Launcher.hasFolderCoverKey to
     * whether any cover entry remains. Nothing is written when the id is absent.
     */
    public static void removeFromCoverList(Context context, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_make_cover_key", "");
        // The colon and semicolon delimit whole ids, so id 1 does not match the token for id 12.
        if (stringValue.contains(":" + j + ";")) {
            String newValue = stringValue.replace(":" + j + ";", "");
            Launcher.hasFolderCoverKey = newValue != null && !newValue.isEmpty();
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_folder_make_cover_key", newValue);
        }
    }

    /**
     * Records that the classify key str maps to folder j. It rewrites any entry already holding
     * str, or appends a new entry when none does.
     */
    public static void updateClassifyInfo(Context context, String str, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_classify_info", "");
        if (stringValue.contains(str)) {
            // Example: "work;;5;:games;;7;:" with str "games" and j 9 splits into two entries and
            // is rebuilt as "work;;5;:games;;9;:". Split drops the trailing empty piece.
            String[] splitString = stringValue.split(";:");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i< splitString.length; i++) {
                // Matching is by substring, so every entry whose text contains str is rewritten.
                if (splitString[i].contains(str)) {
                    splitString[i] = str + ";;" + j;
                }
                stringBuilder.append(splitString[i]);
                stringBuilder.append(";:");
            }
            stringValue = new String(stringBuilder);
        } else {
            stringValue = MathStringUtils.concatenate(stringValue, str + ";;" + j + ";:");
        }
        PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_folder_classify_info", stringValue);
    }

    public static void addMostUsed(Context context, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_mostuse_key", "");
        // No duplicate check is made here, unlike addToToolbox, so repeated calls append the token
        // again. isMostUsed reports true either way.
        stringValue = stringValue + ":" + j + ";";
        PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_folder_mostuse_key", stringValue);
    }

    public static void addToToolbox(Context context, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_toolbox_key", "");
        // Appends only when the token is absent, so the list holds each id once.
        if (!stringValue.contains(":" + j + ";")) {
            stringValue = stringValue + ":" + j + ";";
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_folder_toolbox_key", stringValue);
        }
    }

    /**
     * Returns the id of the first entry containing str, or -1 when no entry does.
     */
    public static long getClassifiedId(Launcher launcher, String str) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_folder_classify_info", "");
        if (stringValue.contains(str)) {
            String[] splitString = stringValue.split(";:");
            int i = 0;

            try {
                for (; i< splitString.length; i++) {
                    if (splitString[i].contains(str)) {
                        // Example: the entry "games;;9" yields 9.
                        return Long.parseLong(splitString[i].split(";;")[1]);
                    }
                }
            } catch (Exception e) {
            }
        }
        return -1L;
    }

    /** Records folder j as the auto folder, stored as ":<id>;" like the toolbox list. */
    public static void markAutoFolder(Context context, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_auto_key", "");
        if (!stringValue.contains(":" + j + ";")) {
            stringValue = stringValue + ":" + j + ";";
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_folder_auto_key", stringValue);
        }
    }

    /** Records folder j as the report folder; there is only one. */
    public static void setReportFolder(Context context, long j) {
        // Overwrites the whole value, so a newly set report folder replaces the previous one.
        PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_folder_report_key", ":" + j + ";");
    }

    /**
     * Sets the flags kept outside the folder's row from the preferences and the provider: the
     * toolbox, auto and report folders are system folders, the game and report folders are fixed.
     */
    public final void loadFlags(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // this.id must be set before calling, because every lookup uses this token.
        String key = ":" + this.id + ";";
        this.isToolbox = isInToolbox(context, this.id);
        this.isAutoFolder = prefs.getString("pref_folder_auto_key", "").contains(key);
        boolean isReport = prefs.getString("pref_folder_report_key", "").contains(key)
                || (this.id > 0 && this.id == LauncherProvider.reportFolderId);
        this.isSystemFolder = this.isToolbox || this.isAutoFolder || isReport;
        this.isFixedFolder = isReport || (this.id > 0 && this.id == LauncherProvider.gameFolderId);
        // The preview icon color comes from a separate preferences file and is 0 when none is
        // stored for this id.
        this.iconColor = context.getSharedPreferences("pref_folder_preview_icon", Context.MODE_PRIVATE).getInt("folder_icon_color_" + this.id, 0);
    }

    public static boolean isMostUsed(Context context, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_mostuse_key", "");
        if (stringValue.contains(":" + j + ";")) {
            return true;
        }
        return false;
    }

    public static boolean isInToolbox(Context context, long j) {
        String stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_toolbox_key", "");
        if (stringValue.contains(":" + j + ";")) {
            return true;
        }
        return false;
    }

    @Override
    public final void writeTo(ContentWriter contentWriter) {
        // The title is written with toString, so it must not be null. The span fields follow the
        // base columns.
        super.writeTo(contentWriter);
        contentWriter.putString("title", this.title.toString());
        contentWriter.putInt("spanX", this.spanX);
        contentWriter.putInt("spanY", this.spanY);
    }

    public final void addItem(ShortcutInfo2 shortcutInfo2) {
        int i;
        this.items.add(shortcutInfo2);
        // Listeners are told only after the list is updated. Every listener gets removeItem with
        // the new shortcut before any listener gets onClose.
        for (i = 0; i< this.listeners.size(); i++) {
            ((FolderCallbacks) this.listeners.get(i)).removeItem(shortcutInfo2);
        }
        for (i = 0; i< this.listeners.size(); i++) {
            ((FolderCallbacks) this.listeners.get(i)).onClose();
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FolderInfo(id=").append(this.id).append(" type=").append(this.itemType).append(" container=").append(this.container).append(" screen=").append(this.screenId).append(" cellX=").append(this.cellX).append(" cellY=").append(this.cellY).append(" spanX=").append(this.spanX).append(" spanY=");
        return MathStringUtils.appendIntAndString(stringBuilder, this.spanY, ")");
    }

    public final void removeItem(ShortcutInfo2 shortcutInfo2, boolean z) {
        int i;
        this.items.remove(shortcutInfo2);
        // Sets the static Folder.hasPendingSingleItem on every removal, whether or not only one
        // item is left.
        Folder.hasPendingSingleItem = true;
        // The flag z is passed unchanged to each listener's updateItem; after that, each listener
        // gets onClose.
        for (i = 0; i< this.listeners.size(); i++) {
            ((FolderCallbacks) this.listeners.get(i)).updateItem(shortcutInfo2, z);
        }
        for (i = 0; i< this.listeners.size(); i++) {
            ((FolderCallbacks) this.listeners.get(i)).onClose();
        }
    }
}
