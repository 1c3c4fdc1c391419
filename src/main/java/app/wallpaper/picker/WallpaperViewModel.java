/*
 * View model exposing the wallpaper colors live data, created lazily from a shared initializer on
 * the first getLiveData call.
 */
package app.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.wallpaper.module.AppUtils;

import kotlin.Lazy;

public final class WallpaperViewModel extends ViewModel {
    public final Lazy lazyLiveData = AppUtils.createLazy(LazyInitializers.wallpaperLiveData);

    public final MutableLiveData getLiveData() {
        return (MutableLiveData) this.lazyLiveData.getValue();
    }
}
