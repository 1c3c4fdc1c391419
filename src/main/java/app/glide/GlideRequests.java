/*
 * Every entry point (the load overloads, asDrawable and asBitmap) ends in the overridden as, which
 * builds a GlideRequest with this manager's glide and context, so the casts on their results hold.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager that creates {@link GlideRequest} builders and keeps its default options as
 * {@link GlideOptions}.
 */
public final class GlideRequests extends RequestManager {
    public GlideRequests(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    protected final synchronized void setRequestOptions(RequestOptions requestOptions) {
        // A plain RequestOptions is copied into a new GlideOptions through applyOptions; for
        // example, new RequestOptions().centerCrop() arrives as a GlideOptions carrying the same
        // centerCrop, while an existing GlideOptions is stored as it is.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final GlideRequest<Drawable> load(Uri o) {
        // The superclass load builds through asDrawable, which this class routes to a
        // GlideRequest, and then calls load on it.
        return (GlideRequest<Drawable>) super.load(o);
    }

    @Override
    public final GlideRequest<Drawable> load(File o) {
        return (GlideRequest<Drawable>) super.load(o);
    }


    @Override
    public final GlideRequest<Drawable> load(String o) {
        return (GlideRequest<Drawable>) super.load(o);
    }

    @Override
    public final GlideRequest<Drawable> asDrawable() {
        // Goes through as, so Drawable requests are GlideRequest builders too.
        return (GlideRequest<Drawable>) as(Drawable.class);
    }

    @Override
    public final <TranscodeType> GlideRequest<TranscodeType> as(Class<TranscodeType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass,
                context);
    }

    @Override
    public final GlideRequest<Bitmap> asBitmap() {
        // The superclass asBitmap calls as with Bitmap, so it also yields a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }
}
