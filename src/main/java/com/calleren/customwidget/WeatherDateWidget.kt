/*
 * Describes a fixed 4×1 home-screen widget through the launcher's CustomAppWidget contract: the
 * launcher reads its label, preview and icon drawables, spans and layout from these getters, and
 * RESIZE_NONE with equal default and minimum spans keeps it at that size.
 */
package com.calleren.customwidget

import android.appwidget.AppWidgetProviderInfo.RESIZE_NONE
import android.content.Context
import android.view.View
import com.gardera.launcher.widget.CustomAppWidget

class WeatherDateWidget(val context: Context) : CustomAppWidget {

    override fun getPreviewImage(): Int = R.drawable.widget_weather_date_bg

    override fun getIcon(): Int = R.drawable.widget_weather_date_bg

    override fun getLabel(): String = "Weather & Date"

    override fun getResizeMode(): Int = RESIZE_NONE

    override fun getSpanX(): Int = 4

    override fun getSpanY(): Int = 1

    override fun getMinSpanX(): Int = 4

    override fun getMinSpanY(): Int = 1

    override fun getWidgetLayout(): Int = R.layout.widget_weather_date

    override fun updateTheme(tagArray: BooleanArray?, rootView: View?) {

    }
}
