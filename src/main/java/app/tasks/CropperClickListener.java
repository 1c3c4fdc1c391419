/*
 * Handles taps on the wallpaper cropper screen. The mode is fixed at construction: 0 closes the
 * activity, 1 shows a toast with the wallpaper's pixel size, and any other value starts background
 * work on a new thread. The activity's bitmaps and loading view are read at tap time, so the
 * listener acts on whatever the activity holds at that moment.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.view.View;

import app.icon.BackgroundTask;
import app.util2.MathStringUtils;
import com.welrovan.lib.theme.WallpaperCropperActivity;

public final class CropperClickListener implements View.OnClickListener {
    public final WallpaperCropperActivity activity;
    public final int mode;

    public CropperClickListener(WallpaperCropperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // Show the resolution of the full wallpaper, falling back to the preview bitmap
                Bitmap wallpaper = activity.originalBitmap;
                int width;
                int height;
                // originalBitmap is used when set, and previewBitmap (filled by the load callback)
                // otherwise; with neither, the tap does nothing.
                if (wallpaper != null) {
                    width = wallpaper.getWidth();
                    height = activity.originalBitmap.getHeight();
                } else {
                    Bitmap preview = activity.previewBitmap;
                    if (preview == null) {
                        return;
                    }
                    width = preview.getWidth();
                    height = activity.previewBitmap.getHeight();
                }
                com.bumptech.glide.LauncherUtils2Kt.makeToastFromString(activity, MathStringUtils.appendFourWithInt(width, height, "Wallpaper resolution: ", " x "), 0).show();
                return;
            }
            default: {
                // Work starts only while the loading view is hidden. A second view is made visible
                // first, then BackgroundTask gets this listener and 4.
                if (activity.loadingView.getVisibility() != View.VISIBLE) {
                    activity.findViewById(2131363791).setVisibility(View.VISIBLE);
                    new Thread(new BackgroundTask(this, 4)).start();
                }
                return;
            }
        }
    }
}
