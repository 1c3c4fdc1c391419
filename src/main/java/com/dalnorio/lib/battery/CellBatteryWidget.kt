/*
 * An app widget provider built on BaseWidget that draws the 3D cell battery into RemoteViews.
 * onUpdate reads the current sticky battery intent once, then renders every widget id from that
 * same intent. Each id is handled inside its own try, so a failing id is logged and the remaining
 * ids are still processed. Because RemoteViews receives images here as bitmaps, both the clipped
 * fill and the rounded background are drawn into bitmaps before being set.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager
import android.util.Log
import android.view.Gravity
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalnorio.lib.base.widgets.BaseWidget

class CellBatteryWidget : BaseWidget() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Passing a null receiver registers nothing and only returns the current sticky intent, or
        // null if there is none.
        val batteryIntent: Intent? = ContextCompat.registerReceiver(context.applicationContext, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        appWidgetIds.forEach {
            try {
                // If that intent is null, !! throws for every id and the catch logs and skips it,
                // so no widget is redrawn.
                updateBatteryWidget(it, batteryIntent!!, context)
            } catch (e: Exception) {
                Log.e("CellBatteryWidget", "Widget update failed for id $it", e)
            }
        }
    }

    fun updateBatteryWidget(appWidgetId: Int, intent: Intent, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // This single dimension is used as both sides of the square background bitmap.
        val width = context.resources.getDimension(R.dimen.widget_size).toInt()
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_3d)
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, CellBatteryWidgetView.DEFAULT_ID)
        val levelColor = if (level > 50) 0xFF1FCC4C
        else if (level > 21) 0xFFF8D74A
        else 0xFFF26751

        // The status extra is not read in this method, so this text does not depend on the
        // charging state.
        remoteViews.setTextViewText(R.id.txt_battery_status, context.resources.getText(R.string.dischaging))
        val drawable = context.resources.getDrawable(R.drawable.mark_batery_3d_3)
        drawable.colorFilter = PorterDuffColorFilter(levelColor.toInt(), PorterDuff.Mode.SRC_IN)
        val clipDrawable = ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        // The clip level is set before toBitmap, so the bitmap captures only the clipped part. For
        // example, level 30 gives 1218 + 2268 = 3486.
        clipDrawable.level = (10000 * 0.1218f + level * 100 * 0.756f).toInt()
        // toBitmap renders the clipped drawable into a bitmap, since the fill reaches the
        // RemoteViews as a bitmap rather than as a drawable.
        val bitmap = clipDrawable.toBitmap()
        remoteViews.setImageViewBitmap(R.id.battery_image_level, bitmap)

        // The corner radius comes from the corner_size dimension. The fill colour matches the flat
        // colour CellBatteryWidgetView uses for its gradient.
        val shape = ShapeAppearanceModel().withCornerSize(context.resources.getDimension(R.dimen.corner_size))
        val drawable2 = MaterialShapeDrawable(shape)
        drawable2.setFillColor(ColorStateList.valueOf(0xFFE9EEF2.toInt()))
        val bitmap2 = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        // The bounds must be set before drawing, or the shape has no area to fill in the bitmap.
        drawable2.bounds = Rect(0, 0, width, width)
        drawable2.draw(Canvas(bitmap2))
        remoteViews.setImageViewBitmap(R.id.main_container, bitmap2)
        remoteViews.setTextViewText(R.id.txt_battery_percent, "$level%")
        // This pushes the whole RemoteViews for this id, replacing whatever the widget showed
        // before.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
