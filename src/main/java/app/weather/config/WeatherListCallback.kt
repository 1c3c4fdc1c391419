/*
 * Turns node lists from Request, both cached and fresh, into the config activity's item list.
 * Nodes whose WeatherCfgBean has a version below 1 are dropped. The remaining beans get the node's
 * name and preview copied in, and a TaskRunnable posted on the UI thread delivers the new list.
 */
package app.weather.config

import androidx.browser.trusted.TaskRunnable
import com.lib.request.NodeBean
import com.lib.request.Request
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity

class WeatherListCallback(
    private val activity: WeatherConfigActivity
) : Request.Callback<NodeBean<Any>> {

    override fun onCacheLoaded(response: ArrayList<NodeBean<Any>>) {
        applyList(response)
    }

    override fun onSuccess(response: ArrayList<NodeBean<Any>>) {
        applyList(response)
    }

    override fun onFailure(t: Throwable) {
        // Failures are ignored.
    }

    /**
     * The casts throw ClassCastException for a node whose resources is not a WeatherCfgBean. The
     * beans are changed in place, not copied.
     */
    private fun applyList(response: ArrayList<NodeBean<Any>>) {
        val filtered = response
            .filter { (it.resources as WeatherCfgBean).version >= 1 }
            .map {
                (it.resources as WeatherCfgBean).name = it.name
                (it.resources as WeatherCfgBean).preview_url = it.preview
                it.resources as WeatherCfgBean
            }
            .toCollection(ArrayList())

        // Only a change in the list's entries posts it to the UI thread; an identical list is not
        // applied again.
        if (filtered != activity.items) {
            activity.runOnUiThread(TaskRunnable(15, activity, filtered))
        }
    }
}
