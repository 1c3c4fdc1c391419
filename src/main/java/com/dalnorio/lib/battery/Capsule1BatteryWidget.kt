/*
 * Home-screen widget that renders battery state into RemoteViews. onUpdate reads the sticky
 * ACTION_BATTERY_CHANGED intent once and passes it to updateBatteryWidget for each id. That method
 * picks a background and tint by level, turns every drawable into a square bitmap through
 * drawableToBitmap, and pushes the result with updateAppWidget. The level bands, tints and fill
 * math match BatteryStatusReceiver, which updates the in-app view built on the same show_text24
 * layout.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.util.Log
import android.view.Gravity
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.bumptech.glide.DeviceHelpers
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalnorio.lib.base.widgets.BaseWidget

class Capsule1BatteryWidget : BaseWidget() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // a null receiver only returns the sticky battery intent
        val batteryStatus: Intent? = ContextCompat.registerReceiver(
            context.applicationContext, null, filter,
            ContextCompat.RECEIVER_EXPORTED
        )
        // Each id is wrapped on its own, so a failure is logged and the remaining ids are still
        // tried; if no sticky intent existed, the !! fails for every id.
        appWidgetIds.forEach {
            try {
                updateBatteryWidget(it, batteryStatus!!, context)
            } catch (e: Exception) {
                Log.e("Capsule1BatteryWidget", "Widget update failed for id $it", e)
            }
        }
    }

    fun updateBatteryWidget(
        appWidgetId: Int,
        batteryStatus: Intent,
        context: Context
    ) {
        // Fetched again from the context rather than reusing the manager passed to onUpdate.
        val manager = AppWidgetManager.getInstance(context)
        val layout = R.layout.show_text24
        val remoteViews = RemoteViews(context.packageName, layout)
        // A missing level reads as 0 and selects the lowest band.
        val level1 = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        // All three bitmaps use this one square size.
        val wh =
            context.resources.getDimension(R.dimen.dalnorio_55dp).toInt()

        val emptyDrawable: Drawable
        val color1: Long
        // The bands are 51–100, 22–50, 12–21 and 0–11. The tints are Long because they exceed Int
        // range, and toInt() keeps the 32-bit ARGB pattern.
        when {
            level1 > 50 -> {
                emptyDrawable = context.resources.getDrawable(R.drawable.ic_icon_green_battery)
                color1 = 4287228671
            }

            level1 > 21 -> {
                emptyDrawable = context.resources.getDrawable(R.drawable.ic_icon_yellow_battery)
                color1 = 4294825796
            }

            level1 > 11 -> {
                emptyDrawable = context.resources.getDrawable(R.drawable.ic_icon_orange_battery)
                color1 = 4294814313
            }

            else -> {
                emptyDrawable = context.resources.getDrawable(R.drawable.ic_icon_red_battery)
                color1 = 4294866294
            }
        }

        // RemoteViews carries bitmaps but not arbitrary Drawable objects, so each drawable is
        // rasterized first.
        remoteViews.setImageViewBitmap(
            R.id.batteryBg,
            DeviceHelpers.drawableToBitmap(emptyDrawable, wh, wh)
        )

        val fillDrawable = context.resources.getDrawable(R.drawable.ic_icon_battery_white_clip)

        // SRC_IN recolors the white fill while keeping its outline.
        fillDrawable.colorFilter =
            PorterDuffColorFilter(color1.toInt(), PorterDuff.Mode.SRC_IN)

        val bd2 =
            ClipDrawable(
                fillDrawable,
                Gravity.LEFT,
                ClipDrawable.HORIZONTAL
            )
        // maps the percentage onto the fillable part of the capsule
        val level = (10000 * 0.1218f + level1 * 100 * 0.756f).toInt()
        // Example: level1 80 gives about 1218 + 6048 = 7266, so about 73% of the width is drawn
        // from the left.
        bd2.level = level

        remoteViews.setImageViewBitmap(
            R.id.batteryFill,
            DeviceHelpers.drawableToBitmap(bd2, wh, wh)
        )

        // Only the number is set; any unit text comes from the layout.
        remoteViews.setTextViewText(R.id.textView, level1.toString())

        // A white rounded square, rasterized at the same size for paddingView.
        val shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel().withCornerSize(
                context.resources.getDimension(R.dimen.dalnorio_5dp)
            )
        )
        shapeDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)

        remoteViews.setImageViewBitmap(
            R.id.paddingView,
            DeviceHelpers.drawableToBitmap(shapeDrawable, wh, wh)
        )
        manager.updateAppWidget(appWidgetId, remoteViews)
    }
}
