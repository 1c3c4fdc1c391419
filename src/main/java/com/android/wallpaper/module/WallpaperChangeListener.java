package com.android.wallpaper.module;

/** Told when what a preview shows has changed (e.g. the time on a lock screen preview) and it should redraw. */
public interface WallpaperChangeListener {
    void forwardUpdate();
}
