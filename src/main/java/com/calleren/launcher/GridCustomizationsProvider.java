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
 */
public class GridCustomizationsProvider extends ContentProvider {
    private SharedPreferences prefs;

    @Override
    public boolean onCreate() {
        prefs = getContext().getSharedPreferences("grid_control", 0);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name"});
        String name = prefs.getString(uri.getLastPathSegment(), null);
        if (name != null) {
            cursor.addRow(new Object[] {name});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        prefs.edit().putString(uri.getLastPathSegment(), values.getAsString("name")).commit();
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
