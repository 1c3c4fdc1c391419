package picker;

import app.wallpaper.picker.WallpaperOption;

/** The activity that hosts the wallpaper category picker (OptionPickerFragment). */
public interface PickerHost {
    /** Starts the system image picker, asking for the storage permission first when needed. */
    void requestCustomPhotoPicker(ImagePicker listener);

    /** Opens the picker of the tapped wallpaper category. */
    void show(WallpaperOption option);
}
