/*
 * Bundles many unrelated jobs into one Runnable: the integer kind picks a branch, and that branch
 * casts the untyped owner, argument and extra fields to the types it needs. Several branches hand
 * work on. Kind 1 submits a kind 0 instance to ColorConfigTask.executor, and other kinds post
 * their results to the main looper through small runnables. Kind 0 turns color options into a JSON
 * array and writes it through a content provider, kind 3 persists a rotating wallpaper, and other
 * kinds refresh launcher, weather, icon-pack and picker state. Any kind not listed falls to the
 * last branch, which asks a provider for a preview. The casts are unchecked, so a caller must pair
 * each kind with fields of the expected types, or run() throws ClassCastException.
 */
package com.android.customization.model.color

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import callback.OptionsCallback
import callback.SaveCallback
import app.drawable2.OptionGridPresenter as ColorPagerBinder
import com.android.wallpaper.model.LiveWallpaperInfo
import com.android.wallpaper.module.AppUtils
import com.android.wallpaper.module.BitmapLoadCallback
import com.android.wallpaper.module.PersisterProvider
import com.android.wallpaper.module.RotationWallpaperUpdateReceiver
import com.android.wallpaper.module.WallpaperLoader
import com.solririo.iconpack.activity.IconPackConfigActivity
import com.calleren.launcher.ButtonDropTarget
import com.calleren.launcher.DragObject
import com.calleren.launcher.DragLocation
import com.calleren.launcher.ThemeIconProvider
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity
import com.weather.widget.CityInfo
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WeatherData
import app.iconback.IconBackRepository
import app.imageholder.ImageViewHolder
import settings.IconBackSettings
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import livepicker.PickerResult
import picker.LiveWallpaperCategory
import clock.ContentProviderClockProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tasks.PagerUpdateTask
import app.tasks.ActionHandler
import asset.BitmapReceiver
import wallpaperpreview.PreviewHost
import asset.Asset
import wallpaperutil.DiskLogger
import provider.OptionsProvider
import wallpaperutil.RotatingWallpaperMover

/**
 * The three fields mean different things for each kind. A single instance does the work of one
 * branch each time run() is called.
 */
class ColorTaskRunnable(
    val owner: Any?,
    val argument: Any?,
    val kind: Int,
    val extra: Any?
) : Runnable {
    /**
     * Builds one line of the form date/E component: message, using DiskLogger.dateFormat. It
     * writes the line to logs.txt through openFileOutput, and bgLogFile only supplies the file
     * name. Holding DiskLogger.lock keeps concurrent writers from interleaving. An IOException is
     * logged and then swallowed.
     */
    private fun writeLog() {
        val ctx = owner as Context
        val componentName = argument as String
        val message = extra as String
        val bgLogFile = File(ctx.filesDir, "logs.txt")
        val currentDate = DiskLogger.dateFormat.format(Calendar.getInstance().time)
        val str = "$currentDate/E $componentName: $message\n"
        synchronized(DiskLogger.lock) {
            try {
                val fdOut = ctx.openFileOutput(bgLogFile.name, 32768)
                fdOut.use { it.write(str.toByteArray(StandardCharsets.UTF_8)) }
            } catch (e: IOException) {
                Log.e("DiskBasedLogger", "Unable to close output stream for disk-based log buffer", e)
            }
        }
    }

    /**
     * Only the branch that matches kind runs. No value is returned, so results reach callers only
     * through callbacks, posted runnables or shared fields.
     */
    override fun run() {
        when (kind) {
            // Owner is a ColorConfigTask, argument is the list of options, and extra is an
            // optional SaveCallback.
            0 -> {
                val self = owner as ColorConfigTask
                val arg = argument as ArrayList<*>
                // A list holding only a PresetColorTile turns themed icons off and stops there.
                // Any other list turns them on if needed and then saves every option.
                val size = arg.size
                val ctx = self.context
                val cb = extra as SaveCallback?
                if (size == 1 && arg[0] is PresetColorTile) {
                    // The asynchronous path reports success without waiting for the result.
                    val ok = if (self.previewMode) (WallpaperLoader.getInstance(ctx) as WallpaperLoader).setThemedIconEnabled(false) else {
                        val target = WallpaperLoader.getInstance(ctx)
                        val runnable = BooleanDispatchRunnable(9, target, false)
                        (target.executor as ExecutorService).submit(runnable)
                        true
                    }
                    if ( cb != null) {
                        if (ok) cb.onSuccess() else cb.onError()
                    }
                } else {
                    // needToggle is true only when themed icons are currently off. Preview mode
                    // reads the flag from the loader, and otherwise the flag comes from the
                    // IconBackSettings model.
                    val needToggle = if (self.previewMode) {
                        !(WallpaperLoader.getInstance(ctx) as WallpaperLoader).isThemedIconEnabled()
                    } else {
                        val model = WallpaperLoader.getInstance(ctx).items as IconBackSettings
                        val flag = model.isEnabled()
                        !flag
                    }
                    if (needToggle) {
                        if (self.previewMode) {
                            WallpaperLoader.getInstance(ctx).setThemedIconEnabled(true)
                        } else {
                            val target = WallpaperLoader.getInstance(ctx)
                            val runnable = BooleanDispatchRunnable(9, target, true)
                            (target.executor as ExecutorService).submit(runnable)
                        }
                    }
                    // Builds one JSON object per option. Only JSONException is caught for each
                    // element, so an option that fails that way is left out and the rest are still
                    // saved.
                    val array = JSONArray()
                    var idx = 0
                    while (idx < arg.size) {
                        try {
                            val option = arg[idx] as ColorOption
                            val obj = JSONObject()
                            val arg3 = option.getJsonPackages(true)
                            // obj is new at this point, so the excluded keys are removed before
                            // the package entries are copied in.
                            for (it in (ColorConfigTask.excludedKeys as HashSet<String>)) {
                                obj.remove(it)
                            }
                            val keys = arg3.keys()
                            while (keys.hasNext()) {
                                val key = keys.next() as String
                                obj.put(key, arg3[key])
                            }
                            // Source, index and style are stored as strings. For example, index 2
                            // becomes "2".
                            obj.put("android.theme.customization.color_source", option.getSource())
                            obj.put("android.theme.customization.color_index", option.getIndex().toString())
                            obj.put("android.theme.customization.theme_style", option.getStyle().toString())
                            // A "preset" source drops the color_both key. Any other source sets it
                            // to "1".
                            if (("preset" == option.getSource()) ) {
                                obj.remove("android.theme.customization.color_both")
                            } else {
                                obj.put("android.theme.customization.color_both", "1")
                            }
                            obj.toString(2)
                            array.put(obj)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        idx++
                    }
                    // Nothing is written, and no callback runs, when the handler or its
                    // ProviderInfo target is null.
                    val host = WallpaperLoader.getInstance(ctx).listener as ActionHandler?
                    if (host != null && host.target as ProviderInfo? != null) {
                        val value = ContentValues()
                        value.put("string_value", array.toString())
                        // Preview mode writes to a separate key, so previews do not overwrite the
                        // saved configuration.
                        val uri: Uri = host.buildUri(if (self.previewMode) "color_cfg_preview" else "color_cfg")
                        val rows = self.contentResolver.update(uri, value, null, null)
                        // Success requires exactly one updated row, and only then are the cached
                        // presets cleared. On this path a callback must have been passed.
                        if (rows == 1) {
                            self.presets.clear()
                            cb!!.onSuccess()
                        } else {
                            cb!!.onError()
                        }
                    }
                }
            }
            // Owner is a ColorSectionController. The PagerUpdateTask built here becomes the
            // SaveCallback that the kind 0 run reports to.
            1 -> {
                val self = owner as ColorSectionController
                val presets = self.presetOptions
                val task = PagerUpdateTask(self, argument as ColorPagerBinder, extra as ColorPagerBinder, 5, 0.toByte())
                presets.size
                // For example, with updateTimestamp at 1000 ms, a call at 1400 ms finds a gap of
                // 400 and submits nothing, while a call at 1500 ms submits the save.
                val now = SystemClock.elapsedRealtime()
                // Throttle saves to at most one every 500 ms.
                if (now - self.updateTimestamp >= 500) {
                    // The timestamp is stamped before the save is queued, so repeated taps within
                    // the window are dropped even while a save is still pending.
                    self.updateTimestamp = SystemClock.elapsedRealtime()
                    val manager = self.presetManager
                    ColorConfigTask.executor.submit(ColorTaskRunnable(manager, presets, 0, task))
                }
            }
            // Scales the bitmap to the rect's width and height with filtering. The scaled bitmap
            // is posted to the main looper as a TaskRunnable of kind 7, and an OutOfMemoryError is
            // posted as kind 8.
            2 -> {
                val motion = owner as Bitmap
                val bounds = argument as Rect
                val cb = extra as BitmapLoadCallback
                try {
                    val scaled = Bitmap.createScaledBitmap(motion, bounds.width(), bounds.height(), true)
                    Handler(Looper.getMainLooper()).post(androidx.browser.trusted.TaskRunnable(7, cb, scaled))
                } catch (e: OutOfMemoryError) {
                    Handler(Looper.getMainLooper()).post(androidx.browser.trusted.TaskRunnable(8, cb, e))
                }
            }
            // Moves rotating_wallpaper.jpg into device-protected storage if the
            // credential-protected copy exists, then works only with the protected copy. Both try
            // blocks catch Exception, so finish() on the PendingResult still runs after a failure.
            3 -> {
                val self = owner as RotationWallpaperUpdateReceiver
                val ctx = argument as Context
                val applicationContext: Context = ctx.getApplicationContext() as Context
                val context2: Context = applicationContext.createDeviceProtectedStorageContext() as Context
                if (ctx.getFileStreamPath("rotating_wallpaper.jpg").exists()) {
                    try {
                        RotatingWallpaperMover.move(applicationContext, context2)
                    } catch (e: Exception) {
                        DiskLogger.log(applicationContext, "RotationWallpaperUpdateReceiver", "Failed to move rotating wallpaper file to device protected storage: ${e.message}")
                    }
                }
                val rotatingFile = context2.getFileStreamPath("rotating_wallpaper.jpg")
                if (rotatingFile.exists()) {
                    try {
                        val appDeps = AppUtils.getInstance()!!
                        val userPrefs = appDeps.getPreferences(applicationContext)
                        // The default of 1 means a missing preference never triggers the persist
                        // step. Only mode 2 does.
                        if ((userPrefs.prefs as SharedPreferences).getInt("wallpaper_presentation_mode", 1) == 2) {
                            val bitmap = BitmapFactory.decodeFile(rotatingFile.getAbsolutePath())
                            val homeWallpaperPersister = (appDeps as PersisterProvider).getWallpaperPersister(applicationContext)
                            val credits = userPrefs.getList()
                            val actionLabel = (userPrefs.prefs as SharedPreferences).getString("home_wallpaper_action_label", null)
                            // A stored resource name is resolved to an id in the app's own
                            // package. A missing name gives 0.
                            val actionLabelRes = if (actionLabel == null) 0 else {
                                val ctx = userPrefs.context as Context
                                ctx.resources.getIdentifier(actionLabel, "string", ctx.packageName)
                            }
                            val actionIcon = (userPrefs.prefs as SharedPreferences).getString("home_wallpaper_action_icon", null)
                            val actionIconRes = if (actionIcon == null) 0 else {
                                val ctx = userPrefs.context as Context
                                ctx.resources.getIdentifier(actionIcon, "drawable", ctx.packageName)
                            }
                            homeWallpaperPersister.persist(bitmap, credits, actionLabelRes, actionIconRes, (userPrefs.prefs as SharedPreferences).getString("home_wallpaper_action_url", null), (userPrefs.prefs as SharedPreferences).getString("home_wallpaper_collection_id", null))
                            // The file is deleted only after persist returns. A thrown exception
                            // leaves the file for a later attempt.
                            rotatingFile.delete()
                        }
                    } catch (e: Exception) {
                        DiskLogger.log(applicationContext, "RotationWallpaperUpdateReceiver", "Unable to set static wallpaper")
                    }
                }
                (extra as BroadcastReceiver.PendingResult).finish()
            }
            // Ends a drag on the drop target, then posts a follow-up job to the view with the drag
            // location.
            4 -> {
                val self = owner as ButtonDropTarget
                self.prepareDragState(argument as DragObject)
                self.searchBar.onDragEnd()
                self.launcher.onDragFinished()
                val view = extra as DragLocation
                self.post(androidx.lifecycle.MultiJobRunnable(view, 15))
            }
            // Loads the icon pack for the package. On any exception it marks the pack as failed
            // instead of rethrowing.
            5 -> {
                val ctx = argument as Context
                val pkg = extra as String
                val self = owner as ThemeIconProvider
                try {
                    self.iconPack.loadPackage(ctx, pkg)
                } catch (e: Exception) {
                    self.iconPack.failed = true
                    e.printStackTrace()
                }
            }
            // Owner is the array of weather data that the clock refreshes with the given digits
            // and city.
            6 -> {
                val digits = argument as String
                val info = extra as CityInfo
                LiuDigtalClock.update(owner as Array<WeatherData>, digits, info)
            }
            // The container is hidden every time. The config is applied and remembered as
            // lastConfig only when the file is an existing directory.
            7 -> {
                val self = owner as WeatherConfigActivity
                val dir = argument as File
                val cfg = extra as WeatherCfgBean
                self.binding.container.setVisibility(View.GONE)
                if (dir.isDirectory() && dir.exists()) {
                    self.binding.clockView.applyConfig(cfg)
                    self.lastConfig = cfg
                }
            }
            // Stores the list on the provider before any callback check. An empty list is reported
            // as onError(null).
            8 -> {
                val self = owner as ContentProviderClockProvider
                self.items = argument as List<*>
                val items = self.items
                val cb = extra as OptionsCallback<Any?>?
                if (cb != null) {
                    if (items.isEmpty() ) {
                        cb.onError(null)
                    } else {
                        cb.onOptionsLoaded(items)
                    }
                }
            }
            // Keeps the loaded bitmap as the activity's thumbnail and shows it in the holder's
            // icon.
            9 -> {
                val self = owner as IconPackConfigActivity
                val bmp = argument as Ref.ObjectRef<Bitmap>
                val holder = extra as ImageViewHolder
                self.thumbnail = bmp.element
                holder.icon.setImageBitmap(bmp.element)
            }
            // With a null callback, nothing happens and the options are not stored. A null or
            // empty list gives onError(null), and any other list is copied into options.
            10 -> {
                val self = owner as IconBackRepository
                val cb = argument as OptionsCallback<Any?>?
                if (cb != null) {
                    val opts = extra as List<*>?
                    if (opts != null && opts.isNotEmpty() ) {
                        self.options = ArrayList<Any?>(opts)
                        cb.onOptionsLoaded(opts)
                    } else {
                        cb.onError(null)
                    }
                }
            }
            11 -> {
                val self = owner as PreviewHost
                val size = self.getScreenSize()
                val margins = argument as Rect
                // For example, on a screen 1080 wide with left and right margins of 100, right
                // becomes 980 and t = 100 / (980 + 100) ≈ 0.093. The vertical value uses the same
                // formula.
                val left = margins.left
                val right = size.x - margins.right
                // Horizontal and vertical alignment of the built-in wallpaper, centered when there are no margins.
                val t = if (left + right == 0) 0.5f else {
                    val a = left.toFloat()
                    val b = (right + a)
                    a / b
                }
                val top = margins.top
                val bottom = size.y - margins.bottom
                var top2 = 0.5f
                if (top + bottom != 0) {
                    top2 = top.toFloat()
                    val v = (bottom + top2)
                    top2 /= v
                }
                // On Oreo and later, the built-in wallpaper is requested at the margin rect's size
                // with the computed alignment. Otherwise the current wallpaper drawable is used.
                // Either result must be a BitmapDrawable.
                val drawable = if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
                    val bd = WallpaperManager.getInstance(self.context).getBuiltInDrawable(margins.width(), margins.height(), false, t, top2)
                    bd as BitmapDrawable
                } else {
                    WallpaperManager.getInstance(self.context).drawable
                } as BitmapDrawable
                val bmp = drawable.bitmap
                Asset.deliverBitmap(extra as BitmapReceiver, bmp)
            }
            // Loads live wallpapers apart from the excluded packages, then replaces the shared
            // list's contents under the category's lock. It posts the same list to the main looper
            // as a PickerResult of kind 0.
            12 -> {
                val self = owner as LiveWallpaperCategory
                val ctx = argument as Context
                val cb = extra as OptionsCallback<Any?>
                val list = self.wallpapers
                val info = LiveWallpaperInfo.loadLiveWallpapers(ctx, self.excludedPackages)
                synchronized (self.lock) {
                    list.clear()
                    list.addAll(info)
                }
                Handler(Looper.getMainLooper()).post(PickerResult(0, cb, list))
            }
            13 -> writeLog()
            else -> {
                // Calls the provider's get_preview method with the argument bundle on the calling
                // thread. The returned Bundle is posted to the main looper as a PickerResult of
                // kind 5.
                val self = owner as OptionsProvider
                val result = self.context.contentResolver.call(self.getUri("preview"), "get_preview", null, argument as Bundle?)
                Handler(Looper.getMainLooper()).post(PickerResult(5, extra as androidx.core.view.inputmethod.CallbackAdapter, result))
            }
        }
    }
}
