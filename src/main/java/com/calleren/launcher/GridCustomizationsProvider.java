package com.calleren.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * The launcher's customization provider ("&lt;package&gt;.grid_control", see provider.OptionsProvider):
 * the picker's icon shape, stroke, mask, back and decoration choices, each a "name" kept under its
 * path (the applied key and its "_preview" twin), so the launcher and a later start read them back.
 * The applied shape and stroke are the launcher's own settings "theme_icon_shape" (default
 * preferences) and "theme_icon_stroke" (the "&lt;package&gt;.prefs" file), which the picker reads back;
 * an applied shape also turns the launcher's "use icon shape" setting on ("none" turns it off).
 * The grid page's desktop grids are "list_options", and "default_grid" applies one. A switch (the
 * themed icons "icon_themed" and its preview, "icon_color_apply_all_icons") is a "boolean_value",
 * read back as 1 or 0 once set.
 */
public class GridCustomizationsProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(String path) {
        if ("icon_shape_name".equals(path)) {
            return PreferenceManager.getDefaultSharedPreferences(getContext());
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
        if ("list_options".equals(path)) {
            return gridOptions();
        }
        if (prefs(path).getAll().get(path) instanceof Boolean) {
            MatrixCursor switchCursor = new MatrixCursor(new String[] {"boolean_value"});
            switchCursor.addRow(new Object[] {prefs(path).getBoolean(path, false) ? 1 : 0});
            return switchCursor;
        }
        String name = prefs(path).getString(key(path), null);
        if (name != null) {
            cursor.addRow(new Object[] {name});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = uri.getLastPathSegment();
        if ("default_grid".equals(path)) {
            return applyGrid(values.getAsString("name"));
        }
        if (values.containsKey("boolean_value")) {
            prefs(path).edit().putBoolean(path, values.getAsBoolean("boolean_value")).commit();
        } else {
            prefs(path).edit().putString(key(path), values.getAsString("name")).commit();
        }
        if ("icon_shape_name".equals(path)) {
            // An applied shape other than "none" is the launcher's "use icon shape" setting, which
            // the icon cache reads (com.bumptech.glide.DeviceHelpers.isIconShapeEnabled); the home
            // screen's icons are made again.
            prefs.PrefsHelper.getInstance(getContext()).putBoolean(prefs.PrefsHelper.getPrefsName(getContext()),
                    "use_icon_shape", !"none".equals(values.getAsString("name")));
            AppContextHolder app = AppContextHolder.instance;
            if (app != null) {
                app.iconCache.flush();
                reload(app);
            }
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    /** As after a locale change: the model loads anew (its pages made again) when the launcher resumes. */
    private static void reload(AppContextHolder app) {
        app.model.stopLoader(true);
        LauncherHost launcher = app.model.mCallbacks != null ? app.model.mCallbacks.get() : null;
        if (launcher instanceof Launcher) {
            ((Launcher) launcher).onResumeNeedsLoad = true;
        }
    }

    /**
     * The desktop grids offered (R.array.grid_options, "columns x rows"), the one in use marked
     * is_default; the desktop settings' grid keys hold the grid in use.
     */
    private Cursor gridOptions() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "rows", "cols", "preview_count", "is_default"});
        AppContextHolder app = AppContextHolder.instance;
        DeviceProfile profile = app != null ? (DeviceProfile) app.profileHolder.profile : null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        int rows = sp.getInt("pref_desktop_grid_row_size", profile != null ? profile.numRows : 0);
        int cols = sp.getInt("pref_desktop_grid_cloumn_size", profile != null ? profile.numColumns : 0);
        for (String name : getContext().getResources().getStringArray(R.array.grid_options)) {
            String[] size = name.split("x");
            int c = Integer.parseInt(size[0]);
            int r = Integer.parseInt(size[1]);
            cursor.addRow(new Object[] {name, r, c, 1, String.valueOf(r == rows && c == cols)});
        }
        return cursor;
    }

    /** The chosen grid is the desktop's grid (the settings' keys); the launcher's pages take it. */
    private int applyGrid(String name) {
        String[] size = name.split("x");
        int cols = Integer.parseInt(size[0]);
        int rows = Integer.parseInt(size[1]);
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putInt("pref_desktop_grid_row_size", rows).putInt("pref_desktop_grid_cloumn_size", cols).commit();
        AppContextHolder app = AppContextHolder.instance;
        if (app != null) {
            DeviceProfile profile = (DeviceProfile) app.profileHolder.profile;
            profile.numRows = rows;
            profile.numColumns = cols;
            reload(app);
        }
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
