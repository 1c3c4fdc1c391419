/*
 * Shows battery charge inside a ShortcutWidgetItem as a gradient ring bitmap with a percentage
 * label. It reuses ring_layout, with that layout's own background image cleared and hidden. The
 * constructor finds the label and ring views, clears padding, hides the label and draws once from
 * the current battery intent. While the view is attached, receiver passes each
 * ACTION_BATTERY_CHANGED intent to updateBattery, which repaints the whole ring bitmap every time.
 * onMeasure makes the container square and onLayout centres it.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.shortcut.widget.ShortcutWidgetItem
import com.bumptech.glide.SystemHelpers

class RingBatteryWidgetView(context: Context, attrs: AttributeSet?) :
    ShortcutWidgetItem(context) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The same instance is registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateBattery(intent)
        }
    }

    private val levelText: TextView
    private val ringImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.ring_layout, container, true)

        // Both ends are the same dark grey, so the gradient is a flat fill.
        gradientStart = 0xFF212121.toInt()
        gradientEnd = 0xFF212121.toInt()
        (findViewById<View>(R.id.widget_background) as ImageView)
        levelText = findViewById(R.id.battery_level)
        ringImage = findViewById(R.id.widget_image)

        // The ?. skips the call when the layout has no mShapedContainer.
        findViewById<View>(R.id.mShapedContainer)?.setPadding(0, 0, 0, 0)

        (findViewById<View>(R.id.widget_background)).apply {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            background = null
            visibility = View.INVISIBLE
        }

        hideLabel()

        // A null receiver returns the current sticky battery status
        val batteryStatus: Intent? = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            Context.RECEIVER_EXPORTED
        )

        // Draws the ring once before the first attach. A null intent leaves the views as inflated.
        updateBattery(batteryStatus)
    }

    override fun getLabelText(): String {
        return context.resources.getString(R.string.ring_battery)
    }

    /**
     * Does nothing for a null intent. Otherwise it builds a new bitmap on every call, with its
     * side taken from separator_2 truncated to whole pixels. A missing EXTRA_LEVEL reads as 0,
     * which gives "0%" and a zero-length arc.
     */
    fun updateBattery(batteryStatus: Intent?) {
        batteryStatus?.let {
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val dimension = context.resources.getDimension(R.dimen.separator_2)
            context.resources.getDimensionPixelSize(R.dimen.separator_2)
            val size = dimension.toInt()

            val originalBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(originalBitmap)
            val strokeWidth = resources.getDimension(R.dimen.outer_index_1)
            // The track spans 19 to 341 degrees. With the 90-degree rotation below, its 38-degree
            // gap sits at the bottom of the ring.
            val startAngle = 19f
            val maxAngle = 341f
            // Treats the level as a percentage of the 322-degree track. For example, level 25
            // gives 0.25 x 322 = 80.5 degrees.
            val sweepAngle = (level.toFloat() / 100) * (maxAngle - startAngle)
            // Inset by the stroke width on every side so the stroke, centred on the oval edge,
            // stays within the bitmap.
            val rect = RectF(
                strokeWidth,
                strokeWidth,
                dimension - resources.getDimension(R.dimen.outer_index_1),
                dimension - resources.getDimension(R.dimen.outer_index_1)
            )
            val colors = intArrayOf(
                0xFFF4F01F.toInt(), // Yellow
                0xFF20D7F7.toInt()  // Light blue
            )
            // Gradient stops follow the arc, which starts at startAngle
            val positions = floatArrayOf(startAngle / 360, (sweepAngle + startAngle) / 360)
            // For level 25 the stops are 19/360 ≈ 0.053 and 99.5/360 ≈ 0.276. Yellow at the arc's
            // start blends to light blue at its end.
            val sweepGradient = SweepGradient(dimension / 2, dimension / 2, colors, positions)

            // The shader is also transformed by this rotation, so the gradient stops turn together
            // with the arcs.
            canvas.rotate(90f, dimension / 2, dimension / 2)

            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                this.strokeWidth = resources.getDimension(R.dimen.outer_index_1)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                color = 0xFFFFFF
                // Assigned after color, because color resets alpha; 51 of 255 leaves white at
                // about 20% opacity.
                alpha = 51
            }
            canvas.drawArc(rect, startAngle, maxAngle - startAngle, false, strokePaint)

            val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                this.strokeWidth = resources.getDimension(R.dimen.outer_index_1)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                shader = sweepGradient
            }
            // Drawn after the track so the level arc covers it.
            canvas.drawArc(rect, startAngle, sweepAngle, false, gradientPaint)

            ringImage.setImageBitmap(originalBitmap)

            levelText.text = "$level%"
        }
    }

    /**
     * Example of the clamp: with measuredHeight 100, verticalPadding 10 and a 120-high container,
     * (90 - 120) / 2 = -15. That becomes 0, so the container starts at paddingTop and overflows
     * downward.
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
        // Uses the container size set by super.onMeasure. A 90x140 container becomes exactly
        // 90x90, and the view's own measured size is left unchanged.
        container.measure(
            MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        runCatching {
            // The sticky broadcast is delivered on registration, so every attach refreshes the
            // ring. Failures go to SystemHelpers::logIgnoredFailure.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(
                Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        }.onFailure(SystemHelpers::logIgnoredFailure)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runCatching {
            // Throws if receiver was never registered, for example when registration on attach
            // failed. That exception is logged and ignored.
            context.unregisterReceiver(receiver)
        }.onFailure(SystemHelpers::logIgnoredFailure)
    }
}
