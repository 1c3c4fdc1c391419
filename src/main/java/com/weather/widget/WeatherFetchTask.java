package com.weather.widget;

import app.dispatch.DispatchRunnable;

/**
 * Reloads the weather of the weather screen's city on a background thread (DispatchRunnable kind
 * 20 does the fetch and hands the result to the screen's handler).
 */
public final class WeatherFetchTask {
    public final WidgetWeatherActivity activity;

    public WeatherFetchTask(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    public void start() {
        new Thread(new DispatchRunnable(this, 20), "weather-fetch").start();
    }
}
