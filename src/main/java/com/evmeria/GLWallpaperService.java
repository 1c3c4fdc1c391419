/*
 * Every engine request gets a new GlWallpaperEngine built on this service.
 */
package com.evmeria;

import android.service.wallpaper.WallpaperService;

import parallax.GlWallpaperEngine;

public class GLWallpaperService extends WallpaperService{


    @Override
    public Engine onCreateEngine() {
        return new GlWallpaperEngine(this);
    }
}
