package app.theme.picker;

import com.android.wallpaper.util.WallpaperColorWrap;

import colors.ColorsReceiver;

/** Receives the colours of a previewed wallpaper's asset and keeps them on the preview fragment. */
public final class ThemeCallback implements ColorsReceiver {
    public final ActionHost host;

    public ThemeCallback(ActionHost host) {
        this.host = host;
    }

    @Override
    public void onColorsLoaded(WallpaperColorWrap colors) {
        // A failed load, or a fragment that has left its activity, keeps the previous colours.
        if (colors == null || host.getActivity() == null) {
            return;
        }
        host.previewColors.colors = colors;
        host.previewColors.backgroundColor = colors.getPrimaryColor();
    }
}
