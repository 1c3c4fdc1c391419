package net.ixrino;

import android.util.Log;

import java.util.HashMap;

/**
 * App helpers shared by generated binding classes and others.
 */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    /** Puts two layout tags with their layout ids, e.g. "layout/search_0" to its id. */
    public static void putPair(int firstId, HashMap map, String firstKey, int secondId, String secondKey) {
        map.put(firstKey, Integer.valueOf(firstId));
        map.put(secondKey, Integer.valueOf(secondId));
    }

    /** Logs an error with its exception under the given tag. */
    public static void logError(String message, String tag, Exception e) {
        Log.e(tag, message, e);
    }

    /**
     * Null check of a package-change callback read from a PackageMonitor: a missing (null)
     * callback throws NullPointerException.
     */
    public static void checkCallback(Object callback) {
        java.util.Objects.requireNonNull(callback);
    }
}
