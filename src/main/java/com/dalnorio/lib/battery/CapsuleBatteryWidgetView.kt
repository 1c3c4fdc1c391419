/*
 * A ShortcutWidgetItem that inflates the capsule battery layout into the inherited container and
 * keeps the views that CapsuleBatteryReceiver rewrites. The receiver is created once in init. It
 * is registered for ACTION_BATTERY_CHANGED on the application context when the view attaches and
 * unregistered when it detaches. Measurement forces the container square, and layout centres it in
 * the padded area.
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

class CapsuleBatteryWidgetView(context: Context, attrs: AttributeSet?) : ShortcutWidgetItem(context) {

    /**
     * These fields are public and assigned once in init, because CapsuleBatteryReceiver sets their
     * text and images directly on every broadcast.
     */
    val statusText: TextView
    val levelText: TextView
    val labelText: TextView
    val bottomIcon: ImageView
    val topIcon: ImageView
    val batteryImage: ImageView

    val batteryReceiver: CapsuleBatteryReceiver

    companion object {
        /**
         * This is the level fallback the capsule receiver uses when a broadcast has no level
         * extra. Being 0, it selects the lowest colour band.
         */
        const val DEFAULT_ID = 0
    }

    override fun getLabelText(): String {
        return resources.getString(R.string.widget_battery)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_battery_capsule, container, true)
        // Start and end receive the same value, so the inherited gradient has no variation.
        gradientStart = -1446158
        gradientEnd = -1446158
        statusText = findViewById(R.id.txt_battery_status)
        levelText = findViewById(R.id.txt_battery_status_countable)
        labelText = findViewById(R.id.txt_battery_status_description)
        batteryImage = findViewById(R.id.battery_image_level)
        val levelBackground: ImageView = findViewById(R.id.battery_image_level_back)
        topIcon = findViewById(R.id.battery_style_level_icon)
        bottomIcon = findViewById(R.id.battery_style_level_top)
        val background: ImageView = findViewById(R.id.main_container)
        // The safe call skips the padding reset if the inflated layout has no view with this id.
        findViewById<View>(R.id.battery_widget_content)?.setPadding(0, 0, 0, 0)
        hideLabel()
        // The receiver is created last, after every field it touches has been assigned.
        batteryReceiver = CapsuleBatteryReceiver(this)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centre the content inside the padded area
        var hDiff = ((measuredWidth - horizontalPadding) - container.measuredWidth) / 2
        // The offset is clamped at 0 so that an oversized container is pinned to the top-left
        // padding rather than pushed outside. For example, with measuredWidth 300,
        // horizontalPadding 40 and a container width of 200, hDiff is (260 − 200) / 2 = 30.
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
        // After super has measured the container, it is measured again at the smaller of its two
        // sides. For example, 240×180 becomes exactly 180×180.
        val size = if (wSize > hSize) hSize else wSize
        container.measure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // ACTION_BATTERY_CHANGED is sticky, so the last battery state is delivered to the new
            // receiver and the view is painted soon after attach, without waiting for a change.
            ContextCompat.registerReceiver(context.applicationContext, batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        } catch (t: Throwable) {
            SystemHelpers.logIgnoredFailure(t)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Unregistering uses the same application context as registration. If the receiver was
            // never registered, the call throws, and the exception is logged and dropped.
            context.applicationContext.unregisterReceiver(batteryReceiver)
        } catch (t: Throwable) {
            SystemHelpers.logIgnoredFailure(t)
        }
    }
}
