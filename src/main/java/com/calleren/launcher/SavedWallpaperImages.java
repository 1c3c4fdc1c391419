package com.calleren.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The wallpaper picker's saved images: one row per saved wallpaper in saved_wallpaper_images,
 * naming the image file and its thumbnail file (both in the app's files dir, see
 * LauncherDelegate.saveWallpaper).
 */
public class SavedWallpaperImages {
    public final Context context;
    public final ImageDb dbHelper;

    public SavedWallpaperImages(Context context) {
        this.context = context;
        this.dbHelper = new ImageDb(context);
    }

    /** Deletes a saved wallpaper: its image and thumbnail files, then its row. */
    public void deleteImage(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] args = new String[] {Integer.toString(id)};
        android.database.Cursor result = db.query(ImageDb.TABLE_NAME,
                new String[] {"image_thumbnail", "image"}, "id = ?", args, null, null, null);
        try {
            if (result.moveToFirst()) {
                new java.io.File(context.getFilesDir(), result.getString(0)).delete();
                new java.io.File(context.getFilesDir(), result.getString(1)).delete();
            }
        } finally {
            result.close();
        }
        db.delete(ImageDb.TABLE_NAME, "id = ?", args);
    }

    /** Database of the saved images. */
    public static class ImageDb extends SQLiteOpenHelper {
        public static final String DB_NAME = "saved_wallpaper_images.db";
        public static final String TABLE_NAME = "saved_wallpaper_images";
        public static final int DB_VERSION = 1;

        public ImageDb(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "image_thumbnail TEXT NOT NULL, "
                    + "image TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(database);
            }
        }
    }
}
