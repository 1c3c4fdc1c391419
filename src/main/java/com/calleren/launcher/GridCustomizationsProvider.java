package com.calleren.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The launcher's customization provider ("&lt;package&gt;.grid_control", see provider.OptionsProvider):
 * the picker's icon shape, stroke, mask, back and decoration choices, each a "name" kept under its
 * path (the applied key and its "_preview" twin), so the launcher and a later start read them back.
 * The applied shape and stroke are the launcher's own settings "theme_icon_shape" (default
 * preferences) and "theme_icon_stroke" (the "&lt;package&gt;.prefs" file), which the picker reads back.
 */
public class GridCustomizationsProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(String path) {
        if ("icon_shape_name".equals(path)) {
            return android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        }
        return getContext().getSharedPreferences("icon_stroke_name".equals(path)
                ? getContext().getPackageName() + ".prefs" : "grid_control", 0);
    }

    private static String key(String path) {
        return "icon_shape_name".equals(path) ? "theme_icon_shape"
                : "icon_stroke_name".equals(path) ? "theme_icon_stroke" : path;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name"});
        String path = uri.getLastPathSegment();
        String name = prefs(path).getString(key(path), null);
        if (name != null) {
            cursor.addRow(new Object[] {name});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = uri.getLastPathSegment();
        prefs(path).edit().putString(key(path), values.getAsString("name")).commit();
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
