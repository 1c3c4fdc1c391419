/*
 * Builds content URIs for the favorites table under the settings authority; contentUri uses
 * tableName with notify=true, while contentUriNoNotify and getItemUri use
 * LauncherProvider.favoritesTable with notify=false.
 */
package com.calleren.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class FavoritesContract implements BaseColumns {
    // A separate table is used when all apps are disabled.
    public static final String tableName = LauncherApplication.disableAllApps ? "desktop_favorites" : "favorites";

    public static final Uri contentUri = Uri.parse("content://com.calleren.launcher.settings/" + FavoritesContract.tableName + "?notify=true");
    public static final Uri contentUriNoNotify = Uri.parse("content://com.calleren.launcher.settings/" + LauncherProvider.favoritesTable + "?notify=false");

    /**
     * For id 42 the URI ends in "/42?notify=false".
     */
    public static Uri getItemUri(long id) {
        return Uri.parse("content://com.calleren.launcher.settings/" + LauncherProvider.favoritesTable + "/" + id + "?notify=false");
    }
}
