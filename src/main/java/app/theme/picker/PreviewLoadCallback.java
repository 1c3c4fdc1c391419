package app.theme.picker;

import android.graphics.Bitmap;

import com.android.customization.model.color.ColorTaskRunnable2;
import com.davemorrissey.labs.subscaleview.ImageSource;

import app.preview.WallpaperPreview;

/** Receives the decoded wallpaper image of an IconHolder and shows it in its zoomable image view. */
public final class PreviewLoadCallback {
    public final IconHolder holder;
    /** True when the wallpaper's colours were already kept when the load started. */
    public final boolean cached;

    public PreviewLoadCallback(IconHolder holder, boolean cached) {
        this.holder = holder;
        this.cached = cached;
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && holder.fullImageView != null && holder.getActivity() != null) {
            holder.fullImageView.setImage(ImageSource.bitmap(bitmap));
        }
        // The image's colours are computed off the main thread (ColorTaskRunnable2 kind 2, the
        // task built from this callback) and kept only when they were not kept already.
        if (bitmap != null && holder.getActivity() != null) {
            holder.pendingCount.incrementAndGet();
            WallpaperPreview.previewExecutor.execute(new ColorTaskRunnable2(this, bitmap, !cached,
                    holder.getActivity().getApplicationContext()));
        }
    }
}
