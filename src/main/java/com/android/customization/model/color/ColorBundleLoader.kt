/*
 * Turns each entry of the provider package's "color_bundles" string array into a PresetColorTile
 * and hands the finished list to the provider as its presets. For each bundle id, the code reads
 * the "color_secondary_<id>" color and falls back to a fixed seed when that color is zero or too
 * grey. It then records the raw color as the system-palette and accent overlays, resolves an
 * optional style name, and takes preview colors from light and dark ColorScheme objects. It also
 * gathers system icons for the preview. The provider is both the source of context, resources,
 * package name and name lookups and the sink for the result, which is assigned only once the loop
 * finishes.
 */
package com.android.customization.model.color

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.text.TextUtils
import androidx.core.graphics.PathParser
import color.ColorMathUtils
import color.LabColor
import icons.PreviewIcons
import kotlinx.coroutines.CoroutineScope
import scheme.ColorScheme
import theme.ColorStyle
import app.drawable2.MultiTypeHolder

/**
 * Runs as a suspend function taking a CoroutineScope; everything it reads comes from provider and
 * the result goes back there.
 */
class ColorBundleLoader(val provider: TimedWaiter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val packageManager = (provider.context as Context).packageManager
        val bundles = ArrayList<ColorOption>()
        val resources = provider.resources as Resources
        val packageName = provider.packageName as String
        // A missing array gives identifier 0, so getStringArray throws
        // Resources.NotFoundException, which is not caught here: loading stops and presets is left
        // as it was.
        val bundleIds = resources.getStringArray(resources.getIdentifier("color_bundles", "array", packageName))
        // Positions are 1-based and follow array order, so the third id gets index 3.
        var index = 1
        for (id in bundleIds.take(bundleIds.size)) {
            val icons = ArrayList<Drawable>()
            val overlays = HashMap<String, String>()
            val bundleName = provider.lookup("bundle_name_", id)
            // For id "ocean" this reads "color_secondary_ocean"; a missing color throws out of the
            // whole load, as with the array.
            val color = resources.getColor(resources.getIdentifier("color_secondary_$id", "color", packageName), null)
            val seedStyle = ColorStyle.TONAL_SPOT

            // -14979341 is the fallback seed used when the color is missing or too grey
            val paletteCam = LabColor.fromInt(color)
            // The fallback applies when color is 0 or, for any style but CONTENT, when chroma is
            // under 5; with TONAL_SPOT here, a grey of chroma 2 uses the fallback.
            val paletteSeed = LabColor.fromInt(
                if (color == 0 || seedStyle != ColorStyle.CONTENT && paletteCam.chroma < 5.0f) -14979341 else color
            )
            val coreSpec = seedStyle.coreSpec
            val paletteShades = (coreSpec.accent1 as MultiTypeHolder).getTonalPalette(paletteSeed)
            (coreSpec.accent2 as MultiTypeHolder).getTonalPalette(paletteSeed)
            (coreSpec.accent3 as MultiTypeHolder).getTonalPalette(paletteSeed)
            (coreSpec.neutral1 as MultiTypeHolder).getTonalPalette(paletteSeed)
            (coreSpec.neutral2 as MultiTypeHolder).getTonalPalette(paletteSeed)

            val systemCam = LabColor.fromInt(color)
            val systemSeed = LabColor.fromInt(
                if (color == 0 || seedStyle != ColorStyle.CONTENT && systemCam.chroma < 5.0f) -14979341 else color
            )
            val systemShades = (coreSpec.accent1 as MultiTypeHolder).getTonalPalette(systemSeed)
            (coreSpec.accent2 as MultiTypeHolder).getTonalPalette(systemSeed)
            (coreSpec.accent3 as MultiTypeHolder).getTonalPalette(systemSeed)
            (coreSpec.neutral1 as MultiTypeHolder).getTonalPalette(systemSeed)
            (coreSpec.neutral2 as MultiTypeHolder).getTonalPalette(systemSeed)
            ColorMathUtils.setAlphaComponent((systemShades[6] as Number).toInt(), 255)
            ColorMathUtils.setAlphaComponent((paletteShades[2] as Number).toInt(), 255)
            // The overlay stores the bundle's own color, not the seed, so a grey bundle keeps its
            // grey here.
            overlays["android.theme.customization.system_palette"] = com.bumptech.glide.AppHelpers.toRgbHex(color)

            val accentCam = LabColor.fromInt(color)
            val accentSeed = LabColor.fromInt(
                if (color == 0 || seedStyle != ColorStyle.CONTENT && accentCam.chroma < 5.0f) -14979341 else color
            )
            val accentShades = (coreSpec.accent1 as MultiTypeHolder).getTonalPalette(accentSeed)
            (coreSpec.accent2 as MultiTypeHolder).getTonalPalette(accentSeed)
            (coreSpec.accent3 as MultiTypeHolder).getTonalPalette(accentSeed)
            (coreSpec.neutral1 as MultiTypeHolder).getTonalPalette(accentSeed)
            (coreSpec.neutral2 as MultiTypeHolder).getTonalPalette(accentSeed)

            // Same seed rule as above, written as the condition for keeping color.
            var seedColor = -14979341
            val seedCam = LabColor.fromInt(color)
            if (color != 0 && (seedStyle == ColorStyle.CONTENT || !(seedCam.chroma < 5.0f))) {
                seedColor = color
            }
            val seedLab = LabColor.fromInt(seedColor)
            val seedShades = (coreSpec.accent1 as MultiTypeHolder).getTonalPalette(seedLab)
            (coreSpec.accent2 as MultiTypeHolder).getTonalPalette(seedLab)
            (coreSpec.accent3 as MultiTypeHolder).getTonalPalette(seedLab)
            (coreSpec.neutral1 as MultiTypeHolder).getTonalPalette(seedLab)
            (coreSpec.neutral2 as MultiTypeHolder).getTonalPalette(seedLab)
            ColorMathUtils.setAlphaComponent((seedShades[6] as Number).toInt(), 255)
            ColorMathUtils.setAlphaComponent((accentShades[2] as Number).toInt(), 255)
            // Both overlay keys end up holding the same hex string.
            overlays["android.theme.customization.accent_color"] = com.bumptech.glide.AppHelpers.toRgbHex(color)

            // Bundles without a style entry make lookup throw; styleName then stays null.
            var styleName: String? = null
            try {
                styleName = provider.lookup("color_style_", id)
            } catch (e: Resources.NotFoundException) {
            }
            // This is the style stored on the tile; an empty or unknown name leaves TONAL_SPOT.
            var style = ColorStyle.TONAL_SPOT
            if (!TextUtils.isEmpty(styleName)) {
                try {
                    style = ColorStyle.valueOf(styleName!!)
                } catch (e: IllegalArgumentException) {
                }
            }
            // Resolves the same name for the schemes: null gives TONAL_SPOT, and an empty or
            // unknown name makes valueOf throw, which also gives TONAL_SPOT.
            val schemeStyle = try {
                if (styleName != null) ColorStyle.valueOf(styleName) else ColorStyle.TONAL_SPOT
            } catch (e: IllegalArgumentException) {
                ColorStyle.TONAL_SPOT
            }

            // Elements 0 and 1 of each returned array are taken as the primary and secondary
            // preview colors.
            val darkColors = TimedWaiter.getPreviewColors(provider, ColorScheme(color, true, schemeStyle), color)
            val lightColors = TimedWaiter.getPreviewColors(provider, ColorScheme(color, false, schemeStyle), color)
            val darkPrimary: Int
            val lightSecondary: Int
            val darkSecondary: Int
            val lightPrimary: Int
            // With VIBRANT, all four preview slots show the raw bundle color instead of the scheme
            // colors.
            if (schemeStyle == ColorStyle.VIBRANT) {
                darkPrimary = color
                lightSecondary = color
                darkSecondary = color
                lightPrimary = color
            } else {
                darkPrimary = darkColors[0]
                darkSecondary = darkColors[1]
                lightPrimary = lightColors[0]
                lightSecondary = lightColors[1]
            }
            val lightScheme = ColorScheme(color, false, schemeStyle)
            val darkScheme = ColorScheme(color, true, schemeStyle)

            // The try wraps the whole loop, so the first missing icon ends the loop; icons added
            // before it are kept.
            try {
                for (iconName in PreviewIcons.ICON_NAMES) {
                    // The identifier comes from the "android" package's resources and is then
                    // resolved against Resources.getSystem().
                    val androidResources = packageManager.getResourcesForApplication("android")
                    val systemResources = Resources.getSystem()
                    icons.add(
                        systemResources.getDrawable(
                            androidResources.getIdentifier(iconName, "drawable", "android"), null
                        )
                    )
                }
            } catch (e: PackageManager.NameNotFoundException) {
            } catch (e: Resources.NotFoundException) {
            }

            val context = provider.context as Context
            // Falls back to an app string when no bundle name was found.
            val title = bundleName ?: context.getString(2131951679)
            context.resources
            val system = Resources.getSystem()
            val maskId = system.getIdentifier("config_icon_mask", "string", "android")
            // Identifier 0 means the platform has no mask string, so a built-in path in a 100×100
            // box is used.
            val maskPath = if (maskId > 0) {
                system.getString(maskId)
            } else {
                "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
            }
            val path: Path? = if (!TextUtils.isEmpty(maskPath)) {
                PathParser.createPathFromPathData(maskPath)
            } else {
                null
            }
            if (path != null) {
                // The 100×100 standard size matches the coordinate box of the mask path data.
                val shape = PathShape(path, 100.0f, 100.0f)
                val drawable = ShapeDrawable(shape)
                drawable.intrinsicHeight = 100
                drawable.intrinsicWidth = 100
            }
            // Pie and later read the platform corner-radius dimen; older versions use the app's
            // own dimen.
            if (com.bumptech.glide.AppHelpers.isAtLeastPie()) {
                system.getDimensionPixelOffset(
                    system.getIdentifier("config_bottomDialogCornerRadius", "dimen", "android")
                )
            } else {
                context.resources.getDimensionPixelOffset(2131165451)
            }

            // Argument order is light secondary, dark secondary, light primary, dark primary.
            val preview = ColorPair(lightSecondary, darkSecondary, lightPrimary, darkPrimary, icons)
            val option: ColorOption = PresetColorTile(title, overlays, style, index, preview)
            option.mLightColorScheme = lightScheme
            option.mDarkColorScheme = darkScheme
            bundles.add(option)
            index++
        }
        // The list is replaced as a whole, after every bundle has been built.
        provider.presets = bundles
    }
}
