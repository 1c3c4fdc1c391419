package com.calleren.customwidget

import android.appwidget.AppWidgetProviderInfo.RESIZE_NONE
import android.content.Context
import android.view.View
import com.gardera.launcher.widget.CustomAppWidget

/**
 * Resizing is off and the minimum span equals the default span, so there is no smaller size this
 * widget can take.
 */
class WeatherDateWidget(val context: Context) : CustomAppWidget {

    override val previewImage: Int = R.drawable.widget_weather_date_bg

    override val icon: Int = R.drawable.widget_weather_date_bg

    override val label: String = "Weather & Date"

    override val resizeMode: Int = RESIZE_NONE

    override val spanX: Int = 4

    override val spanY: Int = 1

    override val minSpanX: Int = 4

    override val minSpanY: Int = 1

    override val widgetLayout: Int = R.layout.widget_weather_date

    override fun updateTheme(tagArray: BooleanArray?, rootView: View?) {

    }
}
