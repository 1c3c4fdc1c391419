/*
 * Represents a user-built color option defined by ordered lists of foreground and background color
 * entries, each entry describing a solid color or a gradient. getJsonPackages stores both lists as
 * Gson JSON strings under "fg" and "bg". isActive treats the option as applied when a stored
 * preset carries exactly those JSON strings and has a matching style and source. bindThumbnailTile
 * tints the preview tile from the first colors of these lists, and equality depends only on the
 * two lists, compared entry by entry.
 */
package com.android.customization.model.color

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep

import com.android.wallpaper.module.WallpaperLoader
import com.google.gson.Gson

import option.OptionAdapterCallback
import theme.ColorStyle
import app.util.AppUtils

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import org.json.JSONObject

@Keep
class ColorCustomOption(// 前景颜色
    fgColors: java.util.ArrayList<ColorCustomInfo>,
    bgColors: java.util.ArrayList<ColorCustomInfo>,
    title: String
) :
    com.android.customization.model.color.ColorOption(title, HashMap(), false, ColorStyle.SPRITZ, 0) {
    val backgroundColors: ArrayList<ColorCustomInfo> = ArrayList()
    /**
     * bindThumbnailTile needs at least two entries here, since it reads the first color of entries
     * 0 and 1.
     */
    val foregroundColors: ArrayList<ColorCustomInfo> = ArrayList()
    val TAG = "ColorCustomOption"
    /**
     * Created empty in init and returned unchanged by getPreviewInfo.
     */
    var mPreviewInfo: com.android.customization.model.color.ColorPreviewInfo

    init {
        foregroundColors.clear()
        // Copies into this option's own lists, so later adds or removes on the caller's lists
        // leave it unchanged; the ColorCustomInfo entries themselves stay shared.
        foregroundColors.addAll(fgColors)
        backgroundColors.clear()
        backgroundColors.addAll(bgColors)
        mPreviewInfo = com.android.customization.model.color.ColorPreviewInfo()
    }

    /// 预览信息
    override fun getPreviewInfo(): com.android.customization.model.color.ColorPreviewInfo {
        return mPreviewInfo
    }

    /**
     * Throws ClassCastException unless manager is a ColorConfigTask, and returns false whenever
     * themed icons are disabled, whatever the presets hold.
     */
    override fun isActive(manager: OptionAdapterCallback): Boolean {
        manager as com.android.customization.model.color.ColorConfigTask
        WallpaperLoader.getInstance(null).isThemedIconEnabled()
        if (!WallpaperLoader.getInstance(null).isThemedIconEnabled()) {
            return false
        }
        // Queries presets on demand when the cached list is empty, for example right after
        // ColorSectionController has cleared it.
        if (AppUtils.isCollectionEmpty(manager.presets)) {
            manager.setPresets(manager.queryPresets())
        }
        val presetEntries = manager.presets
        presetEntries.forEach { value ->
            val entry = value
            val stylename = entry.style
            // A preset with an empty style counts as TONAL_SPOT, so it matches only when this
            // option's style prints the same way.
            var style: String = if (TextUtils.isEmpty(stylename)) ColorStyle.TONAL_SPOT.toString() else stylename
            val styleMatch: Boolean = (TextUtils.equals(getStyle().toString(), style))
            val params = entry.params
            val source = entry.source
            // An empty source matches any option; otherwise it must equal "custom", the value
            // getSource returns.
            val sourceMatch = (TextUtils.isEmpty(source) || (getSource() == source))
            // The comparison is on exact JSON text produced by Gson from the same lists that
            // getJsonPackages writes, so any change to ColorCustomInfo's fields changes the text
            // and stops presets stored earlier from matching.
            val bg = params["bg"] as String?
            val fg = params["fg"] as String?
            //颜色信息匹配
            if (sourceMatch && styleMatch && bg == Gson().toJson(backgroundColors) && fg == Gson()
                    .toJson(foregroundColors)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Requires at least one background entry and two foreground entries, each with a non-empty
     * colors array; otherwise the indexing below throws.
     */
    override fun bindThumbnailTile(view: View) {
        val context = view.context
        val resources = context.resources
        val color1 = backgroundColors[0] //背景颜色
        val illustrationColorMain = color1.colors[0]
        val illustrationColorSecondary = foregroundColors[0].colors[0]
        val illustrationColorTetary = foregroundColors[1].colors[0]
        // The border padding is read from the activated state at bind time, so the tile has to be
        // rebound to reflect a change in activation.
        val selectedColorMargin: Int = resources.getDimensionPixelSize(
            if (view.isActivated) app.R.dimen.color_option_border_size_selected else app.R.dimen.color_option_border_margin
        )

        // Slot 0 gets the first foreground entry's first color, slot 1 gets the second foreground
        // entry's, and every further slot gets the first background color; for example, with four
        // preview ids, slots 2 and 3 both show the background.
        for (i in mPreviewColorIds.indices) {
            val colorView: ImageView = view.findViewById(mPreviewColorIds[i])
            val color = when (i) {
                0 -> illustrationColorSecondary // 前景色1
                1 -> illustrationColorTetary // 前景色2
                else -> illustrationColorMain //背景色
            }
            colorView.drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            colorView.setPadding(
                selectedColorMargin, selectedColorMargin, selectedColorMargin, selectedColorMargin
            )
        }
        view.contentDescription = getContentDescription(view.context)
        val checkmark: ImageView? = view.findViewById(app.R.id.tile_checkmark)
        // The checkmark may be absent from the layout and is always hidden for this tile.
        checkmark?.visibility = View.GONE
    }

    /**
     * Equal only to another ColorCustomOption with the same list sizes and pairwise equal entries
     * in the same order. The title and other inherited state are ignored, so two options that
     * differ only in title are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (o is ColorCustomOption) {
            val that = o
            if (that.foregroundColors.size == foregroundColors.size && that.backgroundColors.size == backgroundColors.size) {
                for (i in that.foregroundColors.indices) {
                    if (that.foregroundColors[i] != foregroundColors[i]) {
                        return false
                    }
                }
                for (i in that.backgroundColors.indices) {
                    if (that.backgroundColors[i] != backgroundColors[i]) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * The "fg" and "bg" strings added here are the ones isActive compares against stored presets,
     * so the keys must stay in step with it.
     */
    override fun getJsonPackages(includeAll: Boolean): JSONObject {
        val jsonPackages = super.getJsonPackages(includeAll)
        val offsetJson = Gson().toJson(foregroundColors)
        val offsetJsonTetary = Gson().toJson(backgroundColors)
        jsonPackages.put("fg", offsetJson)
        jsonPackages.put("bg", offsetJsonTetary)
        return jsonPackages
    }

    override fun getLayoutResId(): Int {
        return app.R.layout.color_custom_option
    }

    /**
     * A preset's source must equal this value, or be empty, for isActive to match.
     */
    override fun getSource(): String? {
        return "custom"
    }

    /**
     * One color entry: type is one of the gradient constants below, and colors holds color ints
     * whose first value bindThumbnailTile uses as a filter color.
     */
    @Keep
    class ColorCustomInfo {
        var type: String = NONE_GRADIENT
        var colors: IntArray = IntArray(0)
        var colorTypes: ArrayList<String> = ArrayList()
        var positions: FloatArray = FloatArray(0)
        var angle = 0
        var xOffset = 0f
        var yOffset = 0f
        var radial = 0f
        lateinit var previewInfo: com.android.customization.model.color.ColorPreviewInfo

        /**
         * Chains to the positions constructor, so a default entry has type NONE_GRADIENT, no
         * colors, center 0.5/0.5 and radial 1.
         */
        constructor() : this(NONE_GRADIENT)

        constructor(type: String) : this(
            type,
            IntArray(0), FloatArray(0)
        )

        constructor(type: String, colors: IntArray) : this(
            type,
            colors, FloatArray(0)
        )

        /**
         * Reads center[0] and center[1], so center needs at least two values; positions stays
         * empty and angle stays 0.
         */
        constructor(type: String, colors: IntArray, radial: Float, center: FloatArray) {
            this.type = NONE_GRADIENT
            this.colors = IntArray(0)
            colorTypes = ArrayList()
            positions = FloatArray(0)
            this.type = type
            this.colors = colors
            this.radial = radial
            this.xOffset = center[0]
            this.yOffset = center[1]
        }

        /**
         * Every shorter constructor ends here, getting center 0.5, 0.5 and radial 1, which the
         * center constructor instead takes from its arguments.
         */
        constructor(type: String, colors: IntArray, positions: FloatArray) {
            this.type = NONE_GRADIENT
            this.colors = IntArray(0)
            colorTypes = ArrayList()
            xOffset = 0.5f
            yOffset = 0.5f
            radial = 1f
            this.type = type
            this.colors = colors
            this.positions = positions
        }

        /**
         * Compares arrays by content through Arrays.equals; colorTypes and previewInfo are left
         * out, so entries that differ only there are equal.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj is ColorCustomInfo) {
                val that = obj
                if (that.type == type && Arrays.equals(
                        that.colors,
                        colors
                    ) && Arrays.equals(that.positions, positions) && that.angle == angle && that.xOffset == xOffset && that.yOffset == yOffset && that.radial == radial
                ) {
                    return true
                }
            }
            return false
        }

        companion object {
            const val COLOR_TYPE_SOURCE = "color_source"
            const val COLOR_TYPE_WALLPAPER = "color_wallpaper"
            const val COLOR_TYPE_CONTRASTING_COLOR = "color_contrasting"
            const val COLOR_TYPE_GENERAL_COLOR = "color_general"
            const val COLOR_TYPE_NORMAL = "color_normal"

            // 无梯度
            const val NONE_GRADIENT = "none"

            // 线性梯度
            const val LINE_GRADIENT = "line_gradient"

            // 环形梯度
            const val SWEEP_GRADIENT = "sweep_gradient"

            // 径向梯度
            const val RADIAL_GRADIENT = "radial_gradient"
        }
    }
}
