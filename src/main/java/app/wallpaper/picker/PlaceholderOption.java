/*
 * Option that does nothing: picking launches no screen and loading gives no preview, so only the
 * key, id and size hint of the base class matter.
 */
package app.wallpaper.picker;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.preview.WallpaperPreview;

public final class PlaceholderOption extends WallpaperOption {
    public PlaceholderOption(String key, String str2, int i2) {
        super(key, str2, i2);
    }

    @Override
    public final void launchPicker(FragmentActivity fragmentActivity) {
    }

    @Override
    public final WallpaperPreview loadItem(Context context) {
        return null;
    }
}
