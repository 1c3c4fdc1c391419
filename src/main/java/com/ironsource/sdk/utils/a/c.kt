/*
 * Loads a Drawable from a string that is either an HTTPS URL, read through the stream
 * connectionFactory.a returns, or a local file path, and returns a Result in both cases, so any
 * Exception thrown while loading comes back as a failure instead of propagating.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import app.url.stream.UrlStreamOpener
import java.io.File

class c(val connectionFactory: a_2 = UrlStreamOpener) : d_2 {
    override fun a(url: String): Result<Drawable> {
        return try {
            if (URLUtil.isHttpsUrl(url)) {
                val drawable: Drawable? = connectionFactory.a(url).use { inputStream ->
                    Drawable.createFromStream(inputStream, File(url).name)
                }
                // createFromStream returns null for data it cannot decode, so a null becomes a
                // failure rather than a crash.
                if (drawable != null) Result.success(drawable) else Result.failure(Exception("failed to create a drawable"))
            } else {
                // Anything that is not an HTTPS url is treated as a local file path
                val file = File(url)
                if (file.exists()) {
                    val drawable: Drawable? = Drawable.createFromPath(file.path)
                    if (drawable != null) Result.success(drawable) else Result.failure(Exception("failed to create a drawable"))
                } else {
                    Result.failure(Exception("file does not exists"))
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
