/*
 * Shows the battery state as a heart icon inside the ShortcutWidgetItem container. It picks one of
 * five heart drawables by charge level and shows a charging indicator only while the device is
 * charging. The constructor inflates the layout, clears padding, hides the label, sets a flat pink
 * gradient and draws once from the current battery intent. After that, each attach registers
 * receiver, which passes every ACTION_BATTERY_CHANGED intent to updateBattery until detach
 * unregisters it. onMeasure makes the container square and onLayout centres it inside the padding.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.shortcut.widget.ShortcutWidgetItem
import com.bumptech.glide.SystemHelpers

class HeartBatteryWidgetView(context: Context, attrs: AttributeSet?) :
    ShortcutWidgetItem(context) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Kept as a field so that the same instance registered on attach can be unregistered on
     * detach.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateBattery(intent)
        }
    }

    private val levelIcon: ImageView
    private val chargingIndicator: View

    init {
        LayoutInflater.from(context).inflate(R.layout.batter_heart, container, true)

        levelIcon = findViewById(R.id.img_heart)
        chargingIndicator = findViewById(R.id.charging_indicator)

        findViewById<View>(R.id.main)?.setPadding(0, 0, 0, 0)

        hideLabel()

        gradientStart = 0xFFFED9E2.toInt()
        gradientEnd = 0xFFFED9E2.toInt()

        // A null receiver returns the current sticky battery status
        val batteryStatus: Intent? = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            Context.RECEIVER_EXPORTED
        )

        // Draws once at construction so the icon is right before the first attach. A null intent
        // leaves the view as inflated.
        updateBattery(batteryStatus)
    }

    override fun getLabelText(): String {
        return context.resources.getString(R.string.battery_icon)
    }

    /**
     * Does nothing for a null intent. The thresholds are strict: 76 gives full, 75 high, 26 medium
     * and 11 low. A level of 10 or less is empty, and so is the 0 default used when EXTRA_LEVEL is
     * missing.
     */
    fun updateBattery(batteryStatus: Intent?) {
        batteryStatus?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val icon = when {
                level > 75 -> R.drawable.heart_battery_full
                level > 50 -> R.drawable.heart_battery_high
                level > 25 -> R.drawable.heart_battery_medium
                level > 10 -> R.drawable.heart_battery_low
                else -> R.drawable.heart_battery_empty
            }
            levelIcon.setImageDrawable(resources.getDrawable(icon))

            // A missing status counts as not charging. Full, discharging and any other status also
            // hide the indicator, because only BATTERY_STATUS_CHARGING shows it.
            val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)
            val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
            chargingIndicator.visibility = if (isCharging) View.VISIBLE else View.GONE
        }
    }

    /**
     * Centres the container in the padded area. With measuredWidth 200, horizontalPadding 20 and a
     * 120-wide container, the offset is (180 - 120) / 2 = 30, so the container starts at
     * paddingLeft + 30. Negative offsets are clamped to 0, which pins an oversized container to
     * the top-left padding corner.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val availableWidth = measuredWidth - horizontalPadding
        val availableHeight = measuredHeight - verticalPadding

        var containerLeftOffset = (availableWidth - container.measuredWidth) / 2
        if (containerLeftOffset < 0) {
            containerLeftOffset = 0
        }
        var containerTopOffset = (availableHeight - container.measuredHeight) / 2
        if (containerTopOffset < 0) {
            containerTopOffset = 0
        }

        container.layout(
            paddingLeft + containerLeftOffset,
            paddingTop + containerTopOffset,
            paddingLeft + containerLeftOffset + container.measuredWidth,
            paddingTop + containerTopOffset + container.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Square the container to its smaller side
        var squareSize = container.measuredWidth.coerceAtMost(container.measuredHeight)
        // Reads the container size left by super.onMeasure. A 150x120 container is re-measured to
        // exactly 120x120. Only the container changes; the view keeps its own measured size.
        container.measure(
            MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering for this sticky action delivers the latest battery intent straight away, so
        // every attach also refreshes the view. A failure goes to SystemHelpers::logIgnoredFailure
        // instead of crashing.
        runCatching {
            ContextCompat.registerReceiver(context, receiver, IntentFilter(
                Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        }.onFailure(SystemHelpers::logIgnoredFailure)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // unregisterReceiver throws when receiver is not registered, for example after the
        // attach-time registration failed. That exception is logged and ignored.
        runCatching {
            context.unregisterReceiver(receiver)
        }.onFailure(SystemHelpers::logIgnoredFailure)
    }
}
