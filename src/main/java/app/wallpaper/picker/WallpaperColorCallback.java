/*
 * Receives the current home and lock wallpaper info for a WallpaperSectionController, stores it,
 * loads its metadata, and works out wallpaper colors for both screens. On API 28 and newer the
 * colors come from WallpaperManager.getWallpaperColors; on older releases they are taken from
 * wallpaper drawables. With no separate lock wallpaper, the home info and colors are reused for
 * the lock screen. refresh reloads either the home or the lock preview from the stored info,
 * depending on mode.
 */
package app.wallpaper.picker;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.WallpaperInfoCallback;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.gardera.launcher.notification.ApiCompat;

import app.listeners.WallpaperColorListener;

import java.util.Objects;

public final class WallpaperColorCallback implements WallpaperInfoCallback, WallpaperColorListener {
    public final WallpaperSectionController controller;
    /**
     * 1 makes refresh reload the home preview; any other value reloads the lock preview.
     */
    public final int mode;

    public WallpaperColorCallback(WallpaperSectionController wallpaperSectionController, int i) {
        this.mode = i;
        this.controller = wallpaperSectionController;
    }

    @Override
    public final void onWallpaperInfoCreated(WallpaperInfo wallpaperInfo, WallpaperInfo wallpaperInfo2) {
        WallpaperColors wallpaperColors;
        WallpaperSectionController wallpaperSectionController = this.controller;
        // Results that arrive after the controller has detached are dropped, and its state stays
        // unchanged.
        if (wallpaperSectionController.isAttached()) {
            Objects.toString(Thread.currentThread());
            wallpaperSectionController.homeWallpaperInfo = wallpaperInfo;
            // A null lock info means both screens show the same wallpaper, so the home info stands
            // in for the lock screen.
            wallpaperSectionController.lockWallpaperInfo = wallpaperInfo2 == null ? wallpaperInfo : wallpaperInfo2;
            Context context = wallpaperSectionController.appContext;
            // Metadata is loaded before updateWallpaperInfo runs on both infos.
            wallpaperInfo.loadMetadata(context);
            if (wallpaperInfo2 != null) {
                wallpaperInfo2.loadMetadata(context);
            }
            wallpaperSectionController.updateWallpaperInfo(wallpaperSectionController.homeWallpaperInfo, true);
            wallpaperSectionController.updateWallpaperInfo(wallpaperSectionController.lockWallpaperInfo, false);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // Example: on API 28 the getWallpaperColors branch runs and returns; on API 26 control
            // falls through to the drawable extraction below.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 0 : 1) != 0) {
                WallpaperColors wallpaperColorsA = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
                wallpaperSectionController.setHomeColors(new WallpaperColorWrap(wallpaperColorsA));
                if (wallpaperInfo2 != null) {
                    // Only a separate lock wallpaper has colors of its own; otherwise the home
                    // colors are reused.
                    wallpaperColors = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_LOCK);
                } else {
                    wallpaperColors = wallpaperColorsA;
                }
                wallpaperSectionController.setLockColors(new WallpaperColorWrap(wallpaperColors));
                return;
            }
            // The home colors are taken from the current system wallpaper drawable.
            WallpaperColorWrap WallpaperColorWrapC = WallpaperColorWrap.fromDrawable(wallpaperManager.getDrawable());
            wallpaperSectionController.setHomeColors(WallpaperColorWrapC);
            if (wallpaperInfo2 != null) {
                Drawable drawableH;
                // On Nougat and later the lock drawable is read through ApiCompat; older releases
                // use the built-in drawable.
                if (com.bumptech.glide.AppHelpers.isAtLeastNougat()) {
                    drawableH = ApiCompat.getLockDrawable(wallpaperManager);
                } else {
                    drawableH = wallpaperManager.getBuiltInDrawable();
                }
                // If no drawable is found, the lock screen keeps the home colors from above.
                if (drawableH != null) {
                    WallpaperColorWrapC = WallpaperColorWrap.fromDrawable(drawableH);
                }
            }
            // With no separate lock info, the lock screen also gets the home colors here.
            wallpaperSectionController.setLockColors(WallpaperColorWrapC);
        }
    }

    @Override
    public final void refresh() {
        switch (this.mode) {
            case 1:
                WallpaperSectionController wallpaperSectionController2 = this.controller;
                WallpaperInfo wallpaperInfo2 = wallpaperSectionController2.homeWallpaperInfo;
                // Nothing is reloaded until onWallpaperInfoCreated has stored the info.
                if (wallpaperInfo2 != null) {
                    wallpaperSectionController2.loadPreview(wallpaperInfo2, wallpaperSectionController2.homePreview);
                    return;
                }
                return;
            default:
                WallpaperSectionController wallpaperSectionController = this.controller;
                WallpaperInfo wallpaperInfo = wallpaperSectionController.lockWallpaperInfo;
                if (wallpaperInfo != null) {
                    wallpaperSectionController.loadPreview(wallpaperInfo, wallpaperSectionController.lockPreview);
                    return;
                }
                return;
        }
    }
}
