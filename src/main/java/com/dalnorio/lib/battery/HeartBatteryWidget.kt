/*
 * An app widget provider that shows a heart icon picked from five charge steps, plus a charging
 * badge that is visible only while charging, over a pink rounded square. Both onUpdate and a
 * battery broadcast arriving at onReceive redraw through updateHeartWidget. That method fetches
 * the sticky battery intent itself, so callers pass only the widget id. If no intent is available,
 * the icon and badge keep whatever the layout defines, but the background is still drawn and
 * pushed.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.ComponentName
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

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dalnorio.lib.base.widgets.BaseWidget

class HeartBatteryWidget : BaseWidget() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        appWidgetIds.forEach {
            updateHeartWidget(it, context)
        }
    }

    companion object {

        @JvmStatic
        fun updateHeartWidget(appWidgetId: Int, context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_battery_heart_)
            val batteryIntent: Intent? = ContextCompat.registerReceiver(context.applicationContext, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
            // When the sticky intent is null, this block is skipped and only the background is
            // updated.
            batteryIntent?.let { localIntent ->
                val level = localIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, CellBatteryWidgetView.DEFAULT_ID)
                // Steps: above 75 shows the full heart, 51–75 the 75 heart, 26–50 the 50 heart,
                // 11–25 the 25 heart, and 10 or below the empty heart. For example, level 75 picks
                // ic_bat_heart_75, and a missing level (0) picks ic_bat_heart_0.
                remoteViews.setImageViewResource(
                    R.id.img_bat_level_heart, if (level > 75) {
                        R.drawable.ic_bat_heart_100
                    } else if (level > 50) {
                        R.drawable.ic_bat_heart_75
                    } else if (level > 25) {
                        R.drawable.ic_bat_heart_50
                    } else if (level > 10) {
                        R.drawable.ic_bat_heart_25
                    } else {
                        R.drawable.ic_bat_heart_0
                    }
                )
                // GONE also removes the badge's space. Only BATTERY_STATUS_CHARGING shows it, so a
                // full or unknown status hides it.
                var visible = if (localIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING) == BatteryManager.BATTERY_STATUS_CHARGING) View.VISIBLE else View.GONE
                remoteViews.setViewVisibility(R.id.ic_bat_charging_heart, visible)


            }
            val shape = ShapeAppearanceModel().withCornerSize(context.resources.getDimension(R.dimen.corner_size))
            val drawable2 = MaterialShapeDrawable(shape)
            drawable2.setFillColor(ColorStateList.valueOf(0xFFFED9E2.toInt()))
            val width = context.resources.getDimension(R.dimen.widget_size).toInt()
            // Height reads the same dimension as width, so the background is always square.
            val height = context.resources.getDimension(R.dimen.widget_size).toInt()
            val bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable2.bounds = Rect(0, 0, width, height)
            drawable2.draw(Canvas(bitmap2))
            remoteViews.setImageViewBitmap(R.id.main_container, bitmap2)


            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            // This collects every placed instance of this provider, so one battery broadcast
            // redraws them all.
            val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(
                    context,
                    HeartBatteryWidget::class.java
                )
            )
            val batteryIntent: Intent? = ContextCompat.registerReceiver(context.applicationContext, null, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
            // This intent is only checked for null here; updateHeartWidget queries the sticky
            // intent again for its own values.
            if (batteryIntent != null) {
                for (appWidgetId in appWidgetIds) {
                    updateHeartWidget(appWidgetId, context)
                }
            }
        }
    }

}
