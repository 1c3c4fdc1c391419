/*
 * Shows battery charge inside a ShortcutWidgetItem using simple_circle_layout: a ring bitmap from
 * AppHelpers.createBatteryRingBitmap, a percentage label and a charging badge. Each new instance
 * takes the next value of a shared counter to pick a light or dark variant. The variant sets the
 * tint colours, the gradient fill and the value passed when the ring is drawn. The constructor
 * applies the variant and draws once from the current battery intent. While the view is attached,
 * receiver feeds each ACTION_BATTERY_CHANGED intent to updateBattery. onMeasure makes the
 * container square and onLayout centres it.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.shortcut.widget.ShortcutWidgetItem
import com.bumptech.glide.AppHelpers
import com.bumptech.glide.SystemHelpers

class SimpleCircleBatteryWidgetView(context: Context, attrs: AttributeSet?) :
    ShortcutWidgetItem(context) {

    companion object {
        /**
         * Shared by every instance in the process and only ever incremented. Its parity picks each
         * new instance's variant.
         */
        var variantCounter = 0
    }

    private val levelText: TextView
    private val chargingBadge: ImageView
    private val batteryIcon: ImageView

    // Successive instances alternate between the dark and the light look
    private val variant: Int =
        run {
            // The counter is incremented before it is read. The first instance gets 1 % 2 = 1, the
            // dark fill with white tints; the second gets 0, the light fill with black tints; and
            // so on alternately. The property is declared above init, so it is already set when
            // init reads it.
            variantCounter += 1
            variantCounter
        } % 2
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateBattery(intent)
        }
    }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.simple_circle_layout,
            container,
            true
        )

        // Both branches of the when below replace these two values.
        gradientStart = 0xE5FFFFFF.toInt()
        gradientEnd = 0xE5FFFFFF.toInt()

        levelText = findViewById(R.id.simple_circle_level)
        chargingBadge = findViewById(R.id.charging_icon)
        // Kept only as a local; its one use is the variant tint below.
        val goldCoin_18 =
            findViewById<ImageView>(R.id.battery_cLevel)
        batteryIcon = findViewById(R.id.simple_circle_image)

        // There is no ?. here, so a layout without R.id.base fails construction with a null
        // receiver.
        findViewById<View>(R.id.base).setPadding(0, 0, 0, 0)

        (findViewById<View>(R.id.widget_background)).apply {
            background = null
            visibility = View.INVISIBLE
        }

        hideLabel()

        backgroundImage = null
        findViewById<View>(R.id.widget_background).visibility = View.INVISIBLE

        // Variant 0 uses black tints on a near-white 0xF2FFFFFF fill. Any other value uses white
        // tints on a near-black 0xF2000000 fill. Both fills are about 95% opaque.
        when (variant) {
            0 -> {
                val black = 0xFF000000.toInt()
                chargingBadge.setColorFilter(black)
                goldCoin_18.setColorFilter(black)
                levelText.setTextColor(black)

                gradientStart = 0xF2FFFFFF.toInt()
                gradientEnd = 0xF2FFFFFF.toInt()
            }

            else -> {
                val white = 0xFFFFFFFF.toInt()
                chargingBadge.setColorFilter(white)
                goldCoin_18.setColorFilter(white)
                levelText.setTextColor(white)

                gradientStart = 0xF2000000.toInt()
                gradientEnd = 0xF2000000.toInt()
            }
        }

        // Called only after the variant branch has set gradientStart and gradientEnd, so it runs
        // with the variant's fill rather than the 0xE5FFFFFF assigned above.
        drawBackground()

        // A null receiver returns the current sticky battery status
        val batteryStatus: Intent? = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            Context.RECEIVER_EXPORTED
        )
        // A null intent leaves the ring, label and badge as inflated.
        updateBattery(batteryStatus)
    }

    override fun getLabelText(): String {
        return context.resources.getString(R.string.simple_battery)
    }

    /**
     * Does nothing for a null intent. A missing level reads as 0 and a missing status reads as not
     * charging. Passing variant draws the ring to match the tints chosen in init.
     */
    fun updateBattery(batteryStatus: Intent?) {
        batteryStatus?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val status = it.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_NOT_CHARGING
            )
            val bitmap = AppHelpers.createBatteryRingBitmap(context, level, variant)
            val drawable = BitmapDrawable(bitmap)
            batteryIcon.setImageDrawable(drawable)
            levelText.text = "$level%"
            // GONE collapses the badge's space whenever the status is anything other than
            // BATTERY_STATUS_CHARGING.
            chargingBadge.visibility =
                if (status != BatteryManager.BATTERY_STATUS_CHARGING) View.GONE else View.VISIBLE
        }
    }

    /**
     * Centres the container in the padded space: (availableWidth - container width) / 2, floored
     * at 0. With 160 available and a 100-wide container, the container starts at paddingLeft + 30.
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
        // Reads the container size left by super.onMeasure. An 80x110 container is re-measured to
        // exactly 80x80, and only the container is resized.
        container.measure(
            MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        runCatching {
            // The sticky broadcast is delivered on registration, so every attach refreshes the
            // view. Failures go to SystemHelpers::logIgnoredFailure.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(
                Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        }.onFailure(SystemHelpers::logIgnoredFailure)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runCatching {
            // Throws when receiver is not registered, for example after a failed attach-time
            // registration. The failure is logged and ignored.
            context.unregisterReceiver(receiver)
        }.onFailure(SystemHelpers::logIgnoredFailure)
    }
}
