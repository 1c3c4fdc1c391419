/*
 * Draws a launcher-style tile in which one TextView carries both the icon and the label text. The
 * icon is a compound drawable, on top in portrait and on the left in landscape. The companion
 * fields are shared style, read at construction and measure time, so they apply to every instance
 * and should be set before views are built. iconSize in particular must be positive before the
 * first instance, because the shared placeholder bitmap is created from it. onMeasure takes the
 * full offered size, pads the TextView down so the icon-and-label block sits vertically centered,
 * and sizes the optional iconContainer to the icon so it can lie on top of it.
 */
package com.dalnorio.lib.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.shortcut.widget.ShortcutWidgetBase

abstract class ShortcutStyleWidgetView : ShortcutWidgetBase {

    companion object {
        /**
         * Height of the block that onMeasure centers; a value above the view height is clamped to
         * that height.
         */
        var titleMaxHeight = -1
        var spacing = -1
        @JvmField
        var iconSize = -1
        var horizontalPadding = 0
        var titleTextSize = 12f
        /**
         * Created once from the first instance's iconSize and then shared by all instances; later
         * iconSize changes alter only the drawable bounds, not the bitmap.
         */
        var placeholderBitmap: Bitmap? = null
        var showTitleText = true
        var shadowEnabled = false
        var titleColor = -1
        var drawablePadding = 0f
    }

    private lateinit var titleView: TextView
    var iconContainer: View? = null

    constructor(context: Context) : super(context) {
        // Inflated with attachToRoot false so the view can be added explicitly; the layout's root
        // must be a TextView.
        val tv = inflater.inflate(R.layout.title_view, this, false) as TextView
        titleView = tv
        addView(titleView)
        // Looks the title up again through this view's hierarchy, so the layout needs the id
        // titleView.
        titleView = findViewById(R.id.titleView)

        if (placeholderBitmap == null)
            placeholderBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ALPHA_8)

        val bd = BitmapDrawable(context.resources, placeholderBitmap)
        // setCompoundDrawables uses the drawable's current bounds, so without them the icon would
        // have zero size.
        bd.bounds.set(0, 0, iconSize, iconSize)

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getTitleView().setCompoundDrawables(null, bd, null, null)
            getTitleView().compoundDrawablePadding = drawablePadding.toInt()
        } else {
            getTitleView().setCompoundDrawables(bd, null, null, null)
            getTitleView().compoundDrawablePadding = 0
        }

        getTitleView().textSize = titleTextSize
        getTitleView().text = getLabelText()
        // This pixel size replaces the sp size set just above; with showTitleText false it is 0,
        // which hides the label while the icon stays.
        getTitleView().setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (showTitleText) titleTextSize else 0f
        )
        getTitleView().setTextColor(ColorStateList.valueOf(titleColor))
        if (shadowEnabled) getTitleView().setShadowLayer(4f, 0f, 0f, -1342177280)
        else getTitleView().setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
    }

    constructor(context:Context, attrs: AttributeSet?) : this(context)

    fun getTitleView(): TextView = titleView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)

        val titleViewLP = getTitleView().layoutParams
        titleViewLP.width = width
        titleViewLP.height = height

        getTitleView().measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        // Example: height 200 and titleMaxHeight 120 give titleHeight 120 and offset (200 - 120) /
        // 2 = 40; with the default -1 the offset becomes (200 + 1) / 2 = 100.
        val titleHeight = if (titleMaxHeight > height)  height else  titleMaxHeight

        var offset = (titleViewLP.height - titleHeight) / 2
        if (offset < 0) offset = 0
        // horizontalPadding is split evenly between the two sides; an odd value loses one pixel
        // through integer division.
        getTitleView().setPadding(horizontalPadding / 2, offset, horizontalPadding / 2, 0)

        // In landscape the icon is the left drawable, so compoundDrawables[1] is null. This block
        // then uses the left drawable instead.
        iconContainer?.apply {
            // The container's parent must use FrameLayout params, or this cast throws
            // ClassCastException.
            val lp = layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER_HORIZONTAL
            val containerTop = offset

            lp.topMargin = containerTop
            // the icon container is sized like the icon compound drawable (top, or left in landscape)
            val drawables = getTitleView().compoundDrawables
            // Falls back to 0, giving an empty container, when neither slot holds a drawable.
            val containerSize = (drawables[1] ?: drawables[0])?.bounds?.height() ?: 0
            measure(
                MeasureSpec.makeMeasureSpec(containerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(containerSize, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Marked final so subclasses cannot change child placement; it only runs the base layout.
     */
    final override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        super.onLayout(p0, p1, p2, p3, p4)
    }
}
