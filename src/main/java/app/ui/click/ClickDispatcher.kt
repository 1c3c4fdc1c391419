/*
 * Routes each click on the views it is attached to into one of many small actions. The integer
 * kind, fixed at construction, picks the action, and the target object is cast to the type that
 * action expects. One listener class thus serves a floating menu, sidebar cards, pagers, a color
 * picker, settings screens, dialogs, a theme download button and wallpaper previews. The pair of
 * target and kind is the only state. A mismatched pair fails with a cast exception when the click
 * happens, not when the listener is built. Kinds 0 to 23 each have a branch, and any other value
 * falls to the wallpaper store's cache task.
 */
package app.ui.click

import com.bumptech.glide.trackEvent
import com.bumptech.glide.openMarket
import com.bumptech.glide.makeToastFromCharSequence
import android.animation.ValueAnimator
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.android.colorpicker.ColorPickerLayout
import com.android.colorpicker.ui.ColorPickerPalette
import com.da.config.view.NativeRootView
import com.example.search.SearchActivity
import com.google.android.material.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.lib.theme.view.DownLoadButton
import com.welrovan.sidebar.widget.CleanupToolView
import com.welrovan.sidebar.widget.FavoriteAppContainerView
import com.welrovan.sidebar.widget.MemoryStorageCardView
import com.welrovan.sidebar.widget.StorageManageView
import com.welrovan.theme.store.ThemePreviewActivity
import com.material.widget.FloatingActionMenu
import com.material.widget.ShowChildRunnable
import com.calleren.launcher.setting.fragment.DialogButtonListener
import com.evmeria.LiveWallpaperService
import com.evmeria.store.Wallpaper3dPreview
import com.evmeria.store.wallpaper3dStoreMain
import com.umeng.analytics.MobclickAgent
import com.weather.widget.WidgetWeatherActivity
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget

import ui.appgrid.AppGridAdapter
import app.chooser.GesturePagerController
import dialogs.DialogController
import app.theme.store.ThemeDownloadTask
import holder.ValueHolder
import items.CheckItemHolder
import paths.WallpaperPaths
import app.settings.AppCheckViewHolder
import picker.OptionPickerFragment as WallpaperSource2
import toolbar.PageHolder
import app.favorite.FavoriteTask
import util.DensityUtil
import rounded.corners.roundcorner.AboutActivity
import rounded.corners.roundcorner.CornerStyleActivity

/**
 * target is the object the action works on and kind selects the branch; both are JvmField so Java
 * code reads them as plain fields. The caller must pair them correctly, for example a PageHolder
 * with 9 or a ColorPickerPalette with 10 or 19.
 */
class ClickDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * The clicked view is used by some branches: 9 and 12 look it up in a tab map, and 14 takes
     * its context.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> run {
                val owner = target as NativeRootView
                // GONE rather than INVISIBLE, so the root view also gives up its layout space.
                owner.visibility = View.GONE
            }
            1 -> run {
                val owner = target as FloatingActionMenu
                // A tap on an open menu closes it; otherwise opened is set first and the opening
                // animation and child reveals are started.
                if (owner.opened) {
                    owner.close()
                } else if (!owner.opened) {
                    owner.opened = true
                    val config = owner.toggleAnimation
                    val animation = config.animator
                    val valueAnim = (animation.value as ValueHolder).value as ValueAnimator
                    // The running animator is cancelled before its range is reset, so a close
                    // animation still in progress cannot keep driving the toggle.
                    valueAnim.cancel()
                    valueAnim.setFloatValues(config.fromValue, config.toValue)
                    valueAnim.duration = owner.animationDuration.toLong()
                    valueAnim.interpolator = config.interpolator
                    valueAnim.start()
                    // Children are revealed from the highest index down, skipping the menu button,
                    // each delayed by animationDelay times the number already scheduled. With
                    // animationDelay 50 and three other children, the delays are 0, 50 and 100 ms.
                    var delay = 0
                    for (i in (owner.buttonCount - 1) downTo 0) {
                        val child = owner.getChildAt(i)
                        if (child == owner.menuButton) continue
                        owner.menuHandler.postDelayed(ShowChildRunnable(child, 0), (owner.animationDelay * delay).toLong())
                        delay++
                    }
                    owner.requestFocus()
                }
            }
            2 -> run {
                // Sends an analytics event keyed to the search toolbar, using the activity's
                // context.
                MobclickAgent.onEvent((target as SearchActivity).context, "search_SE_toolbar")
            }
            3 -> run {
                val owner = target as CleanupToolView
                // Only records the click; no other action is taken here.
                owner.context.trackEvent("Sidebar", "clickCleaner")
            }
            4 -> run {
                val data = target as FavoriteAppContainerView
                // The container hands the click to its adapter's picker.
                data.adapter.openAppPicker()
            }
            5 -> run {
                val view = target as MemoryStorageCardView
                val context = view.context
                try {
                    val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY).apply {
                        // NEW_TASK lets startActivity run even when the view's context is not an
                        // Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
            6 -> run {
                val view = target as StorageManageView
                val action = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                val ctx = view.context
                // The launch goes through a helper instead of a direct startActivity call, and the
                // click is then recorded.
                app.util.AppUtils.startActivitySafely(ctx, action)
                view.context.trackEvent("Sidebar", "clickCleaner")
            }
            7 -> run {
                val owner = target as AppGridAdapter
                owner.openAppPicker()
            }
            8 -> run {
                val owner = target as GalaxyWeatherWidget
                // The widget is bound before the weather activity starts, and the activity is
                // started with the widget's own context.
                WidgetWeatherActivity.bindWidget(owner)
                MobclickAgent.onEvent(owner.context, "new_click_weather")
                WidgetWeatherActivity.start(owner.widgetContext)
            }
            9 -> run {
                val viewPager = target as PageHolder
                // tabPositions maps each tab view to its page index; a view missing from the map
                // yields null, and the cast to Int then throws.
                val pos = viewPager.tabPositions.get(view) as Int
                viewPager.pager.setCurrentItem(pos)
            }
            10 -> run {
                val palette = target as ColorPickerPalette
                val dialog = palette.colorDialog
                val ctx = dialog.requireActivity()
                val layoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater
                // A new picker layout is inflated on every click without a parent, so no earlier
                // picker state carries over.
                val layout = layoutInflater.inflate(2131558483, null) as ColorPickerLayout
                val pickerView = layout.colorPickerView
                // The alpha slider and the cached backgrounds are only touched when the dialog's
                // alpha setting differs, which avoids needless relayouts.
                if (pickerView.alphaSliderVisible != dialog.showAlpha) {
                    pickerView.alphaSliderVisible = dialog.showAlpha
                    // drop cached backgrounds so they are rebuilt for the new alpha mode
                    pickerView.satValBackgroundCache = null
                    pickerView.hueBackgroundCache = null
                    pickerView.alphaBackgroundCache = null
                    pickerView.requestLayout()
                }
                if (layout.hexEnabled) {
                    // The hex field allows 9 characters (#AARRGGBB) when the alpha slider shows,
                    // or 7 (#RRGGBB) when it does not.
                    val filter: InputFilter = if (layout.colorPickerView.alphaSliderVisible) InputFilter.LengthFilter(9) else InputFilter.LengthFilter(7)
                    layout.hexEdit.filters = arrayOf(filter)
                    layout.setHexValue(layout.colorPickerView.color)
                }
                if (dialog.showAlpha) {
                    layout.initialColor = dialog.selectedColor
                    layout.colorPickerView?.setColor(layout.initialColor, false)
                    layout.oldColorPreview?.let {
                        it.previewColor = layout.initialColor
                        it.previewPaint.setColor(layout.initialColor)
                        it.invalidateSelf()
                    }
                } else {
                    // Without alpha, the alpha digits are dropped and the color is forced opaque.
                    // Integer.toHexString omits leading zeros, so 0xFF336699 gives "ff336699" (8
                    // chars), then "336699", then "#ff336699". 0x0A112233 gives "a112233" (7
                    // chars), then "112233".
                    var hexColor = Integer.toHexString(dialog.selectedColor)
                    hexColor = when (hexColor.length) {
                        7 -> hexColor.substring(1)
                        8 -> hexColor.substring(2)
                        else -> hexColor
                    }
                    layout.initialColor = Color.parseColor("#ff${hexColor}")
                    layout.colorPickerView?.setColor(layout.initialColor, false)
                    layout.oldColorPreview?.let {
                        it.previewColor = layout.initialColor
                        it.previewPaint.setColor(layout.initialColor)
                        it.invalidateSelf()
                    }
                }
                // Set again after initialColor is chosen, so the field shows the initial color and
                // not the color used earlier.
                layout.setHexValue(layout.initialColor)
                val typedValue = TypedValue()
                // If the activity theme resolves the attribute, the builder uses that theme.
                // Otherwise it falls back to the MaterialComponents alert dialog theme.
                val dialogBuilder = if (dialog.requireActivity().theme.resolveAttribute(2130969476, typedValue, true)) {
                    MaterialAlertDialogBuilder(dialog.requireActivity())
                } else {
                    MaterialAlertDialogBuilder(dialog.requireActivity(), R.style.Theme_MaterialComponents_Dialog_Alert)
                }
                // The positive button is handed to DialogButtonListener with the dialog and this
                // layout.
                dialogBuilder.setView(layout).setPositiveButton(2131951941, DialogButtonListener(3, dialog, layout))
                val background = dialogBuilder.background
                // The corner size is applied only when the builder's background is a
                // MaterialShapeDrawable; other backgrounds keep their shape.
                if (background is MaterialShapeDrawable) {
                    background.setCornerSize(dialog.resources.getDimension(2131167037))
                }
                dialogBuilder.show()
            }
            11 -> run {
                val dialog = target as DialogController
                // Dismisses the dialog held by the controller.
                dialog.dialog.dismiss()
            }
            12 -> run {
                val viewPager = target as GesturePagerController
                // Same lookup as kind 9, on the gesture pager: the clicked view is mapped to its
                // page index.
                val pos = viewPager.tabPositions.get(view) as Int
                viewPager.pager.setCurrentItem(pos)
            }
            13 -> run {
                val frag = target as WallpaperSource2
                // A fragment that is not attached has no activity, and the branch then does
                // nothing.
                val context = frag.activity ?: return@run
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package URI opens this app's details screen. Request code 1 sends the
                    // result back to the fragment.
                    data = Uri.fromParts("package", context.packageName, null)
                }
                frag.startActivityForResult(intent, 1)
            }
            14 -> run {
                val about = target as AboutActivity
                // Opens the store page for the package named by the activity.
                view.context.openMarket(about.packageName)
            }
            15 -> run {
                val act = target as CornerStyleActivity
                val dialogQuery = act.styleAdapter
                val sel = dialogQuery.selectedIndex
                val prefs = PreferenceManager.getDefaultSharedPreferences(act)
                // commit writes synchronously, so the choice is stored before the preview is
                // updated and the activity finishes.
                prefs.edit().putInt("pref_style_selected", sel).commit()
                act.cornerPreview.applyStyle(act.styleAdapter.selectedIndex)
                act.finish()
            }
            16 -> run {
                // The target may be null here, and then the click does nothing.
                val dlg = target as AlertDialog?
                dlg?.dismiss()
            }
            17 -> run {
                val viewHolder = target as CheckItemHolder
                // Forwards the click to the toggle, so its own listener handles the check state.
                viewHolder.toggleView.performClick()
            }
            18 -> run {
                val btn = target as DownLoadButton
                val ctrl = btn.downloadListener
                val action = btn.state
                // Only state 0 (start download) and state 2 (apply) act; other states and a
                // missing listener make the tap do nothing.
                if (ctrl != null) {
                    val pp = ctrl.target as ThemePreviewActivity
                    if (action == 0) {
                        try {
                            val url = pp.bean.url
                            val name = pp.bean.name
                            val task = ThemeDownloadTask(url, name, pp)
                            val button = pp.binding.downloadButton
                            // The binding's download button is set to state 1 before the task
                            // starts, and this branch ignores taps on a button in that state.
                            button.state = 1
                            button.postInvalidate()
                            task.listener = pp
                            // THREAD_POOL_EXECUTOR runs the task in parallel instead of on
                            // AsyncTask's serial default.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                            pp.binding.downloadProgress.visibility = View.VISIBLE
                        } catch (e: Throwable) {
                            // Any throwable raised while starting the download shows a long toast
                            // instead of propagating.
                            Toast.makeText(pp, 2131951975, Toast.LENGTH_LONG).show()
                        }
                    } else if (action == 2) {
                        pp.applyTheme()
                    }
                }
            }
            19 -> run {
                val p = target as ColorPickerPalette
                // Opens the dialog's custom picker.
                p.colorDialog.showCustomPicker()
            }
            20 -> run {
                val h = target as AppCheckViewHolder
                // Forwards the click to the checkbox so its listener updates the state.
                h.checkBox.performClick()
            }
            21 -> run {
                val a = target as com.calleren.launcher.setting.DockBgSettingActivity
                // Closes the dock background settings screen.
                a.finish()
            }
            22 -> run {
                val a = target as com.calleren.launcher.setting.MoreAppsCountActivity
                // Closes the more-apps count screen.
                a.finish()
            }
            23 -> run {
                val act = target as Wallpaper3dPreview
                val prime = try {
                    val isInternal = act.mIntrenalWallpaper
                    val w = act.mWallpaperBean
                    // Applies at once when the wallpaper is internal, the bean is null, the bean
                    // is not checked or the store has shown an ad. Otherwise control falls through
                    // to the prime intent. Internal images are saved under "picPreURL"; others are
                    // saved under "picURL".
                    if (isInternal || (w == null || !w.checked || wallpaper3dStoreMain.adShown)) {
                        if (isInternal) {
                            act.pendingApply = true
                            com.bumptech.glide.AppHelpers.saveList(act.pictures, act.mPrefs, "picPreURL")
                            act.appContext.makeToastFromCharSequence(0, "Set wallpaper successfully").show()
                        } else {
                            com.bumptech.glide.AppHelpers.saveList(act.pictures, act.mPrefs, "picURL")
                            // If the live wallpaper is not active, the system change screen opens
                            // preset to LiveWallpaperService. Otherwise the list is broadcast to
                            // this package's own receivers and the wallpaper id is stored.
                            if (!Wallpaper3dPreview.isWallpaperActive(act.appContext, act.wallpaperManager)) {
                                act.pendingApply = true
                                act.startActivity(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(act.appContext, LiveWallpaperService::class.java))
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                })
                            } else {
                                act.appContext.makeToastFromCharSequence(0, "Set wallpaper successfully").show()
                                val pics = act.pictures
                                if (pics != null) {
                                    com.bumptech.glide.AppHelpers.saveList(pics, act.mPrefs, "picURL")
                                    val b = Intent()
                                    b.setPackage(act.packageName)
                                    b.action = "setWallpaper"
                                    act.sendBroadcast(b)
                                    act.mPrefs.edit().putInt("WALLPAPER_SET_TYPE", act.mWallpaperBean!!.wallpaperId).commit()
                                    act.markApplied()
                                }
                            }
                        }
                        return@run
                    }
                    // The prime intent is only built inside the try. The catch therefore covers
                    // the live wallpaper launch above, and when that fails it falls back to the
                    // generic chooser action.
                    val i = Intent("PrimeActivity")
                    i.setPackage(act.packageName)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    i
                } catch (e: ActivityNotFoundException) {
                    try {
                        act.appContext.startActivity(Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    } catch (e2: ActivityNotFoundException) {
                    }
                    return@run
                }
                try {
                    // The prime screen is started after the try, with the intent restricted to
                    // this package and flagged NEW_TASK.
                    act.startActivity(prime)
                } catch (e: Exception) {
                }
            }
            else -> run {
                // Reached by any kind outside 0 to 23. The task gets the store's handler as its
                // argument.
                val me = target as wallpaper3dStoreMain
                val handler = me.handler
                val task = FavoriteTask(0)
                task.argument = handler
                val externalDir = me.getExternalFilesDir(null)
                // getExternalFilesDir returns null when external storage is unavailable, so owner
                // is set only when the cache folder path can be built.
                if (externalDir != null) {
                    val path = externalDir.toString() + java.io.File.separator + WallpaperPaths.CACHE_FOLDER
                    task.owner = java.io.File(path)
                }
                task.execute()
            }
        }
    }
}
