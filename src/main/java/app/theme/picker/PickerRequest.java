package app.theme.picker;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.picker.WallpaperIntentProvider;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * Makes the intent of the view-only wallpaper preview (the wallpaper is shown, not set): set
 * isRequested to preview the home and lock screens together, and fromSettings for which one is
 * shown first (true = home).
 */
public final class PickerRequest implements WallpaperIntentProvider {
    public static final String PREVIEW_ACTIVITY = "com.android.wallpaper.picker.PreviewActivity";
    public static final String EXTRA_WALLPAPER_INFO = "com.android.wallpaper.picker.wallpaper_info";
    public static final String EXTRA_VIEW_ONLY = "com.android.wallpaper.picker.view_only";
    public static final String EXTRA_HOME_AND_LOCK = "com.android.wallpaper.picker.home_and_lock";
    public static final String EXTRA_VIEW_AS_HOME = "com.android.wallpaper.picker.view_as_home";

    /** Preview the home and lock screens together. */
    public boolean isRequested;
    /** Show the home screen preview (else the lock screen). */
    public boolean fromSettings;

    @Override
    public Intent createIntent(Context context, WallpaperInfo wallpaperInfo) {
        Intent intent = new Intent().setClassName(context, PREVIEW_ACTIVITY);
        intent.putExtra(EXTRA_WALLPAPER_INFO, wallpaperInfo);
        intent.putExtra(EXTRA_VIEW_ONLY, true);
        intent.putExtra(EXTRA_HOME_AND_LOCK, isRequested);
        intent.putExtra(EXTRA_VIEW_AS_HOME, fromSettings);
        return intent;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
