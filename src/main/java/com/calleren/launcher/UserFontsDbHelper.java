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

    public UserFontsDbHelper(Context context) {
        super(context, "user_fonts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appName TEXT, pkgName TEXT, FontName TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
