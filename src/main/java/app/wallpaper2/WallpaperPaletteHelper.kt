/*
 * Derives a small set of accent colors from wallpaper color data, formats colors as text lines,
 * samples points on a shape outline, finds native library folders inside the installed APKs, and
 * builds the ordered list of picker section controllers. WallpaperPaletteHelper implements many
 * picker, image and inset callback interfaces on one object. Its type code is fixed by whichever
 * constructor runs, and it decides which Lab value getHue and getChroma report. extractPalette is
 * the main data path: population weights become a 360-bin hue histogram through
 * computeHueHistogram, each color is scored against its hue neighbourhood, and a greedy pass keeps
 * up to four well-separated hues. The companion helpers keep no state apart from the nullable
 * instance slot, which is shared across the process.
 */
package app.wallpaper2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.grid.GridSectionController
import app.icon.DecorationOptionsListener
import app.icon.DecorationOptionsWriter
import app.icon.DecorationSection
import app.iconback.IconBackAdjustListener
import app.iconback.IconBackRepository
import app.iconback.IconBackSectionController
import app.iconmask.BackgroundLoader
import app.iconmask.MaskRepository
import app.iconmask.IconMaskSection
import app.iconshape.IconShapeSaver
import app.iconshape.IconShapeSectionController
import app.resources.ThemeResolver
import app.util.AppUtils
import app.wallpaper.picker.ColorOptionsViewModel
import app.wallpaper.picker.ColorViewModel
import app.wallpaper.picker.RecommendSectionController
import app.wallpaper.picker.SectionNavigator as SectionListener
import app.wallpaper.picker.SectionActivityHost as ShortcutsPage
import app.wallpaper.picker.WallpaperActivityHost as WallpaperFetcher
import app.wallpaper.picker.WallpaperIntentProvider
import app.wallpaper.picker.WallpaperOption
import app.wallpaper.picker.WallpaperPickerListener
import app.wallpaper.picker.WallpaperViewModel
import callbacks.AttachCallback
import callbacks.ResultCallback
import color.ColorMathUtils as ColorMath
import color.LabColor
import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.mode.DarkModeSectionController
import com.android.wallpaper.model.WallpaperInfo
import com.android.wallpaper.model.WallpaperSectionController
import com.android.wallpaper.module.ModuleInitializer
import com.android.wallpaper.module.SectionsProvider
import app.theme.picker.PickerRequest
import com.android.wallpaper.util.WallpaperColorWrap
import com.calleren.launcher.R
import core.Initializer
import callback.SaveCallback
import decode.DecodeInfo
import util.DensityUtil
import font.FontRepository
import font.FontSectionController
import imaging.ImageCallback
import shadow.ShadowBuilder
import scheme.ChromaProvider
import scheme.HueProvider
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.math.abs

/**
 * Implements all the listed callback interfaces on one object. type is an integer code read by
 * getAxisValue, onAttach and onSuccess, so the same instance answers hue and chroma requests by
 * that code rather than by the method called.
 */
class WallpaperPaletteHelper(@JvmField val type: Int) : HueProvider, ChromaProvider, AttachCallback, ResultCallback,
    OnApplyWindowInsetsListener, SaveCallback, WallpaperIntentProvider, WallpaperPickerListener,
    ImageCallback, SectionsProvider {
    /**
     * Uses type 26, which falls into getAxisValue's rotated-hue branch. It initializes the shared
     * Initializer with the given context as part of construction.
     */
    constructor(context: Context) : this(26) {
        Initializer.initialize(context)
    }
    /**
     * Uses type 5, also the rotated-hue branch. The body sizes a soft circular shadow from size.
     * For size 100, iconSize is round(22.8) = 23, blur is 23/24 ≈ 0.96, key shadow distance is
     * 23/16 ≈ 1.44 and radius is 11.5. halfBitmapSize is then max(round(12.46), round(13.9)) = 14,
     * so the bitmap is 28 by 28.
     */
    constructor(context: Context, size: Int, path: Path): this(5) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        var iconSize = Math.round(size * 0.228f)
        // Clamps the size to at least 1 so the shadow bitmap is never empty. Size 3 rounds to 1,
        // and size 2 rounds to 0, which becomes 1.
        iconSize = if (iconSize > 0) iconSize else 1
        val shadowBuilder = ShadowBuilder()
        shadowBuilder.ambientShadowAlpha = 88
        val iconSizeF = iconSize.toFloat()
        shadowBuilder.shadowBlur = iconSizeF * 1.0f / 24.0f
        shadowBuilder.keyShadowDistance = iconSizeF * 1.0f / 16.0f
        shadowBuilder.radius = iconSizeF / 2.0f
        val halfBitmapSize = Math.max(
            Math.round(shadowBuilder.shadowBlur + shadowBuilder.radius),
            Math.round(shadowBuilder.radius + shadowBuilder.shadowBlur + shadowBuilder.keyShadowDistance)
        )
        // offsetX centres the icon square in the doubled bitmap, for example 14 - 11.5 = 2.5 for
        // size 100. The same value serves both axes because the bitmap is square.
        val offsetX = halfBitmapSize - (iconSizeF / 2.0f)
        val bounds = shadowBuilder.bounds
        bounds.set(0.0f, 0.0f, iconSizeF, iconSizeF)
        bounds.offsetTo(offsetX, offsetX)
        val shadowDrawer = androidx.core.view.inputmethod.CallbackAdapter(shadowBuilder, 12)
        val bitmap = Bitmap.createBitmap(halfBitmapSize * 2, halfBitmapSize * 2, Bitmap.Config.ARGB_8888)
        shadowDrawer.drawShadowRect(Canvas(bitmap))
        (bitmap.height)
        // Samples path along a wedge toward each of the four corners of a 100-unit square, top and
        // bottom, left and right, and returns each point as fractions of that square.
        var upLeft = getTrianglePositionUp(path, 100f, -1f)
        var upRight = getTrianglePositionUp(path, 100f, 1f)
        var downLeft = getTrianglePositionDown(path, 100f, -1f)
        var downRight = getTrianglePositionDown(path, 100f, 1f)
        // The text is 12sp and follows the user's font scale.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics
        )
        paint.color = Color.WHITE
    }

    private fun resetState() { }

    private fun releaseState() { }

    /**
     * Chooses the reported value by type: 7 gives chroma, 9 gives hue and 6 gives a fixed 130.
     * Every other code, including the 26 and 5 set by the secondary constructors, gives hue minus
     * 50 wrapped around the circle.
     */
    fun getAxisValue(labcolors: LabColor): Double {
        when (type) {
            7 -> {
                return labcolors.chroma.toDouble()
            }
            9 -> {
                return labcolors.hue.toDouble()
            }
            6 -> {
                return 130.0
            }
            else -> {
                // Hue rotated by 50 degrees and wrapped into [0, 360)
                var rotatedHue = labcolors.hue - 50.0
                // Kotlin's remainder keeps the sign, so 360 is added after the modulo. Example:
                // hue 20 gives -30, -30 % 360 is -30, and adding 360 gives 330.
                if (rotatedHue < 0.0) {
                    rotatedHue = rotatedHue % 360 + 360
                } else if (rotatedHue >= 360.0) {
                    rotatedHue %= 360
                }
                return rotatedHue
            }
        }
    }

    /**
     * getHue and getChroma share getAxisValue. A helper built with type 7 therefore returns chroma
     * from both, and one built with type 9 returns hue from both.
     */
    override fun getHue(seed: LabColor): Double = getAxisValue(seed)

    override fun getChroma(seed: LabColor): Double = getAxisValue(seed)

    private fun onPauseState() { }

    override fun onAttach() {
        when (type) {
        }
    }

    /**
     * Builds an explicit intent to the preview activity named by PickerRequest, inside the
     * caller's package. The wallpaper travels under the picker's wallpaper_info extra key, and the
     * result is never null.
     */
    override fun createIntent(context: Context, wallpaperInfo: WallpaperInfo): Intent? {
        val intent = Intent().setClassName(context, PickerRequest.PREVIEW_ACTIVITY)
        intent.putExtra("com.android.wallpaper.picker.wallpaper_info", wallpaperInfo)
        return intent
    }

    private fun onStopState() { }

    override fun onCancel() {
        return
    }

    private fun onDestroyState() { }

    companion object {
        /**
         * Process-wide nullable slot for a shared helper, null until a caller stores one.
         */
        @JvmField
        var instance: WallpaperPaletteHelper? = null

        /**
         * Returns the base APK path first, followed by each split APK path in the order the
         * platform lists them; without splits the array holds only the base path. Every slot of
         * the nullable array is written before the cast: the base at index 0 and the splits at 1
         * through size.
         */
        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            if (splitSourceDirs != null && splitSourceDirs.size > 0) {
                val paths = arrayOfNulls<String>(splitSourceDirs.size + 1)
                paths[0] = applicationInfo.sourceDir
                System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.size)
                return paths as Array<String>
            }
            return arrayOf(applicationInfo.sourceDir)
        }

        /**
         * Puts str on the first line, then one colorToHexString line per color in list order. An
         * empty list leaves str followed by a single newline.
         */
        @JvmStatic
        fun buildPaletteString(str: String, colors: ArrayList<Int>): String {
            val lines = ArrayList<String>(colors.size)
            for (color in colors) {
                lines.add(colorToHexString(color))
            }
            return "$str\n${lines.joinToString("\n") { it }}"
        }

        /**
         * Names already in lib…so form pass through unchanged. Anything else goes to
         * System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
         */
        @JvmStatic
        fun toLibraryFileName(str: String): String {
            return if (str.startsWith("lib") && str.endsWith(".so")) {
                str
            } else {
                System.mapLibraryName(str)
            }
        }

        /**
         * Adds each color's weight from map2 into the bin of its rounded hue, giving 360
         * one-degree bins indexed 0 to 359. Every key of map2 must also exist in map, or the !!
         * lookup throws. With skipLowChroma, colors of chroma 5 or less add nothing, so near-grey
         * colors raise no hue bin.
         */
        @JvmStatic
        fun computeHueHistogram(
            map: LinkedHashMap<Int, LabColor>,
            map2: LinkedHashMap<Int, Double>,
            skipLowChroma: Boolean
        ): ArrayList<Double> {
            val bins = ArrayList(ArrayList<Double>(360).apply {
                repeat(360) { add(.0) }
            })
            for (entry in map2.entries) {
                val weight = map2[entry.key]!!
                val color = map[entry.key]!!
                // If a hue rounds up to 360, the modulo puts it in bin 0 instead of past the end
                // of the list.
                val hue = AppUtils.roundToInt(color.hue) % 360
                if (skipLowChroma && color.chroma <= 5f) continue
                bins[hue] = bins[hue] + weight
            }
            return bins
        }

        /**
         * Formats one color as hue, chroma and tone fields, each a letter plus a value
         * left-aligned in four characters. These are followed by " = #" and six uppercase hex
         * digits of the RGB part; alpha is masked off.
         */
        @JvmStatic
        fun colorToHexString(colorInt: Int): String {
            val lab = LabColor.fromInt(colorInt)
            val s = "H" + AppUtils.roundToInt(lab.hue).toString().padEnd(4)
            val s2 = "C" + AppUtils.roundToInt(lab.chroma).toString().padEnd(4)
            val rw = ColorMath.linearized((colorInt shr 16) and 0xFF)
            val gw = ColorMath.linearized((colorInt shr 8) and 0xFF)
            val bw = ColorMath.linearized((colorInt shr 0) and 0xFF)
            // Y comes from the luminance row of SRGB_TO_XYZ applied to the linearized channels,
            // scaled by 1/100 for the lightness formula below.
            val fY = ((rw * ColorMath.SRGB_TO_XYZ[1][0] + gw * ColorMath.SRGB_TO_XYZ[1][1]) +
                    bw * ColorMath.SRGB_TO_XYZ[1][2]).toFloat() / 100f
            // Converts Y to CIE L*. Below the 0.008856 threshold the linear 903.3 slope is used,
            // and above it the cube-root curve, so Y = 1 gives 116 - 16 = 100.
            val tx = if (fY <= 0.008856452f) fY * 903.2963f else 116f * Math.cbrt(fY.toDouble()).toFloat() - 16f
            val s3 = "T" + AppUtils.roundToInt(tx).toString().padEnd(4)
            var hexStr = Integer.toHexString(0xFFFFFF and colorInt)
            // toHexString drops leading zeros, so short results are left-padded to six digits.
            // 0x0000FF gives "ff", which becomes "0000ff" and then "0000FF" after uppercasing.
            hexStr = if (6 <= hexStr.length) hexStr.substring(0, hexStr.length) else {
                buildString(6) {
                    for (i in 1..6 - hexStr.length) append('0')
                    append(hexStr)
                }
            }
            val result = "$s$s2$s3 = #" + hexStr.uppercase(Locale.ROOT)
            return result
        }

        @JvmStatic
        fun getTrianglePositionDown(path: Path, size: Float, direction: Float): FloatArray {
            val half = size / 2f
            val tipX = direction * half + half
            val trianglePath = Path().apply {
                moveTo(half, half)
                lineTo(1f * direction + tipX, size)
                lineTo(tipX, size + 1f)
            }
            trianglePath.close()
            // Without path operations the triangle stays unclipped, so distance 0 is its first
            // vertex (half, half), which scales to (0.5, 0.5).
            if (DensityUtil.pathOpsSupported) {
                trianglePath.op(path, Path.Op.INTERSECT)
            }
            return FloatArray(2).also {
                PathMeasure(trianglePath, false).getPosTan(0.0f, it, null as FloatArray?)
                // Turns coordinates into fractions of the square, so 50 becomes 0.5 for size 100.
                it[0] /= size
                it[1] /= size
            }
        }

        @JvmStatic
        fun getTrianglePositionUp(path: Path, size: Float, direction: Float): FloatArray {
            val half = size / 2f
            val tipX = direction * half + half
            val trianglePath = Path().apply {
                moveTo(half, half)
                lineTo(1f * direction + tipX, 0f)
                lineTo(tipX, -1f)
            }
            trianglePath.close()
            if (DensityUtil.pathOpsSupported) {
                trianglePath.op(path, Path.Op.INTERSECT)
            }
            return FloatArray(2).also {
                PathMeasure(trianglePath, false).getPosTan(0.0f, it, null as FloatArray?)
                it[0] /= size
                it[1] /= size
            }
        }

        @JvmStatic
        fun extractPalette(wallpaperColors: WallpaperColorWrap): List<Int> {
            val colorHistMap = Collections.unmodifiableMap(wallpaperColors.allColors)
            val mainColorsList = Collections.unmodifiableList(wallpaperColors.colors)
            val mainColorsIntList = Collections.unmodifiableList(wallpaperColors.intColors)
            val total = colorHistMap.values.sum()
            val isMainColorFallback = total == 0
            val result = ArrayList<Int>()
            if (!isMainColorFallback) {
                // map holds each color's share of the total population, so the weights sum to 1;
                // map2 holds the Lab form of each color under the same key.
                val map = colorHistMap.mapValuesTo(LinkedHashMap<Int, Double>()) { it.value.toDouble() / total }
                val map2 = colorHistMap.mapValuesTo(LinkedHashMap<Int, LabColor>()) { LabColor.fromInt(it.key) }
                val vl = computeHueHistogram(map2, map, true)
                // Population within +/-15 degrees of each color's hue
                val map3 = colorHistMap.mapValues { (k, _) ->
                    val values = map2[k]!!
                    // Sums 31 histogram bins from hue-15 to hue+15 with wrapped indices. For hue
                    // 5, the range -10..20 reads bins 350..359 and 0..20.
                    val hues600 = AppUtils.roundToInt(values.hue).let { hue ->
                        (hue - 15..hue + 15).sumOf {
                            vl[if (it < 0) it % 360 + 360 else if (it >= 360) it % 360 else it]
                        }
                    }
                    hues600
                }
                val map4 = LinkedHashMap<Int, LabColor>()
                for (i in map2.entries) {
                    val colorValue = map2[i.key]!!
                    val fSqrt = map3[i.key]!!
                    // Keeps colors with chroma at least 5 whose ±15 degree neighbourhood holds
                    // more than 1% of the population.
                    if (colorValue.chroma >= 5f && (isMainColorFallback || fSqrt > 0.01)) {
                        map4[i.key] = colorValue
                    }
                }
                // The score is 70 times the neighbourhood share plus a chroma term. Chroma above
                // 48 earns 0.3 per unit and chroma below 48 loses 0.1 per unit. Example: share 0.2
                // with chroma 60 gives 14 + 3.6 = 17.6, while share 0.2 with chroma 30 gives 14 -
                // 1.8 = 12.2.
                val scoreList = map4.mapValues { (key, value) ->
                    var sum = map3[key]!! * 70.0
                    sum += (if (value.chroma < 48f) 0.1 else 0.3) * (value.chroma - 48.0).toFloat()
                    sum
                }.entries.toMutableList()
                if (scoreList.size > 1) {
                    // Sorting is descending by score. Entries earlier in the list claim a hue slot
                    // before later ones.
                    scoreList.sortWith { m, m2 ->
                        compareValues(m2.value, m.value)
                    }
                }
                // Pick up to four colors whose hues are far enough apart, narrowing the gap until 15 degrees
                var deltaHue = 90
                // Each pass restarts from an empty result and walks the candidates in score order,
                // so the higher-scored color always takes a contested hue slot.
                do {
                    result.clear()
                    for (entry in scoreList) {
                        val last = entry.key
                        val color = result.firstOrNull { color ->
                            val fDegrees = map2[last]!!
                            val fDegrees2 = map2[color]!!
                            // Circular hue distance: hues 10 and 350 give |340 - 180| = 160 and a
                            // distance of 180 - 160 = 20, not 340.
                            val hueDifference =
                                abs(abs(fDegrees.hue - fDegrees2.hue) - 180f)
                            val distance = 180f - hueDifference
                            distance < deltaHue.toFloat()
                        }
                        // A candidate is added only if it is at least deltaHue away from every
                        // color already chosen. Reaching four colors ends the search at once.
                        if (color == null) {
                            result.add(last)
                            if (result.size >= 4) {
                                return result
                            }
                        }
                    }
                    // At 15 degrees the spacing stops shrinking, and the fewer than four colors
                    // chosen in that pass are returned. An empty choice becomes the fallback
                    // constant.
                    if (deltaHue == 15) {
                        if (result.isEmpty()) {
                            result.add(-14979341)
                        }
                        return result
                    }
                    deltaHue--
                } while (true)
            }

            val filteredColor = ArrayList<Int>()
            // When isAtLeastOreo is true, the main colors come as color objects and are converted
            // to ARGB ints; otherwise the int list is read. Both paths keep the first occurrence
            // of each distinct value in order and drop chroma below 5.
            if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
                val colorIntList = ArrayList<Int>(mainColorsList.size)
                for (mainColor in mainColorsList) {
                    colorIntList.add(mainColor.toArgb())
                }
                for (argb in colorIntList.distinct()) {
                    if (LabColor.fromInt(argb).chroma >= 5f) {
                        filteredColor.add(argb)
                    }
                }
            } else {
                for (color in mainColorsIntList.distinct()) {
                    if (LabColor.fromInt(color).chroma >= 5f) {
                        filteredColor.add(color)
                    }
                }
            }

            return filteredColor.toList().ifEmpty { listOf(-14979341) }
        }

        @JvmStatic
        fun findLibrariesInApk(context: Context, libraryName: String): Array<String> {
            val separator = File.separatorChar
            // The captured group cannot contain the separator, so only entries exactly one
            // directory below lib match.
            val compile = Pattern.compile("lib$separator([^\\$separator]*)$separator$libraryName")
            val hashSet = HashSet<String>()
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                // An IOException while opening or reading one APK skips that APK, and the loop
                // goes on to the rest.
                try {
                    val zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                    val enumeration = zipFile.entries()
                    while (enumeration.hasMoreElements()) {
                        val matcher = compile.matcher(enumeration.nextElement().name)
                        if (matcher.matches()) {
                            hashSet.add(matcher.group(1)!!)
                        }
                    }
                    closeQuietly(zipFile)
                } catch (e: IOException) {
                }
            }
            return hashSet.toTypedArray<String>()
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    override fun onSelected(wallpaperOption: WallpaperOption?) {
        return
    }

    /**
     * Returns the picker sections in display order: wallpaper, optional recommended, color, dark
     * mode, font, icon shape and grid. When the app-info config flag is true, decoration, icon
     * back and icon mask follow.
     */
    override fun getSectionControllers(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        colorOptionsViewModel: ColorOptionsViewModel,
        wallpaperViewModel: WallpaperViewModel,
        colorViewModel: ColorViewModel,
        coroutineScope: ShortcutsPage,
        wallpaperFetcher: WallpaperFetcher,
        sectionListener: SectionListener,
        savedInstanceState: Bundle?): ArrayList<Any?> {
        val sectionList = ArrayList<Any?>()
        val wallpaperSectionController = WallpaperSectionController(
            activity,
            lifecycleOwner,
            coroutineScope,
            colorOptionsViewModel,
            wallpaperViewModel,
            sectionListener,
            wallpaperFetcher,
            savedInstanceState
        )
        sectionList.add(wallpaperSectionController)
        // RecommendSectionController receives the wallpaper controller built above, so it has to
        // be created after that controller.
        if (activity.resources.getBoolean(R.bool.config_settings_show_recommended_section)) {
            sectionList.add(
                RecommendSectionController(
                    activity,
                    lifecycleOwner,
                    colorOptionsViewModel,
                    wallpaperViewModel,
                    sectionListener,
                    wallpaperSectionController
                )
            )
        }
        // ModuleInitializer.initialize runs with the activity on every call, before the color,
        // dark mode and later controllers are constructed.
        ModuleInitializer.initialize(activity)
        sectionList.add(
            ColorSectionController(
                activity,
                colorOptionsViewModel,
                wallpaperViewModel,
                lifecycleOwner,
                savedInstanceState
            )
        )
        sectionList.add(
            DarkModeSectionController(
                activity,
                lifecycleOwner.lifecycle
            )
        )
        val themeFontRepository = FontRepository.getInstance(activity)
        sectionList.add(
            FontSectionController(
                themeFontRepository,
                sectionListener
            )
        )
        sectionList.add(
            IconShapeSectionController(
                IconShapeSaver.getInstance(
                    activity
                ), wallpaperViewModel
            )
        )
        sectionList.add(GridSectionController(sectionListener))
        if (activity.resources.getBoolean(R.bool.config_icon_app_info_settings_visible)) {
            val decorationOptionsWriter = DecorationOptionsWriter.getInstance(activity)
            // The constructor makes the option lists and sets the writer, activity, application context
            // and slider listener (DecorationOptionsListener kind 0).
            val decorationSection = DecorationSection(activity, decorationOptionsWriter, wallpaperViewModel)
            decorationSection.viewModel = colorViewModel
            decorationSection.lifecycleOwner = lifecycleOwner
            sectionList.add(decorationSection)
            val decorationRepository = IconBackRepository.getInstance(activity)
            val iconBackSection = IconBackSectionController()
            iconBackSection.options = ArrayList<Any?>()
            iconBackSection.pendingOptions = ArrayList<Any?>()
            iconBackSection.columns = 2
            iconBackSection.repository = decorationRepository
            iconBackSection.activity = activity
            iconBackSection.context = activity.applicationContext
            iconBackSection.stateHolder = wallpaperViewModel
            iconBackSection.viewModel = colorViewModel
            iconBackSection.lifecycleOwner = lifecycleOwner
            // columns is first set to 2 and then replaced by the icon_back_grid_columns resource,
            // so the resource value is the one that takes effect.
            iconBackSection.columns = activity.resources.getInteger(R.integer.icon_back_grid_columns)
            // The save callback is an IconBackAdjustListener bound to this same section, with kind
            // 0.
            iconBackSection.saveCallback = IconBackAdjustListener(iconBackSection, 0)
            sectionList.add(iconBackSection)
            val maskRepository = IconBackRepository.getInstance(activity)
            // BackgroundLoader.instance is a shared singleton. The first call builds it from a
            // MaskRepository over the application context, and later calls reuse it, including
            // calls from other activities.
            if (BackgroundLoader.instance == null) {
                val applicationContext = activity.applicationContext
                applicationContext.getString(2131952058)
                val backgroundProvider = MaskRepository(applicationContext, 0)
                BackgroundLoader.instance = BackgroundLoader(backgroundProvider)
            }
            val backgroundLoader = BackgroundLoader.instance

            val iconMaskSection = IconMaskSection(
                activity,
                maskRepository,
                backgroundLoader,
                wallpaperViewModel
            )
            sectionList.add(iconMaskSection)
        }
        return sectionList
    }

    override fun onBitmapLoaded(bitmap: Bitmap?, info: DecodeInfo?) {
        return
    }

    /**
     * Pads only the top of the view by the display cutout's safe inset and sets the other three
     * paddings to zero; with no cutout the padding is left as it was. The insets are returned
     * unchanged, so children still receive them.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        val disCompact: DisplayCutoutCompat? = windowInsetsCompat.displayCutout
        if (disCompact != null) {
            view.setPadding(0, disCompact.safeInsetTop, 0, 0)
        }
        return windowInsetsCompat
    }

    /**
     * Reports support only when the caller's package holds android.permission.BIND_WALLPAPER,
     * checked through ContextCompat.
     */
    override fun isSupported(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            "android.permission.BIND_WALLPAPER"
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onSuccess() {
        when (type) {
        }
    }

    override fun onResourceReady(resource: Any) {
        return
    }

    private fun onReleaseState() { }

    override fun onCleared() {
        return
    }

}
