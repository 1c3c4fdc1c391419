/*
 * Handles clicks on the weather config screen. Action 0 only closes the activity. Any other action
 * first stores lastConfig as JSON under a key built from the widget id, then closes.
 */
package app.weather.config

import android.content.Context
import android.view.View
import app.util2.MathStringUtils
import com.google.gson.Gson
import com.calleren.launcher.widget.weather.WeatherConfigActivity

class WeatherButtonListener(
    val activity: WeatherConfigActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            else -> {
                val w = activity.lastConfig
                // A null config closes the screen without saving.
                if (w != null) {
                    activity.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                        .putString(
                            MathStringUtils.appendWithInt(activity.widgetId, "weather_widget_json_"),
                            Gson().toJson(w)
                        )
                        .commit()
                }
                activity.finish()
            }
        }
    }
}
