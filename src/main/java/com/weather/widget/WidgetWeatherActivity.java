/*
 * Lets the user pick a city by name, loads that city's weather off the main thread, and shows the
 * current conditions and daily forecast in a view tree built in code. A search, or the city saved
 * in preferences, is recorded through selectCity and then a background thread is started. The
 * main-looper handler turns MSG_WEATHER messages into onWeatherLoaded calls. On success,
 * onWeatherLoaded saves the city, stores the weather in LiuDigtalClock.currentWeather, broadcasts
 * ACTION_WEATHER_UPDATE inside this package, refreshes the bound widget and redraws the screen.
 * fetchWeatherData blocks on network I/O, so it must not run on the main thread.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.dispatch.DispatchRunnable;

import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The weather screen of the weather widgets: the user picks a city by name, the screen shows its
 * current weather and forecast, and the clocks on the home screen show it too.
 */
public class WidgetWeatherActivity extends Activity {
    /** Weather data service (one-call JSON as AppUtils.parseWeather reads it), queried by city name. */
    public static final String WEATHER_URL = "https://api.example/weather/onecall";
    /**
     * Preferences file and key holding the last city whose weather loaded successfully; onCreate
     * reloads it.
     */
    private static final String PREFS = "widget_weather";
    private static final String KEY_CITY = "city_name";
    /**
     * The only message code the handler acts on; messages with any other what value are ignored.
     */
    private static final int MSG_WEATHER = 105;

    /** Follows the purchase state (set where the purchase flags change). */
    public static boolean adsDisable;
    /** The widget that opened the screen last, refreshed when new weather arrives. */
    public static GalaxyWeatherWidget boundWidget;

    /** The city the user picked. */
    public static final class SelectedCity {
        public String cityName;
        public String cityId;
    }

    /**
     * Read when a result arrives, so the saved name and the failure toast always use the latest
     * selected city, even if an earlier search's result comes in later.
     */
    public String cityName;
    public final SelectedCity cityInfo = new SelectedCity();
    /**
     * Bound to the main looper, so onWeatherLoaded and its view updates run on the UI thread even
     * when the message is sent from the fetch thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WEATHER) {
                onWeatherLoaded((WeatherData) msg.obj);
            }
        }
    };

    private EditText cityEdit;
    private TextView currentView;
    private LinearLayout forecastList;

    /**
     * Static slot: only the last widget bound here is refreshed by onWeatherLoaded.
     */
    public static void bindWidget(GalaxyWeatherWidget widget) {
        boundWidget = widget;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The weather JSON of the city from the weather service (metric units). */
    public static String fetchWeatherData(String cityName) throws IOException {
        // The name is form-encoded, so "New York" is sent as q=New+York.
        URL url = new URL(WEATHER_URL + "?q=" + URLEncoder.encode(cityName, "UTF-8") + "&units=metric");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect and read each give up after 15 s with an IOException, so a stalled server cannot
        // hold the thread indefinitely.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 is thrown as an IOException carrying the code, so callers
            // only ever receive a body on success.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until read returns -1 at end of stream; the whole
            // response is held in memory before it is decoded as UTF-8.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every exception path, releasing the connection.
            connection.disconnect();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels (48 px on a density-3 screen), used as the outer padding and
        // above and below the current-weather text.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout searchRow = new LinearLayout(this);
        searchRow.setOrientation(LinearLayout.HORIZONTAL);
        cityEdit = new EditText(this);
        cityEdit.setSingleLine(true);
        cityEdit.setHint("City");
        cityEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A width of 0 with weight 1 lets the field take all the row width left over after the
        // button.
        searchRow.addView(cityEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button search = new Button(this);
        search.setText(android.R.string.search_go);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = cityEdit.getText().toString().trim();
                // Blank or whitespace-only input is ignored, so no fetch starts without a city.
                if (!TextUtils.isEmpty(name)) {
                    selectCity(name);
                    new WeatherFetchTask(WidgetWeatherActivity.this).start();
                }
            }
        });
        searchRow.addView(search);
        root.addView(searchRow);

        currentView = new TextView(this);
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        currentView.setPadding(0, pad, 0, pad);
        root.addView(currentView);

        forecastList = new LinearLayout(this);
        forecastList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(forecastList);
        // A height of 0 with weight 1 gives the scrolling forecast all the height below the search
        // row and the current text.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // A city saved by an earlier successful load is fetched again straight away on its own
        // thread.
        String saved = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_CITY, null);
        if (!TextUtils.isEmpty(saved)) {
            cityEdit.setText(saved);
            selectCity(saved);
            new Thread(new DispatchRunnable(this, 19), "weather-fetch").start();
        }
        // Shows the last stored weather at once, until a reload replaces it.
        if (LiuDigtalClock.currentWeather != null) {
            showWeather(LiuDigtalClock.currentWeather);
        }
    }

    private void selectCity(String name) {
        cityName = name;
        cityInfo.cityName = name;
        // Clears any id left from an earlier choice so it is not paired with the new name.
        cityInfo.cityId = null;
    }

    /** The fetch finished (weather is null when it failed). */
    public void onWeatherLoaded(WeatherData weather) {
        // A result that arrives after the screen has started closing is dropped.
        if (isFinishing()) {
            return;
        }
        if (weather == null) {
            Toast.makeText(this, "Weather is not available for " + cityName, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // The city is saved only after its weather has loaded, so a name that failed is not
        // reopened next time.
        editor.putString(KEY_CITY, cityName).apply();
        LiuDigtalClock.currentWeather = weather;
        Intent update = new Intent(LiuDigtalClock.ACTION_WEATHER_UPDATE);
        // Setting the package keeps the broadcast inside this app.
        update.setPackage(getPackageName());
        sendBroadcast(update);
        if (boundWidget != null) {
            boundWidget.updateWeather();
        }
        showWeather(weather);
    }

    private void showWeather(WeatherData weather) {
        WeatherData.Current current = weather.getCurrent();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(weather.cityName)) {
            text.append(weather.cityName).append('\n');
        }
        if (!TextUtils.isEmpty(current.temperature)) {
            text.append(current.temperature).append('\u00b0').append("  ");
        }
        if (!TextUtils.isEmpty(current.description)) {
            text.append(current.description);
        }
        // The "sunrise - sunset" line, such as "06:10 - 21:30", appears only when sunrise is
        // present; sunset is appended as it is.
        if (!TextUtils.isEmpty(weather.getSunTimes().sunrise)) {
            text.append('\n').append(weather.getSunTimes().sunrise).append(" - ").append(weather.getSunTimes().sunset);
        }
        currentView.setText(text.toString());
        // Old rows are removed first so that repeated loads do not pile up forecasts.
        forecastList.removeAllViews();
        for (DailyForecast day : weather.dailyForecasts) {
            TextView row = new TextView(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, 8, 0, 8);
            // Row text looks like "Mon   12° / 20°"; the padding here is in raw pixels.
            row.setText(day.dayName + "   " + day.minTemp + "\u00b0 / " + day.maxTemp + "\u00b0");
            forecastList.addView(row);
        }
    }
}
