package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

/** What a pending "set this wallpaper" needs once its image stream is open (see TaskRunnable 25/26). */
public final class SetWallpaperRequest {
    public final WallpaperPersister setter;
    public final WallpaperInfo wallpaper;
    public final int destination;
    public final WallpaperCallback listener;

    public SetWallpaperRequest(WallpaperPersister setter, WallpaperInfo wallpaper, int destination, WallpaperCallback listener) {
        this.setter = setter;
        this.wallpaper = wallpaper;
        this.destination = destination;
        this.listener = listener;
    }
}
