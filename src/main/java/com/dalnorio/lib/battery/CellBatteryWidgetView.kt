/*
 * A ShortcutWidgetItem version of the cell battery. It inflates the same 3D layout as
 * CellBatteryWidget and exposes the percentage text and fill image to CellBatteryReceiver. The
 * receiver is created in init, registered for ACTION_BATTERY_CHANGED on the view's own context
 * when the view attaches, and unregistered on that same context when it detaches. Measurement
 * squares the container on its smaller side, and layout centres the result in the padded area.
 */
package com.dalnorio.lib.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.SystemHelpers

import app.shortcut.widget.ShortcutWidgetItem

class CellBatteryWidgetView(context: Context, attrs: AttributeSet?) : ShortcutWidgetItem(context) {

    /**
     * These are written by CellBatteryReceiver on each broadcast, so they stay public and are
     * assigned once in init.
     */
    val percentText: TextView
    val batteryImage: ImageView

    val batteryReceiver: CellBatteryReceiver

    companion object {
        /**
         * This is the level fallback that CellBatteryReceiver and both app widget providers use
         * when a battery intent has no level extra.
         */
        const val DEFAULT_ID = 0
    }

    override fun getLabelText(): String {
        return resources.getString(R.string.widget_battery)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_battery_3d, container, true)
        // Both gradient ends use the same colour that CellBatteryWidget paints as its background.
        gradientStart = 0xFFE9EEF2.toInt()
        gradientEnd = 0xFFE9EEF2.toInt()
        percentText = findViewById(R.id.txt_battery_percent)
        batteryImage = findViewById(R.id.battery_image_level)
        val levelBackground: ImageView = findViewById(R.id.battery_image_level_back)
        val levelShadow: ImageView = findViewById(R.id.battery_image_level_shadow)
        val background: ImageView = findViewById(R.id.main_container)
        findViewById<View>(R.id.battery_widget_content)?.setPadding(0, 0, 0, 0)
        hideLabel()
        // The receiver is constructed only after percentText and batteryImage are bound, since its
        // onReceive writes to both.
        batteryReceiver = CellBatteryReceiver(this)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centre the content inside the padded area
        var hDiff = ((measuredWidth - horizontalPadding) - container.measuredWidth) / 2
        // Negative gaps are clamped to 0, so a container larger than the padded area is laid out
        // from the top-left padding edge.
        if (hDiff < 0) hDiff = 0
        var vDiff = ((measuredHeight - verticalPadding) - container.measuredHeight) / 2
        if (vDiff < 0) vDiff = 0
        container.layout(
            paddingLeft + hDiff,
            paddingTop + vDiff,
            paddingLeft + hDiff + container.measuredWidth,
            paddingTop + vDiff + container.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keep the content square, using the smaller side
        val wSize = container.measuredWidth
        val hSize = container.measuredHeight
        // The container is re-measured exactly at its smaller side. For example, a 200×260
        // container becomes 200×200.
        val size = if (wSize > hSize) hSize else wSize
        container.measure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Registration uses the view's own context rather than the application context. The
            // unregister call below must use the same context to find the receiver.
            ContextCompat.registerReceiver(context, batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        } catch (t: Throwable) {
            SystemHelpers.logIgnoredFailure(t)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // If the receiver is not registered, this throws; the exception is logged and ignored,
            // so detach still completes.
            context.unregisterReceiver(batteryReceiver)
        } catch (t: Throwable) {
            SystemHelpers.logIgnoredFailure(t)
        }
    }
}
