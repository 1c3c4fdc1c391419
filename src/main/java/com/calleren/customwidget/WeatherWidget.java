/*
 * Describes a fixed four-by-one weather widget for the launcher's custom widget list. Getters
 * return constant spans and resources, only the label is read through the stored context, and
 * theme updates are ignored.
 */
package com.calleren.customwidget;

import android.content.Context;
import android.view.View;

import com.gardera.launcher.widget.CustomAppWidget;

public class WeatherWidget implements CustomAppWidget {
    Context mContext;
    public WeatherWidget(Context context) {
        this.mContext = context;
    }
    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getIcon() {
        // Returns the same icon drawable as SwitchWidget. Only the label, preview and layout
        // differ between the two.
        return R.drawable.widget_switch;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.weather_widget);
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.wg_weather_preview;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.widget_weather;
    }

    @Override
    public void updateTheme(boolean[] themeResIds, View widgetView) {

    }
}
