/*
 * Opens a chosen app's wallpaper screen by building a SET_WALLPAPER intent aimed at the activity
 * in resolveInfo and starting it through Utilities2.startActivitySafely with the value 6.
 * resolveInfo must be set before applyTo is called.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

public final class SetWallpaperAction extends WallpaperSource {
    public ResolveInfo resolveInfo;

    @Override
    public final void applyTo(WallpaperPickerActivity activity) {
        ResolveInfo resolveInfo = this.resolveInfo;
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        Intent i = new Intent("android.intent.action.SET_WALLPAPER");
        i.setComponent(componentName);
        Utilities2.startActivitySafely(activity, i, 6);
    }
}
