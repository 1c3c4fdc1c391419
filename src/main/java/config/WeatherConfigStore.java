package config;

import android.content.Context;
import android.text.TextUtils;

import app.util2.MathStringUtils;

import com.calleren.launcher.widget.weather.WeatherCfgBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The look chosen for each weather & date widget, saved by the weather config screen as JSON
 * under "weather_widget_json_<widgetId>" in the "widget_cfg_pref_name" preferences.
 */
public final class WeatherConfigStore {
    public static final String PREFS_NAME = "widget_cfg_pref_name";

    private WeatherConfigStore() {
    }

    /** The saved config of the widget, or null when none is saved or it can't be read. */
    public static WeatherCfgBean load(int widgetId, Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(MathStringUtils.appendWithInt(widgetId, "weather_widget_json_"), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, WeatherCfgBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
