package app.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

/**
 * Initializers of the picker view models' lazily created live data.
 */
public final class LazyInitializers {
    /** The selected colour state of ColorViewModel. */
    public static final Function0<MutableLiveData> colorState = new Function0<MutableLiveData>() {
        @Override
        public MutableLiveData invoke() {
            return new MutableLiveData();
        }
    };

    /** The wallpaper colours of WallpaperViewModel; their value is a WallpaperColorWrap. */
    public static final Function0<MutableLiveData> wallpaperLiveData = new Function0<MutableLiveData>() {
        @Override
        public MutableLiveData invoke() {
            return new MutableLiveData();
        }
    };
}
