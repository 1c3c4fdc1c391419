package app.theme.picker;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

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
    }
}
