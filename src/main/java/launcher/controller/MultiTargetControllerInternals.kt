package launcher.controller

// Moved verbatim out of MultiTargetController, with com.bumptech.glide.manager.n_2 taken off its
// supertype list: the methods b, c, e, j and skip (n_2 is Glide's package-private
// DefaultImageHeaderParser.Reader; these are the bodies of its StreamReader: getUInt16, read,
// getUInt8 and skip over an InputStream target) and the constructor taking
// com.bumptech.glide.j_2 (type 5: Glide's GlideExperiments built from its Builder's private
// experiments map). R8 merged these Glide classes into MultiTargetController. Nothing in the app
// builds a MultiTargetController on an InputStream or from a j_2, hands one to Glide as a header
// reader, or calls these methods (the app's types are 0-2, 9-12, 15, 17, 19, 20, 24-26 and 29),
// so no app caller reaches them. This file is kept out of the build.

import com.bumptech.glide.manager.n_2
import java.io.IOException
import java.io.InputStream
import java.util.Collections

class MultiTargetControllerInternals : n_2 {

    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    constructor(source: com.bumptech.glide.j_2) {
        type = 5
        // Copies source.a into a new HashMap and wraps it, so later changes to source.a do not
        // show here and this map cannot be changed through the wrapper.
        target = Collections.unmodifiableMap(HashMap(source.a))
    }

    override fun b() {}

    @Throws(IOException::class)
    override fun c(): Int {
        // Two bytes, first one high: 0x12 then 0x34 gives 0x1234 (4660). j throws at end of
        // stream, so a half-read value never comes back.
        return (j().toInt() shl 8) or j().toInt()
    }

    /**
     * Keeps reading until length bytes are in or the stream ends, because one read may return
     * fewer. It throws only when the stream ended before any byte came in; with length 0 the loop
     * never runs and 0 is returned.
     */
    @Throws(IOException::class)
    override fun e(buffer: ByteArray, length: Int): Int {
        var total = 0
        var lastRead = 0
        while (total < length) {
            lastRead = (target as InputStream).read(buffer, total, length - total)
            if (lastRead == -1) {
                break
            }
            total += lastRead
        }
        if (total == 0 && lastRead == -1) {
            throw java.io.EOFException()
        }
        return total
    }

    @Throws(IOException::class)
    override fun j(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw java.io.EOFException()
        }
        return read.toShort()
    }

    /**
     * When skip moves nothing, one byte is read to tell a stream at its end from one that just
     * won't skip. Returns the count actually passed: asking for 10 on a stream with 6 left gives
     * 6. A negative count gives 0.
     */
    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = target as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        return total - remaining
    }
}
