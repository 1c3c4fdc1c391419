package com.android.wallpaper.module;

import android.content.Context;

/**
 * Called by the picker's section list (WallpaperPaletteHelper.getSectionControllers) before the color
 * section is created. Nothing in the code tells its job: it does nothing.
 */
public final class ModuleInitializer {
    private ModuleInitializer() {
    }

    public static void initialize(Context context) {
    }
}
