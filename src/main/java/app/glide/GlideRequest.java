/*
 * Each chaining method calls the RequestBuilder version and casts the result back to GlideRequest
 * with the same transcode type, so a chain of load, options and listeners ends on this type.
 * GlideRequests creates one through as for each requested result class. The casts hold because the
 * builder methods return this instance or a clone, and clone keeps the runtime class.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Request builder whose chained calls return this type.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * transcodeClass fixes what the request delivers, such as Drawable for asDrawable or Bitmap
     * for asBitmap in GlideRequests.
     */
    public GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Uri o) {
        // Every model overload (Uri, Object, String, File) goes through load(Object), so all models are handled
        // the same way from here on.
        return (GlideRequest<TranscodeType>) super.load((Object) o);
    }

    @Override
    public final GlideRequest<TranscodeType> load(Object o) {
        // Stores the model to load; a later load call on the same builder replaces it.
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @Override
    public final GlideRequest<TranscodeType> load(String o) {
        return (GlideRequest<TranscodeType>) super.load((Object) o);
    }

    @Override
    public final GlideRequest<TranscodeType> load(File o) {
        return (GlideRequest<TranscodeType>) super.load((Object) o);
    }

    @Override
    public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // One apply serves both the builder and the options signature, so applying options behaves identically under
        // either.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> o) {
        // Delegates to the required transform, matching GlideOptions, and casts back for chaining.
        return (GlideRequest<TranscodeType>) super.transform(o);
    }

    /**
     * Appends a listener to those already registered, whereas listener below drops earlier ones
     * and keeps only the given one.
     */
    @Override
    public final GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> options) {
        return (GlideRequest<TranscodeType>) super.addListener(options);
    }

    @Override
    public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.listener(transitionOptions);
    }

    @Override
    public final GlideRequest<TranscodeType> clone() {
        // One clone serves the Object, options and builder signatures, so all copies
        // match.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Restricts decoding to the given resource class.
     */
    @Override
    public final GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Chooses which data and results the disk cache stores for this request.
     */
    @Override
    public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        // Options are keyed, so setting one twice keeps only the last value; downsample below
        // relies on this.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public final GlideRequest<TranscodeType> signature(Key transformation) {
        // The key becomes part of the cache key, so a changed signature makes a new cache entry
        // instead of reusing the old one.
        return (GlideRequest<TranscodeType>) super.signature(transformation);
    }

    /**
     * Turns off animation through the request options; transition below sets the transition
     * options applied when the load finishes.
     */
    @Override
    public final GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public final GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public final GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalCenterCrop() {
        // Optional crops and fits skip resource types with no matching transformation instead of
        // failing as centerCrop or fitCenter do.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public final GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public final GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public final GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transformation) {
        return (GlideRequest<TranscodeType>) super.transition(transformation);
    }

    @Override
    public final GlideRequest<TranscodeType> override(int width, int height) {
        // Target width and height in pixels; the load decodes for this size rather than the
        // view's.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public final GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        // Drawable shown while the load is in progress.
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public final GlideRequest<TranscodeType> disallowHardwareConfig() {
        // Stops decoded bitmaps from using the hardware bitmap config.
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public final GlideRequest<TranscodeType> downsample(DownsampleStrategy directRequest) {
        // Stores the value under option DownsampleStrategy.OPTION through set, the same way GlideOptions does.
        return (GlideRequest<TranscodeType>) set(DownsampleStrategy.OPTION, directRequest);
    }
}
