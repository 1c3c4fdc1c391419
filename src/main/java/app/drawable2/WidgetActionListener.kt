/*
 * One click listener class carries eight different actions, and the integer kind picks which one
 * runs. The target and argument objects are cast to types that depend on kind. Some branches
 * forward the click to another listener, some change view or keyboard state, one starts a weather
 * resource download, and the last updates a bottom action bar. No state is kept between clicks
 * beyond the three constructor values.
 */
package app.drawable2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import app.bottomaction.ActionType
import app.callbacks.ActionMapConsumer
import option.CustomizationOption
import app.theme.picker.FolderScaleState
import app.util3.LauncherFiles
import app.weather.config.WeatherDownloadCallback
import com.android.wallpaper.widget.BottomActionBar
import com.google.android.material.snackbar.Snackbar
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.gardera.launcher.widget.WidgetSearchContainerView
import com.calleren.launcher.FolderExpandLayout
import com.calleren.launcher.FolderIcon
import com.calleren.launcher.Launcher
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity
import java.io.File

/**
 * Each branch fixes the runtime types of target and argument; a listener built with mismatched
 * objects throws ClassCastException on its first click. Any kind outside 0..6 falls to the bottom
 * action bar branch.
 */
class WidgetActionListener(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as OptionViewHolder).optionListener.onOptionSelected(argument as CustomizationOption)
            }
            1 -> {
                val sdkView = target as com.ironsource.sdk.k.e
                val viewName = argument as com.ironsource.sdk.k.e.b_2
                // When sdkView.a is null the click is silently ignored; otherwise argument is
                // passed to it.
                sdkView.a?.let { listener ->
                    listener.a(viewName)
                }
            }
            2 -> {
                // Material's own action click through its public API: the listener runs, then the bar is dismissed.
                (argument as View.OnClickListener).onClick(view); (target as Snackbar).dismiss()
            }
            3 -> {
                val widget = argument as WidgetSearchContainerView
                val editText = target as EditText
                // The text is cleared and focus dropped before the keyboard is hidden; hiding uses
                // the edit text's window token, with flag 0 for no extra behavior.
                editText.text.clear()
                editText.clearFocus()
                (widget.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(editText.windowToken, 0)
            }
            4 -> {
                ((target as FolderExpandLayout).launcher as Launcher).onClick(argument as FolderIcon)
            }
            5 -> {
                val activity = target as WeatherConfigActivity
                val bean = argument as WeatherCfgBean
                // The cached copy lives in a folder named bean.name under the download directory.
                // If that folder exists, no download happens; if it is missing and zip_url is
                // empty, the click does nothing.
                val localDir = File(PrefUtils.getDownloadDir(activity), bean.name)
                if (localDir.isDirectory && localDir.exists()) {
                    activity.runOnUiThread(androidx.browser.trusted.TaskRunnable(14, activity, bean))
                } else if (bean.zip_url.length > 0) {
                    // Clear any leftover copy before downloading again
                    val dirPath = localDir.absolutePath
                    // Any error while deleting is swallowed, so the download below still starts.
                    try {
                        val existing = File(dirPath)
                        if (existing.exists()) {
                            // The folder's contents are removed first, then the now-empty folder
                            // itself.
                            LauncherFiles.deleteRecursive(dirPath)
                            existing.delete()
                        }
                    } catch (e: Exception) {
                    }
                    // The container is shown before the request starts; the callback gets the same
                    // localDir and bean, so it works with the folder just cleared.
                    activity.binding.container.setVisibility(View.VISIBLE)
                    Request.downloadResource(activity, bean.zip_url, localDir, WeatherDownloadCallback(activity, localDir, bean))
                }
            }
            6 -> {
                (target as FolderScaleState).checked = (argument as CheckBox).isChecked
            }
            else -> {
                val bar = target as BottomActionBar
                // Listeners hear about the action only when the sheet state equals 4; in any other
                // state they are skipped.
                if (bar.bottomSheetBehavior.state == 4) {
                    val listeners = bar.actionListeners
                    val type = argument as ActionType
                    listeners.forEach(ActionMapConsumer(type, 1))
                }
                // This runs in every state, placing the sheet after the clicked view in
                // accessibility traversal order.
                bar.bottomSheet.setAccessibilityTraversalAfter(view.id)
            }
        }
    }
}
