/*
 * A widget host item that inflates a container and a label, sizes them from a grid estimate in
 * onMeasure, and paints the container background into a bitmap. That background is a rounded shape
 * filled either with backgroundImage or with a vertical gradient. The first instance fills
 * ShortcutStyleWidgetView's shared style values if they are unset and creates a shared empty
 * bitmap, which becomes the label's compound drawable. The companion object holds a Canvas and a
 * Paint reused by every drawBackground call. It also holds cell sizes learned from one
 * measurement, which later measurements of every instance reuse. onLayout pins the label to the
 * bottom and repaints the background when the bounds change.
 */
package app.shortcut.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import util.DensityUtil
import app.util.AppUtils
import com.calleren.launcher.R
import com.dalnorio.lib.base.ShortcutStyleWidgetView

abstract class ShortcutWidgetItem(context: Context) : ShortcutWidgetBase(context) {
    @JvmField
    val container: FrameLayout
    @JvmField
    val label: TextView
    /**
     * When this is non-null, drawBackground uses it instead of the gradient.
     */
    var backgroundImage: Drawable? = null
    /**
     * gradientStart is the top color and gradientEnd the bottom color of the gradient; -1 is
     * opaque white as an ARGB int.
     */
    @JvmField
    var gradientStart: Int = -1
    @JvmField
    var gradientEnd: Int = -1
    var cornerRadius: Int = 0
    var labelVisible: Boolean = true
    /**
     * bounds and clipPath are reused by every drawBackground call instead of being allocated each
     * time.
     */
    val bounds: RectF = RectF()
    val clipPath: Path = Path()
    /**
     * The number of rows estimated in onMeasure, never below 1 once measured.
     */
    @JvmField
    var rowSpan = 0

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.widget_shortcut_item, this, true)
        val resources: Resources = context.resources
        val padding: Int =
            resources.getDimension(R.dimen.widget_container_padding).toInt()
        super.setPadding(padding, padding, padding, padding)
        container = findViewById<FrameLayout>(R.id.widget_container)
        label = findViewById<TextView>(R.id.widget_label)
        // Only a construction that finds no shared bitmap does this setup, so the defaults below
        // are written at most until the bitmap exists.
        if (ShortcutStyleWidgetView.placeholderBitmap == null) {
            // Defaults are applied only if iconSize has not already been given a positive value.
            if (ShortcutStyleWidgetView.iconSize <= 0) {
                val metrics: DisplayMetrics = resources.displayMetrics
                val spacing =
                    DensityUtil.dpToPx(60f, metrics)
                val height =
                    DensityUtil.dpToPx(80f, metrics)
                val size = DensityUtil.dpToPx(48f, metrics)
                val horizontalPadding =
                    DensityUtil.dpToPx(7f, metrics)
                // The title size is 12sp rounded to whole pixels.
                val titleTextSize = Math.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12f,
                        metrics
                    )
                ).toFloat()
                ShortcutStyleWidgetView.spacing = spacing
                ShortcutStyleWidgetView.titleMaxHeight = height
                ShortcutStyleWidgetView.iconSize = size
                ShortcutStyleWidgetView.horizontalPadding = horizontalPadding
                ShortcutStyleWidgetView.titleTextSize = titleTextSize
                ShortcutStyleWidgetView.showTitleText = true
                ShortcutStyleWidgetView.shadowEnabled = false
                ShortcutStyleWidgetView.titleColor = -1
                ShortcutStyleWidgetView.drawablePadding = 8f
            }
            val iconSize: Int = ShortcutStyleWidgetView.iconSize
            // The bitmap is an empty square of iconSize. As a compound drawable, it reserves icon
            // space in the label.
            ShortcutStyleWidgetView.placeholderBitmap = Bitmap
                .createBitmap(iconSize, iconSize, Bitmap.Config.ALPHA_8)
        }
        val placeholder: Drawable =
            BitmapDrawable(context.resources, ShortcutStyleWidgetView.placeholderBitmap)
        val iconSize: Int = ShortcutStyleWidgetView.iconSize
        // Compound drawables are drawn at their bounds, so the size has to be set before
        // setCompoundDrawables.
        placeholder.bounds.set(0, 0, iconSize, iconSize)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            label.setCompoundDrawables(null, placeholder, null, null)
            label.compoundDrawablePadding = ShortcutStyleWidgetView.drawablePadding.toInt()
        } else {
            label.setCompoundDrawables(placeholder, null, null, null)
            label.compoundDrawablePadding = 0
        }
        // getLabelText runs during construction, before a subclass's own property initializers
        // have run, so implementations must not depend on them.
        label.text = getLabelText()
        val showTitleText: Boolean = ShortcutStyleWidgetView.showTitleText
        label.setTextColor(if (labelVisible && showTitleText) 0 else ShortcutStyleWidgetView.titleColor)
        val titleColor: Int = ShortcutStyleWidgetView.titleColor
        // labelVisible is still true at this point, so the title color applies. hideLabel switches
        // the text to transparent later.
        if (labelVisible) {
            label.setTextColor(ColorStateList.valueOf(titleColor))
        } else {
            label.setTextColor(Color.TRANSPARENT)
        }

        if (ShortcutStyleWidgetView.shadowEnabled) {
            // A blur radius of 4 with no offset; the else branch removes the shadow.
            label.setShadowLayer(4f, 0f, 0f, -0x50000000)
        } else {
            label.setShadowLayer(0f, 0f, 0f, 0)
        }

        rowSpan = 1
    }

    public override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The label's top is the measured height minus the label's own height, so it sits at the
        // bottom and spans the full width.
        val height: Int = getMeasuredHeight() - label.measuredHeight
        label.layout(0, height, right - left, getMeasuredHeight())
        // The bitmap is rebuilt only when the layout bounds changed.
        if (changed) drawBackground()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
        // The corner radius is reloaded from resources on each measure.
        cornerRadius = resources.getDimension(R.dimen.widget_item_corner_radius).toInt()
        val cellHeight: Int
        // Both caches hold pixel sizes: cachedRows is a row height. With cachedRows 350, a height
        // of 700 gives rowSpan 2 and cellHeight 350.
        if (cachedColumns != 0 && cachedRows != 0) {
            cellHeight = cachedRows
            val columns = measuredWidth / cachedColumns
            val rows = measuredHeight / cellHeight
            rowSpan = rows
            rowSpan = if (rows >= 1) rows else 1
        } else {
            // Example: spacing 120 and width 300 give 300 / 133.3 = 2 columns; titleMaxHeight 160
            // and height 350 give 350 / 200 = 1 row.
            var columns = (measuredWidth / (ShortcutStyleWidgetView.spacing / 0.9))
                .toInt()
            var rows = (measuredHeight / (ShortcutStyleWidgetView.titleMaxHeight / 0.8))
                .toInt()
            rowSpan = rows
            if (columns < 1) columns = 1
            if (rows < 1) rows = 1
            rowSpan = rows
            // The cache is written only when the estimate has at most 2 columns or at most 2 rows.
            // In the example this stores 150 and 350, and every later measure takes the branch
            // above.
            if (columns <= 2 || rows <= 2) {
                cachedColumns = measuredWidth / columns
                cachedRows = measuredHeight / rows
            }
            cellHeight = measuredHeight / rows
        }
        val width: Int = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val height: Int = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY)
        label.measure(width, height)
        // The padding centers a block of titleMaxHeight in the cell, clamped at 0. A cell of 350
        // and a titleMaxHeight of 160 give 95.
        var topPadding: Int = (cellHeight - ShortcutStyleWidgetView.titleMaxHeight) / 2
        if (topPadding < 0) topPadding = 0
        label.setPadding(0, topPadding, 0, 0)
        val height2: Int = cellHeight - topPadding
        // The space left below the icon: with a cell of 350, top padding 95 and iconSize 96, it is
        // 255 - 96 = 159. A hidden label gives 0, so the container takes the full height.
        val bottomPadding: Int = if (labelVisible) height2 - ShortcutStyleWidgetView.iconSize else 0
        // Bottom padding is set to 0 and top padding to topPadding, so verticalPadding below
        // equals topPadding.
        super.setPadding(paddingLeft, topPadding, paddingRight, 0)
        val widthSub: Int = measuredWidth - horizontalPadding
        // This works out to measuredHeight - cellHeight + iconSize; for a single row, 350 - 95 -
        // 159 = 96, the icon size.
        val heightSub: Int = measuredHeight - verticalPadding - bottomPadding
        val width2: Int = MeasureSpec.makeMeasureSpec(widthSub, MeasureSpec.EXACTLY)
        val height3: Int = MeasureSpec.makeMeasureSpec(heightSub, MeasureSpec.EXACTLY)
        container.measure(width2, height3)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    val horizontalPadding: Int
        get() = paddingLeft + paddingRight

    val verticalPadding: Int
        get() = paddingTop + paddingBottom

    /**
     * Transparent text keeps the label's space. bottomPadding drops to 0 only at the next measure,
     * because no new layout is requested here.
     */
    fun hideLabel() {
        labelVisible = false
        label.setTextColor(Color.TRANSPARENT)
        invalidate()
    }

    /**
     * A new ARGB bitmap the size of the container's measurement is painted each time and set as
     * the container's background.
     */
    fun drawBackground() {
        val container: FrameLayout = container
        val width: Int = container.measuredWidth
        val height: Int = container.measuredHeight
        // Skipped while the container has not been measured.
        if (width == 0 && height == 0) return
        val result: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The shared canvas is pointed at the new bitmap, so its earlier target is no longer drawn
        // into.
        canvas.setBitmap(result)
        val bg: Drawable? = backgroundImage
        val paint: Paint = paint
        val bounds: RectF = bounds
        val path: Path = clipPath
        if (bg != null) {
            bounds.top = 0f
            bounds.left = 0f
            bounds.right = width.toFloat()
            bounds.bottom = height.toFloat()
            paint.reset()
            // The filter adds the anti-alias and bitmap-filter paint flags (1 | 2) to every draw
            // on the canvas.
            canvas.setDrawFilter(antialiasFilter)
            AppUtils.addRoundRect(path, bounds, cornerRadius)
            if (bg is BitmapDrawable) {
                // After reset, the path is drawn in opaque black as a mask. SRC_IN then keeps the
                // bitmap, stretched to the bounds, only where the mask was drawn.
                canvas.drawPath(path, paint)
                paint.setXfermode(srcInXfermode)
                canvas.drawBitmap(bg.bitmap, null as Rect?, bounds, paint)
            } else {
                // Other drawables draw with their own paint, so they are clipped to the path
                // instead.
                canvas.clipPath(path)
                bg.setBounds(0, 0, width, height)
                bg.draw(canvas)
            }
        } else {
            val halfWidth: Float = width.toFloat() / 2.0f
            val heightF: Float = height.toFloat()
            // The gradient runs vertically down the center line from gradientStart to gradientEnd;
            // CLAMP holds the end colors outside that span.
            val shader: Shader = LinearGradient(
                halfWidth,
                0f,
                halfWidth,
                heightF,
                gradientStart,
                gradientEnd,
                Shader.TileMode.CLAMP
            )
            paint.reset()
            paint.setShader(shader)
            bounds.top = 0f
            bounds.left = 0f
            bounds.right = width.toFloat()
            bounds.bottom = heightF
            AppUtils.addRoundRect(path, bounds, cornerRadius)
            canvas.drawPath(path, paint)
        }

        container.setBackgroundDrawable(BitmapDrawable(context.resources, result))
    }

    companion object {
        val antialiasFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(0, 3)
        val srcInXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        /**
         * canvas and paint are shared by every instance and reset or retargeted on each draw.
         */
        val canvas: Canvas = Canvas()
        val paint: Paint = Paint()

        /**
         * Set by the first measurement that meets the two-row or two-column test. While either is
         * 0, the estimate path is used.
         */
        @JvmField
        var cachedColumns: Int = 0
        @JvmField
        var cachedRows: Int = 0

    }
}
