/*
 * Callbacks for a picker that ends either in a cancel or in a chosen option.
 */
package app.wallpaper.picker;

public interface WallpaperPickerListener {
    void onCancel();

    void onSelected(WallpaperOption wallpaperOption);
}
