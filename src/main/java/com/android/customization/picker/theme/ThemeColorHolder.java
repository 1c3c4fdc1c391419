package com.android.customization.picker.theme;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * Takes the colours of the previewed wallpaper
 * (androidx.core.view.inputmethod.CallbackAdapter.applyWallpaperColor forwards them). Nothing in
 * the code implements it or tells what the colours are used for.
 */
public interface ThemeColorHolder {
    void applyColors(WallpaperColorWrap colors);
}
