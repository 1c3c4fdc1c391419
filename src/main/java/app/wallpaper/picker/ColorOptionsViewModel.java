package app.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.wallpaper.module.AppUtils;

import kotlin.Lazy;

/**
 * Color picker state shared by the sections of one activity: the loaded color options, the
 * selected option and the wallpaper colors (a WallpaperColorWrap). Each live data is created on
 * first use.
 */
public final class ColorOptionsViewModel extends ViewModel {
    public final Lazy colorOptions = AppUtils.createLazy(LazyInitializers.colorState);
    public final Lazy selectedColorOption = AppUtils.createLazy(LazyInitializers.colorState);
    public final Lazy wallpaperColors = AppUtils.createLazy(LazyInitializers.wallpaperLiveData);

    public final MutableLiveData getColorOptions() {
        return (MutableLiveData) this.colorOptions.getValue();
    }

    public final MutableLiveData getWallpaperColors() {
        return (MutableLiveData) this.wallpaperColors.getValue();
    }
}
