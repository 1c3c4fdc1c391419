package com.facebook.ads.internal.dynamicloading;

import com.android.wallpaper.module.WallpaperLoader;

import launcher.controller.MultiTargetController;

/**
 * The app's fingerprint-key thread (an app helper R8 placed under this package name): the
 * fingerprint lock's WallpaperLoader starts it from its constructor to create the AndroidKeyStore
 * key off the calling thread. Like the lookups in that constructor, a failure (no key store, no
 * generator) is swallowed: the lock then authenticates without a crypto object.
 */
public final class FingerprintKeyThread extends Thread {
    public final WallpaperLoader loader;
    public final MultiTargetController controller;

    public FingerprintKeyThread(WallpaperLoader loader, MultiTargetController controller) {
        this.loader = loader;
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            WallpaperLoader.generateFingerprintKey(loader);
        } catch (Throwable ignored) {
        }
    }
}
