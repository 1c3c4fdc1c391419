/*
 * Builds an intent for a given wallpaper and reports whether this provider works in the given
 * context.
 */
package app.wallpaper.picker;

import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.model.WallpaperInfo;

public interface WallpaperIntentProvider {
    Intent createIntent(Context context, WallpaperInfo wallpaperInfo);

    boolean isSupported(Context context);
}
