/*
 * Listens for Glide loads of PictureDrawables and switches the target ImageView's layer type:
 * software when a drawable is ready, none when the load fails. Both callbacks return false, so
 * Glide still delivers the result or error to the target as usual.
 */
package com.lib.request.image.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;



public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    /**
     * Puts the target ImageView on a software layer. The target must be an ImageViewTarget.
     */
    @Override
    public final boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        PictureDrawable pictureDrawable = resource;
        ((ImageView) ((ImageViewTarget<?>) target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }

    /**
     * Resets the layer so an ImageView reused after a failed load is not left on a software layer
     * set by an earlier success.
     */
    @Override
    public final boolean onLoadFailed(GlideException resource, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        ((ImageView) ((ImageViewTarget<?>) target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }
}
