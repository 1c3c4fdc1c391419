/*
 * Tab page that shows a grid of wallpaper thumbnails parsed from text config files, and opens
 * WallpaperCropperActivity when one is tapped. loadWallpapers refills mWallpapers from
 * wallpaper_cfg in WallpaperConfig.configDir, switching to the fold config when isFoldableDevice
 * or a FLAT folding feature reports an unfolded screen. setupAdapter does this load only while
 * mNeedInitData is true and hands mWallpapers to a new ThumbnailAdapter. refresh reloads the same
 * list in place and notifies the adapter.
 */
package com.welrovan.lib.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.window.layout.FoldingFeature
import app.tasks.ThumbnailAdapter
import app.theme.binding.ThemeGridBinding
import app.theme.store.WallpaperConfig
import app.util.AppUtils
import app.util2.MathStringUtils
import com.bumptech.glide.AppHelpers
import com.bumptech.glide.SystemHelpers
import model.WallpaperItem
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.HashMap
import java.util.Locale
import java.util.Objects

open class WallpaperOnLineView : TabView, AdapterView.OnItemClickListener {
    private val mContext: Context
    private var mAdapter: ThumbnailAdapter? = null
    @JvmField
    var mNeedInitData: Boolean = true
    private val mBinding: ThemeGridBinding
    /**
     * Passed to the adapter as its items, so clearing and refilling this list changes what the
     * grid shows.
     */
    private val mWallpapers: ArrayList<WallpaperItem> = ArrayList<WallpaperItem>()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        mBinding = DataBindingUtil.inflate<ThemeGridBinding>(
            LayoutInflater.from(context),
            R.layout.play_wallpaper_online_view,
            this,
            true
        )
        mBinding.gridView.setOnItemClickListener(this)
    }

    fun loadWallpapers() {
        // Cleared first, so if the config is missing or empty the list stays empty and the
        // progress bar keeps its previous visibility.
        mWallpapers.clear()
        val themePath: String = WallpaperConfig.configDir

        var inputStream: FileInputStream? = null
        try {
            // A missing file is swallowed; inputStream stays null and the text stays empty. There
            // is no separator between the two parts, so configDir must end with one.
            inputStream = FileInputStream(themePath + "wallpaper_cfg")
        } catch (e: Exception) {
        }

        var configFileText: String = ""
        if (inputStream != null) {
            try {
                val reader: BufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                val sBuffer: StringBuffer = StringBuffer()
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    sBuffer.append(line)
                }
                configFileText = sBuffer.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                AppHelpers.closeQuietly(inputStream)
            }
        }

        if (!TextUtils.isEmpty(configFileText)) {
            val isFoldDisplay: Boolean = isFoldableDevice()
            val mFoldingFeature = SystemHelpers.foldingFeature

            // The fold config is consulted only when wallpaper_cfg itself has text; FLAT means the
            // folding feature reports the device fully open.
            if (isFoldDisplay || (mFoldingFeature != null && FoldingFeature.State.FLAT == mFoldingFeature.state)) {
                loadFoldWallpapers(themePath)
            } else {
                mWallpapers.addAll(WallpaperConfig.parseWallpapers(configFileText))
            }

            // The progress bar stays visible while nothing parsed, e.g. both configs empty, and
            // hides once any wallpaper is loaded.
            mBinding.progressBar.visibility =
                if (AppUtils.isCollectionEmpty(mWallpapers)) VISIBLE else GONE
        }
    }

    private fun loadFoldWallpapers(themePath: String) {
        val configPath = MathStringUtils.proportion11(StringBuilder(), themePath, "fold_wallpaper_cfg" + ".txt")
        val textBuilder = StringBuilder()
        try {
            // use closes the reader and the stream. No charset is given, so the platform default
            // (UTF-8 on Android) applies. Only IOException is caught, so other failures reach
            // loadWallpapers' caller.
            FileInputStream(configPath).use { fis ->
                BufferedReader(InputStreamReader(fis)).use { br ->
                    br.forEachLine { textBuilder.append(it) }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val configFileText = textBuilder.toString()
        // An empty or missing fold config leaves mWallpapers empty, with no fallback to the normal
        // list.
        if (!TextUtils.isEmpty(configFileText)) {
            mWallpapers.addAll(WallpaperConfig.parseWallpapers(configFileText))
        }
    }

    /**
     * Runs four independent checks in turn and returns true at the first match. Each check's
     * failure (missing class, method or access) is caught so that the next check still runs, and
     * false means none matched.
     */
    private fun isFoldableDevice(): Boolean {
        // device type reported by FtDeviceInfo
        try {
            val clazz = Class.forName("android.util.FtDeviceInfo")
            val method = clazz.getMethod("getDeviceType")
            // Passing clazz as the receiver works only for a static method; otherwise invoke
            // throws and the next check runs.
            val type = method.invoke(clazz)
            Objects.toString(type)
            if ("foldable" == type) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // multi-display type system property
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod(
                "getInt",
                String::class.java,
                Int::class.java
            )
            method.isAccessible = true
            val type = method.invoke(
                clazz,
                "persist.sys.muiltdisplay_type",
                0
            )
            // Only the value 2 counts; the default 0 returned for an unset property does not.
            if (2 == type as Int) {
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Oplus fold feature flag
        try {
            val clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val oFCMInstanceMethod = clazz.getMethod("getInstance")
            val mOFCM = oFCMInstanceMethod.invoke(clazz)
            val checkExistMethod =
                clazz.getDeclaredMethod("hasFeature", String::class.java)
            val propValue =
                checkExistMethod.invoke(mOFCM, "oplus.hardware.type.fold")
            Objects.toString(propValue)
            // Only a Boolean true counts; null or any other type falls through.
            if (propValue is Boolean && propValue) {
                return true
            }
        } catch (e: Throwable) {
        }
        // Samsung fold models
        try {
            // Matching is by substring of the lowercased model, e.g. "XY-F936Z" becomes "xy-f936z"
            // and matches "f936". The brand comparison is case-sensitive.
            val model = Build.MODEL.lowercase(Locale.getDefault())
            if (TextUtils.equals(Build.BRAND, "samsung")) {
                if (model.contains("f956")) {
                    return true
                } else if (model.contains("f946")) {
                    return true
                } else if (model.contains("f936")) {
                    return true
                } else if (model.contains("f926")) {
                    return true
                } else if (model.contains("f916")) {
                    return true
                }
            }
        } catch (e: Throwable) {
        }
        return false
    }

    fun setupAdapter() {
        // After the first run this does nothing until mNeedInitData is set true again.
        if (mNeedInitData) {
            loadWallpapers()
            if (mAdapter != null) {
                mAdapter!!.inflater = null
                for (item in mAdapter!!.items!!) {
                    item.thumbnailUrl = null
                    item.fullUrl = null
                    item.title = null
                }
                mAdapter!!.items!!.clear()
                mAdapter!!.items = null
            }

            mAdapter = ThumbnailAdapter()
            mAdapter!!.context = mContext
            val appliedThemeList: MutableMap<String, String> = HashMap<String, String>()
            mAdapter!!.items = mWallpapers
            val numColumns: Int = mContext.getResources().getInteger(R.integer.max_column)
            val screenWidth = AppHelpers.screenWidth
            // There are numColumns + 1 gaps of 10 * AppHelpers.screenDensity each. Example: 3
            // columns, AppHelpers.screenDensity = 3, width 1080 gives spacing 120, cell width
            // (1080 - 120) / 3 = 320, and itemHeight 256.
            val horizontalSpacing = (numColumns + 1) * 10 * AppHelpers.screenDensity
            mAdapter!!.itemHeight =
                (((screenWidth - horizontalSpacing) / numColumns).toInt() * 0.8f).toInt()

            mAdapter!!.inflater =
                mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
            mBinding.gridView.setAdapter(mAdapter)
            // Cleared only after the adapter is attached, so an exception above leaves it true and
            // the next call retries.
            mNeedInitData = false
        }
    }

    fun refresh() {
        // Ignores mNeedInitData and keeps the current adapter, which already holds mWallpapers, so
        // notifying is enough to redraw; with no adapter yet, only the list is reloaded.
        loadWallpapers()
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // mContext must be an Activity, because the cropper is started for a result with request
        // code 1.
        val intent = Intent(mContext, WallpaperCropperActivity::class.java)
        // position and id are unused; the data comes from the clicked cell's tag, which must be
        // Serializable or null, and a null view throws here.
        val data = view!!.tag as Serializable?
        intent.putExtra("wallpaper_data", data)
        (mContext as Activity).startActivityForResult(intent, 1)
    }

}
