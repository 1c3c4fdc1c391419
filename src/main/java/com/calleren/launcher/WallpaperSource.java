package com.calleren.launcher;

/**
 * A tile of the wallpaper picker: a tap shows it (applyTo), the picker's set action saves it
 * (saveCrop). Croppable sources can be panned in the crop view; resizable ones are cropped to the
 * wallpaper size.
 */
public abstract class WallpaperSource {
    public void applyTo(WallpaperPickerActivity activity) {
    }

    public void saveCrop(WallpaperPickerActivity activity) {
    }

    public boolean isCroppable() {
        return false;
    }

    public boolean isResizable() {
        return false;
    }
}
