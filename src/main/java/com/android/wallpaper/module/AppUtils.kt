/*
 * Static helpers for a launcher app, grouped in the companion object of an abstract class whose
 * instance methods are Glide module hooks plus one abstract fetch. They read text from readers and
 * raw resources, download and decrypt a remote payload, copy launcher database and preference
 * files between the app data directory and backup folders, delete trees, do color and hue math,
 * and parse JSON into hot-word, weather, city and brand-logo models. Shared state is limited to
 * the mutable companion fields, the ChineseCollator singleton guarded by a class lock, and two
 * static ad flags. The backup paths all go through copyFile, which creates parent directories
 * first, and the delete helpers call each other recursively.
 */
package com.android.wallpaper.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.getVersionName
import com.example.search.model.HotWordInfo
import com.welrovan.lib.theme.KKStoreTabHostActivity
import com.liblauncher.glide.LibGlideModule
import com.weather.widget.CityInfo
import com.weather.widget.DailyForecast
import com.weather.widget.HourlyForecast
import com.weather.widget.WeatherData
import com.weather.widget.WidgetWeatherActivity
import app.brand.BrandLogo
import app.dispatch.DispatchRunnable
import app.handler.SafeHandler
import app.model.folder.ChineseCollator
import app.util2.BezierCurve
import app.util2.MathStringUtils
import app.util3.LauncherFiles
import net.dralafen.keys.AdIdBinder
import net.dralafen.keys.BlockingServiceConnection
import net.dralafen.keys.ResourceKey
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.experimental.inv
import kotlin.math.min
import kotlin.math.pow

/**
 * Subclasses get no-op Glide hooks by default and must supply fetchData.
 */
abstract class AppUtils {
    /**
     * Default does nothing, so a subclass changes no GlideBuilder option unless it overrides this.
     */
    open fun applyOptions(context: Context?, builder: GlideBuilder?) {}

    /**
     * Empty by default; a subclass overrides it to add components to the registry.
     */
    open fun registerComponents(
        context: Context,
        glide: Glide?,
        registry: Registry?,
    ) {
    }

    /**
     * Returns false for [LibGlideModule] subclasses.
     */
    open fun shouldRegister(): Boolean {
        return this !is LibGlideModule
    }

    /**
     * From Kotlin the annotation changes nothing, but Java callers must handle
     * SSLPeerUnverifiedException; the result uses the same element type as fields.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun <T> fetchData(
        link: String,
        fields: List<T>,
    ): List<T>

    companion object {
        // getInstance returns this field under the companion's lock; plain writes to it skip that
        // lock.
        @JvmField
        var instance: CityInfoHolder? = null

        // An empty value makes getInstallSource take its detection branch on every call until
        // something sets a non-empty name.
        @JvmField
        var installerName: String = ""

        @JvmField
        var cachedValue: String? = null

        @JvmField
        var cachedMethod: Method? = null

        @JvmField
        var appContext: Context? = null

        // The reader is consumed and closed by useLines, so the caller must not use it afterwards;
        // lines keep their order and lose their terminators.
        @JvmStatic
        @Throws(IOException::class)
        fun readAllLines(reader: BufferedReader): ArrayList<String> {
            val result = ArrayList<String>()
            reader.useLines { lines -> lines.forEach { result.add(it) } }
            return result
        }

        /**
         * Reads all data from `resId` and returns it as a string.
         */
        @JvmStatic
        @Throws(RuntimeException::class)
        fun readRawResource(resId: Int, context: Context): String {
            // Every line, including the last, gets a '\n' appended, so a non-empty resource always
            // ends with a newline and an empty resource yields "".
            val data = StringBuilder()
            try {
                val `is` = context.resources.openRawResource(resId)
                val isr = InputStreamReader(`is`)
                // use closes the BufferedReader, which also closes the wrapped reader and the raw
                // resource stream.
                BufferedReader(isr).use { isReader ->
                    var line: String?
                    while (isReader.readLine().also { line = it } != null) {
                        data.append(line).append('\n')
                    }
                }
            } catch (e: IOException) {
                // Both failure kinds are rethrown as unchecked RuntimeException carrying the
                // resource id, so callers never see the checked IOException.
                throw RuntimeException("Could not open resource: $resId", e)
            } catch (nfe: Resources.NotFoundException) {
                throw RuntimeException("Resource not found: $resId", nfe)
            }

            return data.toString()
        }

        // Downloads the whole body, then splits it into a 24-byte header and a body. The header
        // yields a passphrase, SHA-256 of that passphrase becomes the AES key, and the body is the
        // Base64 ciphertext. Returns null when no stream opens or decryption fails; download
        // errors propagate because the try below has no catch.
        @JvmStatic
        fun fetchDecryptedString(url: String?): String? {
            var inputStream: InputStream? = null
            var byteArray: ByteArray? = null

            try {
                // The Bundle starts empty, so openUrlStream gets no extra values from this caller.
                val urlFetchWithHeaders = Bundle()
                val stream = com.bumptech.glide.DeviceHelpers.openUrlStream(url, urlFetchWithHeaders)
                inputStream = stream
                if (stream == null) {
                    byteArray = null
                } else {
                    // Copies in 8 KiB chunks until read returns 0 or -1; the accumulated bytes
                    // become byteArray only at that point.
                    val bytes = ByteArray(8192)
                    val out = ByteArrayOutputStream()
                    while (true) {
                        val bytesRead = stream.read(bytes, 0, bytes.size)
                        if (bytesRead <= 0) {
                            byteArray = out.toByteArray()
                            break
                        }
                        out.write(bytes, 0, bytesRead)
                    }
                }
            } finally {
                // Runs even when read throws, so the stream is closed before the exception leaves
                // the method.
                closeQuietly(inputStream)
            }

            if (byteArray != null) {
                // Precondition: the body holds at least 24 bytes, since indices 0 to 23 are read
                // outside any catch. Each byte is bit-inverted, for example 0x00 becomes 0xFF and
                // 0x5A becomes 0xA5.
                val ivByte = ByteArray(24)
                var i = 0

                while (i < 24) {
                    ivByte[i] = byteArray!![i].inv()
                    ++i
                }

                // A 100-byte download gives a 76-byte body, copied from offset 24 onward and
                // inverted the same way as the header.
                val encryptedData = ByteArray(byteArray!!.size - 24)
                var dataIndex = 0

                while (dataIndex < encryptedData.size) {
                    val sourceIndex = dataIndex + 24
                    if (sourceIndex >= byteArray!!.size) {
                        break
                    }
                    encryptedData[dataIndex] = byteArray!![sourceIndex].inv()
                    ++dataIndex
                }

                // Both byte arrays are turned into text with the platform default charset before
                // Base64 decoding.
                val encryptedString = String(encryptedData)
                var dataString = String(ivByte)
                // The header text is reversed character by character and then Base64-decoded with
                // default flags to form the passphrase.
                dataString = StringBuffer(dataString).reverse().toString()
                dataString = String(Base64.decode(dataString, 0))

                try {
                    // The 32-byte SHA-256 digest of the UTF-8 passphrase is copied whole, giving a
                    // 256-bit AES key.
                    val md = MessageDigest.getInstance("SHA-256")
                    md.update(dataString.toByteArray(charset("UTF-8")))
                    val index = ByteArray(32)
                    System.arraycopy(md.digest(), 0, index, 0, index.size)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    val keyspec = SecretKeySpec(index, "AES")
                    // The IV is a new 16-byte array, so every call decrypts with the same IV.
                    val iv = IvParameterSpec(ByteArray(16))
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, keyspec, iv)
                    // The body text is Base64-decoded to raw ciphertext first; the plaintext bytes
                    // are read back as UTF-8.
                    val finalData = cipher.doFinal(Base64.decode(encryptedString, 0))
                    return String(finalData, charset("UTF-8"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            return null
        }

        // Copies files from the given directory into the app's data directory. launcher.db and its
        // -wal and -shm companions go to databases/, and every other file name goes to
        // shared_prefs/ under the same name.
        @JvmStatic
        @Throws(IOException::class)
        fun backupLauncherData(context: Context, file: File) {
            val path = context.applicationInfo.dataDir
            val launcherDb = "$path/databases/launcher.db"
            val launcherDbWal = "$path/databases/launcher.db-wal"
            val launcherDbShm = "$path/databases/launcher.db-shm"
            val launcherPref = "$path/shared_prefs/"

            // listFiles returns null when the argument is not a readable directory, and the !!
            // below then throws.
            val files = file.listFiles()
            val file1 = File(launcherDb)
            val file2 = File(launcherDbWal)
            val file3 = File(launcherDbShm)
            for (i in files!!.indices) {
                if (files[i].name == "launcher.db") {
                    // A failure copying the main database propagates as IOException; failures on
                    // the -wal and -shm files are swallowed.
                    copyFile(files[i], file1)
                } else if (files[i].name == "launcher.db-wal") {
                    try {
                        AppUtils.copyFile(files[i], file2)
                    } catch (e: java.lang.Exception) {
                    }
                } else if (files[i].name == "launcher.db-shm") {
                    try {
                        AppUtils.copyFile(files[i], file3)
                    } catch (e: java.lang.Exception) {
                    }
                } else {
                    val pref = launcherPref + files[i].getName()
                    val backupPreff = File(pref)
                    AppUtils.copyFile(files[i], backupPreff)
                }
            }
            // Shown only after every file was copied; Toast.makeText needs a thread with a Looper.
            Toast.makeText(
                context,
                context.getString(R.string.backup_successful),
                Toast.LENGTH_SHORT
            ).show()
        }

        // The pref write uses commit, so it has finished before shouldShowAds is called; both
        // static flags then take that call's result.
        @JvmStatic
        fun setPurchasedFlag(context: Context){
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().putBoolean("is_purchased", true).commit()
            KKStoreTabHostActivity.isPrime = app.util.AppUtils.shouldShowAds(context)
            WidgetWeatherActivity.adsDisable = app.util.AppUtils.shouldShowAds(context)
        }

        // Same sequence as setPurchasedFlag, but stores the given boolean under a separate key
        // before refreshing the two flags.
        @JvmStatic
        fun setSubUserFlag(context: Context, isSubUser: Boolean) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().putBoolean("is_sub_user", isSubUser).commit()
            KKStoreTabHostActivity.isPrime = app.util.AppUtils.shouldShowAds(context)
            WidgetWeatherActivity.adsDisable = app.util.AppUtils.shouldShowAds(context)
        }

        // Creates the parent directories and an empty target first; an IOException there is only
        // printed, and the copy still runs. A target without a parent path makes getParentFile
        // return null and throws.
        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(source: File, target: File) {
            try {
                if (!target.getParentFile().exists()) {
                    target.getParentFile().mkdirs()
                }
                target.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // A missing source throws FileNotFoundException here, after the empty target may
            // already exist.
            val inputStream = FileInputStream(source)
            try {
                // FileOutputStream truncates the target, so any earlier content is fully replaced.
                val outputStream = FileOutputStream(target)
                try {
                    // The buffer is 0x40000 = 262144 bytes (256 KiB); the loop stops when read
                    // returns -1 at end of file.
                    val buffer = ByteArray(0x40000)
                    var length: Int
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                    outputStream.flush()
                } finally {
                    //Free resources
                    outputStream.close()
                }
            } finally {
                inputStream.close()
            }
        }

        // Example: dest_dir "b1" with source .../databases/launcher.db copies to
        // "<backupDir>/b1/launcher.db", creating b1 if needed.
        @JvmStatic
        @Throws(IOException::class)
        fun copyFileToDir(source: File, dest_dir: String) {
            val dest_path = LauncherFiles.getBackupDir() + "/" + dest_dir + "/"
            val dest = File(dest_path, source.getName())
            copyFile(source, dest)
        }

        // Scales x by BezierCurve.zoomLimit. Below 1 it uses xx - (1 - e^-xx); for example xx =
        // 0.5 gives 0.5 - 0.3935 = 0.1065, and xx = 0 gives 0. From 1 upward it hands e^(1 - xx)
        // and the constants to MathStringUtils.proportion3. Either branch is multiplied by
        // BezierCurve.normalizer.
        @JvmStatic
        fun exponentialCurve(x: Float): Float {
            val xx = 1 * x * BezierCurve.zoomLimit
            return (if (xx < 1) (xx - (1 - Math.exp((-xx).toDouble())
                .toFloat())) else MathStringUtils.proportion3(
                1.0f,
                Math.exp((1 - xx).toDouble()).toFloat(),
                0.63212055f,
                0.36787945f
            )) * BezierCurve.normalizer
        }

        // Copies the current launcher database files and every shared-preference file into
        // backupDir/dirId. Before that, if the backup root holds exactly ten entries, it deletes
        // the one with the smallest lastModified.
        @JvmStatic
        @Throws(IOException::class)
        fun backupWithRotation(context: Context?, dirId: String) {
            val path = context!!.applicationInfo.dataDir
            val launcherDb = "$path/databases/launcher.db"
            val launcherDbShm = "$path/databases/launcher.db-shm"
            val launcherDbWal = "$path/databases/launcher.db-wal"
            val launcherPref = "$path/shared_prefs/"
            val backupDir: File = File(LauncherFiles.getBackupDir() + "/")
            // listFiles is null when the backup root is missing, which skips rotation. The count
            // includes plain files as well as folders, and eleven or more entries leave everything
            // in place.
            val existing_dirs: Array<File?>? = backupDir.listFiles()
            if (existing_dirs != null && existing_dirs != null && existing_dirs.size == 10) {
                var oldestIdx = 0
                // Tracks the oldest entry seen so far; with times [5, 3, 9, ...] oldestIdx becomes
                // 1. A tie keeps the earlier index.
                for (i in 1..9) {
                    if (existing_dirs.get(oldestIdx)!!.lastModified() > existing_dirs.get(i)!!
                            .lastModified()
                    ) oldestIdx = i
                }
                deleteRecursively(existing_dirs[oldestIdx]!!.path)
            }
            val file1 = File(launcherDb)
            val file2 = File(launcherDbShm)
            val file3 = File(launcherDbWal)
            val prefs = File(launcherPref)
            val listPrefs = prefs.listFiles()

            // A database copy failure propagates; the -shm and -wal copies are optional and their
            // failures are ignored.
            copyFileToDir(file1, dirId)
            try {
                copyFileToDir(file2, dirId)
            } catch (ignored: Exception) {
            }
            try {
                copyFileToDir(file3, dirId)
            } catch (ignored: Exception) {
            }

            // A missing shared_prefs directory makes listPrefs null, and the !! throws before the
            // toast is shown.
            for (i in listPrefs!!.indices) copyFileToDir(listPrefs[i], dirId)

            Toast.makeText(
                context,
                context!!.getString(R.string.backup_successful),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Each dot-separated part is divided by 10^position and summed, so "1.2.3" gives 1 + 0.2 +
        // 0.03 = 1.23. Parts are not bounded, so "1.10" gives 2.0, the same as "2.0". Non-numeric
        // parts are skipped: "1.a.3" gives 1.03. An empty string gives 0.
        @JvmStatic
        fun parseVersion(version: String?): Float {
            var versionCode = 0.0f

            if (version == null) return 0f

            val arr: Array<String> = version.split("\\.".toRegex()).toTypedArray()
            for (i in arr.indices) {
                try {
                    versionCode = (arr[i].toInt() * 1.0f / 10.0.pow(i.toDouble()) + versionCode).toFloat()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }

            return versionCode
        }

        // Close errors are ignored, so this is usable in finally blocks without masking the
        // original exception.
        @JvmStatic
        fun closeQuietly(stream: InputStream?) {
            if (stream != null) {
                try {
                    stream.close()
                } catch (ignored: IOException) {
                }
            }
        }

        // Deletes a plain file, or empties a directory while keeping the directory itself. A
        // missing path returns at once.
        @JvmStatic
        fun deleteContents(filePath: String?) {
            val file = File(filePath)
            if (!file.exists()) {
                return
            }

            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                // list returns null on an I/O error, and the !! then throws.
                val topology = file.list()
                //遍历删除目录里的每一项
                for (i in topology!!.indices) {
                    // Joins with a separator only when the path lacks one: "a/" + "x" gives "a/x",
                    // and "a" + "x" gives "a/x".
                    val subPath =
                        if (filePath!!.endsWith(File.separator)) filePath + topology[i] else filePath + File.separator + topology[i]

                    val temp = File(subPath)
                    if (temp.isFile) {
                        temp.delete()
                    }
                    if (temp.isDirectory) {
                        // Empties the subdirectory first; deleteRecursively then finds it empty
                        // and can remove it, because File.delete fails on a non-empty directory.
                        deleteContents("$filePath/" + topology[i])
                        deleteRecursively(filePath + "/" + topology[i])
                    }
                }
            }
        }

        // Empties, then removes the path itself. Every exception, including one from a null path,
        // is printed and not thrown.
        @JvmStatic
        fun deleteRecursively(filePath: String?) {
            try {
                deleteContents(filePath)

                val file = File(filePath)
                if (file.exists()) file.delete()
            } catch (ioe: Exception) {
                ioe.printStackTrace()
            }
        }


        // Removes the tree depth-first through listFiles and swallows every error. If a child
        // cannot be removed, the final delete silently fails because the directory is not empty.
        @JvmStatic
        fun deleteQuietly(filePath: String?) {
            try {
                val file = File(filePath)
                if (!file.exists()) {
                    return
                }

                try {
                    val files = File(filePath).listFiles()
                    if (files != null) {
                        for (file1 in files) {
                            if (file1.isFile) {
                                file1.delete()
                            } else {
                                deleteQuietly(file1.absolutePath)
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                file.delete()
            } catch (ioe: Exception) {
            }
        }

        // While installerName is empty, it probes for the Play Store package: absent returns "",
        // present starts DispatchRunnable on a new thread and returns the literal text "null". A
        // new thread is started on each such call until installerName is non-empty.
        @JvmStatic
        fun getInstallSource(context: Context): String {
            if (TextUtils.isEmpty(installerName)) {
                // Determine if Google Play is installed
                try {
                    context.packageManager.getPackageInfo("com.android.vending", 0)
                } catch (e: java.lang.Exception) {
                    return ""
                }
                Thread(DispatchRunnable(context, 2)).start()
                return "null"
            } else {
                return installerName
            }
        }

        /**
         * Reads the advertising id from Google Play services; must not be called on the main thread.
         */
        @JvmStatic
        fun fetchAdvertisingId(context: Context): ResourceKey {
            // Checks the thread first, then probes for the Play Store package; its absence throws
            // NameNotFoundException out of this method.
            check(Looper.myLooper() != Looper.getMainLooper()) {
                "Cannot be called from the main thread"
            }
            context.packageManager.getPackageInfo("com.android.vending", 0)
            val blockingServiceConnection = BlockingServiceConnection()
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            // A failed bind throws IOException. A successful bind is always undone in the finally
            // block, even if reading the id throws.
            if (context.bindService(intent, blockingServiceConnection, Context.BIND_AUTO_CREATE)) {
                try {
                    val binder = blockingServiceConnection.takeBinder()
                    val adInterface = AdIdBinder()
                    adInterface.binder = binder
                    val id: String? = adInterface.getId()
                    // The limit-ad-tracking result is read and discarded, so the returned key
                    // carries only the id.
                    adInterface.isLimitAdTrackingEnabled()
                    return ResourceKey(id, 0)
                } finally {
                    context.unbindService(blockingServiceConnection)
                }
            } else throw IOException("Google Play connection failed")
        }

        /**
         * Returns `color` with its alpha scaled by `alphaRatio`.
         */
        @JvmStatic
        fun withAlpha(alphaRatio: Float, color: Int): Int {
            // Example: ratio 0.5 on 0xFF336699 gives round(127.5) = 128, so the result is
            // 0x80336699. Ratios are not clamped: 2.0 on alpha 255 gives 510 = 0x1FE, and after
            // the shift only 0xFE survives as the alpha.
            val alpha = Math.round(Color.alpha(color) * alphaRatio)
            val rgb = 0x00ffffff and color // Clears existing alpha
            return rgb or (alpha shl 24)
        }

        // Returns the default locale's country in lower case using that locale's rules, for
        // example "US" becomes "us"; the result is empty when the locale has no country.
        @JvmStatic
        val countryCode: String
            get() {
                val country: String?

                val defaultLocale = Locale.getDefault()

                country = if (TextUtils.isEmpty(null)) {
                    defaultLocale.country.lowercase(Locale.getDefault())
                } else {
                    null
                }

                return country ?: "error"
            }

        @JvmStatic
        fun computeHueRotation(inputHue: Float, hueAndRotations: List<Pair<Int, Double>>): Double {
            var hue: Float = inputHue
            if (hue < 0 || hue >= 360) {
                hue = 0f
            }
            for (i in 0..<hueAndRotations.size - 1) {
                val obj: Pair<Int, Double> = hueAndRotations[i]
                val objNext: Pair<Int, Double> = hueAndRotations[i + 1]
                var startHue: Float = obj.first.toInt().toFloat()
                var endHue: Float = objNext.first.toInt().toFloat()
                if (startHue <= hue && hue < endHue) {
                    val out = hue + obj.second.toDouble()
                    if (out < 0) {
                        return out % 360 + 360
                    } else if (out >= 360) {
                        return out % 360
                    } else {
                        return out
                    }
                }
            }
            // Reached when the list has fewer than two pairs or no segment covers the hue. It
            // returns the original input, so an input of 400 comes back as 400, not 0.
            return inputHue.toDouble() //failed to find the appropriate hue rotation
        }


        // @Synchronized on a companion member locks the companion object.
        @JvmStatic
        @Synchronized
        fun getInstance(): CityInfoHolder? {
            return instance
        }

        /**
         * Called by LauncherDbHelper.loadFavoritesFromXml before it parses; nothing in the code
         * tells its job, so it does nothing.
         */
        @JvmStatic
        fun l() {
        }

        /**
         * Lazy load chinese collator
         */
        @JvmStatic
        fun getPinyinCollator(): ChineseCollator {
            // The class lock is held while the collator is built, so concurrent first calls still
            // create a single instance. ChineseCollator(true) is built when the JDK offers a
            // Chinese or China collator locale; otherwise ChineseCollator(false) is built. Later
            // calls return the cached one.
            synchronized(ChineseCollator::class.java) {
                var instance: ChineseCollator? = ChineseCollator.instance
                if (instance == null) {
                    val collators = java.text.Collator.getAvailableLocales()

                    for (i in collators.indices) {
                        if (collators.get(i) == Locale.CHINESE
                            || collators.get(i) == Locale.CHINA
                        ) {
                            instance = ChineseCollator(true)
                            ChineseCollator.instance = instance

                            return instance
                        }
                    }

                    instance = ChineseCollator(false)
                    ChineseCollator.instance = instance
                }

                return instance
            }
        }

        @JvmStatic
        fun getThemeStyleRes(context: Context): Int {
            // Probes R.attr.theme on the context's theme: 0 when the theme defines it, otherwise
            // the fallback style. The fallback is also used on any exception, and the typed array
            // is recycled in every case.
            val typedValueProbe = intArrayOf(R.attr.theme)
            val typedArrayProbe = context.theme.obtainStyledAttributes(typedValueProbe)
            try {
                val hasTheme = typedArrayProbe.hasValue(0)
                return if (hasTheme) 0 else R.style.MI__AppTheme
            } catch (e: Exception) {
                return R.style.MI__AppTheme
            } finally {
                typedArrayProbe.recycle()
            }
        }

        /**
         * Interpolates every ARGB channel from `fromColor` to `toColor` by `ratio`.
         */
        @JvmStatic
        fun blendColors(fromColor: Int, ratio: Float, toColor: Int): Int {
            // Equal colors or a ratio of exactly 0 or 1 skip the arithmetic. Example: 0xFF000000
            // to 0xFFFFFFFF at 0.25 gives round(63.75) = 64 per color channel, so the result is
            // 0xFF404040; ratios are not clamped.
            if (fromColor == toColor) {
                return toColor
            }
            if (ratio == 0.0f) {
                return fromColor
            }
            if (ratio == 1.0f) {
                return toColor
            }
            val alpha = Color.alpha(fromColor)
            val blendedAlpha = Math.round((Color.alpha(toColor) - alpha) * ratio + alpha)
            val red = Color.red(fromColor)
            val blendedRed = Math.round((Color.red(toColor) - red) * ratio + red)
            val green = Color.green(fromColor)
            val blendedGreen = Math.round((Color.green(toColor) - green) * ratio + green)
            val blue = Color.blue(fromColor)
            return Color.argb(
                blendedAlpha,
                blendedRed,
                blendedGreen,
                Math.round((Color.blue(toColor) - blue) * ratio + blue)
            )
        }

        @JvmStatic
        fun makeCompatToast(msgId: Int, context: Context): Toast {
            // Only on API 24 and 25, reflection swaps the handler inside the toast's private mTN
            // object for a SafeHandler that holds the original as its delegate. Other versions get
            // the plain toast. A missing field is printed, and the toast is still returned.
            val toast = Toast.makeText(context, msgId, Toast.LENGTH_SHORT)
            val currentApiVersion = Build.VERSION.SDK_INT
            if (currentApiVersion == 24 || currentApiVersion == 25) {
                try {
                    val mTNField = Toast::class.java.getDeclaredField("mTN")
                    mTNField.isAccessible = true
                    val mTN = mTNField[toast]
                    val mHandlerField = mTN.javaClass.getDeclaredField("mHandler")
                    mHandlerField.isAccessible = true
                    val mHandler = mHandlerField[mTN] as Handler
                    val handler = SafeHandler(4)
                    handler.delegate = mHandler
                    mHandlerField[mTN] = handler
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            return toast
        }


        // Expects an object with a "hotword" array whose items carry title, title_link and
        // news_date. getString throws on a missing field, which stops parsing and keeps only the
        // items already added; malformed JSON gives an empty list.
        @JvmStatic
        fun parseHotWords(result: String): ArrayList<HotWordInfo> {
            val hotWordsList: ArrayList<HotWordInfo> = ArrayList<HotWordInfo>()
            try {
                val jsonObject: JSONObject = JSONObject(result)
                val array = jsonObject.getJSONArray("hotword")
                for (i in 0..<array.length()) {
                    val jo = array.get(i) as JSONObject

                    val hotwordInfo: HotWordInfo = HotWordInfo()

                    hotwordInfo.title = jo.getString("title")
                    hotwordInfo.titleLink = jo.getString("title_link")
                    hotwordInfo.newsDate = jo.getString("news_date")
                    hotWordsList.add(hotwordInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return hotWordsList
        }

        // Null or empty input returns null, and malformed JSON throws. All parsing, including
        // daily and hourly, sits inside the "current" check, so input without "current" returns an
        // empty WeatherData.
        @JvmStatic
        @Throws(JSONException::class)
        fun parseWeather(msg: String?): WeatherData? {
            if (TextUtils.isEmpty(msg)) return null
            val jsonObject: JSONObject = JSONObject(msg)

            val weatherInfo: WeatherData = WeatherData()

            val jobCurrent: JSONObject? = jsonObject.optJSONObject("current")

            val format: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

            if (jobCurrent != null) {
                // sunrise and sunset are epoch seconds, multiplied by 1000 and shown as HH:mm in
                // the default time zone. A missing key gives "", and toLong then throws
                // NumberFormatException out of the method.
                weatherInfo.getSunTimes().sunrise = (format.format(Date(jobCurrent.optString("sunrise").toLong() * 1000)))
                weatherInfo.getSunTimes().sunset = (format.format(Date(jobCurrent.optString("sunset").toLong() * 1000)))

                var temp = jobCurrent.optString("temp")
                // Keeps one decimal by truncation, not rounding: "21.49" becomes "21.4", while
                // "21.4" and "21" stay as they are.
                if (temp != null && temp.contains(".")) {
                    val strs = temp.split("\\.".toRegex()).toTypedArray()
                    if (strs[1].length >= 2) {
                        temp = temp.substring(0, temp.indexOf(".") + 2)
                    }
                }

                weatherInfo.getCurrent().temperature = (temp)
                weatherInfo.getAtmosphere().humidity = (jobCurrent.optString("humidity"))
                weatherInfo.getAtmosphere().pressure = (jobCurrent.optString("pressure"))
                weatherInfo.getAtmosphere().visibility = (jobCurrent.optString("visibility"))

                weatherInfo.getWind().degree = (jobCurrent.optString("wind_deg"))
                weatherInfo.getWind().speed = (jobCurrent.optString("wind_speed"))

                val array = jobCurrent.optJSONArray("weather")

                if (array != null && array.length() > 0) {
                    val job = array.optJSONObject(0)
                    if (job != null) {
                        // getInt throws JSONException if the first weather entry has no id.
                        weatherInfo.getCurrent().weatherId = (job.getInt("id"))
                        weatherInfo.getCurrent().main = (job.optString("main"))
                        weatherInfo.getCurrent().description = (job.optString("description"))

                        // Capitalises the first character, so "light rain" becomes "Light rain";
                        // that character is used as a regex pattern by replaceFirst.
                        if (!TextUtils.isEmpty(weatherInfo.getCurrent().description as String?)) {
                            val firstLetter =
                                (weatherInfo.getCurrent().description as String).substring(0, 1)

                            weatherInfo.getCurrent().description =
                                (weatherInfo.getCurrent().description as String).replaceFirst(
                                    firstLetter.toRegex(),
                                    firstLetter.uppercase(Locale.getDefault())
                                )
                        }

                        job.optString("icon")
                        // The icon code is looked up by the weather id as a string; an id not in
                        // the map leaves iconCode null.
                        weatherInfo.getCurrent().iconCode = WeatherData.getIconCodes().get("" + weatherInfo.getCurrent().weatherId) as String?
                    }
                }

                val daily: JSONArray? = jsonObject.optJSONArray("daily")
                if (daily != null) {
                    // At most six days are taken. The "48" default for iconCode is overwritten by
                    // the lookup, which may set null.
                    for (index in 0..<min(daily.length(), 6)) {
                        val job = daily.optJSONObject(index)

                        val weatherInfo1: DailyForecast = DailyForecast()
                        weatherInfo1.iconCode = "48"
                        weatherInfo1.maxTemp = ""
                        weatherInfo1.minTemp = ""
                        weatherInfo1.icon = job.optJSONArray("weather").getJSONObject(0).optString("icon")

                        val weatherId = job.optJSONArray("weather").getJSONObject(0).optInt("id")

                        weatherInfo1.iconCode = WeatherData.getIconCodes().get("" + weatherId) as String?

                        val jobTemp = job.optJSONObject("temp")

                        // A day without a "temp" object makes jobTemp null, and this line throws
                        // outside the truncation try.
                        weatherInfo1.minTemp = (jobTemp.optString("min"))
                        weatherInfo1.maxTemp = (jobTemp.optString("max"))

                        try {
                            if ((weatherInfo1.minTemp != null) && weatherInfo1.minTemp!!.contains(".")) {
                                val strs = weatherInfo1.minTemp!!.split("\\.".toRegex()).toTypedArray()
                                if (strs[1].length >= 2) {
                                    weatherInfo1.minTemp = (weatherInfo1.minTemp!!.substring(
                                        0,
                                        weatherInfo1.minTemp!!.indexOf(".") + 2
                                    ))
                                }
                            }
                            if ((weatherInfo1.maxTemp != null) && weatherInfo1.maxTemp!!.contains(".")) {
                                val strs = weatherInfo1.maxTemp!!.split("\\.".toRegex()).toTypedArray()
                                if (strs[1].length >= 2) {
                                    weatherInfo1.maxTemp = (weatherInfo1.maxTemp!!.substring(
                                        0,
                                        weatherInfo1.maxTemp!!.indexOf(".") + 2
                                    ))
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7, so dayNames is indexed up to 7.
                        val c = Calendar.getInstance()

                        //dt的单位是秒，在此需要乘以1000
                        c.setTimeInMillis(job.optString("dt").toLong() * 1000)
                        weatherInfo1.dayName = (WeatherData.dayNames[c.get(Calendar.DAY_OF_WEEK)])
                        weatherInfo.dailyForecasts.add(weatherInfo1)
                        weatherInfo1.toString()
                    }
                }

                val hourly: JSONArray? = jsonObject.optJSONArray("hourly")

                // Hourly data is used only when at least six entries exist, and then every entry
                // is taken.
                if (hourly != null && hourly.length() >= 6) {
                    for (index in 0..<hourly.length()) {
                        val job = hourly.optJSONObject(index)
                        val weatherInfo1: HourlyForecast = HourlyForecast()

                        weatherInfo1.iconCode = "48"
                        weatherInfo1.icon = (job.optJSONArray("weather").getJSONObject(0).optString("icon"))

                        val weatherId = job.optJSONArray("weather").getJSONObject(0).optInt("id")

                        weatherInfo1.iconCode = WeatherData.getIconCodes().get("" + weatherId) as String?

                        var temp: String? = job.optString("temp")
                        weatherInfo1.temp = temp

                        try {
                            if (weatherInfo1.temp != null && weatherInfo1.temp!!.contains(".")) {
                                val strs = weatherInfo1.temp!!.split("\\.".toRegex()).toTypedArray()
                                if (strs[1].length >= 2) {
                                    weatherInfo1.temp = (weatherInfo1.temp!!.substring(
                                        0,
                                        weatherInfo1.temp!!.indexOf(".") + 2
                                    ))
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                        // Unlike the daily entries, time is kept in raw epoch seconds without the
                        // ×1000.
                        weatherInfo1.time = (job.optLong("dt"))
                        weatherInfo.hourlyForecasts.add(weatherInfo1)
                        weatherInfo1.toString()
                    }
                }
            }

            return weatherInfo
        }


        // Cities are read only when "status" is 200; a missing status reads as 0 and gives an
        // empty list. country defaults to "" and unit to "C".
        @JvmStatic
        fun parseCityList(result: String?): ArrayList<CityInfo> {
            val cityList: ArrayList<CityInfo> = ArrayList<CityInfo>()

            try {
                val jsonObject: JSONObject = JSONObject(result)

                val status: Int = jsonObject.optInt("status")
                if (status == 200) {
                    val jsonArray: JSONArray? =
                        jsonObject.optJSONArray("data")

                    if (jsonArray != null) {
                        for (i in 0..<jsonArray.length()) {
                            // A non-object array element yields null here, and the
                            // NullPointerException that follows is not caught by the JSONException
                            // handler.
                            val job: JSONObject = jsonArray.optJSONObject(i)

                            val cityInfo: CityInfo = CityInfo()

                            cityInfo.name = (job.optString("name"))
                            cityInfo.country = (job.optString("country", ""))
                            cityInfo.longitude = (job.optString("coord_lon"))
                            cityInfo.latitude = (job.optString("coord_lat"))
                            cityInfo.unit = (job.optString("unit", "C"))

                            cityList.add(cityInfo)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return cityList
        }

        // Checks ten fixed keys in order; a missing key returns null from optString and is
        // skipped. A present value is its object's JSON text, which is stripped of braces, split
        // on commas, and routed by the name before ':'. Any exception stops the loop, but logos
        // already added are kept.
        @JvmStatic
        fun parseBrandLogos(result: String): ArrayList<BrandLogo> {
            val brands = arrayOf(
                "facebook",
                "google",
                "twitter",
                "yeahoo",
                "youtube",
                "amazon",
                "booking",
                "cnn",
                "buzzfeed",
                "airbnb"
            )

            val brandLogoList: ArrayList<BrandLogo> = ArrayList<BrandLogo>()

            try {
                val job: JSONObject = JSONObject(result)

                for (i in 0..9) {
                    val brand: String? = job.optString(brands[i], null)

                    if (brand != null) {
                        val info: BrandLogo = BrandLogo()
                        info.name = brands[i]

                        val split: Array<String> = brand.replace("{", "").replace("}", "")
                            .split(",".toRegex())
                            .toTypedArray()
                        for (j in split.indices) {
                            val name: String = split[j].replace("\"", "").split(":".toRegex())
                                .toTypedArray()[0]
                            if (name == "icon") {
                                // The 8-character prefix is "icon":" and the last character is the
                                // closing quote, so "icon":"a\/b.png" becomes a/b.png once escaped
                                // slashes are restored.
                                info.iconUrl =
                                    split[j].substring(8, split[j].length - 1).replace("\\/", "/")
                            } else {
                                // Every non-icon entry is cut after 7 characters, which fits a
                                // three-letter quoted key followed by a colon and a quote; a comma
                                // inside a value would split it wrongly.
                                info.url =
                                    split[j].substring(7, split[j].length - 1).replace("\\/", "/")
                            }
                        }
                        brandLogoList.add(info)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return brandLogoList
        }


        // Starts with five blank lines and then adds a block of app, device and locale lines; a
        // null activity throws through the !!.
        @JvmStatic
        fun buildSystemInfo(activity: Activity?): String {
            val systemInfo = StringBuilder()
                .append("\n\n")
                .append("\n\n")
                .append("\n")
                .append("--- System Info ---")
                .append("\n" + "App version:" + activity!!.getVersionName())
                .append("\n" + "Phone Model:" + Build.MODEL)
                .append("\n" + "Android version:" + Build.VERSION.SDK_INT)
                .append("\n" + "Country:" + Locale.getDefault().country)
                .append("\n" + "Language:" + Locale.getDefault().language)
                .append("\n" + "---")
            return systemInfo.toString()
        }

        @JvmStatic
        fun fileExists(filePath: String?): Boolean {
            if (filePath == null) {
                return false
            }
            val file = File(filePath)
            return file.exists()
        }

        // Kotlin's lazy with no mode argument is synchronized, so the initializer runs at most
        // once even across threads.
        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> {
            return lazy(initializer)
        }
    }
}
