/*
 * Base for the wallpaper options in the picker, identified by id: equality and hashing use only
 * the id, so two options with the same id match in sets and maps. Subclasses must supply picker
 * launch and preview loading. The other methods return defaults of no icon, preview size 40, no
 * wallpaper info, not live, and matching no filter.
 */
package app.wallpaper.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;

import app.preview.WallpaperPreview;

public abstract class WallpaperOption {
    public final String id;
    public final String key;
    public final int sizeHint;

    public WallpaperOption(String key, String id, int sizeHint) {
        this.key = key;
        this.id = id;
        this.sizeHint = sizeHint;
    }

    @Override
    public final boolean equals(Object obj) {
        // The type check comes first, so null and other types are never equal; TextUtils.equals
        // counts two null ids as equal.
        if (!(obj instanceof WallpaperOption)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        return TextUtils.equals(this.id, ((WallpaperOption) obj).id);
    }

    public Drawable getIcon(Context context) {
        return null;
    }

    public int getPreviewSize() {
        return 40;
    }

    public WallpaperInfo getWallpaperInfo() {
        return null;
    }

    /**
     * An option with a null id hashes to zero.
     */
    @Override
    public final int hashCode() {
        String str = this.id;
        return str == null ? 0 : str.hashCode();
    }

    public boolean isLive() {
        return false;
    }

    public boolean isPartnerOption() {
        // True only for PartnerOption instances, including its subclasses.
        return this instanceof PartnerOption;
    }

    public abstract void launchPicker(FragmentActivity activity);

    public abstract WallpaperPreview loadItem(Context context);

    public boolean matchesFilter(String str) {
        return false;
    }
}
