/*
 * Home-screen widget for the capsule battery style, rendered into the show_text26 layout. onUpdate
 * reads the sticky ACTION_BATTERY_CHANGED intent and calls updateCapsuleWidget for each id. That
 * method picks a background, indicator and tint by level, builds a clipped tinted fill, layers it
 * over a scaled copy of the full-battery bitmap, and pushes everything with updateAppWidget.
 * Unlike the Capsule1 widget, it uses three bands and a separate low-charge background, hides
 * showBubble2, and fills paddingView with a fixed color instead of white.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import com.bumptech.glide.DeviceHelpers
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalnorio.lib.base.widgets.BaseWidget

class CapsuleBatteryWidget : BaseWidget() {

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
        // A missing sticky intent makes the !! throw inside the try, so every id is skipped and
        // the failure is logged.
        appWidgetIds.forEach {
            try {
                updateCapsuleWidget(it, batteryStatus!!, context)
            } catch (e: Exception) {
                Log.e("CapsuleBatteryWidget", "Widget update failed for id $it", e)
            }
        }
    }

    fun updateCapsuleWidget(
        appWidgetId: Int,
        batteryStatus: Intent,
        context: Context
    ) {
        val manager = AppWidgetManager.getInstance(context)
        val layout = R.layout.show_text26
        val remoteViews = RemoteViews(context.packageName, layout)
        // A missing level extra reads as 0, which lands in the lowest band with the low_red
        // background.
        val level1 = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val wh =
            context.resources.getDimension(R.dimen.dalnorio_55dp).toInt()
        val color1: Long
        val bgRes: Int
        val indicatorRes: Int
        // Levels 51–100 use the plain empty and indicator art, and 22–50 use the yellow set.
        // Levels 0–21 use the red indicator, with empty_red for 6–21 and low_red for 0–5.
        when {
            level1 > 50 -> {
                color1 = 4283359228
                bgRes = R.drawable.ic_icon_li_battery_empty
                indicatorRes = R.drawable.ic_icon_li_battery_indicator
            }

            level1 > 21 -> {
                bgRes = R.drawable.ic_icon_li_battery_full_yellow
                indicatorRes = R.drawable.ic_icon_li_battery_indicator_yellow
                color1 = 4294892103
            }

            else -> {
                indicatorRes = R.drawable.ic_icon_li_battery_indicator_red
                bgRes = if (level1 > 5) R.drawable.ic_icon_li_battery_empty_red
                else R.drawable.ic_icon_li_battery_low_red
                color1 = 4294865000
            }
        }

        val drawable1 = context.resources.getDrawable(bgRes)
        // The background goes to batteryBg and the indicator to batteryBg2, both at wh by wh.
        remoteViews.setImageViewBitmap(
            R.id.batteryBg,
            DeviceHelpers.drawableToBitmap(drawable1, wh, wh)
        )

        remoteViews.setImageViewBitmap(
            R.id.batteryBg2,
            DeviceHelpers.drawableToBitmap(context.resources.getDrawable(indicatorRes), wh, wh)
        )

        val fillDrawable =
            context.resources.getDrawable(R.drawable.ic_icon_li_battery_full)

        context.resources.getDrawable(R.drawable.ic_icon_li_battery_full)
            .setLevel(10000)

        // SRC_IN gives the full-battery shape the band's tint.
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
        // Example: level1 30 gives about 1218 + 2268 = 3486, so roughly 35% of the fill is drawn
        // from the left.
        bd2.level = level
        // This clipped fill is drawn onto the scaled bitmap below rather than sent on its own.
        val bitmap = DeviceHelpers.drawableToBitmap(bd2, wh, wh)

        remoteViews.setViewVisibility(R.id.showBubble2, View.GONE)

        // decodeResource returns null when the resource cannot be decoded as a bitmap; the !! then
        // throws, and onUpdate logs the failure for this id.
        val fillDrawable2 =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_icon_li_battery_full)!!
        val width = fillDrawable2.width
        val height = fillDrawable2.height
        val wh2 = wh.toFloat()
        val scaleWidth = wh2 / width
        val scaleHeight = wh2 / height
        // Taking the larger ratio makes the bitmap cover wh in both directions: with wh 55 and a
        // 110 by 55 source, the scales are 0.5 and 1, so it stays 110 by 55.
        val scale = scaleWidth.coerceAtLeast(scaleHeight)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val scaledFillDrawable2 =
            Bitmap.createBitmap(fillDrawable2, 0, 0, width, height, matrix, true)

        val canvas = Canvas(scaledFillDrawable2)
        // Draws the clipped tinted fill at the top-left over the scaled full bitmap, so
        // batteryFill receives both layers in one image.
        canvas.drawBitmap(bitmap, 0f, 0f, Paint())

        remoteViews.setImageViewBitmap(
            R.id.batteryFill,
            scaledFillDrawable2
        )

        remoteViews.setTextViewText(R.id.textView, level1.toString())

        val shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel().withCornerSize(
                context.resources.getDimension(R.dimen.dalnorio_5dp)
            )
        )
        // Filled with a fixed color rather than the white used by the Capsule1 widget.
        shapeDrawable.fillColor = ColorStateList.valueOf(-1446158)

        remoteViews.setImageViewBitmap(
            R.id.paddingView,
            DeviceHelpers.drawableToBitmap(shapeDrawable, wh, wh)
        )
        // Pushes the finished views for this id only.
        manager.updateAppWidget(appWidgetId, remoteViews)
    }
}
