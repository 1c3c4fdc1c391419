package app.wallpaper2

// Library code that R8 merged into WallpaperPaletteHelper, moved here verbatim. Nothing in the app
// calls these (the only app caller builds WallpaperPaletteHelper(13) for the icon-shape loader):
// - setDataSourceFrom: Glide's VideoDecoder media initializers (type 2 ByteBufferInitializer with
//   its ByteBuffer MediaDataSource, type 1 AssetFileDescriptorInitializer, else
//   ParcelFileDescriptorInitializer);
// - findNativeLibrary: ReLinker's ApkLibraryInstaller.findAPKWithLibrary (its ZipFileInZipEntry
//   result was merged into ThemeResolver, its logger is LibraryLogger).
// They use library-internal types no public API offers. This file is kept out of the build.

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.util.Log
import android.os.ParcelFileDescriptor
import app.resources.ThemeResolver
import encoding.EncodeOptions
import gif.AnimatedGif
import resource.ResourceHolder
import storage.ByteBufferFiles
import logging.LibraryLogger
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.zip.ZipFile

/**
 * type decides how data is cast. 2 expects a ByteBuffer, 1 an AssetFileDescriptor, and
 * anything else a ParcelFileDescriptor. A mismatch throws ClassCastException.
 */
internal fun WallpaperPaletteHelper.setDataSourceFrom(mediaMetadataRetriever: MediaMetadataRetriever, data: Any) {
    when (type) {
        2 -> {
            mediaMetadataRetriever.setDataSource(ByteBufferDataSource(data as ByteBuffer))
        }
        1 -> {
            val assetFileDescriptor = data as AssetFileDescriptor
            // Offset and length restrict reading to the asset's slice of the shared file.
            mediaMetadataRetriever.setDataSource(
                assetFileDescriptor.fileDescriptor,
                assetFileDescriptor.startOffset,
                assetFileDescriptor.length
            )
        }
        else -> {
            mediaMetadataRetriever.setDataSource((data as ParcelFileDescriptor).fileDescriptor)
        }
    }
}

internal fun findNativeLibrary(
    context: Context,
    list: Array<String>,
    libraryName: String,
    logger: LibraryLogger
): ThemeResolver? {
    val apkPaths = getApkPaths(context)
    for (apkPath in apkPaths) {
        var zipFile: ZipFile? = null
        // Opening is tried up to five times. IOExceptions are ignored, and an APK that
        // never opens is skipped.
        for (attempt in 0 until 5) {
            try {
                zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                break
            } catch (e: IOException) {
            }
        }
        if (zipFile != null) {
            for (attempt in 0 until 5) {
                for (abi in list) {
                    val separator = File.separatorChar
                    // Builds the entry path lib/<abi>/<name>. ABIs are tried in list
                    // order, so the first listed ABI that has the library wins.
                    val entryPath = "lib$separator$abi$separator$libraryName"
                    LibraryLogger.log("Looking for %s in APK %s...", entryPath, apkPath)
                    val zipEntry = zipFile.getEntry(entryPath)
                    if (zipEntry != null) {
                        // On a match the open ZipFile is handed to the resolver and left
                        // open. It is closed only when no entry was found.
                        val resolver = ThemeResolver(0, false)
                        resolver.zipFile = zipFile
                        resolver.zipEntry = zipEntry
                        return resolver
                    }
                }
            }
            try {
                zipFile.close()
            } catch (e: IOException) {
            }
        }
    }
    return null
}

// (P2) Also moved verbatim: getEncodeType / writeGifFile, Glide's GifDrawableEncoder
// (ResourceEncoder<GifDrawable>: getEncodeStrategy -> SOURCE, encode writes GifDrawable's buffer to the
// file through ByteBufferUtil.toFile), merged by R8 with its types renamed (FileEncoder = ResourceEncoder,
// EncodeOptions = Options, ResourceHolder = Resource, AnimatedGif = GifDrawable, ByteBufferFiles =
// ByteBufferUtil). WallpaperPaletteHelper no longer implements FileEncoder; nothing in the app encodes
// through it. It reads GifDrawable's package-private state.

internal fun WallpaperPaletteHelper.getEncodeType(options: EncodeOptions): Int {
        return 1
    }

internal fun WallpaperPaletteHelper.writeGifFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val gifDrawable = (data as ResourceHolder<*>).get() as AnimatedGif
        var success: Boolean
        try {
            // Writes the GIF's original encoded bytes without re-encoding. The read-only view has
            // its own position, so the decoder's buffer is not moved.
            ByteBufferFiles.writeToFile(gifDrawable.state.frameLoader.gifDecoder.rawData.asReadOnlyBuffer(), file)
            success = true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", 5)
            success = false
        }
        return success
    }
