package com.calleren.launcher;

import android.net.Uri;

/**
 * The workspace screens table: one row per home screen page, with its id and its rank (position).
 */
public final class ScreenUris {
    // A separate table is used when all apps are disabled, like the favorites table.
    public static final String tableName = LauncherApplication.disableAllApps ? "desktop_workspaceScreens" : "workspaceScreens";

    public static final Uri contentUri = Uri.parse("content://com.calleren.launcher.settings/" + tableName + "?notify=true");

    private ScreenUris() {
    }
}
