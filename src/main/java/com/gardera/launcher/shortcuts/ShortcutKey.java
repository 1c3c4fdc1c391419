package com.gardera.launcher.shortcuts;

import android.content.ComponentName;

import compat.UserHandleCompat;

/**
 * Identifies a deep shortcut: componentName holds the publishing package and, as its class name,
 * the shortcut id; user is the profile it belongs to.
 */
public final class ShortcutKey {
    public final ComponentName componentName;
    public final UserHandleCompat user;

    public ShortcutKey(ComponentName componentName, UserHandleCompat user) {
        this.componentName = componentName;
        this.user = user;
    }
}
