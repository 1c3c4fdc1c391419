/*
 * Fetches node lists over HTTP with a JSON file on disk as a fallback, downloads single files, and
 * loads preview images from unpacked archives into views. requestRetrofitData first replays the
 * cached JSON through onCacheLoaded, then asks the server with the stored version and saves what
 * comes back. previewFolder, setPreview and loadLocalBitmap map a zip url to the same folder under
 * the external files res directory. When the image is missing, setPreview parks the view in
 * viewRequests and starts a PreviewDownloadTask once per url. downloadResource merges overlapping
 * requests through downloadingUrls, so a url is fetched once at a time and every waiting callback
 * hears the outcome.
 */
package com.lib.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import app.preview.download.PreviewDownloadTask
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Holds no instance state; everything lives in the companion object, so both maps are shared
 * process-wide.
 */
class Request {
    /**
     * Outcome of downloadResource; it carries no data because the caller already holds the target
     * file.
     */
    interface DownloadCallback {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * For a successful parse, onCacheLoaded can fire on the caller's thread before the request is
     * sent, and onSuccess can fire later with the server's nodes.
     */
    interface Callback<T> {
        fun onSuccess(nodes: ArrayList<T>)
        fun onFailure(t: Throwable)
        fun onCacheLoaded(nodes: ArrayList<T>)
    }

    companion object {
        /**
         * Maps a preview zip url to the views waiting for it; weak references let a waiting view
         * be collected, and setPreview changes the map only inside synchronized(viewRequests).
         */
        val viewRequests = HashMap<String, ArrayList<WeakReference<View>>>()
        /**
         * Maps a url being downloaded to every callback waiting on it; an entry exists only
         * between the start of a download and its outcome, and is touched only under its own lock.
         */
        private val downloadingUrls = HashMap<String, ArrayList<DownloadCallback>>()

        /**
         * Every call builds a fresh client, but all of them share one 10 MiB response cache
         * directory under the app cache dir.
         */
        private fun createHttpClient(context: Context): OkHttpClient {
            val cache = Cache(File(context.cacheDir, "request_cache"), (10 * 1024 * 1024).toLong())
            val builder = OkHttpClient().newBuilder()
            builder.cache(cache)
            val timeout: Long = 30 * 1000
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
            // Writes may take ten times the base timeout, 300,000 ms, while connect and read stay
            // at 30,000 ms.
            builder.writeTimeout(timeout * 10, TimeUnit.MILLISECONDS)
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS)
            val netInterceptor = NetInterceptor()
            netInterceptor.context = context
            // Network interceptors run only when a request reaches the network, not for answers
            // served from the cache.
            builder.addNetworkInterceptor(netInterceptor)

            val netInterceptor2 = NoNetInterceptor()
            netInterceptor2.context = context
            // Application interceptors run in the order they are added: NoNetInterceptor, then
            // UnzipInterceptor, then DecryptInterceptor.
            builder.addInterceptor(netInterceptor2)

            val unzipInterceptor = UnzipInterceptor()
            unzipInterceptor.context = context.applicationContext
            builder.addInterceptor(unzipInterceptor)

            builder.addInterceptor(DecryptInterceptor())
            // 构建自定义的 OkHttpClient 实例
            return builder.build()
        }

        private fun createRetrofit(
            httpClient: OkHttpClient,
            url: String
        ): Retrofit {
            // Converts with a plain Gson, but the calls used here return ResponseBody and are
            // parsed by hand.
            val builder = Retrofit.Builder()
            builder.client(httpClient)
            builder.baseUrl(url)
            val gson = Gson()
            builder.addConverterFactory(GsonConverterFactory.create(gson))
            return builder.build()
        }

        /**
         * Pairs two sources of data: the local file named fileAlias under res, and the server path
         * apiPath sent with a version. beanType is the element type wrapped in JsonResult for both
         * parses.
         */
        fun requestRetrofitData(
            context: Context,
            url: String,
            fileAlias: String,
            apiPath: String,
            callback: Callback<NodeBean<Any>>,
            beanType: Type
        ) {
            val retrofit = createRetrofit(
                createHttpClient(
                    context
                ), url
            )

            val cacheFile = File(File(context.getExternalFilesDir(null), "res"), fileAlias)
            val jsonData = if (cacheFile.exists()) PrefUtils.readFile(cacheFile) else ""
            // Builds JsonResult<beanType> at runtime so Gson can fill nodes with the right element
            // class.
            val type2 = TypeToken.getParameterized(
                JsonResult::class.java,
                beanType
            ).type
            // A stored version is sent only when a non-empty cache file exists; otherwise "0" is
            // sent. The version is not sent if the cached JSON fails to parse.
            val savedVersion = context.getSharedPreferences(PrefUtils.prefsName, Context.MODE_PRIVATE)
                .getInt(fileAlias + PrefUtils.versionSuffix, 0)
            // the saved version is only sent when cached data is present
            var version = 0
            // version and onCacheLoaded change only if the cache parses and has nodes; a parse
            // error is swallowed, so the request still goes out with version 0.
            if (jsonData.isNotEmpty()) {
                runCatching {
                    val jsonResult = Gson().fromJson<JsonResult<Any>>(jsonData, type2)
                    val nodes = jsonResult.nodes
                    if (nodes != null) {
                        version = savedVersion
                        callback.onCacheLoaded(nodes)
                    }
                }.onFailure {

                }
            }
            val serviceApi = retrofit.create(NodeService::class.java)
            val call =
                serviceApi.fetchData(
                    apiPath, version.toString()
                )
            // On Android, Retrofit delivers these callbacks on the main thread by default.
            call.enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onFailure(
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    callback.onFailure(t)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val responseBody = response.body()
                    // A response with no body, such as an HTTP error, reaches neither onSuccess
                    // nor onFailure.
                    if (responseBody == null) {
                        return
                    }

                    val jsonData = responseBody.string()

                    // An empty body or a literal "[]" is taken to mean there is nothing new; the
                    // cache and the stored version stay as they are.
                    if (jsonData.isNotEmpty() && !TextUtils.equals("[]", jsonData)) {
                        Thread.currentThread().toString()
                        runCatching {
                            val fromJson =
                                Gson().fromJson<JsonResult<Any>>(jsonData, type2)
                            val nodes = fromJson.nodes
                            // A parsed result with null nodes skips onSuccess, but its JSON is
                            // still saved as the new cache.
                            if (nodes != null) {
                                callback.onSuccess(nodes)
                            }
                            PrefUtils.saveData(
                                context, fileAlias, jsonData
                            )
                            // If version is absent, the !! throws after the data was saved, and
                            // the catch below turns it into onFailure.
                            PrefUtils.saveVersion(
                                context, fileAlias, fromJson.version!!.toInt()
                            )
                        }.onFailure { throwable -> throwable?.let { callback.onFailure(it) } }
                    }
                }
            })
        }

        /**
         * A dp above zero makes Glide center-crop and round the corners, with dp passed to
         * RoundedCorners as the radius unchanged; zero or less shows the image uncropped.
         */
        fun setLocalPreview(context: Context, view: View, file: File,
                            dp: Int,
            previewDrawable: Drawable?) {
            val requestBuilder = Glide.with(context)
                .load(file)
                .placeholder(previewDrawable)

            if (dp > 0) {
                requestBuilder.apply(
                    RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(dp))))
            }

            requestBuilder.into(object: ViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Posts the drawable to the view's queue. An ImageView gets it as its image;
                    // any other view gets it as its background.
                    view.post {
                        if (view is ImageView) {
                            view.setImageDrawable(resource)
                        } else {
                            view.background = resource
                        }
                    }
                }

                // Leaves the last drawable in place when Glide clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {}

            })
        }

        /**
         * The name of the preview archive at urlZip and the folder that it unpacks into; an icon
         * pack's art lies in the folder beside its preview.
         */
        fun previewFolder(context: Context, urlZip: String): Pair<String, File> {
            val resFolder = File(context.getExternalFilesDir(null), "res")
            val indexOfQuery = urlZip.lastIndexOf("?").takeIf { it != -1 } ?: urlZip.length
            // extract from url -> xxx
            val zipFileName = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, indexOfQuery)
            // Turns "pack.zip" into "pack"; the result names both the returned zip and the start
            // of the folder.
            val zipName = Pattern.compile(".zip").matcher(zipFileName).replaceAll("")
            var folderName = zipName

            // up to seven characters after "?" are appended to the folder name
            if (indexOfQuery < urlZip.length)
                // For example, an url ending in ".../pack.zip?v=123456789" yields folder
                // "packv=12345"; without a query the folder is just "pack".
                folderName += urlZip.substring(indexOfQuery + 1, minOf(indexOfQuery + 8, urlZip.length))

            val zipFile = File(resFolder, PrefUtils.dirName).run {
                File(this, folderName)
            }
            return Pair(zipName, zipFile)
        }

        /**
         * Shows the image name from the preview archive of urlZip, or starts the archive download
         * when the image is not yet on disk. An empty url, or the text "null", only clears the
         * view.
         */
        fun setPreview(context: Context, view: View, name: String, urlZip: String) {
            if (urlZip.isNullOrEmpty() || urlZip == "null") {
                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else {
                    view.setBackgroundDrawable(null)
                }
                return
            }

            val resFolder = File(context.getExternalFilesDir(null), "res")
            val (zipName, zipFile) = previewFolder(context, urlZip)

            // Tries .png, .9.png, .jpg, .jpeg and then .svg. The last candidate is kept even if
            // missing, which is why existence is checked again below.
            var file = File(zipFile, name + ".png")
            if (!file.exists()) {
                file = File(zipFile, name + ".9.png")
                if (!file.exists()) {
                    file = File(zipFile, "$name.jpg")
                    if (!file.exists()) {
                        file = File(zipFile, "$name.jpeg")
                        if (!file.exists())
                            file = File(zipFile, "$name.svg")
                    }
                }
            }

            if (!file.exists()) {
                // delete old previews
                val dir2 = File(resFolder, PrefUtils.dirName)
                // Removes every entry whose name starts with the zip name plus "v", such as
                // "packv=…" folders made for other query values.
                val preFile = dir2.listFiles { _, fileName -> fileName?.startsWith(zipName + "v") == true }
                preFile?.forEach { PrefUtils.deleteFile(it) }

                if (view is ImageView) {
                    view.setImageDrawable(null)
                } else {
                    view.setBackgroundDrawable(null)
                }

                var previewDownloadTasks: ArrayList<WeakReference<View>>

                synchronized(viewRequests) {
                    // 检查是否已经有相同URL的下载任务
                    if (viewRequests.containsKey(urlZip)) {
                        previewDownloadTasks = viewRequests[urlZip]!!
                        // The tags record the url and the expected image path on the view.
                        view.setTag(R.id.wallpaper_zip, urlZip)
                        view.setTag(R.id.wallpaper, file.path)
                        previewDownloadTasks.add(WeakReference(view))
                        return
                    } else {
                        previewDownloadTasks = ArrayList()
                        view.setTag(R.id.wallpaper_zip, urlZip)
                        view.setTag(R.id.wallpaper, file.path)
                        previewDownloadTasks.add(WeakReference(view))
                        viewRequests[urlZip] = previewDownloadTasks
                    }
                }
                // run here is Kotlin's scope function, not Runnable.run; it hands the new task
                // object to the shared executor.
                PreviewDownloadTask(context, zipFile, urlZip).run {
                    ThreadPoolUtils.executor.execute(this)
                }
            } else {
                // Clears the tags so the view is no longer linked to a pending download, then
                // loads the file with no rounding and no placeholder.
                view.setTag(R.id.wallpaper_zip, null)
                view.setTag(R.id.wallpaper, null)
                setLocalPreview(context, view, file, 0, null)
            }
        }

        @JvmStatic
        fun downloadResource(context: AppCompatActivity, url: String, file: File, callback: DownloadCallback) {
            // An empty url returns at once without calling the callback.
            if (url.isEmpty()) return

            // A non-empty file counts as already downloaded, and onSuccess fires right away on the
            // caller's thread.
            if (file.exists() && file.length() > 0) {
                callback.onSuccess()
                return
            }

            val httpClient = createHttpClient(context)
            val retrofit = createRetrofit(httpClient, "https://res.example/")
            val downloadService = retrofit.create(NodeService::class.java)

            // 检查是否已有相同URL的下载任务
            val callbacks = arrayListOf(callback)
            // 添加当前回调: a running download of this url takes it; otherwise this call starts one
            val isNew = synchronized(downloadingUrls) {
                // Only the first caller for a url gets true; later callers are added to that
                // caller's callbacks list, which is the same object put in the map.
                downloadingUrls[url]?.add(callback) == null && downloadingUrls.put(url, callbacks) == null
            }
            if (isNew) {

                val call = downloadService.download(url)
                call.enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Takes a copy of the callbacks under the lock and removes the entry, so a
                        // later call for this url starts a new download instead of joining one
                        // that ended.
                        synchronized(downloadingUrls) {
                            downloadingUrls.remove(url)
                            ArrayList(callbacks)
                        }.forEach { it.onFailure() }
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val body = response.body()
                        if (body != null) {
                            // The body is copied off the callback thread in 8 KB chunks. The
                            // outcome callbacks then run on that executor thread, not on the main
                            // thread.
                            ThreadPoolUtils.executor.execute {
                                var inputStream: InputStream? = null
                                var outputStream: FileOutputStream? = null
                                var success = false

                                try {
                                    inputStream = body.byteStream()
                                    // A missing parent directory makes this throw
                                    // FileNotFoundException, an IOException, so it ends as a
                                    // failure.
                                    outputStream = FileOutputStream(file)

                                    val buffer = ByteArray(8192)
                                    var read: Int
                                    while (inputStream.read(buffer).also { read = it } != -1) {
                                        outputStream.write(buffer, 0, read)
                                    }

                                    outputStream.flush()
                                    success = true
                                } catch (e: IOException) {
                                } finally {
                                    try {
                                        if (inputStream != null) {
                                            inputStream.close()
                                        }
                                        if (outputStream != null) {
                                            outputStream.close()
                                        }
                                    } catch (e: IOException) {
                                    }
                                }

                                if (!success) {
                                    // Deletes a partial file so the next call's length check
                                    // cannot take it as complete.
                                    file.delete()
                                }

                                val registered = synchronized(downloadingUrls) {
                                    downloadingUrls.remove(url)
                                    ArrayList(callbacks)
                                }
                                registered.forEach {
                                    if (success) {
                                        it.onSuccess()
                                    } else {
                                        it.onFailure()
                                    }
                                }
                            }
                        } else {
                            // A missing body goes through the same path as a network failure, with
                            // the HTTP code in the message.
                            onFailure(call, IOException("HTTP ${response.code()}"))
                        }
                    }
                })
            }
        }

        /**
         * Uses the same url-to-folder mapping as previewFolder and the same extension order as
         * setPreview. It returns null when the url is empty or "null", or when no candidate file
         * exists.
         */
        fun loadLocalBitmap(context: Context, name: String, urlZip: String): Bitmap?  {
            var file: File? = null
            if (urlZip.isNotEmpty() && urlZip != "null") {
                val resFolder = File(context.getExternalFilesDir(null), "res")
                val indexOfQuery = urlZip.lastIndexOf("?").takeIf { it != -1 } ?: urlZip.length
                // extract from url -> xxx
                val zipFileName = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, indexOfQuery)
                var folderName = Pattern.compile(".zip").matcher(zipFileName).replaceAll("")

                // up to seven characters after "?" are appended to the folder name
                if (indexOfQuery < urlZip.length)
                    folderName += urlZip.substring(indexOfQuery + 1, minOf(indexOfQuery + 8, urlZip.length))

                val zipFile = File(resFolder, PrefUtils.dirName).run {
                    File(this, folderName)
                }

                file = File(zipFile, name + ".png")
                if (!file.exists()) {
                    file = File(zipFile, name + ".9.png")
                    if (!file.exists()) {
                        file = File(zipFile, "$name.jpg")
                        if (!file.exists()) {
                            file = File(zipFile, "$name.jpeg")
                            if (!file.exists())
                                file = File(zipFile, "$name.svg")
                        }
                    }
                }

                if (!file.exists())
                    file = null
            }

            if (file == null)
                return null

            // Any name ending in "svg" is drawn through AndroidSVG; everything else goes through
            // BitmapFactory.
            if (file.name.endsWith("svg")) {
                val inputStream = FileInputStream(file)
                val svgDocument = SVG.getFromInputStream(inputStream)

                // A document with no usable width or height falls back to 400 on that side; an SVG
                // with neither gives a 400 by 400 bitmap.
                val width = if (svgDocument.documentWidth > 0) svgDocument.documentWidth else 400
                val height = if (svgDocument.documentHeight > 0) svgDocument.documentHeight else 400

                // Create a bitmap with the desired width and height
                val bitmap: Bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                val options = RenderOptions()

                // Setting the viewport to the whole canvas makes the drawing scale to fill the
                // bitmap.
                options.viewPort(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                svgDocument.renderToCanvas(canvas, options)

                return bitmap

            } else {
                // BitmapFactory.decodeStream returns null for data it cannot decode, so a corrupt
                // file also gives null.
                return FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            }
        }

    }


}
