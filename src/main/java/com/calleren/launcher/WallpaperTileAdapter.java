package com.calleren.launcher;

import android.widget.BaseAdapter;

/**
 * A group of the wallpaper picker's tiles: each item a WallpaperSource, each view its thumbnail
 * (see WallpaperPickerActivity.populateWallpapers).
 */
public abstract class WallpaperTileAdapter extends BaseAdapter {
}
