/*
 * Opens an InputStream for a URL string; a malformed string throws from URL.
 */
package app.url.stream

import com.ironsource.sdk.utils.a.a_2
import java.io.InputStream
import java.net.URL

object UrlStreamOpener : a_2 {
    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }
}
