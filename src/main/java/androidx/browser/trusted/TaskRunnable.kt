/*
 * Carries out one small job picked by taskType, reading target and argument as the objects that
 * job needs, so one Runnable class can be queued on any executor or handler. Many branches do slow
 * work on the calling thread, such as content-provider queries, file decoding, XML parsing or icon
 * loading, and then post a follow-up runnable to Handler(Looper.getMainLooper()) to deliver the
 * result to a callback. Branches 25 and 26 form a chain: 25 opens a stream where it runs, then
 * posts a new TaskRunnable of type 26 that starts the wallpaper task on the main thread. The
 * instance holds only its three fields; any shared state lives in the targets, whose lists are
 * updated under their own locks.
 */
package androidx.browser.trusted

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.Xml
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.lifecycle.MultiJobRunnable

import com.android.customization.model.color.ColorTaskRunnable
import com.android.wallpaper.module.BitmapLoadCallback
import com.android.wallpaper.module.WallpaperAsyncTask
import com.android.wallpaper.module.SetWallpaperRequest
import com.solririo.iconpack.activity.IconPackConfigActivity
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.lib.theme.ThemeOnlineView
import com.gardera.launcher.icons.ShortcutCachingLogic
import com.gardera.launcher.model.data.ItemInfo
import com.gardera.launcher.notification.NotificationInfo
import com.gardera.launcher.notification.WallpaperHelper
import com.gardera.launcher.popup.PopupContainerWithArrow
import com.gardera.launcher.shortcuts.ShortcutKey
import com.gardera.launcher.shortcuts.ShortcutRequest
import com.gardera.launcher.util.Utilities
import com.gardera.launcher.widget.PendingAddShortcutInfo
import com.calleren.launcher.AppContextHolder
import com.calleren.launcher.DragLocation
import com.calleren.launcher.PathRunnable
import com.calleren.launcher.SortComparator
import com.calleren.launcher.SpringScaleHolder
import com.calleren.launcher.Utilities2
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity

import clock.ClockOption
import clock.ContentProviderClockProvider

import app.icon.IconOptionsLoader

import app.iconedit.IconSelectTask

import iconprovider.ClockIconDrawable
import iconprovider.DeferredIconDrawable
import iconprovider.IconResourceLoader
import android.graphics.drawable.AdaptiveIconDrawable
import iconprovider.ThemeData
import iconprovider.ThemedIconDrawable

import app.launcher.home.IconBounds

import app.iconback.IconBackRepository
import app.icon.DecorationOptionsWriter
import app.icon.OptionsDeliveryTask

import com.bumptech.glide.request.RequestOptions


import com.bumptech.glide.util.Util

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.CountDownLatch

import org.xmlpull.v1.XmlPullParser

import callback.OptionsCallback

import preview.DimensionAsset
import app.image.DimensionsReceiver
import preview.DimensionsResultRunnable
import app.wallpaper.BitmapReadyListener
import preview.StreamAsset
import asset.ContentUriAsset

import app.wallpaper.picker.ShortcutQueries

import app.util.AppUtils

import app.theme.store.WallpaperConfig

/**
 * Runs one of a fixed set of actions chosen by taskType, with target and argument cast to whatever
 * that action expects. A target or argument of the wrong type throws ClassCastException from
 * run(). Any taskType not listed below (outside 0 to 28, or 0-5, 9 and 13, whose library-internal
 * branches are in TaskRunnableInternals.kt) falls through to the wallpaper branch at the end.
 */
class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Hides the loading view, then replaces the activity's iconPacks with the beans in argument.
     * It holds the lock on that list while clearing, refilling and notifying, so code that also
     * locks the list never sees it half filled.
     */
    private fun showIconPackBeans() {
        val activity = this.target as IconPackConfigActivity
        // The cast is not checked at the element level; a list holding other types fails only when
        // an element is later read as a bean.
        val beans = this.argument as ArrayList<com.solririo.iconpack.util.IconPackBean>
        activity.binding.loadingView.visibility = View.GONE
        synchronized(activity.iconPacks) {
            activity.iconPacks.clear()
            activity.iconPacks.addAll(beans)
            val adapter = activity.binding.recyclers.adapter
            // A RecyclerView with no adapter yet is skipped; the list is still filled and is shown
            // once an adapter binds it.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun run() {
        // Each branch casts target and argument on entry, so a wrong pairing fails with
        // ClassCastException before that branch has any effect.
        when (taskType) {
            6 -> {
                val task = this.target as Runnable
                val latch = this.argument as CountDownLatch
                task.run()
                // The latch is passed on only after task.run() returns normally. Whatever
                // MultiJobRunnable does with it therefore happens after the task finishes. If the
                // task throws, this line is never reached.
                MultiJobRunnable(latch, 5).run()
            }
            7 -> (this.target as BitmapLoadCallback).onBitmapLoaded(this.argument as Bitmap)
            8 -> (this.target as BitmapLoadCallback).onOutOfMemory(this.argument as OutOfMemoryError)
            10 -> {
                // Writes the bitmap as a JPEG named "blur" into the private "image" directory.
                val context = this.target as Context
                val bitmap = this.argument as Bitmap
                var stream: FileOutputStream? = null
                try {
                    // getDir with mode 0 creates the directory under the app's data area when it
                    // is missing. Each run writes to the same "blur" file and overwrites the
                    // previous image.
                    val dir = ContextWrapper(context).getDir("image", 0)
                    val file = File(dir, "blur")
                    stream = FileOutputStream(file)
                    try {
                        // Quality 80 of 100 is passed to the JPEG encoder. Any failure while
                        // encoding or closing is swallowed, which can leave a partly written file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                        stream.close()
                        bitmap.toString()
                    } catch (ignored: Throwable) {
                    }
                } catch (ignored: Throwable) {
                }
                // Closes the stream when compress threw before the inner close ran. After a normal
                // run the stream is already closed, and a second close of a FileOutputStream has
                // no effect.
                if (stream != null) {
                    try {
                        stream.close()
                    } catch (ignored: Exception) {
                    }
                }
            }
            11 -> {
                // A popup with no notification container ignores the update entirely.
                val mNotificationContainer = (this.target as PopupContainerWithArrow<*>).notificationContainer
                if (mNotificationContainer != null) {
                    val notifications = mNotificationContainer.notifications
                    // The container's list is cleared before the new list is read, so an empty
                    // argument leaves it empty instead of keeping old entries.
                    notifications.clear()
                    @Suppress("UNCHECKED_CAST")
                    val mNotifications = this.argument as List<NotificationInfo>
                    val isEmpty = mNotifications.isEmpty()
                    val nextView = mNotificationContainer.nextView
                    val view = mNotificationContainer.mainView
                    if (isEmpty) {
                        view.applyNotificationInfo(null)
                        nextView.applyNotificationInfo(null)
                    } else {
                        notifications.addAll(mNotifications)
                        // Only the first two entries are shown. For example, with three
                        // notifications the main view shows [0], the next view shows [1], and [2]
                        // is kept only in the container's list; with one notification the next
                        // view gets null.
                        view.applyNotificationInfo(mNotifications[0])
                        nextView.applyNotificationInfo(
                            if (mNotifications.size > 1) mNotifications[1] else null
                        )
                    }
                }
            }
            12 -> {
                // Builds the adaptive icon layers for the dragged item off the main thread.
                val dragView = this.target as DragLocation
                // A single slot that records the object the icon was taken from, such as the
                // resolved activity, the shortcut's activity info or the ShortcutInfo.
                // Utilities.getBadge reads it later to choose the badge.
                val iconSource = arrayOfNulls<Any>(1)
                // When ATLEAST_API26 is false the whole branch is skipped, and the drag view keeps
                // its current layers and springs.
                if (Utilities2.ATLEAST_API26) {
                    val launcher = dragView.launcher
                    val themeIconProvider = launcher.iconCache
                    val item = this.argument as ItemInfo
                    val itemType = item.itemType
                    var drawable: Drawable?
                    if (itemType == 0) {
                        val info = (launcher.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps)
                            .resolveActivity(item.intent, item.user.user)
                        iconSource[0] = info
                        if (info == null) {
                            drawable = null
                        } else {
                            val iconProvider = AppContextHolder.getInstance(launcher).iconCache
                            val iconDpi = themeIconProvider.iconDpi
                            val packageName = info.applicationInfo.packageName
                            val user = info.user
                            val context = iconProvider.context
                            val calendar = iconProvider.calendar
                            // 0: plain icon, 1: calendar icon, 2: clock icon
                            var iconType: Int
                            // Calendar path: the package's activity meta-data key
                            // "<package>.dynamic_icons" names a typed array of daily icons,
                            // indexed by day of month minus one. On the 15th, for example, entry
                            // 14 is read. A missing key, array or entry leaves resourceId 0 and
                            // the drawable null.
                            if (calendar != null && calendar.packageName == packageName) {
                                val packageManager = context.packageManager
                                drawable = try {
                                    val metaData = packageManager.getActivityInfo(calendar, 8320).metaData
                                    val resourcesForApplication =
                                        packageManager.getResourcesForApplication(calendar.packageName)
                                    var resourceId = 0
                                    if (metaData != null) {
                                        val arrayId = metaData.getInt(calendar.packageName + ".dynamic_icons", 0)
                                        if (arrayId != 0) {
                                            resourceId = try {
                                                resourcesForApplication.obtainTypedArray(arrayId).let { dayIcons ->
                                                    dayIcons.getResourceId(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 0)
                                                        .also { dayIcons.recycle() }
                                                }
                                            } catch (error: Resources.NotFoundException) {
                                                0
                                            }
                                        }
                                    }
                                    if (resourceId != 0) {
                                        resourcesForApplication.getDrawableForDensity(resourceId, iconDpi, null)
                                    } else {
                                        null
                                    }
                                } catch (error: PackageManager.NameNotFoundException) {
                                    null
                                }
                                iconType = 1
                            } else {
                                val clock = iconProvider.clock
                                // The clock icon is used only for the current user's own profile.
                                // An icon for another profile of the same package falls through to
                                // iconType 0.
                                if (clock != null && clock.packageName == packageName
                                    && Process.myUserHandle() == user
                                ) {
                                    val clockPackage = clock.packageName
                                    drawable = null
                                    try {
                                        val packageManager = context.packageManager
                                        val applicationInfo = packageManager.getApplicationInfo(clockPackage, 8320)
                                        val resourcesForApplication =
                                            packageManager.getResourcesForApplication(applicationInfo)
                                        // Any failure while building the clock drawable is
                                        // swallowed and leaves it null, so the default icon below
                                        // is used instead.
                                        drawable = ClockIconDrawable.forPackage(
                                            applicationInfo, applicationInfo.metaData,
                                            IconResourceLoader(resourcesForApplication, iconDpi)
                                        )
                                    } catch (ignored: Exception) {
                                    }
                                    iconType = 2
                                } else {
                                    iconType = 0
                                    drawable = null
                                }
                            }
                            // Fallback for every path that produced no drawable. It inflates the
                            // app's icon resource as an adaptive-icon XML, and if that throws (for
                            // example, when the icon is a bitmap) it asks the activity info for
                            // its icon at iconDpi. iconType is reset to 0 so the calendar and
                            // clock theming below is not applied to this drawable.
                            if (drawable == null) {
                                val icon = info.applicationInfo.icon
                                drawable = try {
                                    val resourcesForApplication = context.packageManager
                                        .getResourcesForApplication(info.applicationInfo.packageName)
                                    val inflated = AdaptiveIconDrawable(null, null)
                                    val xml = resourcesForApplication.getXml(icon)
                                    inflated.inflate(resourcesForApplication, xml, Xml.asAttributeSet(xml), null)
                                    inflated
                                } catch (error: Exception) {
                                    info.getIcon(iconDpi)
                                }
                                iconType = 0
                            }
                            // The package-to-theme map is parsed once and cached on iconProvider.
                            // Later drags reuse it even if it came out empty.
                            var themedIcons = iconProvider.themedIconMap
                            if (themedIcons == null) {
                                // Each <icon> entry needs both a non-empty package attribute and a
                                // non-zero drawable resource. A later entry for the same package
                                // replaces an earlier one.
                                val map = ArrayMap<String?, ThemeData>()
                                try {
                                    val resources = context.resources
                                    val identifier = resources.getIdentifier(
                                        "grayscale_icon_map", "xml",
                                        context.packageName
                                    )
                                    if (identifier != 0) {
                                        val xml = resources.getXml(identifier)
                                        val depth = xml.depth
                                        var next: Int
                                        // Advances past the prolog to the root element's start
                                        // tag, or to the end of the document if there is none.
                                        do {
                                            next = xml.next()
                                        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT)
                                        while (true) {
                                            val type = xml.next()
                                            // Parsing stops at the end of the document or at an
                                            // end tag no deeper than the depth recorded before the
                                            // root was read. Tags other than <icon> are skipped.
                                            if (type == XmlPullParser.END_TAG && xml.depth <= depth
                                                || type == XmlPullParser.END_DOCUMENT
                                            ) {
                                                break
                                            }
                                            if (type != XmlPullParser.START_TAG || "icon" != xml.name) {
                                                continue
                                            }
                                            val attributeValue = xml.getAttributeValue(null, "package")
                                            val attributeResourceValue = xml.getAttributeResourceValue(
                                                null,
                                                "drawable", 0
                                            )
                                            if (attributeResourceValue != 0
                                                && !TextUtils.isEmpty(attributeValue)
                                            ) {
                                                map.put(attributeValue, ThemeData(resources, attributeResourceValue))
                                            }
                                        }
                                    }
                                } catch (error: Exception) {
                                    Log.e("IconProvider", "Unable to parse icon map", error)
                                }
                                // The map is stored even after a parse error, so the entries read
                                // before the failure stay cached and the file is not read again.
                                iconProvider.themedIconMap = map
                                themedIcons = map
                            }
                            // Theming needs a map entry and an adaptive drawable. Any other
                            // drawable is used unthemed.
                            val themeData = themedIcons.get(packageName) as ThemeData?
                            if (themeData != null && drawable is AdaptiveIconDrawable) {
                                val adaptiveIcon = drawable as AdaptiveIconDrawable
                                val themeResources = themeData.resources
                                val themeResId = themeData.resId
                                val resourceTypeName = themeResources.getResourceTypeName(themeResId)
                                // The calendar theme resource is an array of daily drawables
                                // picked the same way as the calendar icon itself. A zero entry
                                // leaves the icon unthemed.
                                if (iconType == 1 && "array" == resourceTypeName) {
                                    val array = themeResources.obtainTypedArray(themeResId)
                                    val resourceId =
                                        array.getResourceId(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, 0)
                                    array.recycle()
                                    if (resourceId != 0) {
                                        val dayThemeData = ThemeData(themeResources, resourceId)
                                        drawable = ThemedIconDrawable(adaptiveIcon, dayThemeData)
                                    }
                                } else if (iconType == 2 && "array" == resourceTypeName) {
                                    (drawable as ClockIconDrawable).themeData = themeData
                                } else if ("drawable" == resourceTypeName) {
                                    // A single drawable resource themes any icon type, including a
                                    // calendar or clock whose theme entry is not an array.
                                    drawable = ThemedIconDrawable(adaptiveIcon, themeData)
                                }
                            }
                        }
                    } else if (itemType == 6) {
                        // itemType 6 covers shortcuts. A pending add from the widgets tray uses
                        // its activity's full-resolution icon.
                        if (item is PendingAddShortcutInfo) {
                            val activityInfo = item.activityInfo
                            iconSource[0] = activityInfo
                            drawable = activityInfo.getFullResIcon(themeIconProvider)
                        } else {
                            val ids = arrayOfNulls<String>(1)
                            val intent = item.intent
                            val user = item.user
                            // A pinned shortcut is looked up by its intent's package and
                            // "shortcut_id" extra. The `!!` operators throw if either is missing.
                            val shortcutId = intent.getStringExtra("shortcut_id")
                            val intentPackage = intent.`package`
                            val name = ComponentName(intentPackage!!, shortcutId!!)
                            ShortcutKey(name, user)
                            val request = ShortcutRequest(launcher, user)
                            val packageName = name.packageName
                            ids[0] = name.className
                            val list = Arrays.asList(*ids)
                            if (packageName != null) {
                                ShortcutQueries.applyPackage(request.queryParams, packageName)
                                ShortcutQueries.applyShortcutIds(request.queryParams, list)
                            }
                            // Only the first returned shortcut is used. An empty result leaves the
                            // drawable null, so no layers are set.
                            val shortcuts = request.query(11)
                            if (!shortcuts.isEmpty()) {
                                iconSource[0] = shortcuts[0]
                                drawable = ShortcutCachingLogic.getIcon(
                                    launcher,
                                    shortcuts[0] as ShortcutInfo,
                                    themeIconProvider.iconDpi
                                )
                            } else {
                                drawable = null
                            }
                        }
                    } else {
                        drawable = null
                    }
                    // A deferred drawable is resolved against the launcher first, so the adaptive
                    // check below sees the real icon.
                    val resolved = if (drawable is DeferredIconDrawable) drawable.resolve(launcher) else drawable
                    // Only adaptive icons are split into layers. Any other result leaves the drag
                    // view's shadows, springs and path as they were.
                    if (resolved is AdaptiveIconDrawable) {
                        // Half of the dimension is inset from each side. For example, a dimension
                        // of 8 px on a 100×100 drag view gives bounds (4, 4, 96, 96).
                        val inset = launcher.resources.getDimension(2131165365).toInt() / 2
                        val width = dragView.width
                        val height = dragView.height
                        val bounds = Rect(0, 0, width, height)
                        bounds.inset(inset, inset)
                        // The badge keeps these inset bounds, taken before the icon-specific
                        // scaling below.
                        val badgeBounds = Rect(bounds)
                        val badge = Utilities.getBadge(launcher, item, iconSource[0])
                        dragView.bottomShadow = badge
                        badge.setBounds(badgeBounds)
                        try {
                            // If the scale lookup fails, the stack trace is printed and the bounds
                            // stay unscaled.
                            Utilities2.scaleRectAboutCenter(
                                bounds,
                                IconBounds.getInstance(launcher).getScale(resolved)
                            )
                        } catch (error: Exception) {
                            error.printStackTrace()
                        }
                        val adaptiveIcon = resolved as AdaptiveIconDrawable
                        val shapeBounds = Rect(bounds)
                        // The mask is set to 98% of the scaled bounds before iconMask is read, so
                        // the path is built for those smaller bounds.
                        Utilities2.scaleRectAboutCenter(shapeBounds, 0.98f)
                        adaptiveIcon.setBounds(shapeBounds)
                        val path = adaptiveIcon.iconMask
                        // Both springs are sized from the full drag view, not from the inset
                        // bounds. With a 100 px wide view and the platform's extra inset fraction
                        // of 0.25, xSpring gets 25.
                        val horizontalScale = AdaptiveIconDrawable.getExtraInsetFraction() * width
                        dragView.xSpring = SpringScaleHolder(dragView, horizontalScale)
                        val verticalScale = AdaptiveIconDrawable.getExtraInsetFraction() * height
                        dragView.ySpring = SpringScaleHolder(dragView, verticalScale)
                        // Negative insets enlarge a Rect. Each side of bounds grows by AdaptiveIconDrawable.getExtraInsetFraction() times
                        // the bounds' width and height, so the layers are drawn larger than the
                        // icon.
                        val negativeWidth = -bounds.width().toFloat()
                        // For example, bounds 80 px wide give insetX = (int)(0.25 × -80) = -20, so
                        // the rect grows 20 px on each side to 120 px.
                        val insetX = (AdaptiveIconDrawable.getExtraInsetFraction() * negativeWidth).toInt()
                        val negativeHeight = -bounds.height().toFloat()
                        bounds.inset(insetX, (AdaptiveIconDrawable.getExtraInsetFraction() * negativeHeight).toInt())
                        // Background and foreground can be null. A transparent ColorDrawable(0)
                        // stands in so that both layers always exist and have bounds.
                        dragView.leftShadow = adaptiveIcon.background
                        if (dragView.leftShadow == null) {
                            dragView.leftShadow = ColorDrawable(0)
                        }
                        dragView.leftShadow.setBounds(bounds)
                        dragView.rightShadow = adaptiveIcon.foreground
                        if (dragView.rightShadow == null) {
                            dragView.rightShadow = ColorDrawable(0)
                        }
                        dragView.rightShadow.setBounds(bounds)
                        // The path and item go to the main looper. Everything above runs on the
                        // calling thread.
                        Handler(Looper.getMainLooper()).post(PathRunnable(dragView, path, item, 0))
                    }
                }
            }
            14 -> {
                val activity = this.target as WeatherConfigActivity
                val bean = this.argument as WeatherCfgBean
                // The new config is applied to the preview and also kept as lastConfig on the
                // activity.
                activity.binding.clockView.applyConfig(bean)
                activity.lastConfig = bean
            }
            15 -> {
                val activity = this.target as WeatherConfigActivity
                @Suppress("UNCHECKED_CAST")
                val beans = this.argument as ArrayList<WeatherCfgBean>
                // Clearing, refilling and notifying happen under the items lock, so readers that
                // lock the list never see a partial list.
                synchronized(activity.items) {
                    activity.items.clear()
                    activity.binding.container.visibility = View.GONE
                    activity.items.addAll(beans)
                    activity.adapter.notifyDataSetChanged()
                }
            }
            16 -> {
                val view = this.target as View
                val resource = this.argument as Drawable
                // An ImageView takes the drawable as its image. Any other view uses it as its
                // background.
                if (view is ImageView) {
                    view.setImageDrawable(resource)
                } else {
                    view.setBackgroundDrawable(resource)
                }
            }
            17 -> {
                val clockProvider = this.target as ContentProviderClockProvider
                val uri = Uri.Builder().scheme("content").authority(clockProvider.providerInfo.authority)
                    .appendPath("list_options").build()
                val context = clockProvider.context
                val contentResolver = context.contentResolver
                val loaded = ArrayList<ClockOption>()
                var options: ArrayList<ClockOption>? = loaded
                try {
                    contentResolver.query(uri, null, null, null, null).use { cursor ->
                        while (cursor != null && cursor.moveToNext()) {
                            val id = cursor.getString(cursor.getColumnIndex("id"))
                            val title = cursor.getString(cursor.getColumnIndex("title"))
                            val thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"))
                            val preview = cursor.getString(cursor.getColumnIndex("preview"))
                            val thumbnailUri = Uri.parse(thumbnail)
                            val previewUri = Uri.parse(preview)
                            // One locked fit-center RequestOptions instance is built lazily by
                            // Glide and shared by both assets of every option.
                            val thumbnailOptions = RequestOptions.fitCenterTransform()
                            val thumbnailAsset = ContentUriAsset(context, thumbnailUri, thumbnailOptions)
                            val previewOptions = RequestOptions.fitCenterTransform()
                            val previewAsset = ContentUriAsset(context, previewUri, previewOptions)
                            loaded.add(ClockOption(title, id, previewAsset, thumbnailAsset))
                        }
                        val glide = com.bumptech.glide.Glide.get(context)
                        // Clearing Glide's disk cache must happen on a background thread. If this
                        // branch runs on the main thread, the exception thrown here is caught
                        // below and the callback receives null even though the options were read.
                        if (!Util.isOnBackgroundThread()) {
                            throw IllegalArgumentException("You must call this method on a background thread")
                        }
                        glide.clearDiskCache()
                    }
                } catch (error: Exception) {
                    Log.e("ContentProviderClockProvider", "Failed to query clock face options.", error)
                    options = null
                }
                val handler = Handler(Looper.getMainLooper())
                val callback = this.argument as OptionsCallback<Any?>
                // The callback always receives a result on the main thread: the loaded list, or
                // null after any failure.
                handler.post(ColorTaskRunnable(clockProvider, options, 8, callback))
            }
            18 -> {
                val repository = (this.target as DecorationOptionsWriter).loader
                val optionsProvider = repository.optionsProvider
                var list: ArrayList<*>? = null
                // When the options provider is unavailable, list stays null and the callback is
                // told that with null.
                if (optionsProvider.isAvailable()) {
                    val options = repository.gridOptions
                    options.clear()
                    try {
                        val cursor = repository.context.contentResolver
                            .query(optionsProvider.getUri("icon_decorator_name"), null, null, null, null)
                        // Only the first column of the first row is read; it holds the whole
                        // option set, which IconOptionsLoader parses. An empty cursor or a failed
                        // query leaves gridOptions cleared, so the callback receives an empty
                        // list.
                        if (cursor != null) cursor.use {
                            if (cursor.count > 0) {
                                cursor.moveToFirst()
                                options.addAll(IconOptionsLoader.parseIconDecOptions(cursor.getString(0)))
                            }
                            cursor.close()
                        }
                    } catch (ignored: Exception) {
                    }
                    // The posted list is repository.gridOptions itself, not a copy.
                    list = options
                }
                val handler = Handler(Looper.getMainLooper())
                val callback = this.argument as OptionsCallback<Any?>
                handler.post(OptionsDeliveryTask(callback, list, 0))
            }
            // Delegates to showIconPackBeans, which holds the lock while updating.
            19 -> showIconPackBeans()
            20 -> {
                val changeIconSelectActivity = this.target as ChangeIconSelectActivity
                // loaded becomes true only when load and parse both finish. On failure the argument
                // list is left unchanged and IconSelectTask receives false.
                var loaded = false
                try {
                    changeIconSelectActivity.documentHelper!!.load(
                        changeIconSelectActivity,
                        changeIconSelectActivity.packageName
                    )
                    changeIconSelectActivity.documentHelper!!.parse()
                    changeIconSelectActivity.iconList = changeIconSelectActivity.documentHelper!!.drawableNames
                    // When the document has no drawable name list, the icon map's keys are used
                    // instead, sorted with SortComparator(9).
                    if (AppUtils.isCollectionEmpty(changeIconSelectActivity.iconList)) {
                        val iconMap = changeIconSelectActivity.documentHelper!!.iconMap
                        if (iconMap != null) {
                            val sorted = ArrayList(iconMap.keys)
                            changeIconSelectActivity.iconList = sorted
                            Collections.sort(sorted, SortComparator(9))
                        }
                    }
                    loaded = true
                } catch (error: Exception) {
                }
                @Suppress("UNCHECKED_CAST")
                val list = this.argument as ArrayList<Any?>
                if (loaded) {
                    // The rows are built from the adapter's source activity and its document
                    // helper, not from the target directly.
                    val themeAdapter = changeIconSelectActivity.adapter
                    val rows: MutableList<MutableList<String?>> = ArrayList()
                    val row: MutableList<String?> = ArrayList()
                    val sourceActivity = themeAdapter.source as ChangeIconSelectActivity
                    val documentWrapper = sourceActivity.documentHelper
                    val drawableNames = documentWrapper!!.drawableNames
                    val iconMap = documentWrapper.iconMap
                    val componentName = sourceActivity.componentName
                    // When the source activity's own component has an icon-map entry, a single
                    // "image" row comes first.
                    if (componentName != null && iconMap != null && iconMap[componentName.toString()] != null) {
                        row.add("image")
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    val hashSet = HashSet<String>()
                    var index = 0
                    while (index < sourceActivity.iconList!!.size) {
                        var str = sourceActivity.iconList!![index] as String?
                        if (str != null && str.startsWith("<>")) {
                            if (row.size > 0) {
                                rows.add(ArrayList(row))
                                row.clear()
                            }
                            row.add(str)
                            rows.add(ArrayList(row))
                            row.clear()
                        } else if (row.size < 5) {
                            // Without a name list the entries are component keys that map to drawable names.
                            if (!AppUtils.isCollectionNotEmpty(drawableNames)) {
                                str = if (iconMap != null) {
                                    iconMap[str] as String?
                                } else {
                                    null
                                }
                            }
                            if (str != null && !hashSet.contains(str)) {
                                val identifier = sourceActivity.appResources!!.getIdentifier(
                                    str,
                                    "drawable",
                                    sourceActivity.packageName
                                )
                                // Only names that resolve to a drawable in the activity's
                                // appResources are kept, and each name is kept once. Unresolved
                                // names and repeats do not take a slot. For example, seven
                                // distinct resolvable names give one row of 5 and one row of 2.
                                if (identifier > 0) {
                                    hashSet.add(str)
                                    // Rows hold resource ids as decimal strings, alongside the
                                    // "image" and "<>" markers.
                                    row.add("" + identifier)
                                    if (row.size == 5) {
                                        rows.add(ArrayList(row))
                                        row.clear()
                                    }
                                }
                            }
                        }
                        index++
                    }
                    if (row.size > 0) {
                        rows.add(ArrayList(row))
                        row.clear()
                    }
                    // The rows are appended to the caller's list, and the same list object is
                    // passed to IconSelectTask.
                    list.addAll(rows)
                }
                // IconSelectTask always runs on the UI thread, with loaded telling it whether the
                // list was filled.
                changeIconSelectActivity.runOnUiThread(
                    IconSelectTask(
                        changeIconSelectActivity,
                        list,
                        loaded
                    )
                )
            }
            21 -> {
                val loader = this.target as IconBackRepository
                val repository = loader.dataSource
                val optionsProvider = repository.optionsProvider
                var iconBacks: Any? = null
                // Unlike branch 18, a successful read replaces gridOptions with a new parsed
                // object. An empty cursor or a failed query keeps the previous gridOptions.
                if (optionsProvider.isAvailable()) {
                    try {
                        val cursor = repository.context.contentResolver
                            .query(optionsProvider.getUri("icon_back_name"), null, null, null, null)
                        if (cursor != null) cursor.use {
                            if (cursor.count > 0) {
                                cursor.moveToFirst()
                                repository.gridOptions = IconOptionsLoader.parseIconBackOptions(cursor.getString(0))
                            }
                            cursor.close()
                        }
                    } catch (ignored: Exception) {
                    }
                    iconBacks = repository.gridOptions
                }
                val handler = Handler(Looper.getMainLooper())
                val callback = this.argument as OptionsCallback<Any?>
                // iconBacks is null when the provider is unavailable. Otherwise it is whatever
                // gridOptions holds after the read.
                handler.post(ColorTaskRunnable(loader, callback, 10, iconBacks))
            }
            22 -> (this.target as BitmapReadyListener).onBitmapReady(this.argument as Bitmap)
            23 -> {
                // The dimensions are read on the calling thread and handed to the receiver on the
                // main looper.
                val point = (this.target as DimensionAsset).getRawDimensions()
                val handler = Handler(Looper.getMainLooper())
                val receiver = this.argument as DimensionsReceiver
                handler.post(DimensionsResultRunnable(receiver, point, 0))
            }
            24 -> {
                // Same as the previous branch, but for a StreamAsset and with 1 as the last
                // argument of DimensionsResultRunnable instead of 0.
                val point = (this.target as StreamAsset).getRawDimensions()
                val handler = Handler(Looper.getMainLooper())
                val receiver = this.argument as DimensionsReceiver
                handler.post(DimensionsResultRunnable(receiver, point, 1))
            }
            25 -> {
                // The stream is opened on the calling thread, then a type-26 TaskRunnable carries
                // it to the main looper along with the request.
                val stream = (this.target as StreamAsset).openInputStream()
                val handler = Handler(Looper.getMainLooper())
                val request = this.argument as SetWallpaperRequest
                handler.post(TaskRunnable(26, request, stream))
            }
            26 -> {
                val request = this.target as SetWallpaperRequest
                val stream = this.argument as InputStream?
                if (stream == null) {
                    request.listener.onError(null)
                } else {
                    // The stream passes to WallpaperAsyncTask, which is created and started on the
                    // thread that runs this branch, normally the main looper posted by branch 25.
                    WallpaperAsyncTask(
                        request.setter,
                        request.wallpaper,
                        stream,
                        request.destination,
                        request.listener
                    ).execute()
                }
            }
            27 -> {
                val mThemeInstalledView = this.target as ThemeInstalledView
                val cropPath = this.argument as String
                var wallpaper: Bitmap? = null
                try {
                    // A decode failure or OutOfMemoryError is swallowed, so wallpaper stays null
                    // and that null is still passed to scaleBitmap below.
                    wallpaper = BitmapFactory.decodeFile(cropPath)
                } catch (error: OutOfMemoryError) {
                } catch (error: Exception) {
                }
                mThemeInstalledView.resources
                val context = mThemeInstalledView.context
                // The wallpaper is scaled to the screen size from the window manager and applied,
                // and that size is then saved through WallpaperConfig.
                val displayMetrics = WallpaperConfig.getScreenSize(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                WallpaperConfig.applyWallpaper(
                    context,
                    WallpaperConfig.scaleBitmap(wallpaper, displayMetrics),
                    displayMetrics
                )
                WallpaperConfig.saveScreenSize(context, displayMetrics)
            }
            28 -> {
                val mThemeOnlineView = this.target as ThemeOnlineView
                val cropPath = this.argument as String
                var wallpaper: Bitmap? = null
                try {
                    // Same steps as branch 27, but the context comes from the online theme view.
                    wallpaper = BitmapFactory.decodeFile(cropPath)
                } catch (error: OutOfMemoryError) {
                } catch (error: Exception) {
                }
                mThemeOnlineView.resources
                val context = mThemeOnlineView.context
                val displayMetrics = WallpaperConfig.getScreenSize(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                WallpaperConfig.applyWallpaper(
                    context,
                    WallpaperConfig.scaleBitmap(wallpaper, displayMetrics),
                    displayMetrics
                )
                WallpaperConfig.saveScreenSize(context, displayMetrics)
            }
            else -> {
                val sdkInt = Build.VERSION.SDK_INT
                val mWallpaperManager = this.target as WallpaperManager
                val wallpaper: Bitmap = this.argument as Bitmap
                try {
                    // API 24 and above go through WallpaperHelper.setBitmapCompat; older versions
                    // call setBitmap directly. Any failure is swallowed, so the caller gets no
                    // signal that the wallpaper was not set.
                    if (sdkInt >= 24) {
                        WallpaperHelper.setBitmapCompat(mWallpaperManager, wallpaper)
                    } else {
                        mWallpaperManager.setBitmap(wallpaper)
                    }
                } catch (error: Exception) {
                    error.message
                }
            }
        }
    }

}
