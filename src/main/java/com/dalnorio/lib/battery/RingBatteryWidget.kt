/*
 * Renders a home-screen app widget that shows battery charge as a gradient ring with a percentage
 * label. onUpdate reads the current battery intent once and hands it to drawWidget for each widget
 * id. drawWidget paints a rounded black background bitmap and a ring bitmap on a Canvas, puts both
 * bitmaps and the text into RemoteViews, and pushes them through AppWidgetManager. The ring is a
 * faint full-length track with a yellow-to-light-blue arc on top whose length follows the level.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.BatteryManager
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.bumptech.glide.AppHelpers
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalnorio.lib.base.widgets.BaseWidget

class RingBatteryWidget : BaseWidget() {
    /**
     * Depends only on its arguments, so it can be called for any widget id with any
     * ACTION_BATTERY_CHANGED intent. A missing EXTRA_LEVEL reads as 0, which draws "0%" and a
     * zero-length arc.
     */
    fun drawWidget(appWidgetId: Int, intent: Intent, context: Context) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(context.packageName, R.layout.ring_layout)

        val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

        val chargeIndicationDrawable = AppHelpers.createBatteryRingBitmap(context, batteryLevel, 0)
        val shapeAppearanceModel =
            ShapeAppearanceModel().withCornerSize(context.resources.getDimension(R.dimen.widget_space))
        val background =
            MaterialShapeDrawable(shapeAppearanceModel).apply {
                fillColor = ColorStateList.valueOf(Color.BLACK)
            }
        // Side of the ring bitmap, truncated from the float dimension to whole pixels. The
        // background bitmap is sized from separator_2 instead.
        val size = context.resources.getDimension(R.dimen.extra_index_1).toInt()
        val bitmap =
            Bitmap.createBitmap(
                context.resources.getDimensionPixelSize(R.dimen.separator_2),
                context.resources.getDimensionPixelSize(R.dimen.separator_2),
                Bitmap.Config.ARGB_8888
            )

        background.setBounds(
            0,
            0,
            context.resources.getDimensionPixelSize(R.dimen.separator_2),
            context.resources.getDimensionPixelSize(R.dimen.separator_2)
        )
        background.draw(Canvas(bitmap))

        views.setImageViewBitmap(R.id.widget_background, bitmap)

        val originalBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(originalBitmap)
        val strokeWidth = context.resources.getDimension(R.dimen.outer_index_1)
        // Angles run clockwise from the +x axis. After the 90-degree rotation below, the track
        // runs from 19 degrees to 341 degrees, 322 degrees in all, and leaves a 38-degree gap
        // centred at the bottom.
        val startAngle = 19f
        val maxAngle = 341f
        // Treats the level as a percentage of the 322-degree track. For example, 50 gives 0.5 x
        // 322 = 161 degrees and 100 fills the whole track.
        val sweepAngle = (batteryLevel.toFloat() / 100) * (maxAngle - startAngle)
        // Inset by a full stroke width on each side. The stroke straddles the oval edge by half
        // its width, so this keeps it inside the bitmap.
        val rect =
            RectF(
                strokeWidth,
                strokeWidth,
                size.toFloat() - context.resources.getDimension(R.dimen.outer_index_1),
                size.toFloat() - context.resources.getDimension(R.dimen.outer_index_1)
            )
        val colors =
            intArrayOf(
                0xFFF4F01F.toInt(), // Yellow
                0xFF20D7F7.toInt() // Light blue
            )
        // Gradient stops follow the arc, which starts at startAngle
        val positions = floatArrayOf(startAngle / 360, (sweepAngle + startAngle) / 360)
        // With level 50 the stops fall at 19/360 ≈ 0.053 and 180/360 = 0.5. The shader is drawn
        // through the same rotated canvas, so its stops stay lined up with the arc.
        val sweepGradient = SweepGradient((size / 2).toFloat(), (size / 2).toFloat(), colors, positions)

        // Turns angle 0 to point straight down, which puts the gap between 341 and 19 degrees at
        // the bottom.
        canvas.rotate(90f, (size / 2).toFloat(), (size / 2).toFloat())

        val strokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                this.strokeWidth = context.resources.getDimension(R.dimen.outer_index_1)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                // Sets RGB to white with zero alpha. alpha must be assigned after color, since
                // assigning color replaces it. The value 51 of 255 makes the track about 20%
                // opaque.
                color = 0xFFFFFF
                alpha = 51
            }
        // The track is drawn first so the level arc paints over it.
        canvas.drawArc(rect, startAngle, maxAngle - startAngle, false, strokePaint)

        val gradientPaint =
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                this.strokeWidth = context.resources.getDimension(R.dimen.outer_index_1)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                shader = sweepGradient
            }

        canvas.drawArc(rect, startAngle, sweepAngle, false, gradientPaint)

        views.setImageViewBitmap(R.id.widget_image, originalBitmap)
        views.setTextViewText(
            R.id.battery_level,
            "$batteryLevel%"
        )

        // Sends the full RemoteViews for this one id, replacing what the host showed before.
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
        // If registration returned null, batteryStatus!! throws. That exception, and any other
        // from drawWidget, is swallowed per id, so that widget keeps its previous content and the
        // loop goes on to the remaining ids.
        for (appWidgetId in appWidgetIds) {
            try {
                drawWidget(appWidgetId, batteryStatus!!, context)
            } catch (_: Exception) {
            }
        }
    }
}
