/*
 * Applies an icon pack's artwork to one app icon bitmap and returns the resulting bitmap.
 * applyIconPack loads the pack through ThemedIconLoader and takes one of two paths. If the pack
 * has no back image, no default icon and no color-keyed backs, only a mask leads to drawing:
 * analyzeIcon classifies the source's shape and the icon is enlarged and cut by the mask, or
 * shrunk onto a tinted mask shape. Otherwise it picks a back image, by the icon's hue when
 * color-keyed backs exist, and hands off to composeIcon, which layers the back, the scaled and
 * masked source and a front image. Both paths share the object's mutable iconBounds,
 * offsetX/offsetY and maskDrawable, and each resets them before use.
 */
package app.iconpack2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import app.launcher.home.IconBounds
import adaptiveicon.ShapePickerState
import app.util.AppUtils
import app.util2.MathStringUtils
import com.solririo.iconpack.activity.IconPackConfigActivity
import java.io.File
import java.util.regex.Pattern

object IconPackRenderer {

    /**
     * Matches a whole string with optional leading and trailing runs of whitespace, '|' or Java
     * space characters, and captures what lies between them in group 1.
     */
    private val pattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$")
    /**
     * Opaque area of the inverted mask, grown by one pixel on every side. A width of zero means
     * the mask has not been measured yet, and both drawing paths test for that. It is replaced by
     * a new Rect from getBounds rather than edited in place.
     */
    @JvmField
    var iconBounds = android.graphics.Rect()
    /**
     * Horizontal centre of iconBounds as a fraction of the mask width, minus 0.5. For a 100-wide
     * mask with bounds from 19 to 91, this is (36 + 19) / 100 - 0.5 = 0.05. Only composeIcon
     * writes this value.
     */
    @JvmField
    var offsetX = 0f
    @JvmField
    var offsetY = 0f
    /**
     * Inverted mask built by the mask-only path of applyIconPack. It is cleared at the start of
     * that path and then drawn, tinted, as the shape behind shrunk icons.
     */
    @JvmField
    var maskDrawable: android.graphics.drawable.BitmapDrawable? = null
    @JvmField
    val tmpBounds = android.graphics.Rect()
    /**
     * The draw filter is set once when the object is initialised, so every later draw on this
     * canvas has its paint flags adjusted by it.
     */
    @JvmField
    val sharedCanvas = android.graphics.Canvas()
    init {
        sharedCanvas.drawFilter = android.graphics.PaintFlagsDrawFilter(4, 2)
    }
    @JvmField
    var adaptiveMode = -1
    @JvmField
    var fallbackMode = -1

    /**
     * Returns a new bitmap when the pack's images could be applied, and otherwise returns
     * srcIconBitmap itself. The back and front images are picked at random from the pack's lists,
     * so two calls for the same icon can give different results. Every drawable the loader returns
     * must be a BitmapDrawable, because each one is cast to that type.
     */
    @JvmStatic
    fun applyIconPack(activity: IconPackConfigActivity, srcIconBitmap: Bitmap, iconPackFile: File): Bitmap {
        var resultIconBitmap: Bitmap = srcIconBitmap

        val iconLoader = ThemedIconLoader(iconPackFile)
        val constructorList = iconLoader.backDrawables
        // An empty list gives null here, and that null is what lets the mask-only path below be
        // chosen.
        val defaultBackDrawable: BitmapDrawable? =
            if (constructorList.isNotEmpty()) constructorList.random() as BitmapDrawable else null
        val defaultIconDrawable: BitmapDrawable? = iconLoader.defaultDrawable as BitmapDrawable?
        val colorBackstore: HashMap<String?, Drawable?>? =
            iconLoader.colorBackMap as HashMap<String?, Drawable?>?
        val upponList = iconLoader.upponDrawables
        val uponDrawable: BitmapDrawable? =
            if (upponList.isNotEmpty()) upponList.random() as BitmapDrawable else null
        val maskDrawable: BitmapDrawable? = iconLoader.iconMask as BitmapDrawable?
        val iconMaskBitmap: Bitmap? = maskDrawable?.bitmap
        // colorUpponStore decides whether the front image is chosen by the icon's color or taken
        // from the random pick.
        val colorUpponStore: HashMap<*, *>? = iconLoader.colorUponMap as HashMap<*, *>?
        if (defaultBackDrawable == null && defaultIconDrawable == null && !AppUtils.isMapNotEmpty(
                colorBackstore
            )) {
            // Reached only when the pack has no back image, no default icon and no color-keyed
            // backs. Without a mask, nothing is drawn and the source is returned as it is.
            if (maskDrawable != null) {
                val uponBitmap: Bitmap?
                if (colorUpponStore != null && colorUpponStore.size > 0) {
                    // The pick is cast without a null check, so pickDrawableForColor must return a
                    // BitmapDrawable whenever the color map is non-empty.
                    uponBitmap = (iconLoader.pickDrawableForColor(srcIconBitmap) as BitmapDrawable).bitmap
                } else {
                    uponBitmap = uponDrawable?.bitmap
                }

                val createConfig = Bitmap.Config.ARGB_8888
                // The working copy is mutable and ARGB_8888. If copying throws an Exception, the
                // untouched source is returned.
                var bitmapMeasure: Bitmap? = try {
                    srcIconBitmap.copy(createConfig, true)
                } catch (oom: Exception) {
                    return srcIconBitmap
                }
                // When process returns a bitmap, that bitmap replaces the copy for all the
                // measuring and drawing that follow.
                val linkBitmap = ShapePickerState.process(bitmapMeasure)
                if (linkBitmap != null) {
                    bitmapMeasure = linkBitmap
                }
                // Clears the shared bounds and inverted mask, so nothing left over from an earlier
                // icon is reused.
                iconBounds.setEmpty()
                IconPackRenderer.maskDrawable = null
                if (iconMaskBitmap != null && !iconMaskBitmap.isRecycled) {
                    // Only bounds[0] (square test), bounds[2] (diagonal test) and bounds[3]
                    // (background color) are used in this path.
                    val bounds = analyzeIcon(bitmapMeasure)
                    if (iconBounds.width() == 0) {
                        // 通过遮罩的透明区域识别图标区域
                        val tmpBitmap = Bitmap.createBitmap(iconMaskBitmap.width, iconMaskBitmap.height, createConfig)
                        // Fills white, then DST_OUT with the mask erases the white wherever the
                        // mask is opaque. White is left only where the mask is transparent, and
                        // getBounds then measures that area.
                        val tmpCanvas = Canvas(tmpBitmap)
                        tmpCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                        tmpCanvas.drawColor(Color.WHITE)
                        val tmpPaint = Paint()
                        tmpPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        tmpCanvas.drawBitmap(iconMaskBitmap, 0f, 0f, tmpPaint)
                        IconPackRenderer.maskDrawable = BitmapDrawable(activity.resources, tmpBitmap)
                        iconBounds = IconBounds.getInstance(activity).getBounds(tmpBitmap)[0]
                        // Growing the rect by one pixel per side keeps antialiased edge pixels
                        // inside the measured area.
                        iconBounds.top -= 1
                        iconBounds.left -= 1
                        iconBounds.right += 1
                        iconBounds.bottom += 1
                    }
                    val maxScale: Float
                    val minScale: Float
                    if (iconBounds.width() != 0) {
                        val rects = IconBounds.getInstance(activity).getBounds(bitmapMeasure)
                        // Compares the mask area's share of the mask with the content's share of
                        // the icon. For example, with a 160 px area on a 192 px mask (0.833) and
                        // 96 px of content on a 128 px icon (0.75), scaleX is 0.833 / 0.75 ≈ 1.11.
                        val scaleX = iconBounds.width() * 1.0f / iconMaskBitmap.width /
                                (rects[0].width() * 1.0f / bitmapMeasure!!.width)
                        val scaleY = iconBounds.height() * 1.0f / iconMaskBitmap.height /
                                (rects[0].height() * 1.0f / bitmapMeasure.height)
                        // maxScale enlarges square icons so they fill the mask, and minScale sizes
                        // the shrunk icon in the other branch.
                        maxScale = Math.max(scaleX, scaleY)
                        minScale = Math.min(scaleX, scaleY)
                    } else {
                        maxScale = 1.0f
                        minScale = 1.0f
                    }
                    val canvas = Canvas()
                    canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    val rect = Rect(0, 0, bitmapMeasure!!.width, bitmapMeasure.height)
                    // Taken when the middle row and column look like a filled square (bounds[0] is
                    // 1) and the corner test did not report a round shape (bounds[2] is not 1).
                    if (bounds[0] > 0f && bounds[2] != 1.0f) {
                        // 方形图标：放大后用遮罩裁剪
                        val sourceDrawable = BitmapDrawable(bitmapMeasure)
                        sourceDrawable.bounds = rect
                        bitmapMeasure = Bitmap.createBitmap(rect.width(), rect.height(), createConfig)
                        canvas.setBitmap(bitmapMeasure)
                        canvas.save()
                        // Scaling about the centre keeps the enlarged icon centred, and restore()
                        // undoes the scale before the mask is drawn at full size.
                        canvas.scale(maxScale, maxScale, (rect.width() / 2).toFloat(), (rect.height() / 2).toFloat())
                        sourceDrawable.draw(canvas)
                        canvas.restore()
                        val maskIconDrawable = BitmapDrawable(iconMaskBitmap)
                        maskIconDrawable.bounds = rect
                        // DST_OUT removes the enlarged icon wherever the mask is opaque.
                        maskIconDrawable.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        maskIconDrawable.draw(canvas)
                        if (uponBitmap != null) {
                            val uponWidth = uponBitmap.width
                            val uponHeight = uponBitmap.height
                            // The front image is stretched over the whole icon area, whatever its
                            // own size.
                            canvas.drawBitmap(uponBitmap, Rect(0, 0, uponWidth, uponHeight), rect, null)
                        }
                    } else {
                        // 其他图标：缩小后放在以背景色填充的遮罩形状上
                        val sourceDrawable = BitmapDrawable(bitmapMeasure)
                        sourceDrawable.bounds = rect
                        bitmapMeasure = Bitmap.createBitmap(rect.width(), rect.height(), createConfig)
                        canvas.setBitmap(bitmapMeasure)
                        canvas.save()
                        val shapeDrawable = IconPackRenderer.maskDrawable
                        if (shapeDrawable != null) {
                            shapeDrawable.bounds = rect
                            // Tints the white shape with the background color found by
                            // analyzeIcon. SRC_ATOP changes only the shape's opaque pixels.
                            shapeDrawable.setColorFilter(bounds[3].toInt(), PorterDuff.Mode.SRC_ATOP)
                            // DST_OVER draws the shape behind anything already on the canvas,
                            // which at this point is still empty.
                            shapeDrawable.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                            shapeDrawable.draw(canvas)
                        }
                        // Shrinking to 80% of minScale leaves a margin inside the shape. For
                        // example, a minScale of 1.1 gives 0.88.
                        val shrinkScale = minScale * 0.8f
                        canvas.scale(shrinkScale, shrinkScale, (rect.width() / 2).toFloat(), (rect.height() / 2).toFloat())
                        sourceDrawable.draw(canvas)
                        canvas.restore()
                        if (uponBitmap != null) {
                            val uponWidth = uponBitmap.width
                            val uponHeight = uponBitmap.height
                            canvas.drawBitmap(uponBitmap, Rect(0, 0, uponWidth, uponHeight), rect, null)
                        }
                    }
                }
                // When the mask was missing or recycled, this is still the unmasked copy, possibly
                // processed by ShapePickerState.
                if (bitmapMeasure != null) {
                    resultIconBitmap = bitmapMeasure
                }
            }
        } else {
            // Chooses the back image: a color-keyed back matched to the icon's color, else the
            // default icon, else the random back.
            val backBitmap: Bitmap?
            val alreadyTinted: Boolean
            if (AppUtils.isMapNotEmpty(colorBackstore)) {
                val appColor = AppUtils.getIconColor(srcIconBitmap)
                // When getIconColor returns this specific value, the color comes from
                // dominantColor instead.
                val appLocatedColor =
                    (if (appColor == -15584170) AppUtils.dominantColor(srcIconBitmap) else appColor) or -16777216
                val appHsv = FloatArray(3)
                Color.colorToHSV(appLocatedColor, appHsv)
                // Built once per loader. It maps each plain color word to the pack key that
                // contains it. The tests run in a fixed order, so a key containing both "white"
                // and "red" counts as white, and a later key with the same word overwrites an
                // earlier one.
                if (iconLoader.backColorNames == null) {
                    iconLoader.backColorNames = HashMap()
                    val hueKeys: MutableSet<String?> = colorBackstore!!.keys
                    if (hueKeys.size > 0) {
                        for (hueKey in hueKeys) {
                            if (hueKey == null) continue
                            if (hueKey.contains("white")) {
                                iconLoader.backColorNames!!["white"] = hueKey
                                continue
                            }
                            if (hueKey.contains("black")) {
                                iconLoader.backColorNames!!["black"] = hueKey
                                continue
                            }
                            if (hueKey.contains("red")) {
                                iconLoader.backColorNames!!["red"] = hueKey
                                continue
                            }
                            if (hueKey.contains("yellow")) {
                                iconLoader.backColorNames!!["yellow"] = hueKey
                                continue
                            }
                            if (hueKey.contains("green")) {
                                iconLoader.backColorNames!!["green"] = hueKey
                                continue
                            }
                            if (hueKey.contains("cyan")) {
                                iconLoader.backColorNames!!["cyan"] = hueKey
                                continue
                            }
                            if (hueKey.contains("blue")) {
                                iconLoader.backColorNames!!["blue"] = hueKey
                                continue
                            }
                            if (hueKey.contains("purple")) {
                                iconLoader.backColorNames!!["purple"] = hueKey
                                continue
                            }
                        }
                    }
                }
                val helperMap = iconLoader.backColorNames!!
                val backMap = colorBackstore!!
                // Dark icons (value at most 0.25) get the black back, and pale bright icons
                // (saturation below 0.2, value above 0.75) get the white back. All others are
                // matched by hue. For example, HSV (200, 0.6, 0.8) falls through to the hue search
                // with hue 200.
                val picked: Drawable? =
                    if (appHsv[2] <= 0.25) backMap[helperMap["black"]] else if (appHsv[1] < 0.2 && appHsv[2] > 0.75) backMap[helperMap["white"]] else {
                        val numHsvHue = appHsv[0].toInt()

                        val calendarLoader =
                            iconLoader.backHueDrawables as SparseArray<Drawable?>
                        val accountColor = calendarLoader.size()
                        val calendarHost =
                            iconLoader.backHueKeys as MutableList<Int>
                        // The six hue anchors are filled only while the SparseArray is empty, so
                        // they are set up once per loader. An anchor can hold null when the pack
                        // lacks that color.
                        if (accountColor == 0) {
                            calendarLoader.put(0, backMap[helperMap["red"]])
                            calendarLoader.put(60, backMap[helperMap["yellow"]])
                            calendarLoader.put(120, backMap[helperMap["green"]])
                            calendarLoader.put(180, backMap[helperMap["cyan"]])
                            calendarLoader.put(240, backMap[helperMap["blue"]])
                            calendarLoader.put(320, backMap[helperMap["purple"]])
                            calendarHost.add(0)
                            calendarHost.add(60)
                            calendarHost.add(120)
                            calendarHost.add(180)
                            calendarHost.add(240)
                            calendarHost.add(320)
                        }
                        // 按与图标色相的接近程度排序
                        calendarHost.sortWith(ContextHolder(numHsvHue, 0))
                        // The key list is sorted in place on every call, so its order stays on the
                        // loader. The loop takes the first anchor that has a drawable, which skips
                        // colors the pack lacks.
                        var selected: Drawable? = null
                        for (i in calendarHost) {
                            val color = i
                            selected = calendarLoader[color]
                            if (selected != null) break
                        }
                        selected
                    }
                var chosen: Drawable? = picked
                // If no hue back was found, the white back is used, then the black one, and
                // finally a random plain back.
                if (chosen == null) {
                    chosen = backMap[helperMap["white"]]
                }
                if (chosen == null) {
                    chosen = backMap[helperMap["black"]]
                }
                backBitmap = ((chosen
                    ?: if (constructorList.isNotEmpty()) constructorList.random() as BitmapDrawable else null) as BitmapDrawable?)?.bitmap
                // A false value tells composeIcon not to tint this back.
                alreadyTinted = false
            } else if (defaultIconDrawable != null) {
                // A true value makes composeIcon tint the default icon with the source icon's own
                // color.
                backBitmap = defaultIconDrawable.bitmap
                alreadyTinted = true
            } else {
                backBitmap = defaultBackDrawable?.bitmap
                alreadyTinted = false
            }
            val uponBitmap: Bitmap?
            if (colorUpponStore != null && colorUpponStore.size > 0) {
                uponBitmap = (iconLoader.pickDrawableForColor(srcIconBitmap) as BitmapDrawable).bitmap
            } else {
                uponBitmap = uponDrawable?.bitmap
            }

            val createConfig = Bitmap.Config.ARGB_8888
            // On any Exception while copying, the source is returned unchanged.
            val bitmapMeasure = try {
                srcIconBitmap.copy(createConfig, true)
            } catch (oom: Exception) {
                return srcIconBitmap
            }
            var finalIcon: Bitmap? = null
            try {
                // iconMaskBitmap may be null here, and composeIcon then skips all mask handling.
                // An exception, or a null result from composeIcon, leaves resultIconBitmap as the
                // source.
                finalIcon = composeIcon(
                        activity, backBitmap, bitmapMeasure, uponBitmap, iconMaskBitmap, alreadyTinted)
            } catch (ex: Exception) {
                // 合成失败时保留原图标
            }
            if (finalIcon != null) {
                resultIconBitmap = finalIcon
            }
        }
        return resultIconBitmap
    }

    /**
     * Returns four values: [0] is 1 or -1 for the square test, [1] is a fill-based scale factor,
     * [2] is 1 or -1 for the corner-versus-centre test, and [3] is the detected background color
     * stored as a Float. A null or recycled bitmap gives all zeros.
     */
    @JvmStatic
    fun analyzeIcon(bitmap: Bitmap?): FloatArray {
        val result = FloatArray(4)

        if (bitmap != null && !bitmap.isRecycled) {
            val height = bitmap.height
            val width = bitmap.width
            var diagonalDistance = 0.0
            var rightTopHasPixels = 0
            var leftHasPixels = 0
            var rightBottomHasPixels = 0
            // 记录识别的背景颜色
            var backgroundColor: Int = Color.WHITE
            var centerXCache = 0.0
            var middleY = 0

            var index = 0
            // A single pass of min(width, height) steps samples the middle row, the middle column
            // and the main diagonal at the same index.
            while (index < width && index < height) {
                val color = bitmap.getPixel(index, height / 2)
                // Counts strongly opaque pixels (alpha of at least 200) along the middle row into
                // middleY.
                if (color != 0 && Color.alpha(color) >= 200) {
                    ++middleY
                }

                val halfWidth = width / 2
                // Counts strongly opaque pixels down the middle column into rightTopHasPixels.
                val verticalColor = bitmap.getPixel(halfWidth, index)
                if (verticalColor != 0 && Color.alpha(verticalColor) >= 200) {
                    ++rightTopHasPixels
                }

                // Until the first non-transparent pixel, centerXCache counts the transparent
                // pixels from the top of the middle column. leftHasPixels latches once content is
                // met.
                if (index < halfWidth) {
                    if (leftHasPixels == 0 && Color.alpha(verticalColor) == 0) {
                        centerXCache += 1.0
                    } else {
                        leftHasPixels = 1
                    }
                }

                val diag = bitmap.getPixel(index, index)
                if (diag != 0) {
                    Color.alpha(diag)
                }

                if (index < halfWidth) {
                    if (rightBottomHasPixels == 0 && Color.alpha(diag) == 0) {
                        // While the diagonal is still transparent, this records index·√2, the
                        // distance along the diagonal from the corner to point (index, index).
                        diagonalDistance = index / Math.cos(Math.PI / 4.0)
                    } else {
                        if (rightBottomHasPixels == 0) {
                            // 比较四个角的颜色，一致时视为背景色
                            val offXSize = if (index + 4 >= width) 0 else 4
                            val inner = index + offXSize
                            try {
                                val LTPixel = bitmap.getPixel(inner, inner)
                                val right = width - index - offXSize
                                val RTPixel = bitmap.getPixel(right, inner)
                                val bottom = height - index - offXSize
                                val LBPixel = bitmap.getPixel(inner, bottom)
                                val RBPixel = bitmap.getPixel(right, bottom)
                                val redMax = Math.max(Math.max(Color.red(LTPixel), Color.red(LBPixel)),
                                        Math.max(Color.red(RTPixel), Color.red(RBPixel)))
                                val redMin = Math.min(Math.min(Color.red(LTPixel), Color.red(LBPixel)),
                                        Math.min(Color.red(RTPixel), Color.red(RBPixel)))
                                val blueMax = Math.max(Math.max(Color.blue(LTPixel), Color.blue(LBPixel)),
                                        Math.max(Color.blue(RTPixel), Color.blue(RBPixel)))
                                val blueMin = Math.min(Math.min(Color.blue(LTPixel), Color.blue(LBPixel)),
                                        Math.min(Color.blue(RTPixel), Color.blue(RBPixel)))
                                val greenMax = Math.max(Math.max(Color.green(LTPixel), Color.green(LBPixel)),
                                        Math.max(Color.green(RTPixel), Color.green(RBPixel)))
                                val greenMin = Math.min(Math.min(Color.green(LTPixel), Color.green(LBPixel)),
                                        Math.min(Color.green(RTPixel), Color.green(RBPixel)))
                                if (Math.abs(redMax - redMin) <= 5 && Math.abs(blueMax - blueMin) <= 5
                                        && Math.abs(greenMax - greenMin) <= 5) {
                                    backgroundColor = LTPixel
                                }
                            } catch (ex: Exception) {
                                // An out-of-range sample throws here, and the background stays
                                // white.
                                ex.printStackTrace()
                            }
                        }
                        rightBottomHasPixels = 1
                    }
                }
                index++
            }
            // This value is the full diagonal, width·√2, so half of it is the distance from the
            // centre to a corner.
            val distanceFromCenterToCorner = width / Math.cos(Math.PI / 4.0)
            // Compares how far the content starts from the centre along the column and along the
            // diagonal. For a 100 px circle, the column gives 50 - 0 = 50 and the diagonal gives
            // 70 - 19 ≈ 50, so the test passes (1). For a full square, the diagonal gives 70, the
            // difference is 20, and the result is -1.
            if (Math.abs((width / 2 - centerXCache).toInt() - (distanceFromCenterToCorner / 2.0 - diagonalDistance).toInt()) < 4) {
                result[2] = 1.0f
            } else {
                result[2] = -1.0f
            }
            val horizontalRatio = middleY * 1.0f / width
            val heightFloat = height.toFloat()
            val verticalRatio = rightTopHasPixels * 1.0f / heightFloat
            // The middle row and column must be filled in nearly equal proportion, with both above
            // 45%. A full 100×100 square gives 1.0 for each, so the result is 1.
            if (Math.abs(horizontalRatio - verticalRatio) < 0.01f && Math.min(horizontalRatio, verticalRatio) > 0.45f) {
                result[0] = 1.0f
            } else {
                result[0] = -1.0f
            }
            // For example, 80 filled pixels out of a height of 100 give 1.05 / 0.8 = 1.3125, or
            // about 1.71 after the 1.3 boost for round shapes. Zero filled pixels give Infinity.
            result[1] = 1.05f / (Math.min(rightTopHasPixels, middleY) * 1.0f / heightFloat)
            if (result[2] == 1.0f) {
                result[1] *= 1.3f
            }
            result[3] = backgroundColor.toFloat()
        }

        return result
    }

    /**
     * Draws the back stretched over the output, then the base bitmap scaled and cut by the mask,
     * then the front image. It returns uponBitmap when there is no usable back, and null when the
     * base is missing or recycled or the front image is recycled. The base is recycled on success,
     * so callers must not use it afterwards.
     */
    @JvmStatic
    fun composeIcon(activity: IconPackConfigActivity, backBitmap: Bitmap?, baseBitmap: Bitmap?, uponBitmap: Bitmap?, iconMaskBitmap: Bitmap?, default: Boolean): Bitmap? {
        // 没有可用的底图时返回前景图
        var resultBitmap: Bitmap? = uponBitmap

        var scaleBitmap: Boolean
        val adaptive = 0.8f

        // Because iconBounds is emptied here, the mask is measured again on every call that has
        // one.
        iconBounds.setEmpty()

        if (backBitmap != null && !backBitmap.isRecycled) {
            if (baseBitmap != null && !baseBitmap.isRecycled) {
                // A recycled front image aborts the call before anything is drawn.
                if (uponBitmap != null && uponBitmap.isRecycled) {
                    return null
                }

                val baseWidth = baseBitmap.width
                val baseHeight = baseBitmap.height

                val config = Bitmap.Config.ARGB_8888

                val scaleBaseBitmap = Bitmap.createBitmap(baseWidth, baseHeight, config)
                // Gives the back, mask and front images the output bitmap's density.
                backBitmap.setDensity(scaleBaseBitmap.density)
                if (iconMaskBitmap != null) iconMaskBitmap.setDensity(scaleBaseBitmap.density)
                if (uponBitmap != null) uponBitmap.setDensity(scaleBaseBitmap.density)

                // 尝试通过透明区域自动识别遮罩形状
                if (iconBounds.width() == 0 && iconMaskBitmap != null) {
                    val mWidth = iconMaskBitmap.width
                    val mHeight = iconMaskBitmap.height

                    val tmpBitmap = Bitmap.createBitmap(mWidth, mHeight, config)
                    val tmpCanvas = Canvas(tmpBitmap)
                    tmpCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    tmpCanvas.drawColor(Color.WHITE)
                    val tmpPaint = Paint()
                    tmpPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    tmpCanvas.drawBitmap(iconMaskBitmap, 0f, 0f, tmpPaint)

                    // 自动识别遮罩区域
                    iconBounds = IconBounds.getInstance(activity).getBounds(tmpBitmap)[0]
                    // Growing the rect by one pixel per side keeps antialiased mask edges inside.
                    // The offsets computed next locate the area's centre relative to the mask
                    // centre.
                    iconBounds.top -= 1
                    iconBounds.left -= 1
                    iconBounds.right += 1
                    iconBounds.bottom += 1

                    // 计算中心偏移量
                    offsetY = ((iconBounds.height() shr 1) + iconBounds.top) * 1.0f / iconMaskBitmap.height - 0.5f
                    offsetX = ((iconBounds.width() shr 1) + iconBounds.left) * 1.0f / iconMaskBitmap.width - 0.5f
                }

                // 自动设置缩放
                var autoScale: Float
                if (iconBounds.width() != 0 && iconMaskBitmap != null) {
                    val detector = IconBounds.getInstance(activity)
                    val abp = detector.getBounds(baseBitmap)

                    val bounds = analyzeIcon(baseBitmap)

                    // The content's share is measured against the smaller of detector.baseSize
                    // and the bitmap size.
                    val dh = iconBounds.width() * 1.0f / iconMaskBitmap.width / (abp[0].width() * 1.0f / Math.min(detector.baseSize, baseBitmap.width))
                    val dv = iconBounds.height() * 1.0f / iconMaskBitmap.height / (abp[0].height() * 1.0f / Math.min(detector.baseSize, baseBitmap.height))
                    autoScale = Math.max(dh, dv)
                    // Icons that fail the square test are scaled to a further 80% and marked to
                    // skip the mask cut, and they are later drawn into the centred 80% box.
                    if (bounds[0] != 1.0f) {
                        autoScale *= 0.8f
                        scaleBitmap = true
                    } else {
                        scaleBitmap = false
                    }
                } else {
                    scaleBitmap = false
                    // Without a measured mask area, the base is drawn at 80% with no cut.
                    autoScale = 0.8f
                }

                val composeCanvas = Canvas(scaleBaseBitmap)
                composeCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                val composePaint = Paint()

                val srcWidth = backBitmap.width
                val srcHeight = backBitmap.height

                // Rounded up, so for example 192 × 0.9 = 172.8 gives 173 px.
                val scaledBaseWidth = Math.ceil((baseBitmap.width * autoScale).toDouble()).toInt()
                val scaledBaseHeight = Math.ceil((baseBitmap.height * autoScale).toDouble()).toInt()

                val srcIconBounds = Rect(0, 0, srcWidth, srcHeight)
                val destFinalBounds = Rect(0, 0, baseWidth, baseHeight)
                val destBaseBounds = Rect(0, 0, baseBitmap.width, baseBitmap.height)

                val offsetScale = (baseBitmap.width * adaptive).toInt()

                val offsetTopScale = (baseBitmap.height * adaptive).toInt()

                // A box centred at 80% of the base size. For a 192 px base, the size is 153 and
                // the box runs from (192 - 153) / 2 = 19 to (153 + 192) / 2 = 172.
                val left = Rect((baseWidth - offsetScale) / 2, (baseHeight - offsetTopScale) / 2, (offsetScale + baseWidth) / 2, (offsetTopScale + baseHeight) / 2)

                val dy: Int
                val dx: Int

                if (iconMaskBitmap != null) {
                    // The mask-centre offsets turn into pixels, rounded up. For example, 192 ×
                    // 0.05 = 9.6 gives 10.
                    dy = Math.ceil((baseHeight * offsetY).toDouble()).toInt()
                    dx = Math.ceil((baseWidth * offsetX).toDouble()).toInt()
                } else {
                    dy = 0
                    dx = 0
                }

                // The right and bottom edges place the scaled base centred on the output and then
                // shifted by dx and dy.
                val destIOSStyleBounds = Rect(
                        MathStringUtils.proportion5(baseWidth, scaledBaseWidth, 2, dx),
                        MathStringUtils.proportion5(baseHeight, scaledBaseHeight, 2, dy),
                        (baseWidth + scaledBaseWidth) / 2 + dx,
                        (baseHeight + scaledBaseHeight) / 2 + dy)

                // 底图需要着色时应用颜色过滤
                if (default) {
                    // SRC_IN replaces the back's colors with the icon color while keeping the
                    // back's alpha.
                    val appColor = AppUtils.getIconColor(baseBitmap)
                    val color = if (appColor == -15584170) AppUtils.dominantColor(baseBitmap) else appColor
                    composePaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }

                composeCanvas.drawBitmap(backBitmap, srcIconBounds, destFinalBounds, composePaint)

                // The filter is cleared so that the base and front layers are drawn untinted.
                composePaint.colorFilter = null
                val maskBitmap: Bitmap
                if (iconMaskBitmap != null && !iconMaskBitmap.isRecycled) {
                    val scaledWidth = baseBitmap.width
                    val scaledHeight = baseBitmap.height
                    maskBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config)
                    val scaleCanvas = Canvas(maskBitmap)
                    scaleCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    val scalePaint = Paint()
                    val maskWidth = iconMaskBitmap.width
                    val maskHeight = iconMaskBitmap.height

                    // The base is drawn scaled into the offset box on a fresh bitmap the size of
                    // the base.
                    scaleCanvas.drawBitmap(baseBitmap, Rect(0, 0, scaledWidth, scaledHeight), destIOSStyleBounds, scalePaint)

                    if (!scaleBitmap) {
                        val rect = Rect(0, 0, maskWidth, maskHeight)
                        maskBitmap.setHasAlpha(true)
                        // DST_OUT with the mask, stretched to the base size, erases the scaled
                        // base wherever the mask is opaque.
                        scalePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        scaleCanvas.drawBitmap(iconMaskBitmap, rect, Rect(0, 0, scaledWidth, scaledHeight), scalePaint)
                    }
                    if (!baseBitmap.isRecycled) {
                        baseBitmap.recycle()
                    }
                } else {
                    // With no mask, the base itself is drawn, which is why it is recycled only
                    // after the final draw.
                    maskBitmap = baseBitmap
                }

                // Cut icons are copied at full size. Otherwise the layer goes into the 80% box, so
                // an icon already reduced by 0.8 in autoScale is reduced once more.
                if (iconMaskBitmap != null && !scaleBitmap) {
                    composeCanvas.drawBitmap(maskBitmap, destBaseBounds, destBaseBounds, composePaint)
                } else {
                    composeCanvas.drawBitmap(maskBitmap, destBaseBounds, left, composePaint)
                }

                if (uponBitmap != null) {
                    val uponWidth = uponBitmap.width
                    val uponHeight = uponBitmap.height

                    // The front image is stretched over the whole output, on top of every other
                    // layer.
                    composeCanvas.drawBitmap(uponBitmap, Rect(0, 0, uponWidth, uponHeight), destFinalBounds, composePaint)
                }

                if (!baseBitmap.isRecycled) {
                    baseBitmap.recycle()
                }
                return scaleBaseBitmap
            }
            resultBitmap = null
        }
        return resultBitmap
    }
}
