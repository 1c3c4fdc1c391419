package com.android.customization.model.color

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import color.ColorMathUtils
import color.LabColor
import com.android.wallpaper.util.WallpaperColorWrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.coroutineContext
import scheme.ColorScheme
import theme.ColorStyle

/**
 * Provides the color options of one package: the bundles defined in its resources ("color_bundles")
 * and the colors of the current wallpapers. Work is launched on [scope], on the main thread.
 */
class TimedWaiter(@JvmField val context: Context, @JvmField val packageName: String) {
    @JvmField val resources: Resources = context.resources
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    @JvmField var wallpaperColors: WallpaperColorWrap? = null
    @JvmField var extraColors: WallpaperColorWrap? = null
    /** The loaded bundles; null until loaded. */
    @JvmField var presets: List<Any?>? = null

    /** With bundles turned off by resource, the provider offers none. */
    fun applyDefault() {
        presets = ArrayList<Any>()
    }

    /** The string resource named prefix + id; throws Resources.NotFoundException if missing. */
    fun lookup(prefix: String, id: String): String? =
        resources.getString(resources.getIdentifier(prefix + id, "string", packageName))

    companion object {
        /**
         * The preview's primary and secondary colors of a scheme: accent1 and accent2 at tone 80
         * (shade 3) in a dark scheme, tone 40 (shade 7) in a light one, fully opaque.
         */
        @JvmStatic
        fun getPreviewColors(provider: TimedWaiter, scheme: ColorScheme, color: Int): IntArray {
            val shade = if (scheme.darkTheme) 3 else 7
            return intArrayOf(
                ColorMathUtils.setAlphaComponent(scheme.accent1[shade], 255),
                ColorMathUtils.setAlphaComponent(scheme.accent2[shade], 255)
            )
        }
    }
}

/** Loads the bundles into [res].presets. */
suspend fun loadColorBundle(res: TimedWaiter) {
    ColorBundleLoader(res).invoke(CoroutineScope(coroutineContext))
}

/**
 * Rebuilds the wallpaper color options of [res]: one TONAL_SPOT CustomColorTile per seed color of
 * the home wallpaper (up to four; two each when lock colors are given, the lock ones after), the
 * home wallpaper's first seed being the default option. The loaded bundles follow them in
 * res.presets. Without home colors nothing changes.
 */
fun applyColors(res: TimedWaiter, home: WallpaperColorWrap?, lock: WallpaperColorWrap?) {
    if (home == null) {
        return
    }
    val options = ArrayList<Any?>()
    val perSource = if (lock == null) 4 else 2
    addSeedOptions(res, home, perSource, "home_wallpaper", true, options)
    if (lock != null) {
        addSeedOptions(res, lock, perSource, "lock_wallpaper", false, options)
    }
    res.presets?.filterNotTo(options) { it is CustomColorTile }
    res.presets = options
}

/**
 * The wallpaper's distinct main colors with chroma of at least 5 serve as seeds, at most [count]
 * of them; with none, the fixed fallback seed -14979341 is used. Swatches are accent1, accent2,
 * accent3 and neutral1 of the seed's scheme, at tone 80 in night mode and tone 40 otherwise.
 */
private fun addSeedOptions(
    res: TimedWaiter,
    colors: WallpaperColorWrap,
    count: Int,
    source: String,
    containsDefault: Boolean,
    options: MutableList<Any?>
) {
    val seeds = colors.intColors.distinct().filter { LabColor.fromInt(it).chroma >= 5f }
        .ifEmpty { listOf(-14979341) }.take(count)
    val night = (res.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
    val shade = if (night) 3 else 7
    for ((i, seed) in seeds.withIndex()) {
        val scheme = ColorScheme(seed, night, ColorStyle.TONAL_SPOT)
        val swatches = intArrayOf(scheme.accent1[shade], scheme.accent2[shade], scheme.accent3[shade], scheme.neutral1[shade])
        val packages = HashMap<String, String>()
        packages["android.theme.customization.system_palette"] = com.bumptech.glide.AppHelpers.toRgbHex(seed)
        packages["android.theme.customization.accent_color"] = com.bumptech.glide.AppHelpers.toRgbHex(seed)
        options.add(CustomColorTile(packages, containsDefault && i == 0, source, ColorStyle.TONAL_SPOT, i + 1, TimeFieldMatcher(swatches)))
    }
}
