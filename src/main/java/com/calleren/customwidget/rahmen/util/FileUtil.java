package com.calleren.customwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the pictures of the photo frame and contact widgets as PNG files in the app's private
 * "rahmen" folder; the widgets keep only the path.
 */
public class FileUtil {
    private static final String DIR_NAME = "rahmen";

    private static File getRahmenDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the bitmap to a new file and returns its path, or null when there is no bitmap or
     * the file can't be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getRahmenDir(context), "rahmen_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** The saved picture, or null when the path is empty or the file is gone. */
    public static Bitmap getRahmenBitmap(Context context, String path) {
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Deletes a saved picture; only files inside the rahmen folder are touched. */
    public static void deleteRahmenImage(Context context, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        File dir = getRahmenDir(context);
        if (dir.equals(file.getParentFile()) && file.exists()) {
            file.delete();
        }
    }
}
