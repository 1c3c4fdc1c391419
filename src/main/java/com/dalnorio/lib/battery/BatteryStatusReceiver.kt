/*
 * Updates a live Capsule1BatteryWidgetView from battery broadcasts. Each intent picks a battery
 * background image and tint by level, sets the charging text, and clips a tinted fill image to the
 * charge. The view owns this receiver and registers it while attached.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager
import android.view.Gravity

class BatteryStatusReceiver(val widgetView: Capsule1BatteryWidgetView) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // This value is kept only if the intent is null, and in that case nothing on the view
        // changes.
        var level = Capsule1BatteryWidgetView.DEFAULT_LEVEL
        if (intent != null) {
            // A missing level extra reads as 0 and falls into the lowest band.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val batteryIcon = widgetView.batteryIcon
            // The bands are 51–100, 22–50, 12–21 and 0–11. The ARGB tints exceed Int range, so
            // they are Long literals, and toInt() later keeps their 32-bit pattern.
            val color = when {
                level > 50 -> {
                    batteryIcon.setImageDrawable(widgetView.resources.getDrawable(R.drawable.ic_icon_green_battery))
                    4287228671
                }
                level > 21 -> {
                    batteryIcon.setImageDrawable(widgetView.resources.getDrawable(R.drawable.ic_icon_yellow_battery))
                    4294825796
                }
                level > 11 -> {
                    batteryIcon.setImageDrawable(widgetView.resources.getDrawable(R.drawable.ic_icon_orange_battery))
                    4294814313
                }
                else -> {
                    batteryIcon.setImageDrawable(widgetView.resources.getDrawable(R.drawable.ic_icon_red_battery))
                    4294866294
                }
            }
            // Only BATTERY_STATUS_CHARGING shows the charging text; full, discharging or a missing
            // status all show the plain status string.
            when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> widgetView.statusText.text = widgetView.resources.getText(R.string.is_charging)
                else -> widgetView.statusText.text = widgetView.resources.getText(R.string.status)
            }

            val fillDrawable = widgetView.resources.getDrawable(R.drawable.ic_icon_battery_white_clip)
            // SRC_IN replaces the white fill's color with the tint while keeping its shape.
            fillDrawable.colorFilter = PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
            val clipDrawable = ClipDrawable(fillDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            // maps the percentage onto the fillable part of the capsule
            val batteryLevel = (10000 * 0.1218f + level * 100 * 0.756f).toInt()
            // Example: level 50 gives about 1218 + 3780 = 4998 out of 10000, so roughly half the
            // width shows; level 0 still shows about 12% and level 100 about 88%.
            clipDrawable.level = batteryLevel
            widgetView.batteryFill.setImageDrawable(clipDrawable)
            widgetView.levelText.text = level.toString()
        }
    }
}
