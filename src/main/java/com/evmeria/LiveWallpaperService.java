/*
 * Engines here are ParallaxWallpaperEngine instances. The static running flag is true between
 * onCreate and onDestroy, and Wallpaper3dPreview reads it to decide whether the wallpaper is
 * active.
 */
package com.evmeria;

import app.parallax.ParallaxWallpaperEngine;

public class LiveWallpaperService extends GLWallpaperService {
    public static boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public Engine onCreateEngine() {
        return new ParallaxWallpaperEngine(this);
    }
}
