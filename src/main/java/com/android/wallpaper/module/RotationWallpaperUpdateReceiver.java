package com.android.wallpaper.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.customization.model.color.ColorTaskRunnable;

/**
 * Sets the downloaded rotating wallpaper file as home wallpaper when the broadcast arrives, on a
 * worker thread (ColorTaskRunnable kind 3, which finishes the pending result).
 */
public class RotationWallpaperUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new ColorTaskRunnable(this, context, 3, goAsync())).start();
    }
}
