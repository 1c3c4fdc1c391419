package net.ixrino;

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
}
