/*
 * Click handler that opens a wallpaper preview from the picker. On click it takes the host
 * activity's ThemedIconLoader, marks that loader's PickerRequest as requested with the stored
 * fromSettings flag, and asks the WallpaperInfo to show its preview for that activity.
 */
package app.wallpaper.picker;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.CustomizationPickerActivity;

import app.iconpack2.ThemedIconLoader;
import app.theme.picker.PickerRequest;
import app.wallpaper.WallpaperHelper;

public final class WallpaperClickListener implements android.view.View.OnClickListener {
    public final boolean fromSettings;
    public final WallpaperHelper callback;
    public final WallpaperInfo info;
    public final WallpaperSectionController controller;

    public WallpaperClickListener(WallpaperSectionController wallpaperSectionController, WallpaperInfo wallpaperInfo, boolean z, WallpaperHelper wallpaperPicker) {
        this.controller = wallpaperSectionController;
        this.info = wallpaperInfo;
        this.fromSettings = z;
        this.callback = wallpaperPicker;
    }

    @Override
    public final void onClick(View view) {
        // The controller's host must be a CustomizationPickerActivity, or this cast throws
        // ClassCastException.
        ThemedIconLoader themedIconLoader = ((CustomizationPickerActivity) this.controller.host).themedIconLoader;
        PickerRequest request = (PickerRequest) themedIconLoader.getPickerState();
        FragmentActivity fragmentActivity = themedIconLoader.getActivity();
        // Both flags are set on the request before it is handed to showPreview.
        request.isRequested = true;
        request.fromSettings = this.fromSettings;
        this.info.showPreview(fragmentActivity, request, 2);
        // Throws NullPointerException when no callback was given; the callback is not used
        // otherwise.
        this.callback.getClass();
    }
}
