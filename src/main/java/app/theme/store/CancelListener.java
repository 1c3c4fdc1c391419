package app.theme.store;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.android.wallpaper.module.WallpaperAsyncTask;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.wallpaper3dStoreMain;

/**
 * Cancelling a progress dialog stops the work behind it. Mode 1: a theme-unpacking
 * WallpaperAsyncTask. Mode 2: the download of a Wallpaper3dPreview, which then closes. Mode 3: the
 * config load of a wallpaper3dStoreMain, which then closes.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int mode;

    public CancelListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 1:
                ((WallpaperAsyncTask) target).cancel(true);
                return;
            case 2: {
                Wallpaper3dPreview preview = (Wallpaper3dPreview) target;
                cancelTask(preview.downloadTask);
                preview.finish();
                return;
            }
            default: {
                wallpaper3dStoreMain store = (wallpaper3dStoreMain) target;
                cancelTask(store.loadTask);
                store.finish();
                return;
            }
        }
    }

    public static void cancelTask(AsyncTask task) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
