package app.wallpaper.picker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.preview.WallpaperPreview;

/**
 * A wallpaper source provided by another app; key is that app's package. The picker opens the
 * app's own wallpaper chooser, so there is no preview.
 */
public final class PartnerOption extends WallpaperOption {
    public PartnerOption(String key, String id, int sizeHint) {
        super(key, id, sizeHint);
    }

    @Override
    public final void launchPicker(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER).setPackage(key);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final WallpaperPreview loadItem(Context context) {
        return null;
    }

    /** True when the filter names this option's package. */
    @Override
    public final boolean matchesFilter(String filter) {
        return TextUtils.equals(filter, key);
    }
}
