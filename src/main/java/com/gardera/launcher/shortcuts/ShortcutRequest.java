package com.gardera.launcher.shortcuts;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import compat.UserHandleCompat;

/**
 * A query for the deep shortcuts of one user. Callers fill queryParams (package, ids, activity)
 * and then run query with the match flags.
 */
public final class ShortcutRequest {
    private static final String TAG = "ShortcutRequest";

    public final LauncherApps.ShortcutQuery queryParams = new LauncherApps.ShortcutQuery();
    private final Context context;
    private final UserHandleCompat user;

    public ShortcutRequest(Context context, UserHandleCompat user) {
        this.context = context;
        this.user = user;
    }

    /**
     * Runs the query with the given ShortcutQuery match flags (11 = dynamic, manifest and pinned).
     * Empty when nothing matches or the launcher may not read shortcuts (it is not the default
     * home app, or the user is locked).
     */
    public List<ShortcutInfo> query(int flags) {
        queryParams.setQueryFlags(flags);
        try {
            LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
            List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(queryParams, user.user);
            return shortcuts != null ? shortcuts : Collections.emptyList();
        } catch (SecurityException | IllegalStateException e) {
            Log.e(TAG, "Failed to query for shortcuts", e);
            return Collections.emptyList();
        }
    }
}
