package app.wallpaper.picker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.preview.WallpaperPreview;

/**
 * A wallpaper source provided by another app (packageName). The picker opens the app's own
 * wallpaper chooser, so there is no preview.
 */
public final class PartnerOption extends WallpaperOption {
    /** Priority of the other apps' pickers: after the live wallpapers (300), as they are published last. */
    public static final int PRIORITY = 400;

    public final String packageName;
    /** The app's ACTION_SET_WALLPAPER activity; null for an option made from a package name only. */
    public final ResolveInfo resolveInfo;

    public PartnerOption(String key, String id, int sizeHint) {
        super(key, id, sizeHint);
        this.packageName = key;
        this.resolveInfo = null;
    }

    /** An app that handles ACTION_SET_WALLPAPER, titled with its activity's label. */
    public PartnerOption(Context context, ResolveInfo resolveInfo, String id) {
        super(resolveInfo.loadLabel(context.getPackageManager()).toString(), id, PRIORITY);
        this.packageName = resolveInfo.activityInfo.packageName;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final Drawable getIcon(Context context) {
        return resolveInfo == null ? null : resolveInfo.loadIcon(context.getPackageManager());
    }

    @Override
    public final void launchPicker(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER).setPackage(packageName);
        if (resolveInfo != null) {
            intent.setClassName(packageName, resolveInfo.activityInfo.name);
        }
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
        return TextUtils.equals(filter, packageName);
    }
}
