package files;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded media files are kept: one folder, "download", under the app's external files
 * directory (its internal files directory when there is no external storage). A file is named
 * after its key plus the extension of the media (.png, .gif, a video type...).
 */
public final class DownloadFiles {
    private DownloadFiles() {}

    /** The downloaded file stored under name, whatever its extension; null when none is there. */
    public static File getFile(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File[] files = new File(base != null ? base : context.getFilesDir(), "download").listFiles();
        if (files == null || name == null) {
            return null;
        }
        for (File file : files) {
            String fileName = file.getName();
            int dot = fileName.lastIndexOf('.');
            if ((dot < 0 ? fileName : fileName.substring(0, dot)).equals(name)) {
                return file;
            }
        }
        return null;
    }
}
