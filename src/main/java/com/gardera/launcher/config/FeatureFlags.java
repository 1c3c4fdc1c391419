package com.gardera.launcher.config;

import util.DensityUtil;

/**
 * Switches of launcher features.
 */
public final class FeatureFlags {

    /**
     * Quick-option popups show a blurred picture of the screen behind them. Cleared when a popup
     * is inflated from a layout; popups built after that use a plain background.
     */
    public static boolean QUICK_OPTION_BLUR = true;

    /**
     * Popup colors switch to their blur variants while a blurred wallpaper is available.
     */
    public static final boolean ENABLE_BLUR = DensityUtil.blurSupported;

    private FeatureFlags() {
    }
}
