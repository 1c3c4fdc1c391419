package com.gardera.launcher.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calleren.launcher.ThemeIconProvider;

/**
 * An app's create-shortcut activity (one that answers ACTION_CREATE_SHORTCUT), as the shortcut
 * picker lists it.
 */
public final class ShortcutConfigActivityInfo {
    public final ActivityInfo info;
    public final ComponentName component;

    public ShortcutConfigActivityInfo(ActivityInfo info) {
        this.info = info;
        this.component = new ComponentName(info.packageName, info.name);
    }

    /** The activity's icon at the launcher's icon density. */
    public Drawable getFullResIcon(ThemeIconProvider iconCache) {
        Resources resources;
        try {
            resources = iconCache.packageManager.getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return iconCache.getFullResDefaultActivityIcon();
        }
        return iconCache.getFullResIcon(resources, info.getIconResource());
    }

    /**
     * Starts the create-shortcut activity for result (request code 1); false when it can't be
     * started.
     */
    public boolean isLaunchable(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(component);
        try {
            activity.startActivityForResult(intent, 1);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
