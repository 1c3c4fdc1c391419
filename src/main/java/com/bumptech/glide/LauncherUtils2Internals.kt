/*
 * Holds extension helpers and a Glide registry builder. The WebUrl property rebuilds a URL's path
 * and query from its raw string, and startCoroutine starts a block under a continuation, reporting
 * start-up failures to the completion. getOaid blocks a worker thread while it binds a remote
 * open-id service and reads the ID from it. buildRegistry fills a fresh Registry with the default
 * parsers, decoders, loaders and transcoders, in an order that sets which component is tried
 * first, and then hands it to the modules. The ExecutionElement operators give a single element
 * the lookup, removal and merge rules of a context.
 */
package com.bumptech.glide

// Declarations moved verbatim out of LauncherUtils2.kt. Nothing in the app calls them, and each
// needs a library's private internals (OkHttp's HttpUrl internals, kotlinx-coroutines' internal
// intrinsics and CoroutineContext.Element defaults, Glide's private default-registry set-up) or
// an outside SDK's client classes (the Heytap OpenID service binder used by getOaid), which the
// public APIs don't offer. This file is kept out of the build.

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import app.util.AppUtils
import bitmap.BitmapWriter
import bitmap.Downscaler
import bitmap.DownscalingDecoder
import bitmap.ExifHeaderParser
import bitmap.FrameBitmapDecoder
import bitmap.FrameDecoder
import bitmap.HeaderParser
import bitmap.PassThroughDecoder
import bitmap.PlatformDecoder
import bitmap.TypedComponent
import bitmap.WrappingDecoder
import bridge.CombinedTranscoder
import codec.SelectingTranscoder
import com.android.wallpaper.module.AppUtils as ModuleUtils
import com.bumptech.glide.load.data.IndexedRewinderFactory
import com.bumptech.glide.load.data.StreamRewinderFactory
import combined.SwitchedComponent
import common.OpenIdConnection
import common.OpenIdHolder
import continuation.TaskContinuation
import coroutines.ContextFolds
import coroutines.ElementKey
import coroutines.EmptyExecutionContext
import coroutines.ExecutionContext
import coroutines.ExecutionElement
import decode.Decoder
import dispatch.DispatchHelpers
import drawable.AnimatedDecoder
import drawable.UriDrawableDecoder
import gif.AnimatedGif
import gif.BufferGifDecoder
import gif.StreamingGifDecoder
import gifdecode.FrameSource
import holders.TaggedHolder
import http.WebUrl
import java.io.File
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import loader.AssetLoaderFactory
import loader.ContentUriLoaderFactory
import loader.ContextLoaderFactory
import loader.FileLoaderFactory
import loader.ResourceIdLoaderFactory
import loader.SimpleLoaderFactory
import loader.TypedOpener
import loader.WebAddress
import media.MediaStoreLoaderFactory
import media.UrlLoaderFactory
import modelload.IndexedLoaderFactory
import res.ResourceWrapper
import strings.StringScanner
import transcode.BitmapBytesConverter

/** Path of this URL followed by its query, if it has one. */
val WebUrl.encodedPath: String
    get() {
        val pathStart = url.indexOf('/', scheme.length + 3)
        // The path runs up to the offset that StringScanner.delimiterOffset returns for the
        // characters '?' and '#' within the rest of the url.
        val path = url.substring(pathStart, StringScanner.delimiterOffset(pathStart, url.length, url, "?#"))
        val query = encodedQuery()
        // The query is taken from encodedQuery rather than from the raw string. For path "/x/y"
        // and query "q=1" the result is "/x/y?q=1". With a null query it is just "/x/y".
        return if (query != null) "$path?$query" else path
    }

/** Starts [block] for [receiver]; a failure while starting is reported to [completion] and rethrown. */
fun startCoroutine(block: (Any?, Any?) -> Any?, receiver: TaskContinuation,
                   completion: TaskContinuation) {
    // Creating, intercepting and first resuming the block all happen inside the try. A throw at
    // any of these steps therefore reaches the catch below.
    try {
        // The block is resumed with Unit as its first value. DispatchHelpers decides whether it
        // runs here or on the intercepted dispatcher.
        DispatchHelpers.resumeCancellable(
            ImageFileUtils.intercepted(ImageFileUtils.createUnintercepted(block, receiver, completion)),
            Unit,
            null)
    } catch (exception: Throwable) {
        // The completion gets the failure result that FailureFactory builds from the exception. It
        // is told before the rethrow, so whatever waits on it also sees the failure.
        completion.resumeWith(FailureFactory.createFailure(exception))
        // Rethrowing lets the direct caller see the start-up failure as well.
        throw exception
    }
}

/**
 * Returns the open ID, or "" when the service can't be bound, doesn't connect in time, or throws a
 * RemoteException.
 */
fun Context.getOaid(): String {
    // AppUtils.checkedFlag must be set before any call. Otherwise the call fails at once, before
    // any binding.
    if(!AppUtils.checkedFlag) throw RuntimeException("SDK Need Init First!")
    val helper = OpenIdHolder.helper
    val appContext = applicationContext
    // The whole lookup runs while holding helper's monitor. Concurrent callers therefore run one
    // after another and don't bind the service twice.
    return synchronized(helper) {
        // The wait below can block for up to three seconds, so a call from the main thread is
        // rejected with IllegalStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot run on MainThread")
        }
        if (helper.service == null) {
            // Bind the open-id service and wait up to three seconds for it to connect
            val intent = Intent()
            // The explicit component names the service's package and class. The action below must
            // also match for bindService to find it.
            intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
            intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
            // The wait happens only when bindService accepts the request. On false, helper.service
            // stays null and the result is "".
            if (appContext.bindService(intent, helper.connection as OpenIdConnection, Context.BIND_AUTO_CREATE)) {
                // Object.wait needs helper.lock's monitor, hence the nested synchronized block.
                // The wait ends after 3000 ms at most, or earlier if helper.lock is notified.
                synchronized(helper.lock) {
                    try {
                        (helper.lock as java.lang.Object).wait(3000L)
                    } catch (e: InterruptedException) {
                        // An interrupt only ends the wait early. The check below still decides the
                        // result.
                        e.printStackTrace()
                    }
                }
            }
            // This re-check after the wait is needed: the bind may have been accepted and still
            // not connected within the three seconds.
            if (helper.service != null) {
                try {
                    // fetchOpenId's value is the result of the synchronized block.
                    helper.fetchOpenId(appContext)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    ""
                }
            } else {
                ""
            }
        } else {
            // Later calls skip binding and query the service that is already connected.
            try {
                helper.fetchOpenId(appContext)
            } catch (e: RemoteException) {
                e.printStackTrace()
                ""
            }
        }
    }
}

/**
 * Builds a registry with the default parsers, encoders, decoders, model loaders and transcoders,
 * then lets the given modules register their own components.
 */
fun buildRegistry(glide: Glide, list: List<ModuleUtils>, moduleUtils: ModuleUtils?): Registry {
    // These values come from the Glide instance and are shared by the components built below.
    val bitmapPool = glide.bitmapPool
    val glideContext = glide.glideContext
    val context = glideContext.applicationContext
    val experiments = glideContext.experiments

    val registry = Registry()
    val headerParser = HeaderParser()
    val parserCollection = registry.imageHeaderParserRegistry
    // The collection is locked while the default parser is added, so the add can't interleave with
    // other access to it.
    synchronized(parserCollection) {
        parserCollection.parsers.add(headerParser)
    }
    val sdkInt = Build.VERSION.SDK_INT
    // The EXIF header parser is registered only on API 27 (O_MR1) and above.
    if (sdkInt >= Build.VERSION_CODES.O_MR1) {
        registry.register(ExifHeaderParser())
    }
    val resources = context.resources

    val imageHeaderParsers = registry.imageHeaderParsers
    val arrayPool = glide.arrayPool
    val byteBufferGifDecoder = BufferGifDecoder(context, imageHeaderParsers, bitmapPool, arrayPool)
    val byteBufferBitmapDecoder = FrameDecoder(bitmapPool, TypedComponent(4))
    val downsampler = Downscaler(registry.imageHeaderParsers, resources.displayMetrics, bitmapPool, arrayPool)
    val byteBufferDecoder: Decoder
    val streamDecoder: Decoder
    // Platform decoders replace the downsampler-based ones only on API 28 and above, and only when
    // the experiments map has FailureFactory's class as a key. Otherwise both decoders go through
    // the Downscaler built above.
    if (sdkInt >= Build.VERSION_CODES.P &&
        (experiments.value as Map<*, *>).containsKey(FailureFactory::class.java)) {
        streamDecoder = PlatformDecoder(1)
        byteBufferDecoder = PlatformDecoder(0)
    } else {
        byteBufferDecoder = DownscalingDecoder(downsampler, 0)
        streamDecoder = WrappingDecoder(2, downsampler, arrayPool)
    }
    // These animation decoders exist only on API 28 and above. They are appended to the
    // "Animation" bucket before the GIF decoders, so they come first in that bucket's list.
    if (sdkInt >= Build.VERSION_CODES.P) {
        registry.append("Animation", InputStream::class.java, Drawable::class.java,
            AnimatedDecoder(SwitchedComponent(22, imageHeaderParsers, arrayPool, false), 1))
        registry.append("Animation", ByteBuffer::class.java, Drawable::class.java,
            AnimatedDecoder(SwitchedComponent(22, imageHeaderParsers, arrayPool, false), 0))
    }

    val directoryGlideModel = UriDrawableDecoder(context)
    val configurationGlideModel = ResourceIdLoaderFactory(resources, 2)
    val configurationStreamLoader = ResourceIdLoaderFactory(resources, 3)
    val configurationFileDescriptorGlideModel = ResourceIdLoaderFactory(resources, 1)
    val configurationAssetFileDescriptor = ResourceIdLoaderFactory(resources, 0)
    val bitmapBytesTranscoder = BitmapWriter(arrayPool)
    val compressFormat = Bitmap.CompressFormat.JPEG
    // Bitmaps are encoded as JPEG at quality 100, the top of the 0–100 scale.
    val drawableBytesTranscoder = BitmapBytesConverter().also {
        it.compressFormat = compressFormat; it.quality = 100
    }
    val gifBytesTranscoder = SelectingTranscoder(1)
    val contentResolver = context.contentResolver

    registry.append(ByteBuffer::class.java, TypedOpener(2))
    registry.append(InputStream::class.java, TaggedHolder(arrayPool, 18))
    registry.append("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferDecoder)
    registry.append("Bitmap", InputStream::class.java, Bitmap::class.java, streamDecoder)
    // On a Robolectric fingerprint this ParcelFileDescriptor decoder is skipped. The FrameDecoder
    // appended next is then the only one in that bucket.
    if ("robolectric" != Build.FINGERPRINT) {
        registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java,
            DownscalingDecoder(downsampler, 1))
    }

    registry.append("Bitmap", ParcelFileDescriptor::class.java, Bitmap::class.java, byteBufferBitmapDecoder)
    registry.append("Bitmap", AssetFileDescriptor::class.java, Bitmap::class.java,
        FrameDecoder(bitmapPool, TypedComponent(1)))
    // A single identity loader instance is reused for every model type that is passed through
    // unchanged.
    val identityLoaderFactory = SimpleLoaderFactory.IDENTITY
    registry.append(Bitmap::class.java, Bitmap::class.java, identityLoaderFactory)
    registry.append("Bitmap", Bitmap::class.java, Bitmap::class.java, PassThroughDecoder(0))
    registry.append(Bitmap::class.java, bitmapBytesTranscoder)
    registry.append("BitmapDrawable", ByteBuffer::class.java, BitmapDrawable::class.java,
        WrappingDecoder(resources, byteBufferDecoder))
    registry.append("BitmapDrawable", InputStream::class.java, BitmapDrawable::class.java,
        WrappingDecoder(resources, streamDecoder))
    registry.append("BitmapDrawable", ParcelFileDescriptor::class.java, BitmapDrawable::class.java,
        WrappingDecoder(resources, byteBufferBitmapDecoder))
    registry.append(BitmapDrawable::class.java,
        SwitchedComponent(19, bitmapPool, bitmapBytesTranscoder, false))
    registry.append("Animation", InputStream::class.java, AnimatedGif::class.java,
        StreamingGifDecoder(imageHeaderParsers, byteBufferGifDecoder, arrayPool))
    registry.append("Animation", ByteBuffer::class.java, AnimatedGif::class.java, byteBufferGifDecoder)
    registry.append(AnimatedGif::class.java, TypedComponent(12))
    registry.append(FrameSource::class.java, FrameSource::class.java, identityLoaderFactory)
    registry.append("Bitmap", FrameSource::class.java, Bitmap::class.java, FrameBitmapDecoder(bitmapPool))
    registry.append("legacy_append", Uri::class.java, Drawable::class.java, directoryGlideModel)
    registry.append("legacy_append", Uri::class.java, Bitmap::class.java,
        WrappingDecoder(1, directoryGlideModel, bitmapPool))
    // Rewinders are registered with register, not append, which keeps them apart from the bucketed
    // decoders.
    registry.register(IndexedRewinderFactory(2))
    registry.append(File::class.java, ByteBuffer::class.java, SimpleLoaderFactory(3))
    registry.append(File::class.java, InputStream::class.java, FileLoaderFactory(TypedOpener(5)))
    registry.append("legacy_append", File::class.java, File::class.java, PassThroughDecoder(2))
    registry.append(File::class.java, ParcelFileDescriptor::class.java, FileLoaderFactory(TypedOpener(4)))
    registry.append(File::class.java, File::class.java, identityLoaderFactory)
    registry.register(StreamRewinderFactory(arrayPool))
    // As with the decoder above, this rewinder is left out under Robolectric.
    if ("robolectric" != Build.FINGERPRINT) {
        registry.register(IndexedRewinderFactory(1))
    }
    // Int::class.java is the primitive int class and Integer::class.java is the boxed one. Each
    // resource-ID loader is registered for both so that a model of either class finds it.
    registry.append(Int::class.java, InputStream::class.java, configurationGlideModel)
    registry.append(Int::class.java, ParcelFileDescriptor::class.java, configurationFileDescriptorGlideModel)
    registry.append(Integer::class.java, InputStream::class.java, configurationGlideModel)
    registry.append(Integer::class.java, ParcelFileDescriptor::class.java, configurationFileDescriptorGlideModel)
    registry.append(Integer::class.java, Uri::class.java, configurationStreamLoader)
    registry.append(Int::class.java, AssetFileDescriptor::class.java, configurationAssetFileDescriptor)
    registry.append(Integer::class.java, AssetFileDescriptor::class.java, configurationAssetFileDescriptor)
    registry.append(Int::class.java, Uri::class.java, configurationStreamLoader)
    // Several loaders for the same model and data pair are appended in turn, for example String or
    // Uri to InputStream. Their order here is the order in which they are listed for that pair.
    registry.append(String::class.java, InputStream::class.java, IndexedLoaderFactory(1))
    registry.append(Uri::class.java, InputStream::class.java, IndexedLoaderFactory(1))
    registry.append(String::class.java, InputStream::class.java, SimpleLoaderFactory(6))
    registry.append(String::class.java, ParcelFileDescriptor::class.java, SimpleLoaderFactory(5))
    registry.append(String::class.java, AssetFileDescriptor::class.java, SimpleLoaderFactory(4))
    registry.append(Uri::class.java, InputStream::class.java, AssetLoaderFactory(context.assets, 1))
    registry.append(Uri::class.java, AssetFileDescriptor::class.java, AssetLoaderFactory(context.assets, 0))
    registry.append(Uri::class.java, InputStream::class.java, ContextLoaderFactory(context, 1))
    registry.append(Uri::class.java, InputStream::class.java, ContextLoaderFactory(context, 2))
    // The MediaStore loaders are added only on API 29 (Q) and above, after the asset and context
    // loaders for Uri.
    if (sdkInt >= Build.VERSION_CODES.Q) {
        registry.append(Uri::class.java, InputStream::class.java,
            MediaStoreLoaderFactory(context, InputStream::class.java))
        registry.append(Uri::class.java, ParcelFileDescriptor::class.java,
            MediaStoreLoaderFactory(context, ParcelFileDescriptor::class.java))
    }
    registry.append(Uri::class.java, InputStream::class.java, ContentUriLoaderFactory(contentResolver, 2))
    registry.append(Uri::class.java, ParcelFileDescriptor::class.java, ContentUriLoaderFactory(contentResolver, 1))
    registry.append(Uri::class.java, AssetFileDescriptor::class.java, ContentUriLoaderFactory(contentResolver, 0))
    registry.append(Uri::class.java, InputStream::class.java, SimpleLoaderFactory(7))
    registry.append(URL::class.java, InputStream::class.java, UrlLoaderFactory(0))
    registry.append(Uri::class.java, File::class.java, ContextLoaderFactory(context, 0))
    registry.append(WebAddress::class.java, InputStream::class.java, IndexedLoaderFactory(2))
    registry.append(ByteArray::class.java, ByteBuffer::class.java, SimpleLoaderFactory(1))
    registry.append(ByteArray::class.java, InputStream::class.java, SimpleLoaderFactory(2))
    registry.append(Uri::class.java, Uri::class.java, identityLoaderFactory)
    registry.append(Drawable::class.java, Drawable::class.java, identityLoaderFactory)
    registry.append("legacy_append", Drawable::class.java, Drawable::class.java, PassThroughDecoder(1))
    // register here adds transcoders between resource types, for example Bitmap to BitmapDrawable.
    // They sit apart from the model loaders and decoders above.
    registry.register(Bitmap::class.java, BitmapDrawable::class.java, ResourceWrapper(resources, 3))
    registry.register(Bitmap::class.java, ByteArray::class.java, drawableBytesTranscoder)
    // The Drawable-to-bytes transcoder combines the JPEG bitmap transcoder and the GIF transcoder.
    registry.register(Drawable::class.java, ByteArray::class.java,
        CombinedTranscoder(bitmapPool, drawableBytesTranscoder, 19, gifBytesTranscoder))
    registry.register(AnimatedGif::class.java, ByteArray::class.java, gifBytesTranscoder)
    val legacyBitmapDecoder = FrameDecoder(bitmapPool, TypedComponent(2))
    // This FrameDecoder goes into "legacy_append", after all the default ByteBuffer decoders, so
    // it comes last in the registry's lists for ByteBuffer.
    registry.append("legacy_append", ByteBuffer::class.java, Bitmap::class.java, legacyBitmapDecoder)
    registry.append("legacy_append", ByteBuffer::class.java, BitmapDrawable::class.java,
        WrappingDecoder(resources, legacyBitmapDecoder))
    // Each module in the list can add to or override the defaults, in list order, after everything
    // above is in place.
    for (module in list) {
        try {
            module.registerComponents(context, glide, registry)
        } catch (e: AbstractMethodError) {
            throw IllegalStateException(
                "Attempting to register a Glide v3 module. If you see this, you or one of your"
                    + " dependencies may be including Glide v3 even though you're using Glide v4. You'll need to"
                    + " find and remove (or update) the offending dependency. The v3 module name is: "
                    + module.javaClass.name,
                e)
        }
    }
    // The optional module registers last, so it sees every default and every component the list
    // added.
    moduleUtils?.registerComponents(context, glide, registry)
    return registry
}

/** Returns this element if its key is equal to `key`, or null otherwise. */
public operator fun ExecutionElement.get(key: ElementKey): ExecutionElement? {
    // One element acts as a context that holds only itself. A lookup matches when the key is
    // equal, compared with ==, which calls equals.
    return if (getKey() == key) {
        this
    } else {
        null
    }
}

/**
 * Returns the empty context if this element's key is the given key, or this element otherwise.
 */
public fun ExecutionElement.minusKey(key: ElementKey): ExecutionContext =
    if (getKey() == key) EmptyExecutionContext.INSTANCE else this

/**
 * Adding the empty context, checked by identity, gives back this element. Otherwise context is
 * folded with this element as the starting value, using ContextFolds.MERGE.
 */
public operator fun ExecutionElement.plus(context: ExecutionContext): ExecutionContext =
    if (context !== EmptyExecutionContext.INSTANCE) context.fold(this, ContextFolds.MERGE) as ExecutionContext
    else this
