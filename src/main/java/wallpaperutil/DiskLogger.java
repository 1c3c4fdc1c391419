package wallpaperutil;

import android.content.Context;
import android.util.Log;

import com.android.customization.model.color.ColorTaskRunnable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Error log of the wallpaper picker: each message goes to logcat and is appended as one line to
 * logs.txt in the app's files (ColorTaskRunnable kind 13 writes the line).
 */
public final class DiskLogger {
    /** Time stamp at the start of each line, e.g. "Mon Jan 05 14:05:09.123 GMT 2026". */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("EEE MMM dd HH:mm:ss.SSS z yyyy", Locale.US);
    /** Held while a line is written, so lines from different threads are written whole. */
    public static final Object lock = new Object();
    /** One thread, so lines are written in the order they were logged. */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DiskLogger() {
    }

    public static void log(Context context, String tag, String message) {
        Log.e(tag, message);
        executor.execute(new ColorTaskRunnable(context, tag, 13, message));
    }
}
