package com.liblauncher.glide;

/**
 * Marks the app's library-level Glide module; such a module registers no components of its own
 * (AppUtils.shouldRegister answers false for it).
 */
public interface LibGlideModule {
}
