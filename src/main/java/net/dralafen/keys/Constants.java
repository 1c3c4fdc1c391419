/*
 * Defines one constant, 0. The static block also builds three maps that are discarded immediately.
 */
package net.dralafen.keys;

import java.util.HashMap;

public abstract class Constants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }
}
