package app.weather.config

import app.util3.LauncherFiles
import com.android.customization.model.color.ColorTaskRunnable
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity
import com.lib.request.PrefUtils
import com.lib.request.Request
import java.io.File
import java.io.IOException

/**
 * Result of a weather style download. The archive arrives as a file at dir's path and is unpacked
 * into a folder of that name. Either way ColorTaskRunnable kind 7 then hides the progress view on
 * the UI thread and applies the style if the folder exists.
 */
class WeatherDownloadCallback(
    val activity: WeatherConfigActivity,
    val dir: File,
    val bean: WeatherCfgBean
) : Request.DownloadCallback {

    override fun onSuccess() {
        if (dir.isFile) {
            val zip = File(dir.path + ".zip")
            try {
                if (dir.renameTo(zip)) {
                    zip.inputStream().use { PrefUtils.unzip(it, dir) }
                }
            } catch (e: IOException) {
                // A broken archive leaves no half-unpacked folder behind.
                LauncherFiles.deleteRecursive(dir.path)
                dir.delete()
            } finally {
                zip.delete()
            }
        }
        done()
    }

    override fun onFailure() = done()

    private fun done() {
        activity.runOnUiThread(ColorTaskRunnable(activity, dir, 7, bean))
    }
}
