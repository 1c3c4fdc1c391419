/*
 * Every chaining method calls the RequestOptions version and casts the result back to
 * GlideOptions, so a chain keeps this type to the end. The casts hold because those methods return
 * either this instance or a clone of it, and clone here keeps the runtime class. GlideRequests
 * uses applyOptions to turn plain options into this type.
 */
package app.glide;

import android.graphics.drawable.Drawable;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    public final GlideOptions downsample(DownsampleStrategy source) {
        // Stores the source as the value of option DownsampleStrategy.OPTION; the cast holds because set is overridden
        // here to return this type.
        return (GlideOptions) set(DownsampleStrategy.OPTION, source);
    }

    @Override
    public final GlideOptions transform(Transformation<Bitmap> appEntry) {
        // Delegates to the required (non-optional) transform and casts back, so chained calls keep returning GlideOptions.
        return (GlideOptions) super.transform(appEntry);
    }

    @Override
    public final GlideOptions apply(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * Does the same merge as apply but is not an override, so GlideRequests can call it on a fresh
     * instance to copy any options object into a GlideOptions.
     */
    public final GlideOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    /**
     * The optional transforms, unlike centerCrop and fitCenter, skip resource types that have no
     * matching transformation instead of failing.
     */
    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    /**
     * Limits decoding to the given resource class.
     */
    @Override
    public final GlideOptions decode(Class<?> startSecondsList) {
        return (GlideOptions) super.decode(startSecondsList);
    }

    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy provider) {
        return (GlideOptions) super.diskCacheStrategy(provider);
    }

    /**
     * Options are stored by key, so setting the same option twice keeps only the last value.
     */
    @Override
    public final <Y> GlideOptions set(Option<Y> listener, Y data) {
        return (GlideOptions) super.set(listener, data);
    }

    @Override
    public final GlideOptions signature(Key cronetDownloader) {
        return (GlideOptions) super.signature(cronetDownloader);
    }

    @Override
    public final GlideOptions lock() {
        // Marks the options locked and returns this.
        return (GlideOptions) super.lock();
    }

    @Override
    public final GlideOptions autoClone() {
        // After autoClone, a change to locked options is made on a copy instead of failing, so
        // shared locked defaults stay unchanged.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final GlideOptions clone() {
        // One clone serves both the Object and the options signature, so every copy is the same kind.
        return (GlideOptions) super.clone();
    }

    /**
     * Width and height are the target size in pixels for decoding.
     */
    @Override
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    /**
     * Stops decoded bitmaps from using the hardware bitmap config.
     */
    @Override
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }
}
