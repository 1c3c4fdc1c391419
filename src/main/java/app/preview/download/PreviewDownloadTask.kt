/*
 * Downloads a preview archive from zipUrl to previewFile's path, then updates the views that were
 * waiting for it. If the download returns, the task locks Request.viewRequests and reads the weak
 * view references stored under zipUrl. For each view that is still alive and still tagged with the
 * same archive, it looks for an image file next to the view's wallpaper path and passes it to
 * Request.setLocalPreview. The URL's entry is then removed, whether the download returned or
 * threw.
 */
package app.preview.download

import android.content.Context
import android.graphics.drawable.Drawable
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.calleren.launcher.R
import java.io.File

class PreviewDownloadTask(
    private val context: Context,
    private val previewFile: File,
    private val zipUrl: String
) : Runnable {
    /**
     * mode is fixed at 0, and placeholder is fixed at null; both are passed unchanged to
     * setLocalPreview.
     */
    val mode = 0
    val placeholder: Drawable? = null

    override fun run() {
        val zipUrl: String = this.zipUrl
        val previewFile: File = this.previewFile
        val context: Context = this.context
        val mode: Int = this.mode
        val placeholderDrawable = this.placeholder
        // Any exception thrown by downloadPreview is captured here instead of escaping run, so
        // exactly one of the success branch and the error branch below runs.
        val downloadResult = runCatching {
            PrefUtils.downloadPreview(zipUrl, previewFile.path)
            true
        }
        downloadResult.onSuccess {
            // Reading, iterating and removing the entry all happen under the map's monitor, so
            // other code that locks the same map sees all of it or none of it.
            synchronized(Request.viewRequests) {
                val views = Request.viewRequests[zipUrl]
                views?.forEach { ref ->
                    val view = ref.get()
                    // A view whose wallpaper_zip tag no longer equals this URL is skipped, for
                    // example after it was rebound to a different archive.
                    if (view != null && view.getTag(R.id.wallpaper_zip) == zipUrl) {
                        val path = view.getTag(R.id.wallpaper)
                        if (path is String) {
                            // The extension is cut off: for "p/b.svg" the base is "p/b", and
                            // b.png, b.jpg, b.jpeg, b.svg, b.9.png are tried in that order.
                            val dot = path.lastIndexOf(".")
                            // This check excludes a path with no dot (index -1) and a path whose
                            // only dot is at index 0.
                            if (dot > 0) {
                                val base = path.subSequence(0, dot)
                                val images = arrayOf(
                                    "$base.png",
                                    "$base.jpg",
                                    "$base.jpeg",
                                    "$base.svg",
                                    "$base.9.png"
                                )
                                // The first candidate that exists wins. If none exists, the view
                                // is left as it is.
                                val image = images
                                    .map { File(it) }
                                    .firstOrNull { it.exists() }
                                if (image != null) {
                                    Request.setLocalPreview(
                                        context, view, image, mode, placeholderDrawable
                                    )
                                }
                            }
                        }
                    }
                }
                // Removing the entry here means a later request for the same URL has to register
                // its views again.
                Request.viewRequests.remove(zipUrl)
            }
        }
        val error = downloadResult.exceptionOrNull()
        if (error != null) {
            // When the download fails, the waiting views are dropped without being updated.
            Request.viewRequests.remove(zipUrl)
        }
    }
}
