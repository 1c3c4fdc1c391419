/*
 * Chooses the background colors of the quick option popup. Each method returns the blur variant of
 * its color when FeatureFlags.ENABLE_BLUR is set and the BlurWallpaperProvider has a wallpaper,
 * and the plain variant otherwise. The two methods share this test and differ only in which pair
 * of color resources they read.
 */
package com.gardera.launcher.quickoption;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.gardera.launcher.R;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.config.FeatureFlags;

class QuickOptionColorUtils {

    public static int getBackgroundColor(Context context) {
        final BlurWallpaperProvider wallpaperProvider = BlurWallpaperProvider.getInstance(context);
        // Both conditions must hold, so a null wallpaper falls back to the plain color even with
        // blur enabled.
        if (FeatureFlags.ENABLE_BLUR && wallpaperProvider.wallpaper != null) {
            return ResourcesCompat.getColor(context.getResources(), R.color.quick_option_blur_background_color, null);
        }
        return ResourcesCompat.getColor(context.getResources(), R.color.quick_option_background_color, null);
    }

    public static int getBackgroundColorAlt(Context context) {
        final BlurWallpaperProvider wallpaperProvider = BlurWallpaperProvider.getInstance(context);
        if (FeatureFlags.ENABLE_BLUR && wallpaperProvider.wallpaper != null) {
            return ResourcesCompat.getColor(context.getResources(), R.color.quick_option_blur_background_color_alt, null);
        }
        return ResourcesCompat.getColor(context.getResources(), R.color.quick_option_background_color_alternative, null);
    }

    public QuickOptionColorUtils() {
    }

}
