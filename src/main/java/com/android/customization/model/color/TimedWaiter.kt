package com.android.customization.model.color

import android.content.Context
import android.content.res.Resources
import color.ColorMathUtils
import com.android.wallpaper.util.WallpaperColorWrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.coroutineContext
import scheme.ColorScheme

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
    @JvmField var presets: List<*>? = null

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
