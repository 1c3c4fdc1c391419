package wallpaperutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/** Moves the rotating wallpaper file between the storages of two contexts. */
public final class RotatingWallpaperMover {
    /** Name of the rotating wallpaper file in the app's files. */
    public static final String FILE_NAME = "rotating_wallpaper.jpg";

    private RotatingWallpaperMover() {
    }

    /**
     * Copies the file from source's files to destination's files (for example from credential
     * storage to device protected storage), then deletes the original. Nothing happens when
     * source has no such file; a failed copy throws and leaves the original in place.
     */
    public static void move(Context source, Context destination) throws IOException {
        File sourceFile = source.getFileStreamPath(FILE_NAME);
        if (!sourceFile.exists()) {
            return;
        }
        try (FileInputStream input = new FileInputStream(sourceFile);
             FileOutputStream output = destination.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            FileChannel inputChannel = input.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), output.getChannel());
            output.flush();
        }
        sourceFile.delete();
    }
}
