/*
 * Renders a home-screen app widget with a battery ring bitmap from
 * AppHelpers.createBatteryRingBitmap, a percentage label, a charging icon and a nearly opaque
 * white rounded background. onUpdate reads the current battery intent once and calls drawWidget
 * for each id. drawWidget fills one RemoteViews and pushes it through AppWidgetManager.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.bumptech.glide.AppHelpers
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalnorio.lib.base.widgets.BaseWidget

class SimpleCircleBatteryWidget : BaseWidget() {
    fun drawWidget(appWidgetId: Int, intent: Intent, context: Context) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(context.packageName, R.layout.simple_circle_layout)

        val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        // When EXTRA_STATUS is absent, the status reads as charging. Otherwise only
        // BATTERY_STATUS_CHARGING shows the icon.
        val status = intent.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_CHARGING
        )
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING

        // Passes 0 as the last argument, the same value SimpleCircleBatteryWidgetView uses for its
        // light variant with black tints.
        val chargeIndicationDrawable = AppHelpers.createBatteryRingBitmap(context, batteryLevel, 0)

        views.setImageViewBitmap(R.id.simple_circle_image, chargeIndicationDrawable)
        views.setTextViewText(R.id.simple_circle_level, "$batteryLevel%")
        val shapeAppearanceModel =
            ShapeAppearanceModel().withCornerSize(context.resources.getDimension(R.dimen.widget_space))
        val background =
            MaterialShapeDrawable(shapeAppearanceModel).apply {
                // The alpha of 0xF2 is 242 of 255, so the fill is about 95% opaque white.
                fillColor = ColorStateList.valueOf(0xF2FFFFFF.toInt())
            }
        // Square side from separator_2, truncated to whole pixels. The bounds are set before draw
        // so the shape fills the whole bitmap.
        val size = context.resources.getDimension(R.dimen.separator_2).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        background.bounds = Rect(0, 0, size, size)
        background.draw(Canvas(bitmap))

        // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the
        // device is charging.
        if (!isCharging) {
            views.setViewVisibility(R.id.charging_icon, View.INVISIBLE)
        } else {
            views.setViewVisibility(R.id.charging_icon, View.VISIBLE)
        }
        views.setImageViewBitmap(R.id.widget_background, bitmap)

        widgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // A null receiver returns the current sticky battery status
        val batteryStatus: Intent? = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            Context.RECEIVER_EXPORTED
        )
        // A null batteryStatus, or any exception from drawWidget, skips just this id. The
        // remaining ids are still drawn.
        for (appWidgetId in appWidgetIds) {
            try {
                drawWidget(appWidgetId, batteryStatus!!, context)
            } catch (_: Exception) {
            }
        }
    }
}
