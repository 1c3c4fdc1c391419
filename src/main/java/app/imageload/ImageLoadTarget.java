package app.imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/** A Glide target of the app's own kinds (kind 0: BitmapSaveTarget); a cleared load leaves nothing to release. */
public abstract class ImageLoadTarget extends CustomTarget<Object> {
    public final int kind;

    public ImageLoadTarget(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
