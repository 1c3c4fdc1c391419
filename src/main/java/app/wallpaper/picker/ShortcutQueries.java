/*
 * Static helpers that wrap the construction and setters of LauncherApps.ShortcutQuery, so callers
 * can build a query step by step: create one with newShortcutQuery, then apply package, activity,
 * shortcut ids and flags. logDisabledMessage reads a shortcut's disabled message and does not keep
 * it.
 */
package app.wallpaper.picker;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;

import java.util.List;

public abstract class ShortcutQueries {
    public static void applyActivity(LauncherApps.ShortcutQuery shortcutQuery, ComponentName componentName) {
        shortcutQuery.setActivity(componentName);
    }

    public static void applyPackage(LauncherApps.ShortcutQuery shortcutQuery, String str) {
        shortcutQuery.setPackage(str);
    }

    public static void applyQueryFlags(LauncherApps.ShortcutQuery shortcutQuery, int i2) {
        // The flags are LauncherApps.ShortcutQuery FLAG_ bits combined with OR.
        shortcutQuery.setQueryFlags(i2);
    }

    public static void applyShortcutIds(LauncherApps.ShortcutQuery shortcutQuery, List list) {
        shortcutQuery.setShortcutIds(list);
    }

    public static LauncherApps.ShortcutQuery newShortcutQuery() {
        return new LauncherApps.ShortcutQuery();
    }

    public static void logDisabledMessage(ShortcutInfo shortcutInfo) {
        shortcutInfo.getDisabledMessage();
    }
}
