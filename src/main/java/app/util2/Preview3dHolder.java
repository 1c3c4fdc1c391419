package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.favorite.WallpaperConfigTask;
import app.icon.BackgroundTask;

import com.bumptech.glide.AppHelpers;
import com.calleren.notificationtoolbar.CleanToastView;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.wallpaper3dStoreMain;
import com.welrovan.lib.theme.WallpaperCropperActivity;

import java.util.ArrayList;

/**
 * Main-thread handler of a screen, mode picks the screen. Mode 5 is a CleanToastView's dismiss
 * job (run). Mode 7 serves WallpaperCropperActivity: message 1001 reports a failed crop. Mode 9
 * serves Wallpaper3dPreview: message 1 means the wallpaper's layers are unpacked, 2 that the
 * download failed. Mode 10 serves wallpaper3dStoreMain: message 1 means the config list arrived,
 * 2 that it listed nothing.
 */
public final class Preview3dHolder extends Handler implements Runnable {
    public final Object preview;
    public final int mode;

    public Preview3dHolder(Object preview, int mode) {
        super(Looper.getMainLooper());
        this.preview = preview;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 5) {
            CleanToastView toast = (CleanToastView) preview;
            if (toast.shown) {
                toast.shown = false;
                toast.hideAnimator.start();
            }
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 7: {
                if (msg.what != 1001) {
                    return;
                }
                WallpaperCropperActivity activity = (WallpaperCropperActivity) preview;
                activity.setLoading(false);
                View progress = activity.findViewById(2131363791);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                Toast.makeText(activity, "Setting the wallpaper failed", Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                Wallpaper3dPreview activity = (Wallpaper3dPreview) preview;
                WallpaperConfigTask task = activity.downloadTask;
                if (msg.what != 1 || task == null || activity.isFinishing()) {
                    if (msg.what == 2 && !activity.isFinishing()) {
                        Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The preview renderer reads its layers from picPreURL on its next frame.
                activity.pictures.clear();
                activity.pictures.addAll((ArrayList) task.payload);
                AppHelpers.saveList(activity.pictures, activity.mPrefs, "picPreURL");
                activity.glView.setVisibility(View.VISIBLE);
                if (activity.glView.renderer != null) {
                    activity.glView.renderer.needsReload = true;
                }
                postDelayed(new BackgroundTask(this, 24), 500L);
                return;
            }
            case 10: {
                wallpaper3dStoreMain store = (wallpaper3dStoreMain) preview;
                // The pending time-out job is dropped: the load has ended.
                removeCallbacksAndMessages(null);
                WallpaperConfigTask task = store.loadTask;
                if (msg.what == 1 && task != null && task.wallpapers != null && !store.isFinishing()) {
                    store.wallpapers = task.wallpapers;
                    store.setupPager();
                }
                wallpaper3dStoreMain.dismissLoadingDialog(store);
                return;
            }
            default:
                super.handleMessage(msg);
        }
    }
}
