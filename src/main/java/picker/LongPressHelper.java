package picker;

import com.android.wallpaper.module.WallpaperColorListener;

import app.iconpack2.ThemedIconLoader;

/**
 * Package listener of the wallpaper picker. Kind 0 watches live wallpaper services, kind 1 apps
 * that handle SET_WALLPAPER, kind 2 the app's own download action. A change reloads the picker's
 * options; for kind 2 a removed package changes nothing.
 */
public final class LongPressHelper implements WallpaperColorListener {
    public final ThemedIconLoader loader;
    public final int kind;

    public LongPressHelper(ThemedIconLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void notifyChange(int status, String packageName) {
        if (this.kind == 2 && status == 3) {
            return;
        }
        this.loader.loadWallpapers(true);
    }
}
