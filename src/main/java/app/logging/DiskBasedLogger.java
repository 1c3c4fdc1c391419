package app.logging;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread (and its handler) a disk-based log writes on while one is running; app.cling
 * BackgroundTask type 6 quits it and clears both.
 */
public final class DiskBasedLogger {
    public static HandlerThread sHandlerThread;
    public static Handler sHandler;

    private DiskBasedLogger() {
    }
}
