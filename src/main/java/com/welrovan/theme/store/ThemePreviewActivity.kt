/*
 * Shows a preview screen for one theme passed in the launch intent, either as an online item that
 * can be downloaded or as an unpacked folder under the theme play directory. onCreate reads the
 * theme, sizes and wires the views, and for an online theme whose folder does not exist yet, it
 * blurs the remote preview into the banner and shows the download button. setupViews and
 * loadThemes then fill the banner from a local wallpaper file and load the icon preview list, and
 * both run again each time the "action_theme_download" broadcast arrives. The icon list lives in
 * the shared companion themeList, which onDestroy clears after cancelling coroutines, and it then
 * unregisters the receiver. applyTheme stores the theme's package and file name in preferences,
 * broadcasts the apply intents and sets the wallpaper in the background if a wallpaper.jpg is
 * found.
 */
package com.welrovan.theme.store

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.theme.binding.ThemeDetailBinding
import app.ui.ActivityCallback
import app.ui.PreviewAdapter
import app.ui.PreviewCallback
import app.ui.PreviewClickListener
import app.ui.PreviewIconLoader
import app.ui.ShapeSource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welrovan.lib.theme.KKStoreTabHostActivity
import com.welrovan.lib.theme.beans.ThemeDataBeans
import com.welrovan.theme.R
import com.calleren.launcher.ThemeClickListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import launcher.controller.MultiTargetController
import prefs.PrefsHelper
import themeutil.BannerBlurTransformation
import app.theme.store.IconThemeCache
import app.theme.store.IconThemeHost
import app.theme.store.PreviewHost
import util.DensityUtil
import model.IconEntry

class ThemePreviewActivity : AppCompatActivity(), CoroutineScope by MainScope(), PreviewHost {
    lateinit var binding: ThemeDetailBinding

    lateinit var themeUtil: IconThemeHost
    lateinit var bean: ThemeDataBeans
    lateinit var fileRoot: File
    /**
     * Screen metrics are read once in onCreate and used only to size the description margin.
     */
    private lateinit var dm: DisplayMetrics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DensityUtil.setupWindow(window)
        DensityUtil.setTranslucent(window)
        binding = DataBindingUtil.setContentView<ThemeDetailBinding>(this, R.layout.activity_theme_detail)

        // A missing "theme_data" extra, or one of another type, makes this cast throw before any
        // view is filled in.
        bean = intent.getSerializableExtra("theme_data") as ThemeDataBeans
        val storage = KKStoreTabHostActivity.getThemePlayDir()
        // fileRoot is the theme's folder, named after its theme name. Whether it exists decides
        // between the downloaded and not-yet-downloaded states throughout the class.
        this.fileRoot = File(storage, bean.mThemeName)
        this.dm = getResources().getDisplayMetrics()

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle("")
            val navigationIcon = binding.toolbar.getNavigationIcon()
            if (navigationIcon != null) {
                DrawableCompat.setTintList(navigationIcon, ColorStateList.valueOf(-1))
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.getRoot(),
            MultiTargetController(this, 19)
        )
        val themeName = bean.mThemeName

        binding.descriptionText.setText(themeName)
        val layoutParams =
            binding.descriptionText.getLayoutParams() as ViewGroup.MarginLayoutParams
        // For a screen 1080 px wide, bottomSpace is 1080 * 0.9 / 4 = 243, and the margin is 108 +
        // 243 = 351 px, truncated to an Int.
        val bottomSpace = (this.dm.widthPixels * 0.9) / 4
        layoutParams.bottomMargin = (this.dm.widthPixels * 0.1 + bottomSpace).toInt()
        binding.subtitleText.setOnClickListener(ThemeClickListener(1))
        binding.subtitleText.setVisibility(View.GONE)
        binding.titleText.setOnClickListener(PreviewClickListener(this, 0))
        binding.iconImage.setVisibility(if (bean.mIsOnline) View.VISIBLE else View.GONE)
        binding.iconImage.setOnClickListener(PreviewClickListener(this, 1))
        binding.downloadButton.downloadListener = androidx.core.view.inputmethod.CallbackAdapter(this, 11)

        setupViews()


        // This branch covers an online theme that has not been downloaded: the title action is
        // hidden, the download button is shown, and the blurred remote preview stands in until a
        // local wallpaper exists.
        if (bean.mIsOnline && !fileRoot.exists()) {
            binding.buttonsPanel.setVisibility(View.VISIBLE)
            binding.downloadButton.setVisibility(View.VISIBLE)
            binding.titleText.visibility = View.GONE

            val request = Glide.with(this).load(bean.mPreviewUrl)
            val bitmapPool = Glide.get(this).bitmapPool
            val transformation = BannerBlurTransformation()
            transformation.bitmapPool = bitmapPool
            transformation.radius = 24
            transformation.sampling = 32
            request.apply(RequestOptions.bitmapTransform(transformation)).into(binding.bannerImage)
            binding.downloadButton.postDelayed(androidx.lifecycle.MultiJobRunnable(this, 23), 1000)
        } else {
            binding.downloadButton.setVisibility(View.GONE)
            binding.titleText.visibility = View.VISIBLE
        }

        loadThemes()

        // Rebuilds the views and reloads the icons on every download broadcast, so the screen
        // switches to the local files once the folder exists.
        this.receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                setupViews()
                loadThemes()
            }
        }
        // Registration failures are logged and swallowed, and onDestroy likewise tolerates
        // unregistering a receiver that failed to register.
        try {
            ContextCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("action_theme_download"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Throwable) {
            com.bumptech.glide.SystemHelpers.logIgnoredFailure(e)
        }
    }

    /**
     * Prefers wallpaper.jpg over wallpaper.png, and if neither exists the banner keeps whatever it
     * showed before. A new PreviewAdapter is created on every call, but the item decoration is
     * added only once, so repeated calls from the receiver don't add a second one.
     */
    fun setupViews() {
        if (fileRoot.exists()) {
            var bgFile = File(fileRoot, "wallpaper.jpg")
            if (!bgFile.exists()) {
                bgFile = File(fileRoot, "wallpaper.png")
            }
            if (bgFile.exists()) {
                // If the file can't be decoded, decodeFile returns null and the banner is cleared.
                val bitmap = BitmapFactory.decodeFile(bgFile.getPath())
                binding.bannerImage.setImageBitmap(bitmap)
            }
        }
        adapter = PreviewAdapter(this, this)
        binding.recyclerView.setAdapter(adapter)
        val layoutManager = adapter.layoutManager
        binding.recyclerView.setLayoutManager(layoutManager)
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(adapter.itemDecoration)
        }
    }

    /**
     * Up navigation closes the screen and reports the item as handled, while other items get the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Creates a new IconThemeCache on each call. With fewer than 12 entries in themeList, it runs
     * ShapeSource on the IO dispatcher. Otherwise it loads the cache for the theme key, runs
     * PreviewIconLoader on IO and calls PreviewCallback when that job ends.
     */
    fun loadThemes() {
        this.themeUtil = IconThemeCache(this)
        if (themeList.size < 12) {
            launch(Dispatchers.IO, block = ShapeSource(this, null))
        } else {
            // Online themes are keyed by theme name and installed ones by package name.
            val themeKey = if (bean.mIsOnline) bean.mThemeName else bean.mPackageName
            (themeUtil as IconThemeCache).load(this, themeKey)
            launch(Dispatchers.IO, block = PreviewIconLoader(this, null))
                .invokeOnCompletion(PreviewCallback(0, this) as (Throwable?) -> Unit)
        }
        // Overrides the online-only visibility set in onCreate, so after loading the icon button
        // is visible only when the theme folder exists.
        val strVisible = if (fileRoot.exists()) View.VISIBLE else View.GONE
        binding.iconImage.setVisibility(strVisible)
    }

    /**
     * Saves the theme's package and file name to the app's preferences, sends both broadcasts
     * limited to this app's package, and then looks for a wallpaper in the theme play directory
     * before trying external storage.
     */
    fun applyTheme() {
        val pkgName = bean.mPackageName
        val fileName = bean.mThemeName

        PrefsHelper.getInstance(this).putString(
            PrefsHelper.getPrefsName(
                this
            ), "pref_theme_package_name", pkgName
        )

        PrefsHelper.getInstance(this).putString(
            PrefsHelper.getPrefsName(this),
            "theme_file_name",
            fileName
        )

        val intent = Intent("action_installed_theme")
        intent.setPackage(getPackageName())
        sendBroadcast(intent)
        val intent2 = Intent("ACTION_APPLY_THEME")
        intent2.putExtra("EXTRA_THEME_FILE_NAME", bean.mThemeName)
        intent2.putExtra("EXTRA_THEME_PKG", bean.mPackageName)
        intent2.putExtra("EXTRA_THEME_NAME", bean.mThemeName)
        intent2.setPackage(getPackageName())
        sendBroadcast(intent2)

        // Leading and trailing characters up to and including space are trimmed before the name is
        // used as a folder, and the path is built by plain string concatenation.
        val fodlerName: String = fileName.trim { it <= ' ' }
        var wallpaperPath = KKStoreTabHostActivity.getThemePlayDir() + fodlerName + "/wallpaper.jpg"
        if (com.android.wallpaper.module.AppUtils.fileExists(wallpaperPath)) {
            // The wallpaper job runs on IO in this activity's scope, so cancel() in onDestroy also
            // stops it.
            launch(Dispatchers.IO, block = ActivityCallback(this, wallpaperPath, null))
        } else {
            // Fall back to the theme folder on external storage
            try {
                // Errors while resolving external storage are ignored, and if neither place has a
                // wallpaper, the theme is applied without one.
                val storage2 = Environment.getExternalStorageDirectory()
                val result: String =
                    storage2.toString() + "/.ThemePlay/" + fodlerName + "/wallpaper.jpg"
                if (com.android.wallpaper.module.AppUtils.fileExists(result)) {
                    launch(Dispatchers.IO, block = ActivityCallback(this, result, null))
                }
            } catch (ex: Exception) {
            }
        }
        // The toast is shown whether or not a wallpaper was found.
        Toast.makeText(this, "Theme applied, go back to desktop to use", Toast.LENGTH_SHORT).show()
    }

    lateinit var adapter: PreviewAdapter

    /**
     * Set in onCreate. If onCreate fails before that point, the lateinit read in onDestroy throws
     * and is caught there.
     */
    private lateinit var receiver: BroadcastReceiver

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started through this MainScope, including icon loading and
        // wallpaper jobs.
        cancel()
        // themeList is shared through the companion, so clearing it empties it for every instance
        // and makes the next loadThemes take the under-12 path.
        themeList.clear()
        try {
            this.unregisterReceiver(this.receiver)
        } catch (e: Throwable) {
            com.bumptech.glide.SystemHelpers.logIgnoredFailure(e)
        }
    }

    companion object {
        @JvmField
        val themeList: ArrayList<IconEntry> = ArrayList<IconEntry>()
    }
}
