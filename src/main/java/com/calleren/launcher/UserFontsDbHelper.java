package com.calleren.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The fonts found by the font scan (worker.FontScanHandler), one row per font: the app (or
 * folder) label, the package (null for font files), the font's name and its path in the
 * package's assets or on storage. FontListPreference builds its list from it.
 */
public class UserFontsDbHelper extends SQLiteOpenHelper {
    public static final String TABLE = "UserFontsTable";

    /** 1: the fonts table; 2: the drawer groups' apps (groups_coms: _groupId, _componentname). */
    public final int kind;

    public UserFontsDbHelper(Context context) {
        super(context, "user_fonts.db", null, 1);
        this.kind = 1;
    }

    public UserFontsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (kind == 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms (_id INTEGER PRIMARY KEY AUTOINCREMENT, _groupId TEXT, _componentname TEXT)");
            return;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appName TEXT, pkgName TEXT, FontName TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(kind == 2 ? "DROP TABLE IF EXISTS groups_coms" : "DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
