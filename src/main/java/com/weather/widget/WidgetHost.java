package com.weather.widget;

import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

/**
 * Holds the galaxy style weather widget for work posted back to it (wallpaper colours).
 */
public final class WidgetHost {
    public final GalaxyWeatherWidget view;

    public WidgetHost(GalaxyWeatherWidget view) {
        this.view = view;
    }
}
