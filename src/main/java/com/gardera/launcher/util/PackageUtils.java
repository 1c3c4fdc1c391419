package com.gardera.launcher.util;

import java.util.HashMap;

/**
 * Per-package answers that are costly to look up.
 */
public final class PackageUtils {

    /**
     * Whether a package can be uninstalled, keyed by Pair(package name, UserHandle).
     */
    public static final HashMap uninstallCache = new HashMap();

    private PackageUtils() {
    }
}
