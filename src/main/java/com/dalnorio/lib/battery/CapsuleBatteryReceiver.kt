/*
 * Repaints a CapsuleBatteryWidgetView each time a battery broadcast arrives. It sorts the charge
 * level into one of four bands, swaps the view's two icons and picks a tint for that band. It then
 * sets the status text and shows a tinted capsule fill clipped in proportion to the level. The
 * receiver holds the view it was built with and writes directly into that view's public fields, so
 * it must not be constructed before those fields are assigned.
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

class CapsuleBatteryReceiver(val widget: CapsuleBatteryWidgetView) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { localIntent ->
            val level = localIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, CapsuleBatteryWidgetView.DEFAULT_ID)
            val levelColor: Long
            // Bands by level: 51 and above use the green icons, 22–50 the orange ones, 6–21 the
            // second orange shadow with the red icon, and 5 or below red. The last two bands share
            // one tint, so they differ only in the shadow drawable.
            if (level > 50) {
                widget.topIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_shadow_green))
                widget.bottomIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_style_icon_green))
                levelColor = 0xFF4EDFFC
            } else if (level > 21){
                widget.topIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_shadow_orange1))
                widget.bottomIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_style_icon_orange))
                levelColor = 0xFFFEDA47
            } else if (level > 5){
                widget.topIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_shadow_orange2))
                widget.bottomIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_style_icon_red))
                levelColor = 0xFFFE7068
            } else {
                widget.topIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_shadow_red))
                widget.bottomIcon.setImageDrawable(widget.resources.getDrawable(R.drawable.battery_style_icon_red))
                levelColor = 0xFFFE7068
            }

            val status = localIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)


            // Only BATTERY_STATUS_CHARGING selects the charging text; full, unknown and
            // discharging all show the other string.
            widget.statusText.text = if (status == BatteryManager.BATTERY_STATUS_CHARGING) widget.resources.getText(R.string.charging)
            else widget.resources.getText(R.string.dischaging)

            val drawable = widget.resources.getDrawable(R.drawable.battery_capsule_fill)
            // The colour literals do not fit in a signed Int, so they are held as Long; toInt
            // keeps the low 32 bits, which are the ARGB value.
            drawable.colorFilter = PorterDuffColorFilter(levelColor.toInt(), PorterDuff.Mode.SRC_IN)
            val clipDrawable = ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            // ClipDrawable levels run from 0 to 10000. A fixed 1218 is always shown, and each
            // percent adds 75.6. For example, level 50 gives 1218 + 3780 = 4998 (about half the
            // width), level 100 gives 8778, and level 0 still shows 1218.
            clipDrawable.level = (10000 * 0.1218f + level * 100 * 0.756f).toInt()
            widget.batteryImage.setImageDrawable(clipDrawable)
            widget.levelText.text = level.toString()
        }
    }
}
