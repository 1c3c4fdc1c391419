package app.wallpaper.picker;

import picker.ImagePicker;

/**
 * The picker activity as the sections see it: it asks the user for the storage (media images)
 * permission the wallpaper previews need, and tells the listener the answer.
 */
public interface SectionActivityHost {
    boolean hasStoragePermission();

    void requestStoragePermission(ImagePicker listener);
}
