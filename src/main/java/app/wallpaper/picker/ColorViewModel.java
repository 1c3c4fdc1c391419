/*
 * Keeps a color state in a view model, created lazily through a shared initializer on first read.
 */
package app.wallpaper.picker;

import androidx.lifecycle.ViewModel;

import com.android.wallpaper.module.AppUtils;

import kotlin.Lazy;

public final class ColorViewModel extends ViewModel {
    public final Lazy colorLazy = AppUtils.createLazy(LazyInitializers.colorState);
}
