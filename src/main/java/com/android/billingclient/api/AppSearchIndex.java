package com.android.billingclient.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * App helper (not part of the billing library): the app-search keyword index. Each row maps one
 * search key of an app (appnamenum) to its label and package; the app drawer search matches keys by
 * prefix. Readers lock on the instance returned by {@link #getInstance(Context)}, and so do the
 * writers here.
 */
public final class AppSearchIndex {
    /** Database behind the index; created by the first {@link #getInstance(Context)} call. */
    public static SQLiteOpenHelper openHelper;

    private static AppSearchIndex instance;

    private AppSearchIndex() {
    }

    /** The shared index, opening its database on first use. */
    public static synchronized AppSearchIndex getInstance(Context context) {
        if (instance == null) {
            openHelper = new IndexOpenHelper(context.getApplicationContext());
            instance = new AppSearchIndex();
        }
        return instance;
    }

    /** Removes every key stored for the package. */
    public synchronized void removePackageKeys(String packageName) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        db.delete("transform_appname_to_num", "packagename = ?", new String[]{String.valueOf(packageName)});
    }

    /** Adds one search key for the app with the given label and package. */
    public synchronized void addKey(CharSequence appName, String packageName, String key) {
        ContentValues values = new ContentValues();
        values.put("appname", appName == null ? null : appName.toString());
        values.put("packagename", packageName);
        values.put("appnamenum", key);
        openHelper.getWritableDatabase().insert("transform_appname_to_num", null, values);
    }

    private static final class IndexOpenHelper extends SQLiteOpenHelper {
        IndexOpenHelper(Context context) {
            super(context, "app_search_index.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS transform_appname_to_num ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "appname TEXT, packagename TEXT, appnamenum TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS transform_appname_to_num");
            onCreate(db);
        }
    }
}
