/*
 * Renders a home-screen clock, date and weather widget whose look is driven by a per-widget
 * configuration bean and image and font files in a resource folder. bindWidget loads the bean for
 * an id, applyConfig styles the inflated binding from it, and a DockLoadTask is queued to run once
 * before the next draw. While attached, the view listens to shared preferences and re-applies the
 * configuration when the JSON key for its own id changes. The popup-anchor interface methods
 * return fixed values, so the widget acts as an anchor with no icon, text or bounce behaviour.
 */
package com.calleren.launcher.widget.weather

import android.animation.ObjectAnimator
import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.DataBindingUtil

import app.databinding.WeatherWidgetBinding
import app.util3.DockLoadTask
import config.WeatherConfigStore

import com.google.android.material.imageview.ShapeableImageView
import com.lib.request.PrefUtils
import com.gardera.launcher.popup.ArrowPopupAnchorView
import com.calleren.launcher.R
import com.calleren.launcher.Utilities2

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WeatherDateClockView : FrameLayout, SharedPreferences.OnSharedPreferenceChangeListener, ArrowPopupAnchorView {
    /**
     * Id whose configuration is shown; onSharedPreferenceChanged compares changed keys against it,
     * so it must be set by bindWidget before updates are honoured.
     */
    var widgetId = 0
    /**
     * Last configuration that passed the null check in applyConfig, stored even if its resource
     * folder turns out to be missing.
     */
    private var config: WeatherCfgBean? = null
    @JvmField val tag = "WeatherDateClockView"

    /**
     * Same preference file the change listener watches; keys with the "weather_widget_json_"
     * prefix trigger a reload.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child and every
     * styled view below is reached through this binding.
     */
    private val binding: WeatherWidgetBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.weather_date_clock_layout, this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Stores the id first so later preference callbacks match it, applies the stored configuration
     * at once, then queues the task to run a single time on the next pre-draw pass.
     */
    fun bindWidget(widgetId: Int) {
        this.widgetId = widgetId
        val widget = WeatherConfigStore.load(widgetId, context)
        applyConfig(widget)

        val task = DockLoadTask(this, this, widget, 1)
        OneShotPreDrawListener.add(this, task)
    }

    /**
     * Styles the layout from a configuration, or lays out the default background when it is null.
     * Sizes and offsets are computed from measuredWidth and measuredHeight, so they come out as 0
     * if this runs before the first measure pass.
     */
    fun applyConfig(widget: WeatherCfgBean?) {
        val root = binding.root

        // The bundled thin font goes on the five text views before any configured font, so a later
        // successful font load overrides it.
        var typeface: Typeface? = Typeface.createFromAsset(context.assets, "fonts/HelveticaNeueLTPro-Th.otf")
        if (typeface != null) {
            binding.timeText.typeface = typeface
            binding.alarmTime.typeface = typeface
            binding.dateText.typeface = typeface
            binding.weekdayText.typeface = typeface
            binding.weekNumber.typeface = typeface
        }

        // Null configuration: only sizes the default background image and centres its frame, then
        // returns without touching the clock or info views.
        if (widget == null) {
            // bg rect
            val drawable = binding.gifView.drawable
            if (drawable != null) {
                val bgImage = binding.gifView
                // Width over height of the drawable. A landscape image keeps a 90dp base scaled by
                // the ratio, for example a 300x150 image (ratio 2) at density 2 gives 180 px times
                // 2 = 360 px wide; a portrait one gets height = measured width / ratio, so a
                // 100x200 image becomes twice as tall as it is wide.
                val whXRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                if (whXRatio > 1) {
                    val width = (90 * Resources.getSystem().displayMetrics.density).toInt()
                    bgImage.layoutParams.width = (width * whXRatio).toInt()
                } else {
                    val layoutParams = bgImage.layoutParams
                    layoutParams.height = (bgImage.measuredWidth / whXRatio).toInt()
                }
            }

            val frame = binding.gifBg
            val layoutParams: ViewGroup.LayoutParams = frame.layoutParams
            frame.layoutParams = layoutParams
            frame.translationX = 0f
            frame.translationY = measuredHeight * 0.05f

            val image = binding.gifFrame
            val framelp = image.layoutParams as LayoutParams
            framelp.gravity = Gravity.CENTER
            return
        }

        config = widget
        val dataDir: File = PrefUtils.resourceDir(context)
        val baseDir = File(dataDir, widget.name)
        // Without the widget's folder no file can be resolved, so styling stops here, leaving
        // earlier visuals in place although config has already been replaced.
        if (!baseDir.exists()) return

        val bgFrame = binding.gifFrame

        val dig = binding.digitalClock
        val dig2 = binding.digitalClockAlt
        val hi = binding.secondaryDateView
        val lotti = binding.primaryDateView


        // All three background containers are hidden first so only the one picked by back_type is
        // shown; any other back_type value leaves them all hidden.
        bgFrame.visibility = GONE

        val parallax = binding.parallaxLayout
        parallax.visibility = GONE

        val bmpParallax = binding.bitmapBg
        bmpParallax.visibility = GONE
        when (widget.back_type) {
            // Type 0: a single static bitmap from the first file name.
            0 -> {
                bmpParallax.visibility = VISIBLE
                val path = File(baseDir, widget.back_name[0]).absolutePath
                bmpParallax.setImageBitmap(BitmapFactory.decodeFile(path))
            }
            1 -> {
                bgFrame.visibility = VISIBLE
                // 0 mark, 1 bg
                var bgImage: ImageView
                // An optional second file fills the back layer; with only one name that layer
                // stays INVISIBLE, keeping its space in the layout.
                if (widget.back_name.size > 1) {
                    bgImage = binding.gifBg
                    bgImage.visibility = VISIBLE
                    val path = File(baseDir, widget.back_name[1]).absolutePath
                    bgImage.setImageBitmap(BitmapFactory.decodeFile(path))
                } else {
                    bgImage = binding.gifBg
                    bgImage.visibility = INVISIBLE
                }

                // The first file always goes into the front image view, which is then sized with
                // the same ratio rule as the default case.
                var uri = Uri.fromFile(File(baseDir, widget.back_name[0]))
                bgImage = binding.gifView
                bgImage.setImageURI(uri)

                val drawable = bgImage.drawable
                if (drawable != null) {
                    val whXRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                    if (whXRatio > 1) {
                        val width = (90 * Resources.getSystem().displayMetrics.density).toInt()
                        bgImage.layoutParams.width = (width * whXRatio).toInt()
                    } else {
                        val layoutParams = bgImage.layoutParams
                        layoutParams.height = (bgImage.measuredWidth / whXRatio).toInt()
                    }
                }
            }
            2 -> {
                parallax.visibility = VISIBLE
                // Every parallax layer and the ground image are cleared first so bitmaps from a
                // previous configuration do not linger in unused slots.
                val parallaxCount = parallax.childCount
                for (i in 0 until parallaxCount) {
                    val child = parallax.getChildAt(i) as ImageView
                    child.setImageBitmap(null)
                }

                val groundView = binding.groundImage
                groundView.setImageBitmap(null)

                val resCount = widget.back_name.size
                val maxItemCount = parallax.childCount
                // Loads at most as many files as there are layer views, for example 5 names with 3
                // children loads names 0 to 2 and ignores the rest.
                val pathCount = if (resCount > maxItemCount) maxItemCount else resCount
                for (i in 0 until pathCount) {
                    val path = File(baseDir, widget.back_name[i]).absolutePath
                    val bmp = BitmapFactory.decodeFile(path)

                    val child = parallax.getChildAt(i) as ImageView
                    child.setImageBitmap(bmp)
                }
            }
            else -> {
            }
        }

        // date_type 1 shows the primary date view, 2 the secondary one; other values leave both
        // views as they were.
        when (widget.date_type) {
            1 -> {
                lotti.visibility = VISIBLE
                hi.visibility = GONE
            }
            2 -> {
                lotti.visibility = GONE
                hi.visibility = VISIBLE
            }
            else -> {/*dig 数字钟总在显示*/
            }
        }


        // An unparsable colour string makes parseColor throw, and runCatching then leaves the
        // clock colours unchanged.
        runCatching {
            val textColor = Color.parseColor(widget.text_color)
            dig2.setTextColor(textColor)
            dig.setTextColor(textColor)
            dig2.setTextColor(textColor)
        }

        // A text_size of 0 means the layout's own size is kept; other values are applied in dp.
        if (widget.text_size != 0) {
            dig2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, widget.text_size.toFloat())
            dig.setTextSize(TypedValue.COMPLEX_UNIT_DIP, widget.text_size.toFloat())
            dig2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, widget.text_size.toFloat())
        }

        val font = File(baseDir, widget.text_font)
        // A missing or bad font file either throws, which is caught, or yields Typeface.DEFAULT;
        // both count as no font, so the thin font set above stays.
        typeface = runCatching { Typeface.createFromFile(font) }.getOrNull()
        typeface = if (typeface != null && typeface != Typeface.DEFAULT) typeface else null
        if (typeface != null) {
            binding.timeText.typeface = typeface
            binding.alarmTime.typeface = typeface
            binding.dateText.typeface = typeface
            binding.weekdayText.typeface = typeface
            binding.weekNumber.typeface = typeface

            dig2.setTypeface(typeface)
            dig.setTypeface(typeface)
            dig2.setTypeface(typeface)
        }


        // Each info entry names a view by its resource id string; getIdentifier returns 0 for
        // unknown names, so those entries are skipped.
        widget.infos.forEach { info ->
            val id = resources.getIdentifier(info.view_id, "id", context.packageName)
            if (id > 0) {
                // The resolved id is expected to exist inside this layout; a null lookup throws
                // here.
                val view = root.findViewById<View>(id)!!

                val textView = if (view is TextView) view else null
                val imageView = if (view is ImageView) view else null
                // ShapeableImageView is also an ImageView, so both references can be set; the
                // shaped view is checked first below so it gets a background rather than an image
                // drawable.
                val shapeView = if (view is ShapeableImageView) view else null
                val position = info.position
                if (position != null) {
                    // width and height are fractions of this view's measured size and are applied
                    // only when neither equals 1, for example 0.5 of a 400 px height gives 200 px.
                    if (position.width != 1f && position.height != 1f) {
                        val layoutParams = view.layoutParams
                        layoutParams.width = (measuredWidth * position.width).toInt()
                        layoutParams.height = (measuredHeight * position.height).toInt()
                    }
                    // x and y are fractions of the measured size applied as translation, so 0.1 on
                    // a 500 px wide widget shifts the view 50 px right without changing layout.
                    if (position.x != 0f || position.y != 0f) {
                        val layoutParams = view.layoutParams
                        view.layoutParams = layoutParams
                        view.translationX = measuredWidth * position.x
                        view.translationY = measuredHeight * position.y
                    }
                }
                if (textView != null) {
                    typeface = runCatching { Typeface.createFromFile(File(baseDir, info.text_font)) }.getOrNull()
                    typeface = if (typeface != null && typeface != Typeface.DEFAULT) typeface else null
                    if (typeface != null) {
                        textView.typeface = typeface
                    }

                    if (info.text_color.isNotEmpty()) {
                        // Two space-separated colours build a selector: the first applies when the
                        // view is selected, the second otherwise, and either one falls back to
                        // white if it cannot be parsed.
                        val splits = info.text_color.split(" ")
                        if (splits.size > 1) {
                            val color1 = runCatching { Color.parseColor(splits[0]) }.getOrDefault(Color.WHITE)
                            val color2 = runCatching { Color.parseColor(splits[1]) }.getOrDefault(Color.WHITE)
                            val cs =
                                ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), IntArray(0)), intArrayOf(color1, color2))
                            textView.setTextColor(cs)
                        } else {
                            runCatching { Color.parseColor(info.text_color) }.getOrNull()
                                ?.apply { textView.setTextColor(this) }
                        }
                    }
                    if (info.text.isNotEmpty()) {
                        textView.text = info.text
                    }
                    if (info.text_size > 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, info.text_size.toFloat())
                    }
                }
                if (info.bg.isNotEmpty()) {
                    val splits = info.bg.split(" ")
                    // Two space-separated file names likewise become a selected/default
                    // StateListDrawable, with entries left null if their file cannot be loaded.
                    if (splits.size > 1) {
                        val drawable1 = runCatching { Drawable.createFromPath(File(baseDir, splits[0]).absolutePath) }.getOrNull()
                        val drawable2 = runCatching { Drawable.createFromPath(File(baseDir, splits[1]).absolutePath) }.getOrNull()

                        // merge drawable
                        val drawable = StateListDrawable()
                        drawable.addState(intArrayOf(android.R.attr.state_selected), drawable1)
                        drawable.addState(intArrayOf(), drawable2)

                        if (shapeView != null) {
                            shapeView.setBackgroundDrawable(drawable)
                        } else if (imageView != null) {
                            imageView.setImageDrawable(drawable)
                        }
                        if (textView != null) {
                            textView.setBackgroundDrawable(drawable)
                        }
                    } else {
                        val file = File(baseDir, info.bg)
                        val drawable = runCatching { Drawable.createFromPath(file.absolutePath) }.getOrNull()
                        if (drawable != null) {
                            if (shapeView != null) {
                                // When the view already holds a stateful selector, the single
                                // image replaces it with one shown only while selected and nothing
                                // otherwise; in all other cases it becomes the plain background or
                                // image.
                                if ((shapeView.background is StateListDrawable && shapeView.background.isStateful)) {
                                    val states = StateListDrawable()
                                    states.addState(intArrayOf(android.R.attr.state_selected), drawable)
                                    states.addState(intArrayOf(), null)
                                    shapeView.setBackgroundDrawable(states)
                                } else {
                                    shapeView.setBackgroundDrawable(drawable)
                                }
                            } else if (imageView != null) {
                                if ((imageView.drawable is StateListDrawable && imageView.drawable.isStateful)) {
                                    val states = StateListDrawable()
                                    states.addState(intArrayOf(android.R.attr.state_selected), drawable)
                                    states.addState(intArrayOf(), null)
                                    imageView.setImageDrawable(states)
                                } else {
                                    imageView.setImageDrawable(drawable)
                                }
                            } else if (textView != null) {
                                if (textView.background is StateListDrawable && textView.background.isStateful) {
                                    val states = StateListDrawable()
                                    states.addState(intArrayOf(android.R.attr.state_selected), drawable)
                                    states.addState(intArrayOf(), null)
                                    textView.setBackgroundDrawable(states)
                                } else {
                                    textView.setBackgroundDrawable(drawable)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The alarm time and week number are filled in only when this flag is set and the system
        // reports a pending alarm clock.
        if (Utilities2.FEATURE_FLAG_L) {
            val am = ContextCompat.getSystemService(context, AlarmManager::class.java)
            if (am != null) {
                am.nextAlarmClock?.let { la ->
                    val tt = la.triggerTime
                    val loc = Locale.getDefault()
                    // triggerTime is in epoch milliseconds and is shown in 24-hour form, for
                    // example 07:05.
                    val fmt = SimpleDateFormat("HH:mm", loc)
                    val str = fmt.format(tt)
                    binding.alarmTime.text = str

                    val cal1: Calendar = Calendar.getInstance()
                    // Week of year comes from the current date in the default locale's calendar,
                    // not from the alarm's date.
                    val str2 = "Wk" + cal1.get(Calendar.WEEK_OF_YEAR)
                    binding.weekNumber.text = str2
                }
            }
        }
    }

    /**
     * The anchor interface methods below return constants or do nothing, so popups treat this
     * widget as having no icon, no label text and no dot or bounce state.
     */
    override fun createTextAlphaAnimator(fadeIn: Boolean): ObjectAnimator? {
        return null
    }

    override fun getIcon(): Drawable? {
        return null
    }

    override fun getScaleToResize(): Float {
        return 1f
    }

    override fun setForceHideDot(forceHide: Boolean) {
    }

    override fun setIconVisible(visible: Boolean) {
    }

    override fun setTextVisibility(visible: Boolean) {
    }

    override fun shouldTextBeVisible(): Boolean {
        return false
    }

    override fun stopBounce() {
    }

    override fun canShowView(): Boolean { return true }

    /**
     * Only the popup title is real, read from string resources.
     */
    override fun getTitle(): String {
        return context.resources.getString(R.string.weather_widget_title)
    }

    /**
     * The widget itself is the view that popups anchor to.
     */
    override fun getView(): View? {
        return this
    }

    /**
     * The listener is registered only while attached, so a detached view does not restyle itself;
     * failures in registering are ignored.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        runCatching { prefs.registerOnSharedPreferenceChangeListener(this) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runCatching { prefs.unregisterOnSharedPreferenceChangeListener(this) }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * Both spec sizes are taken whatever their mode and passed to children as EXACTLY, so the
     * widget always fills the cell it is given; an UNSPECIFIED spec can yield 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, height)
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        val w = measuredWidth
        val h = measuredHeight
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Only keys carrying the per-widget JSON prefix are considered; any other key is ignored.
        if (key != null && key.startsWith("weather_widget_json_")) {
            runCatching {
                // widget id follows the "weather_widget_json_" prefix
                val id = key.substring(20).toInt()
                // Changes to other widgets' keys are ignored; a match reloads the stored
                // configuration and restyles in place.
                if (id == widgetId) applyConfig(WeatherConfigStore.load(id, context))
            }
        }
    }
}
