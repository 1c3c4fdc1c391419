package com.dalnorio.lib.randomwallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.randomwallpaper.WallpaperRequest;

/**
 * The random wallpaper widget: a tap asks for a new random wallpaper. changingWallpaper is true
 * while a change runs (ModuleBroadcastReceiver kind 12 clears it on WALLPAPER_CHANGED or a failure
 * broadcast), request is the running WallpaperRequest and pending marks that its timeout
 * (app.icon.BackgroundTask kind 9) has not fired yet.
 */
public class RandomWallpaperWidgetView extends FrameLayout implements View.OnClickListener {
    public boolean changingWallpaper;
    public boolean pending;
    public WallpaperRequest request;

    public RandomWallpaperWidgetView(Context context) {
        super(context);
    }

    public RandomWallpaperWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Nothing in the code names the endpoint that serves the wallpaper URL list or the timeout,
        // so a tap starts no change here.
    }
}
