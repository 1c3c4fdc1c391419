/*
 * In-app version of the capsule battery widget that shows live values. The constructor inflates
 * show_text24 into the inherited container and keeps the views that BatteryStatusReceiver writes
 * to. The receiver is registered on attach and unregistered on detach, and because the battery
 * broadcast is sticky, registration delivers the current state at once. onMeasure makes the
 * container a square of its smaller side, and onLayout offsets it into the free space.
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

class Capsule1BatteryWidgetView : ShortcutWidgetItem {
    /**
     * Public so the receiver can set text and images.
     */
    val statusText: TextView
    val levelText: TextView
    val batteryFill: ImageView
    val batteryIcon: ImageView
    val batteryReceiver: BatteryStatusReceiver

    /**
     * attrs is ignored, so the view is built the same way as with a context alone.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context) {
        // Attached to container rather than to this view, so onMeasure and onLayout size and place
        // the whole layout as one block.
        LayoutInflater.from(context).inflate(R.layout.show_text24, container, true)
        statusText = findViewById(R.id.statusText)
        levelText = findViewById(R.id.textView)
        val unitText: TextView = findViewById(R.id.unitText)
        batteryFill = findViewById(R.id.batteryFill)
        val bubbleView: ImageView = findViewById(R.id.showBubble2)
        batteryIcon = findViewById(R.id.batteryBg)
        val paddingView: ImageView = findViewById(R.id.paddingView)
        // Padding is cleared only if the layout has a view with the id lay.
        findViewById<View>(R.id.lay)?.apply {
            setPadding(0, 0, 0, 0)
        }
        hideLabel()
        // Created once per view and reused across attach and detach cycles.
        batteryReceiver = BatteryStatusReceiver(this)
    }

    override fun getLabelText(): String = resources.getString(R.string.battery)

    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        super.onLayout(p0, p1, p2, p3, p4)
        // Example: measuredWidth 300, horizontalPadding 20 and container width 200 give offsetX
        // 40; a container wider than the space is pinned at 0 instead of shifting left.
        var offsetX = (measuredWidth - horizontalPadding - container.measuredWidth) / 2
        if (offsetX < 0) {
            offsetX = 0
        }
        var offsetY = (measuredHeight - verticalPadding - container.measuredHeight) / 2
        if (offsetY < 0) {
            offsetY = 0
        }
        // The offsets are added after the left and top padding.
        container.layout(
            offsetX + paddingLeft,
            offsetY + paddingTop,
            offsetX + paddingLeft + container.measuredWidth,
            offsetY + paddingTop + container.measuredHeight
        )
    }

    override fun onMeasure(p0: Int, p1: Int) {
        // Runs the base measure first and then reuses its container result: for example, 200 by
        // 150 is remeasured to exactly 150 by 150.
        super.onMeasure(p0, p1)
        val width1 = container.measuredWidth
        val height1 = container.measuredHeight
        val widthMeasureSpec: Int
        if (width1 > height1) {
            widthMeasureSpec = height1
        } else {
            widthMeasureSpec = width1
        }
        container.measure(
            MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Registered on the application context, so the registration is not tied to this
            // view's context; failures are logged and ignored.
            ContextCompat.registerReceiver(
                context.applicationContext, batteryReceiver, IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED
                ), Context.RECEIVER_EXPORTED
            )
        } catch (exception: Throwable) {
            SystemHelpers.logIgnoredFailure(exception)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Unregistering a receiver that is not registered, for example after a failed
            // registration, throws IllegalArgumentException, which is logged and ignored here.
            context.applicationContext.unregisterReceiver(batteryReceiver)
        } catch (exception: Throwable) {
            SystemHelpers.logIgnoredFailure(exception)
        }
    }

    companion object {
        /**
         * Used by the receiver only as the starting level before the intent is read.
         */
        const val DEFAULT_LEVEL = 0
    }
}
