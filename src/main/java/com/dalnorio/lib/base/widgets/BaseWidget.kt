/*
 * Common AppWidgetProvider base for the battery widgets; it adds the NO_FLAGS constant and an
 * onUpdate that only defers to the framework.
 */
package com.dalnorio.lib.base.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

abstract class BaseWidget:AppWidgetProvider() {

    companion object{
        const val NO_FLAGS = 0
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
