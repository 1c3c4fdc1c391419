/*
 * Holds one static HashMap, empty at start, shared as a cache.
 */
package app.iconedit;

import java.util.HashMap;

public abstract class ResultCache {

    public static final HashMap cache;

    static {
        HashMap map = new HashMap(0);
        cache = map;
    }
}
