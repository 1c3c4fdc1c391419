package support;

import android.content.Context;
import android.content.Intent;

import app.theme.picker.PickerRequest;
import app.wallpaper.picker.WallpaperIntentProvider;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * Intent factory of the wallpaper picker's screens, by kind. Kind 22: the wallpaper preview from
 * which the user sets the wallpaper (the category picker's delegate uses it).
 */
public final class IndexedCallback implements WallpaperIntentProvider {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, WallpaperInfo wallpaperInfo) {
        Intent intent = new Intent().setClassName(context, PickerRequest.PREVIEW_ACTIVITY);
        intent.putExtra(PickerRequest.EXTRA_WALLPAPER_INFO, wallpaperInfo);
        return intent;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
