/*
 * Runs one of several unrelated tasks, chosen by the integer type given at construction, and casts
 * the stored target to whatever that task expects. Most branches read fields of the target and act
 * on them: they refresh or finish UI, write an icon-mask JSON value through a content provider,
 * rebuild the sidebar's child view list from style flags, reload frequent apps from a database,
 * drive a live-wallpaper draw loop, load wallpaper thumbnails, sync a themed-icon preference or
 * register a lifecycle observer. The pairing of type and target is fixed by whoever builds the
 * instance, and a mismatched pair fails with a ClassCastException at the branch's cast. The object
 * holds no state of its own beyond target and type.
 */
package app.tasks

import com.bumptech.glide.makeToastFromResId
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.SurfaceControlViewHost
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ProcessLifecycleOwner

import app.callbacks.CallbackRegistry
import app.favorites.FrequentApp
import app.favorites.FrequentAppsCache
import app.iconmask.IconMaskSection
import app.iconmask.MaskPickerCallbacks
import app.sidebar.QuickLaunchContainer
import app.sidebar.ContainerManager
import app.sidebar.panel.SidebarClickListener
import settings.IconBackSettings
import app.theme.picker.ActionHost
import app.theme.picker.LiveWallpaperHolder
import app.theme.picker.LiveWallpaperHost
import app.theme.picker.ThemeCallback
import app.theme.util.ThemeAttrs
import app.wallpaper.WallpaperChangeListener
import app.wallpaper.asset.AssetLoader
import com.android.customization.model.mask.IconMaskOption
import com.android.wallpaper.module.WallpaperLoader
import com.da.config.AdMobBean
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.lib.theme.ThemeOnlineView
import com.welrovan.sidebar.widget.BaseContainer
import com.welrovan.sidebar.widget.BatteryManagerView
import com.welrovan.sidebar.widget.CleanupToolView
import com.welrovan.sidebar.widget.FavoriteAppContainerView
import com.welrovan.sidebar.widget.MemoryStorageCardView
import com.welrovan.sidebar.widget.ShortcutContainerView
import com.welrovan.sidebar.widget.SidebarWeatherContainerView
import com.welrovan.sidebar.widget.StorageManageView
import com.liblauncher.launcherguide.BringToFrontActivity
import com.calleren.launcher.Utilities2
import com.dalnorio.lib.battery.CapsuleBatteryWidgetView
import launcher.controller.MultiTargetController

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * target carries whatever object the selected branch casts to, and type selects the branch in
 * run(). Any type outside 0 to 10, 15, 16 and 17 falls to the else branch, which treats target as
 * an AdMobBean.
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {

        // marks the registry as flushed after walking its items from the newest one
        private fun flushPending() {
            val registry = target as CallbackRegistry
            // The flag is set while holding registry.lock, so other code that synchronizes on the
            // same lock sees the walk and the flag change as one step.
            synchronized(registry.lock) {
                for (i in registry.items.size - 1 downTo 0) {
                    registry.items[i]
                }
                registry.flushed = true
            }
        }

        /**
         * Each branch casts target on its own, so only the cast in the branch actually taken has
         * to succeed.
         */
        override fun run() {
            when (type) {
                0 -> {
                    // The controller's own target must be a ThemeInstalledView, or this second
                    // cast throws.
                    val controller = target as MultiTargetController
                    (controller.target as ThemeInstalledView).refreshView()
                }
                1 -> {
                    val actionHandler = target as ActionHandler
                    val view = actionHandler.target as ThemeOnlineView
                    val duration = Toast.LENGTH_LONG
                    // makeToastFromResId is an extension on Context that builds the toast from a
                    // string resource id, and show() is still needed to display it for the long
                    // duration.
                    view.context.makeToastFromResId(2131952939, duration).show()
                }
                2 -> {
                    val activity = target as BringToFrontActivity
                    activity.finish()
                }
                3 -> {
                    val iconMaskSection = target as IconMaskSection
                    // Only the first selected option is used, so an empty selection throws before
                    // anything is written.
                    val mask = iconMaskSection.selected[0] as IconMaskOption
                    // The callback is built before the write but is only notified after a
                    // successful update below.
                    val callback = MaskPickerCallbacks(iconMaskSection)
                    val ctl = iconMaskSection.callback
                    val iconMaskName = mask.iconMaskName
                    val scale = mask.scale
                    val offsetX = mask.offsetX
                    val offsetY = mask.offsetY
                    val maskStore = ctl.repository.maskStore
                    val values = ContentValues()
                    val json = JSONObject()
                    // JSONObject.put with a double throws JSONException for NaN or infinite
                    // values, so a non-finite scale or offset ends in the RuntimeException below.
                    try {
                        json.put("mask_name", iconMaskName)
                        json.put("mask_scale", scale.toDouble())
                        json.put("mask_offsetX", offsetX.toDouble())
                        json.put("mask_offsetY", offsetY.toDouble())
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }
                    // The whole mask description goes into the single name column as one JSON
                    // string with the keys mask_name, mask_scale, mask_offsetX and mask_offsetY.
                    values.put("name", json.toString())
                    // Success requires exactly one updated row. If zero rows or several rows
                    // change, the callback is not called and nothing is reported.
                    if (maskStore.context.contentResolver.update(
                            maskStore.getUri("icon_mask_name"), values, null, null
                        ) == 1
                    ) {
                        callback.onSuccess()
                    }
                }
                4 -> {
                    val iconShapeSection = target as ContainerManager
                    val mContext = iconShapeSection.hostActivity
                    val sp = PreferenceManager.getDefaultSharedPreferences(mContext)
                    // The sidebar counts as full screen only when the stored style exactly equals
                    // "full screen". When the key is missing, the resource string is compared
                    // instead, and TextUtils.equals tolerates a null on either side.
                    val isFullScreen = TextUtils.equals(
                        sp.getString("pref_sidebar_style", mContext.resources.getString(
                            2131952593
                        )), "full screen"
                    )
                    val mChildViews = iconShapeSection.childViews
                    // The list is cleared before any style check, so if no style flag matches, the
                    // early return below leaves it empty.
                    mChildViews.clear()
                    // The favorite-app view is replaced on every run, even when the return below
                    // is taken. For each style that does not return, it is appended last in the
                    // list.
                    iconShapeSection.favoriteAppView = FavoriteAppContainerView(iconShapeSection.hostActivity, null)
                    // The style checks run in order, so compact mode wins over the storage, tools
                    // and shortcut flags, and only the first true flag builds views.
                    if (BaseContainer.isCompactMode()) {
                        if (Utilities2.sidebarWeather) {
                            mChildViews.add(
                                SidebarWeatherContainerView(
                                    iconShapeSection.hostActivity, null
                                )
                            )
                        }
                        val view = MemoryStorageCardView(iconShapeSection.hostActivity, null)
                        // The battery capsule is found by scanning the children of the parent of a
                        // known child view inside the card.
                        val parent = view.findViewById<View>(2131363397).parent
                        val layout = parent as ViewGroup
                        for (i in 0 until layout.childCount) {
                            val v = layout.getChildAt(i)
                            // Only the first CapsuleBatteryWidgetView is restyled, and break ends
                            // the scan after it.
                            if (v is CapsuleBatteryWidgetView) {
                                // Its horizontalPadding and verticalPadding follow the padding, so they are 0 too.
                                v.setPadding(0, 0, 0, 0)
                                // One color is applied to all three text views so that they match.
                                val color = iconShapeSection.resources.getColor(2131100722)
                                v.statusText.setTextColor(color)
                                v.levelText.setTextColor(color)
                                v.labelText.setTextColor(color)
                                v.setBackgroundResource(2131232167)
                                break
                            }
                        }
                        // The card is added whether or not a capsule was found in it.
                        mChildViews.add(view)
                    } else if (Utilities2.sidebarStorageStyle) {
                        val cleanupToolView = CleanupToolView(iconShapeSection.hostActivity)
                        val batteryManagerView = BatteryManagerView(iconShapeSection.hostActivity)
                        val storageManageView = StorageManageView(iconShapeSection.hostActivity, null)
                        val resources = iconShapeSection.hostActivity.resources
                        // Full-screen and other paddings differ only in their left and right
                        // dimensions. Top and bottom use the same two dimensions in both cases,
                        // and the three tool styles repeat this pattern.
                        if (isFullScreen) {
                            cleanupToolView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(
                                    2131167077
                                ),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            batteryManagerView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167077),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            storageManageView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167077),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                        } else {
                            cleanupToolView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            batteryManagerView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            storageManageView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                        }
                        // Each style passes a different index to SidebarClickListener: 0 here, 1
                        // for the tools style, 2 for the shortcut style and 3 for the shortcut
                        // container's more button.
                        batteryManagerView.setOnClickListener(SidebarClickListener(iconShapeSection, 0))
                        // For this style the order is storage, cleanup and battery, followed by
                        // favorites after the branch.
                        mChildViews.add(storageManageView)
                        mChildViews.add(cleanupToolView)
                        mChildViews.add(batteryManagerView)
                    } else if (Utilities2.sidebarToolsStyle) {
                        val cleanupToolView = CleanupToolView(iconShapeSection.hostActivity)
                        val batteryManagerView = BatteryManagerView(iconShapeSection.hostActivity)
                        val resources = iconShapeSection.hostActivity.resources
                        if (isFullScreen) {
                            cleanupToolView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167077),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            batteryManagerView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167077),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                        } else {
                            cleanupToolView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            batteryManagerView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                        }
                        batteryManagerView.setOnClickListener(SidebarClickListener(iconShapeSection, 1))
                        // The tools style puts the quick-launch row first, then cleanup and
                        // battery.
                        mChildViews.add(QuickLaunchContainer(iconShapeSection.hostActivity))
                        mChildViews.add(cleanupToolView)
                        mChildViews.add(batteryManagerView)
                    } else if (Utilities2.sidebarShortcutStyle) {
                        val cleanupToolView = CleanupToolView(iconShapeSection.hostActivity)
                        val batteryManagerView = BatteryManagerView(iconShapeSection.hostActivity)
                        val resources = iconShapeSection.hostActivity.resources
                        if (isFullScreen) {
                            cleanupToolView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167077),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            batteryManagerView.setPadding(
                                resources.getDimensionPixelOffset(2131167075),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167077),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                        } else {
                            cleanupToolView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                            batteryManagerView.setPadding(
                                resources.getDimensionPixelOffset(2131167076),
                                resources.getDimensionPixelOffset(2131167079),
                                resources.getDimensionPixelOffset(2131167078),
                                resources.getDimensionPixelOffset(2131167074)
                            )
                        }
                        batteryManagerView.setOnClickListener(SidebarClickListener(iconShapeSection, 2))
                        val bottomContainerView =
                            ShortcutContainerView(iconShapeSection.hostActivity)
                        // initViews runs before the controller's listener is set, and this
                        // container comes ahead of the quick-launch row in the list.
                        bottomContainerView.initViews(iconShapeSection.hostActivity)
                        mChildViews.add(bottomContainerView)
                        bottomContainerView.controller.moreClickListener =
                            SidebarClickListener(iconShapeSection, 3)
                        mChildViews.add(QuickLaunchContainer(iconShapeSection.hostActivity))
                        mChildViews.add(cleanupToolView)
                        mChildViews.add(batteryManagerView)
                    } else {
                        // With no style flag set, returning here skips adding favoriteAppView, so
                        // childViews stays empty.
                        return
                    }
                    // Favorites are appended last for the compact, storage, tools and shortcut
                    // styles alike.
                    mChildViews.add(iconShapeSection.favoriteAppView)
                }
                5 -> {
                    val frequentAppsCache = target as FrequentAppsCache
                    // A failed query is only logged. The cursor then stays null, but the cache is
                    // still cleared and listeners are still notified, so they see an empty list.
                    var cursor: Cursor? = null
                    try {
                        cursor = frequentAppsCache.dbHelper.readableDatabase
                            .query("favorite", null, null, null, null, null, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Clearing and refilling under the list's own lock means code that
                    // synchronizes on apps never sees a half-built list.
                    synchronized(frequentAppsCache.apps) {
                        frequentAppsCache.apps.clear()
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                val idIdx = cursor.getColumnIndex("_id")
                                val componentIdx =
                                    cursor.getColumnIndex("componentname")
                                val keyIdx = cursor.getColumnIndex("package")
                                val installedIdx = cursor.getColumnIndex("installed")
                                val countIdx = cursor.getColumnIndex("count")
                                val lastIdx = cursor.getColumnIndex("lastAccess")
                                val componentName =
                                    cursor.getString(componentIdx)
                                val componetnname = ComponentName.unflattenFromString(componentName)
                                // A row whose componentname cannot be parsed is skipped rather
                                // than added with a null component.
                                if (componetnname != null) {
                                    val app = FrequentApp()
                                    app.componentName = componetnname
                                    cursor.getInt(idIdx)
                                    app.componentName = ComponentName.unflattenFromString(componentName)
                                    cursor.getString(keyIdx)
                                    cursor.getInt(countIdx)
                                    // Each FrequentApp keeps its component, install time and last
                                    // access from the row.
                                    app.installed = cursor.getLong(installedIdx)
                                    app.lastAccess = cursor.getLong(lastIdx)
                                    frequentAppsCache.apps.add(app)
                                }
                            } while (cursor.moveToNext())
                        }

                        // The cursor is closed inside the same lock, after all of its rows have
                        // been copied, and any error while closing is swallowed.
                        if (cursor != null) {
                            try {
                                cursor.close()
                            } catch (e: Exception) {
                                // ignored
                            }

                        }
                    }
                    // Listeners are called after the lock is released, on whichever thread runs
                    // this task.
                    for (listener in frequentAppsCache.listeners) {
                        listener.onFrequentApp()
                    }
                }
                6 -> {
                    val runnables = target as ArrayList<*>
                    // Each runnable runs in list order. An exception is logged and the loop goes
                    // on, so one failing entry does not stop the rest, and since size is re-read
                    // on each pass, entries appended during the loop also run.
                    var i = 0
                    while (i < runnables.size) {
                        try {
                            (runnables[i] as Runnable).run()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        i++
                    }
                }
                7 -> {
                    val listener = target as WallpaperChangeListener
                    listener.onWallpaperChange()
                }
                8 -> {
                    val holder = target as LiveWallpaperHolder
                    val host = holder.service
                    // Loading is switched off only when the shared counter reaches exactly zero.
                    // For example, with 2 pending, the first run leaves 1 and loading stays on,
                    // and the second run turns it off.
                    if (host.pendingCount.decrementAndGet() == 0) {
                        host.setLoading(false)
                    }
                }
                // This loop holds its thread for as long as host.isRunning stays true, redrawing
                // about every 20 ms, so posting it to the main thread would block that thread.
                9 -> while (true) {
                    val mHost = target as LiveWallpaperHost
                    val host = mHost.service
                    if (!host.isRunning) {
                        return
                    }
                    val holder = host.surfaceView.holder
                    // If the holder or the drawable is missing, the frame is skipped, but the loop
                    // keeps polling.
                    if (holder != null && host.drawable != null) {
                        holder.setFormat(PixelFormat.TRANSLUCENT)
                        val canvas: Canvas?
                        if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
                            canvas = holder.lockHardwareCanvas()
                        } else {
                            canvas = holder.lockCanvas()
                        }
                        // A null canvas skips the draw, and unlockCanvasAndPost is only called
                        // after a successful lock.
                        if (canvas != null) {
                            host.drawable.draw(canvas)
                            holder.unlockCanvasAndPost(canvas)
                        }
                    }

                    try {
                        // The sleep caps drawing at roughly 50 frames per second. An interrupt is
                        // swallowed and does not end the loop; only isRunning turning false does.
                        Thread.sleep(20)
                    } catch (ignored: InterruptedException) {
                    }

                }
                10 -> {
                    val actionHost = target as ActionHost
                    val activity = actionHost.activity
                    // Nothing is loaded once the activity is gone.
                    if (activity != null) {
                        // The preview image uses the extracted background color when there is one
                        // and falls back to the theme's colorBackground otherwise.
                        if (actionHost.previewHolder.imageView != null) {
                            val multiPreviewColorExtractor =
                                actionHost.previewColors
                            val wallpaperManager =
                                actionHost.wallpaper.getThumbAsset(activity.applicationContext)
                            wallpaperManager.loadDrawable(
                                activity, actionHost.previewHolder.imageView,
                                multiPreviewColorExtractor.backgroundColor
                                    ?: ThemeAttrs.resolveColor(activity, android.R.attr.colorBackground),
                                actionHost.transformation)
                        }
                        val wallpaper = actionHost.wallpaper
                        // The activity is read again and checked for finishing before the second
                        // asset load starts.
                        val currentActivity = actionHost.activity
                        if (currentActivity != null && !currentActivity.isFinishing) {
                            val asset =
                                wallpaper.getThumbAsset(currentActivity)
                            // The thumbnail result is delivered to a ThemeCallback bound to
                            // actionHost.
                            AssetLoader.load(currentActivity, asset, ThemeCallback(actionHost))
                        }
                    }
                }
                15 -> {
                    val surfaceControlViewHost = target as SurfaceControlViewHost
                    // After release the host's surface is given up, and this instance is not used
                    // again in this branch.
                    surfaceControlViewHost.release()
                }
                16 -> {
                    // The lock handling and flag update live in flushPending.
                    flushPending()
                }
                17 -> {
                    val wallpaperLoader = target as WallpaperLoader
                    val iconBackSettings = wallpaperLoader.items as IconBackSettings
                    // The loader's listener must be an ActionHandler, which builds the provider
                    // uri for icon_themed.
                    val uri = (wallpaperLoader.listener as ActionHandler).buildUri("icon_themed")
                    (wallpaperLoader.store as ContentResolver).query(uri, null, null, null, null).use { c ->
                        if (c == null) {
                            // A null cursor ends the task, and use closes a non-null cursor on
                            // every exit path.
                            return
                        }
                        // Only the first row is read, and an empty result leaves both preferences
                        // untouched.
                        if (c.moveToNext()) {
                            // The provider value counts as true only when boolean_value is exactly
                            // 1. For example, 1 gives true, while 0 or 2 give false.
                            val cursorValue = c.getInt(c.getColumnIndex("boolean_value")) == 1
                            val prefValue = iconBackSettings.isEnabled
                            // The enabled preference is written only when it differs from the
                            // provider. The preview preference is written whenever a row is read,
                            // so it mirrors the provider even when enabled already matched.
                            if (cursorValue != prefValue) {
                                (iconBackSettings.prefs as SharedPreferences)
                                    .edit()
                                    .putBoolean(
                                        "themepicker_themed_icon_enabled",
                                        cursorValue
                                    )
                                    .apply()
                            }
                            (iconBackSettings.prefs as SharedPreferences)
                                .edit()
                                .putBoolean(
                                    "themepicker_themed_icon_enabled_preview",
                                    cursorValue
                                )
                                .apply()
                        }
                    }
                }
                else -> {
                    // Lifecycle.addObserver on the process lifecycle must be called on the main
                    // thread, and the new observer is then brought up to the current process state
                    // right away.
                    val adMobBean = target as AdMobBean
                    ProcessLifecycleOwner.get().lifecycle
                        .addObserver(adMobBean)
                }
            }
        }
    }
