/*
 * One click listener dispatches many unrelated view actions through a when on kind. Some branches
 * flip UI state, such as the themed icon switch and dark mode. Some navigate by handing a new
 * fragment to a controller's navigation controller, which must be an IconThemeFragment. Others
 * close an activity, start another one, or save a choice, either as an activity result for a clock
 * face or as a content provider update for the grid. Every branch reads its data only from target,
 * so the listener holds no state of its own.
 */
package app.ui.clicks

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.bottomaction.ActionType
import app.clock.ActivityCallback
import app.grid.GridSectionController
import app.grid.picker.GridPickerFragment
import calendar.widget.CalendarGridAdapter
import app.theme.picker.IconHolder
import app.theme.picker.IconThemeFragment
import app.theme.picker.ResolveResultHolder
import app.theme.picker.SectionActionHolder
import picker.OptionPickerFragment as WallpaperSource2
import app.util.AppUtils
import com.android.customization.picker.mode.DarkModeSectionView
import com.android.customization.picker.themedicon.ThemedIconSectionView
import com.android.wallpaper.model.LiveWallpaperInfo
import com.android.wallpaper.model.WallpaperSectionController
import com.welrovan.editlib.EditInfoActivity
import com.gardera.launcher.popup.PopupContainerWithArrow
import com.gardera.launcher.widget.WidgetExtendEditText
import com.calleren.launcher.LauncherLoadingTermsView

/**
 * One listener class serves many views. kind picks the branch and fixes the runtime type target
 * must have; any other type makes the cast throw ClassCastException. Kind 1 (Material's own
 * MaterialDatePicker lambda, which no app caller builds) is in ViewActionListenerInternals.kt.
 */
class ViewActionListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Kind 1 has no branch here, so it reaches else and casts target to DarkModeSectionView.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as ThemedIconSectionView).themedIconSwitch.toggle()
            }
            2 -> {
                val popup = target as PopupContainerWithArrow<*>
                // The popup's own listener runs on the click before the popup is closed.
                popup.createClickListener().onClick(view)
                popup.close(true)
            }
            3 -> {
                val editText = target as WidgetExtendEditText
                (editText.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager)
                    .showSoftInput(editText, 0)
            }
            4 -> {
                (target as LauncherLoadingTermsView).activity.finish()
            }
            5 -> {
                (target as EditInfoActivity).finish()
            }
            6 -> {
                val controller = target as GridSectionController
                // Each click builds a fresh GridPickerFragment, so no picker state carries over
                // between visits.
                val fragment = GridPickerFragment()
                (controller.navigationController as IconThemeFragment).replaceFragment(fragment)
            }
            7 -> {
                val itemView = (target as CalendarGridAdapter).widget
                try {
                    // If resolving the calendar intent or starting it throws, the exception is
                    // swallowed and the click has no visible effect.
                    val intent = AppUtils.getCalendarIntent(itemView.context.packageManager)
                    itemView.context.startActivity(intent)
                } catch (e: Exception) {
                }
            }
            8 -> {
                val controller = target as WallpaperSectionController
                val fragment = WallpaperSource2()
                (controller.navigationController as IconThemeFragment).replaceFragment(fragment)
            }
            9 -> {
                (target as SectionActionHolder).controller.onClicked()
            }
            10 -> {
                val iconHolder = target as IconHolder
                val info = iconHolder.wallpaperInfo
                // The last argument is true only when the held info is a LiveWallpaperInfo.
                iconHolder.wallpaperSetter.setWallpaper(
                    iconHolder.activity,
                    iconHolder.fragmentManager,
                    iconHolder,
                    info is LiveWallpaperInfo
                )
            }
            11 -> {
                val holder = target as ResolveResultHolder
                val previewFragment = holder.fragment
                val context = previewFragment.context
                // A fragment with no context launches nothing; otherwise the launch helper is
                // prepared before the activity starts.
                if (context != null) {
                    previewFragment.launchHelper.prepare(context)
                    previewFragment.startActivity(holder.intent)
                }
            }
            12 -> {
                (target as Activity).onBackPressed()
            }
            13 -> {
                val callback = target as ActivityCallback
                val helper = callback.activityHelper
                val opt = callback.option
                val resultIntent = Intent()
                // The result holds the option's id under "clock_face_name". It is set here, before
                // validation, so it is already in place when finish runs.
                resultIntent.putExtra("clock_face_name", opt.id)
                // The !! throws NullPointerException if the helper has no activity, before any
                // result is set.
                val activity = helper.activity!!
                activity.setResult(Activity.RESULT_OK, resultIntent)
                val presenter = callback.presenter
                val selected = callback.option
                // An option absent from presenter.options throws here, after the result has
                // already been stored on the activity.
                if (!presenter.options.contains(selected)) {
                    throw IllegalArgumentException("Invalid option")
                }
                // Toggle the option's selection state
                if (presenter.filteredItems.contains(selected)) {
                    presenter.filteredItems.remove(selected)
                } else {
                    presenter.filteredItems.add(selected)
                }
                presenter.adapter.notifyDataSetChanged()
                // The toast text comes from a resource id and is shown before the activity
                // finishes.
                Toast.makeText(
                    callback.context,
                    2131951713,
                    Toast.LENGTH_SHORT,
                ).show()
                activity.finish()
            }
            14 -> {
                val fragment = target as GridPickerFragment
                val option = fragment.viewModel.getSelectedOption()
                val bar = fragment.bottomActionBar
                // Every action view on the bottom bar is disabled, and this branch never
                // re-enables them.
                for (type in ActionType.values()) {
                    (bar.actionViews[type] as View).isEnabled = false
                }
                val repository = fragment.repository
                val name = option.name
                val holder = repository.loader.optionsProvider
                val values = ContentValues()
                values.put("name", name)
                // The option name is written to the provider's "default_grid" uri with no
                // selection, so the provider decides which rows change.
                val updated = holder.context.contentResolver
                    .update(holder.getUri("default_grid"), values, null, null)
                val applyCallback = fragment.applyCallback
                // Only exactly one updated row counts as success. A result of 0 or 2 both go to
                // onError.
                if (updated == 1) {
                    applyCallback.onSuccess()
                } else {
                    applyCallback.onError()
                }
            }
            else -> {
                // This branch covers kind 1, negative kinds and kinds above 14. The flag is
                // flipped first and then read back, so the listener, if set, receives the new
                // value.
                val sectionView = target as DarkModeSectionView
                sectionView.darkModeEnabled = !sectionView.darkModeEnabled
                val selected = sectionView.darkModeEnabled
                val handler = sectionView.listener
                handler?.toggleDarkMode(sectionView.context, selected)
            }
        }
    }
}
