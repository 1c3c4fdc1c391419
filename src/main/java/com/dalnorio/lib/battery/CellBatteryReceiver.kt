/*
 * On each battery broadcast, tints the 3D cell drawable with one of three colours chosen from the
 * charge level. It clips that drawable horizontally in proportion to the level, then shows it
 * together with the percentage text on the CellBatteryWidgetView that owns this receiver.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager
import android.view.Gravity

class CellBatteryReceiver(val widget: CellBatteryWidgetView) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { localIntent ->
            val level = localIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, CellBatteryWidgetView.DEFAULT_ID)
            // Levels 51 and above are tinted green, 22–50 yellow, and 21 or below red. For
            // example, level 21 gets the red tint.
            val levelColor = if (level > 50) 0xFF1FCC4C
            else if (level > 21) 0xFFF8D74A
            else 0xFFF26751
            val status = localIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)

            val bitmap = Bitmap.createBitmap((3 * 150), (3 * 150), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val drawable = widget.resources.getDrawable(R.drawable.mark_batery_3d_3)
            drawable.colorFilter = PorterDuffColorFilter(levelColor.toInt(), PorterDuff.Mode.SRC_IN)
            val clipDrawable = ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            // This uses the same mapping as the capsule fill: 1218 plus 75.6 per percent. For
            // example, level 80 gives 1218 + 6048 = 7266 out of 10000.
            clipDrawable.level = ((10000 * 0.1218f + level * 100 * 0.756f).toInt())
            widget.batteryImage.setImageDrawable(clipDrawable)
            // A missing level extra falls back to DEFAULT_ID and is shown as "0%".
            widget.percentText.text = "$level%"
        }
    }
}
