/*
 * Builds the themed preview bitmap for every entry of the static theme list that has an icon, and
 * stores it back on the entry. For each entry it first tries a named icon from the theme, found
 * through the icon name map, the launcher helper or the theme package's drawable resources.
 * Failing that, it builds an icon from the entry's own bitmap along one of three paths. The first
 * puts the bitmap on a chosen back and composes it with IconThemeCache.composeIcon. The second
 * renders it unchanged when no overlay exists. The third measures the icon's shape and cuts it
 * with an overlay and a mask. The IconThemeCache instance supplies the theme parts, and it also
 * keeps lazily filled angle tables and a static crop rect and crop drawable that carry over from
 * one entry and call to the next.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.welrovan.theme.store.ThemePreviewActivity
import com.calleren.launcher.ItemOrderComparator
import app.theme.store.ContentBoundsFinder
import app.theme.store.IconThemeCache
import app.theme.store.LauncherUtils
import app.util.AppUtils
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspend function type, so an instance can be handed straight to a coroutine builder
 * as its block; the only state is the activity.
 */
internal class PreviewIconLoader(private val activity: ThemePreviewActivity) : suspend (CoroutineScope) -> Unit {

    /** As the block of a coroutine launched by ThemePreviewActivity.loadThemes; completion is unused. */
    constructor(activity: ThemePreviewActivity, completion: Continuation<*>?) : this(activity)

    /**
     * The scope is ignored and load runs without suspending, so the work happens on whatever
     * dispatcher the launching coroutine chose.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        load()
    }

    /**
     * Walks ThemePreviewActivity.themeList in order and overwrites themedIcon on each entry it
     * processes; the list's entries are mutated in place.
     */
    fun load() {
        for (iconEntry in ThemePreviewActivity.themeList) {
            // An entry without a source bitmap is skipped entirely and keeps whatever themedIcon
            // it already had.
            val sourceBitmap = iconEntry.icon ?: continue
            val host2 = activity.themeUtil
            // The component is required once an icon is present; a null component throws and
            // aborts the rest of the loop.
            val component = iconEntry.component!!
            val thisRef = host2 as IconThemeCache
            val iconNameStr = component.toString()
            var iconName: String? = null

            // The component's string form is the key into the theme's name map; with no map or no
            // key, iconName stays null and the named-icon lookup below is skipped.
            if (thisRef.iconNameMap != null && thisRef.iconNameMap!!.containsKey(iconNameStr)) {
                iconName = thisRef.iconNameMap!![iconNameStr] as String?
            }

            val packageName = activity.bean.packageName
            var themeIcon: Drawable? = null

            // Two sources are tried for a mapped name: LauncherUtils.loadThemeIcon with the bean's
            // package first, then a drawable resource of that name in the theme package.
            if (iconName != null) {
                val themeUtil = activity.themeUtil
                val autoIconDrawable = themeUtil as IconThemeCache

                themeIcon = LauncherUtils.loadThemeIcon(iconName, packageName!!)
                if (themeIcon == null) {
                    try {
                        // Any failure while reading the theme package's resources is swallowed,
                        // leaving themeIcon null so the entry falls through to the built icon.
                        val icons = activity.packageManager.getResourcesForApplication(autoIconDrawable.packageName)
                        val resId = icons.getIdentifier(iconName, "drawable", autoIconDrawable.packageName)
                        // getIdentifier returns 0 when no drawable of that name exists, so only a
                        // positive id is loaded.
                        if (resId > 0) {
                            // The drawable is fetched for the screen's density so the bitmap
                            // matches the device rather than the default bucket.
                            themeIcon = icons.getDrawableForDensity(resId, activity.resources.displayMetrics.densityDpi)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // No named theme icon was found, so an icon is built from the entry's own bitmap;
            // createdDrawable stays the result if any branch below bails out early.
            if (themeIcon == null) {
                val host = activity.themeUtil
                val createdDrawable = BitmapDrawable(sourceBitmap)
                themeIcon = createdDrawable

                // The label is the key for the per-app theme parts below and must not be null.
                val name = iconEntry.label!!

                val thisRef2 = host as IconThemeCache
                val caller = thisRef2
                // Per-label back image; together with the back drawable, the typed back map and
                // the icon set, it decides which branch runs.
                val iconDrawable = caller.getIcon(name) as BitmapDrawable?

                val wrapLight = caller.backDrawable as BitmapDrawable?
                val backMap = caller.typeDrawables
                // The overlay bitmap is a var because the icon set, when present, replaces it
                // further down.
                val overlayDrawable = caller.overlayDrawable as BitmapDrawable?
                var overlayBitmap = if (overlayDrawable == null) null else overlayDrawable.bitmap
                val iconMask = caller.loadIcon(name) as BitmapDrawable?
                val shapeMap = caller.extraIcons

                val legacyIconRequest = caller.iconSet

                // Composition runs when the icon set is absent or has a primary image, and at
                // least one back source exists. Otherwise, with no overlay anywhere, the icon is
                // rendered as is; else the overlay-and-mask branch runs. Example: no icon set,
                // empty back map, no back drawable, no per-label icon, and no overlay leads to the
                // plain render.
                if ((legacyIconRequest == null || legacyIconRequest.primaryIcon != null) &&
                    (iconDrawable != null || wrapLight != null || AppUtils.isMapNotEmpty(backMap) ||
                        caller.iconSet != null && caller.iconSet!!.primaryIcon != null)
                ) {
                    // The labelled run lets a failed bitmap copy leave the block early, keeping
                    // createdDrawable as the result.
                    run compose@{
                        val foreground = try {
                            // Makes a mutable ARGB_8888 copy so drawing never touches the entry's
                            // original bitmap.
                            createdDrawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                        } catch (e: Exception) {
                            return@compose
                        }

                        var iconBitmap: Bitmap?
                        val useNewShape: Boolean
                        // Back priority is the typed back map first, then the back drawable, then
                        // the per-label icon. Only the back-drawable case sets useNewShape true.
                        if (AppUtils.isMapNotEmpty(backMap)) {
                            // When the picked color equals PICK_FALLBACK_BACK, the dominant color
                            // is computed instead.
                            var dominantColor = AppUtils.getIconColor(foreground)
                            if (dominantColor == PICK_FALLBACK_BACK) {
                                dominantColor = AppUtils.dominantColor(foreground)
                            }

                            // Sets all alpha bits so the HSV conversion sees an opaque color.
                            val backgroundColor = dominantColor or -0x1000000
                            val hsv = FloatArray(3)
                            Color.colorToHSV(backgroundColor, hsv)

                            val v = hsv[2].toDouble()
                            var selectedBack: Drawable? = null

                            // Very dark colors (value at most 0.25) get the black back. Pale
                            // colors (saturation under 0.2 and value over 0.75) get the white
                            // back. All others pick a back by hue. Example: HSV (200, 0.6, 0.5)
                            // takes the hue path with hue 200.
                            if (v <= 0.25) {
                                selectedBack = caller.typeDrawables["iconback_black_type_var_shape"] as Drawable?
                            } else if (hsv[1].toDouble() < 0.2 && v > 0.75) {
                                selectedBack = caller.typeDrawables["iconback_white_type_var_shape"] as Drawable?
                            } else {
                                // Truncates the hue to a whole degree, from 0 up to 359.
                                val hue = hsv[0].toInt()
                                val drawables = caller.angleDrawables
                                val angleKeys = caller.angleKeys
                                // The shared angle tables are filled only on first use, keyed at
                                // six fixed hues; a key's drawable may be null if the theme lacks
                                // that back.
                                if (drawables.size() == 0) {
                                    drawables.put(0, caller.typeDrawables["iconback_red_type_var_shape"] as Drawable?)
                                    drawables.put(60, caller.typeDrawables["iconback_yellow_type_var_shape"] as Drawable?)
                                    drawables.put(120, caller.typeDrawables["iconback_green_type_var_shape"] as Drawable?)
                                    drawables.put(180, caller.typeDrawables["iconback_cyan_type_var_shape"] as Drawable?)
                                    drawables.put(240, caller.typeDrawables["iconback_blue_type_var_shape"] as Drawable?)
                                    drawables.put(320, caller.typeDrawables["iconback_purple_type_var_shape"] as Drawable?)

                                    angleKeys.add(0)
                                    angleKeys.add(60)
                                    angleKeys.add(120)
                                    angleKeys.add(180)
                                    angleKeys.add(240)
                                    angleKeys.add(320)
                                }
                                // Sorts the shared key list with the comparator built from this
                                // hue; the first key in that order whose drawable is non-null
                                // wins. The sort reorders the cached list for later entries.
                                Collections.sort(angleKeys, ItemOrderComparator(hue, 1))

                                for (j in 0 until angleKeys.size) {
                                    selectedBack = drawables.get(angleKeys[j] as Int) as Drawable?
                                    if (selectedBack != null) break
                                }
                            }

                            // If no hue back exists, it falls back to the white back, then the
                            // black back, then whatever getIcon returns.
                            if (selectedBack == null) selectedBack = caller.typeDrawables["iconback_white_type_var_shape"] as Drawable?
                            if (selectedBack == null) selectedBack = caller.typeDrawables["iconback_black_type_var_shape"] as Drawable?
                            if (selectedBack == null) selectedBack = caller.getIcon("")

                            // The cast is non-null, so a missing or non-bitmap back throws here,
                            // outside any catch in load.
                            iconBitmap = (selectedBack as BitmapDrawable).bitmap
                            useNewShape = false
                        } else if (wrapLight != null) {
                            iconBitmap = wrapLight.bitmap
                            useNewShape = true
                        } else if (iconDrawable == null) {
                            useNewShape = false
                            iconBitmap = null
                        } else {
                            iconBitmap = iconDrawable.bitmap
                            useNewShape = false
                        }

                        // A non-empty extra-icon map means the mask is rendered from this icon;
                        // otherwise the per-label mask image is used, or none.
                        var maskBitmap: Bitmap? = if (AppUtils.isMapNotEmpty(shapeMap)) {
                            (caller.renderMask(foreground) as BitmapDrawable).bitmap
                        } else {
                            iconMask?.bitmap
                        }

                        // An icon set replaces back, mask and overlay together; any part it lacks
                        // becomes null rather than keeping the earlier choice.
                        if (caller.iconSet != null) {
                            val legacyBack = caller.iconSet!!.primaryIcon
                            iconBitmap = if (legacyBack != null) (legacyBack as BitmapDrawable).bitmap else null

                            val legacyMask = caller.iconSet!!.tertiaryIcon
                            maskBitmap = if (legacyMask != null) (legacyMask as BitmapDrawable).bitmap else null

                            val legacyFront = caller.iconSet!!.secondaryIcon
                            overlayBitmap = if (legacyFront != null) (legacyFront as BitmapDrawable).bitmap else null
                        }

                        // A second copy is handed to composeIcon, so the foreground used for color
                        // picking stays unchanged.
                        val iconCopy = try {
                            foreground.copy(Bitmap.Config.ARGB_8888, true)
                        } catch (e: Exception) {
                            return@compose
                        }

                        // The content size passed is sizeRatio times scale, with scale also passed
                        // alone; for example, 0.8 and 0.9 give 0.72. Any exception yields an empty
                        // drawable instead of an icon.
                        val finalBitmap = try {
                            val scale = caller.scale
                            IconThemeCache.composeIcon(
                                activity,
                                iconBitmap,
                                iconCopy,
                                maskBitmap,
                                overlayBitmap,
                                caller.sizeRatio * scale,
                                scale,
                                useNewShape
                            )
                        } catch (e: Exception) {
                            null
                        }
                        themeIcon = if (finalBitmap != null) {
                            BitmapDrawable(caller.context.resources, finalBitmap)
                        } else {
                            IconThemeCache.emptyDrawable()
                        }
                    }
                } else if (overlayDrawable == null && (caller.iconSet == null || caller.iconSet!!.secondaryIcon == null)) {
                    // With no overlay from either source, the entry's bitmap is only rendered at
                    // the context's size.
                    val legacyIconBitmap = LauncherUtils.renderToBitmap(themeIcon, caller.context)
                    themeIcon = BitmapDrawable(caller.context.resources, legacyIconBitmap)
                } else {
                    // This branch runs when an overlay exists, from the overlay drawable or the
                    // icon set's secondary image.
                    run mask@{
                        var stdIcon = try {
                            createdDrawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                        } catch (e: Exception) {
                            return@mask
                        }

                        val maskBitmap: Bitmap?
                        if (caller.iconSet != null && caller.iconSet!!.secondaryIcon != null) {
                            val fill = caller.iconSet!!.tertiaryIcon
                            maskBitmap = if (fill != null) (fill as BitmapDrawable).bitmap else null
                            overlayBitmap = (caller.iconSet!!.secondaryIcon as BitmapDrawable).bitmap
                        } else if (shapeMap != null && shapeMap.size > 0) {
                            maskBitmap = (caller.renderMask(stdIcon) as BitmapDrawable).bitmap
                        } else {
                            maskBitmap = iconMask?.bitmap
                        }

                        // Without a mask, the icon is shrunk into a padded box and the overlay is
                        // punched out of it.
                        if (maskBitmap == null) {
                            val width = stdIcon.width
                            val height = stdIcon.height
                            // Padding is the unscaled share of the width on each side; width 192
                            // with scale 0.9 gives 19 px, so the destination spans 19 to 173.
                            val padding = ((1.0f - caller.scale) * width).toInt()
                            val dstRec = Rect(padding, padding, width - padding, height - padding)

                            if (overlayBitmap != null && !overlayBitmap.isRecycled) {
                                val overlayWidth = stdIcon.width
                                val overlayHeight = stdIcon.height

                                val composed = Bitmap.createBitmap(overlayWidth, overlayHeight, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(composed)
                                canvas.setDrawFilter(PaintFlagsDrawFilter(0, 3))

                                val paint = Paint()
                                val twidth = overlayBitmap.width
                                val theight = overlayBitmap.height

                                canvas.drawBitmap(stdIcon, Rect(0, 0, overlayWidth, overlayHeight), dstRec, paint)
                                val toffRec = Rect(0, 0, twidth, theight)

                                composed.setHasAlpha(true)
                                // DST_OUT erases the drawn icon wherever the overlay is opaque,
                                // leaving it only where the overlay is transparent.
                                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                                canvas.drawBitmap(overlayBitmap, toffRec, Rect(0, 0, overlayWidth, overlayHeight), paint)

                                // The earlier copy is recycled after its pixels are drawn into the
                                // new bitmap; it is local to this method.
                                if (!stdIcon.isRecycled) {
                                    stdIcon.recycle()
                                }
                                stdIcon = composed
                            }
                        } else if (stdIcon != null && overlayBitmap != null && !overlayBitmap.isRecycled) {
                            // With both mask and overlay, the icon's shape is measured first and
                            // the results guide the scaling and background below.
                            val scratchCanvas = LauncherUtils.scratchCanvas

                            // [0] square-shape flag, [1] suggested scale, [2] round-shape flag, [3] corner color
                            val hsvOp = FloatArray(4)

                            if (!stdIcon.isRecycled) {
                                val h = stdIcon.height
                                val w = stdIcon.width
                                var leadingTransparent = 0.0
                                var rowOpaqueCount = 0
                                var columnOpaqueCount = 0
                                var columnEdgeFound = false
                                var diagonalEdgeFound = false
                                var diagonalTransparent = 0.0
                                var cornerColor = -1

                                // One pass over min(w, h) steps samples the middle row, the middle
                                // column and the main diagonal together.
                                for (i12 in 0 until Math.min(w, h)) {
                                    val rowPixel = stdIcon.getPixel(i12, h / 2)
                                    // Only pixels with alpha of at least 200 count as opaque in
                                    // the row and column tallies.
                                    if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                                        rowOpaqueCount++
                                    }
                                    val halfWidth = w / 2
                                    val colPixel = stdIcon.getPixel(halfWidth, i12)
                                    if (colPixel != 0 && Color.alpha(colPixel) >= 200) {
                                        columnOpaqueCount++
                                    }
                                    // In the column's first half, fully transparent pixels are
                                    // counted until the first non-transparent one; that count is
                                    // the top inset.
                                    if (i12 < halfWidth) {
                                        if (!columnEdgeFound && Color.alpha(colPixel) == 0) {
                                            leadingTransparent += 1.0
                                        } else {
                                            columnEdgeFound = true
                                        }
                                    }
                                    val diagPixel = stdIcon.getPixel(i12, i12)
                                    if (diagPixel != 0) {
                                        val diagAlpha = Color.alpha(diagPixel)
                                    }
                                    if (i12 < halfWidth) {
                                        // While the diagonal is still transparent, the current
                                        // index is divided by the same cosine factor as pmRate1
                                        // and kept as the diagonal inset.
                                        if (!diagonalEdgeFound && Color.alpha(diagPixel) == 0) {
                                            diagonalTransparent = i12 / Math.cos(0.7853981633974483)
                                        } else {
                                            // At the first non-transparent diagonal pixel, four
                                            // points 4 px further in from each corner are
                                            // compared. If every RGB channel differs by at most 5,
                                            // say red from 248 to 252, the top-left sample becomes
                                            // cornerColor.
                                            if (!diagonalEdgeFound) {
                                                // Corners sharing one color mark a filled background
                                                val inner = i12 + 4
                                                val l1 = stdIcon.getPixel(inner, inner)
                                                val right = w - i12 - 4
                                                val l2 = stdIcon.getPixel(right, inner)
                                                val bottom = h - i12 - 4
                                                val l3 = stdIcon.getPixel(inner, bottom)
                                                val l4 = stdIcon.getPixel(right, bottom)
                                                val maxRed = Math.max(Math.max(Color.red(l1), Color.red(l3)),
                                                    Math.max(Color.red(l2), Color.red(l4)))
                                                val minRed = Math.min(Math.min(Color.red(l1), Color.red(l3)),
                                                    Math.min(Color.red(l2), Color.red(l4)))
                                                val maxBlue = Math.max(Math.max(Color.blue(l1), Color.blue(l3)),
                                                    Math.max(Color.blue(l2), Color.blue(l4)))
                                                val minBlue = Math.min(Math.min(Color.blue(l1), Color.blue(l3)),
                                                    Math.min(Color.blue(l2), Color.blue(l4)))
                                                val maxGreen = Math.max(Math.max(Color.green(l1), Color.green(l3)),
                                                    Math.max(Color.green(l2), Color.green(l4)))
                                                val minGreen = Math.min(Math.min(Color.green(l1), Color.green(l3)),
                                                    Math.min(Color.green(l2), Color.green(l4)))

                                                if (Math.abs(maxRed - minRed) <= 5 &&
                                                    Math.abs(maxBlue - minBlue) <= 5 &&
                                                    Math.abs(maxGreen - minGreen) <= 5) {
                                                    cornerColor = l1
                                                }
                                            }
                                            diagonalEdgeFound = true
                                        }
                                    }
                                }

                                // Applies the same cosine factor to the full width, so it compares
                                // directly with diagonalTransparent.
                                val pmRate1 = w / Math.cos(0.7853981633974483)
                                val level1Diff = w / 2 - leadingTransparent
                                val level1HalfDiff = pmRate1 / 2.0 - diagonalTransparent
                                // Round means the column and diagonal insets give nearly equal
                                // distances to the centre, under 4 px apart after truncation.
                                // Example: width 192 with a top inset of 10 gives 86, and a
                                // diagonal giving 86 sets the flag.
                                hsvOp[2] = if (Math.abs(level1Diff.toInt() - level1HalfDiff.toInt()) < 4) 1.0f else -1.0f
                                val rowRate = rowOpaqueCount * 1.0f / w
                                val heightF = h.toFloat()
                                val columnRate = columnOpaqueCount * 1.0f / heightF
                                // Square means row and column opaque fractions differ by under
                                // 0.01, both exceed 0.45, and the diagonal distance exceeds the
                                // column distance by more than 1.2 times.
                                hsvOp[0] = if (Math.abs(rowRate - columnRate) < 0.01f &&
                                    Math.min(rowRate, columnRate) > 0.45f &&
                                    level1HalfDiff / level1Diff > 1.2000000476837158) {
                                    1.0f
                                } else {
                                    -1.0f
                                }
                                // Scale is 1.05 over the smaller opaque fraction. With 150 opaque
                                // of height 192 that is 1.05 / 0.78125, or 1.344. A round shape
                                // multiplies it by 1.3, giving about 1.747. A zero count makes it
                                // infinite, not an exception.
                                val baseScale = 1.05f / (Math.min(columnOpaqueCount, rowOpaqueCount) * 1.0f / heightF)
                                hsvOp[1] = baseScale
                                if (hsvOp[2] == 1.0f) {
                                    hsvOp[1] = baseScale * 1.3f
                                }
                                // Stored as a float; it stays -1 when the corners did not match.
                                hsvOp[3] = cornerColor.toFloat()
                            }

                            // The crop rect and drawable are static and built only once, from the
                            // first overlay that reaches here; a zero width marks them unset.
                            if (IconThemeCache.cropRect.width() == 0) {
                                val fullAlpha = Bitmap.createBitmap(overlayBitmap.width, overlayBitmap.height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(fullAlpha)
                                canvas.setDrawFilter(PaintFlagsDrawFilter(0, 3))
                                // Filling white and then erasing with the overlay leaves white
                                // exactly where the overlay is transparent, the inverse of the
                                // overlay.
                                canvas.drawColor(-1)
                                val paint = Paint()
                                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                                canvas.drawBitmap(overlayBitmap, 0f, 0f, paint)
                                IconThemeCache.cropDrawable = BitmapDrawable(activity.resources, fullAlpha)

                                // The bounds of that inverse become the cached crop rect; it is
                                // grown by 1 px per side after assignment, and this changes the
                                // cache because both refer to the same Rect.
                                val outline = ContentBoundsFinder.getInstance(activity).findContentBounds(fullAlpha)[0]
                                IconThemeCache.cropRect = outline
                                outline.top--
                                outline.left--
                                outline.right++
                                outline.bottom++
                            }

                            val fullScale: Float
                            val linearScale: Float
                            // Each axis divides the crop area's share of the overlay by the
                            // content's share of the icon; the larger ratio is fullScale and the
                            // smaller linearScale. Example: crop 160 of 192 against content 120 of
                            // 192 gives 0.833 / 0.625, or 1.333.
                            if (IconThemeCache.cropRect.width() != 0) {
                                val contentBounds = ContentBoundsFinder.getInstance(activity).findContentBounds(stdIcon)
                                val a1 = IconThemeCache.cropRect.width() * 1.0f / overlayBitmap.width /
                                    (contentBounds[0].width() * 1.0f / stdIcon.width)
                                val a2 = IconThemeCache.cropRect.height() * 1.0f / overlayBitmap.height /
                                    (contentBounds[0].height() * 1.0f / stdIcon.height)
                                fullScale = Math.max(a1, a2)
                                linearScale = Math.min(a1, a2)
                            } else {
                                fullScale = 1.0f
                                linearScale = 1.0f
                            }

                            val listenerCanvas = Canvas()
                            listenerCanvas.setDrawFilter(PaintFlagsDrawFilter(0, 3))
                            val stdBounds = Rect(0, 0, stdIcon.width, stdIcon.height)

                            // Shapes judged square but not round are scaled by fullScale, have the
                            // overlay area erased with DST_OUT, and then get the mask drawn on top
                            // across the full bounds.
                            if (hsvOp[0] > 0.0f && hsvOp[2] != 1.0f) {
                                val listener = BitmapDrawable(stdIcon)
                                listener.bounds = stdBounds
                                // The result goes into a fresh blank bitmap; the drawable above
                                // still holds the previous pixels for drawing.
                                stdIcon = Bitmap.createBitmap(stdBounds.width(), stdBounds.height(), Bitmap.Config.ARGB_8888)
                                listenerCanvas.setBitmap(stdIcon)
                                listenerCanvas.save()
                                listenerCanvas.scale(fullScale, fullScale, (stdBounds.width() / 2).toFloat(), (stdBounds.height() / 2).toFloat())
                                listener.draw(listenerCanvas)
                                listenerCanvas.restore()
                                val overlay = BitmapDrawable(overlayBitmap)
                                overlay.bounds = stdBounds
                                overlay.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                                overlay.draw(listenerCanvas)
                                val maskWidth = maskBitmap.width
                                val maskHeight = maskBitmap.height
                                listenerCanvas.drawBitmap(maskBitmap, Rect(0, 0, maskWidth, maskHeight), stdBounds, null)
                            } else {
                                // Other shapes get the crop drawable tinted with cornerColor as a
                                // background, then the icon at a smaller scale, then the mask; a
                                // cornerColor of -1 tints opaque white.
                                val draw = BitmapDrawable(stdIcon)
                                draw.bounds = stdBounds
                                stdIcon = Bitmap.createBitmap(stdBounds.width(), stdBounds.height(), Bitmap.Config.ARGB_8888)
                                listenerCanvas.setBitmap(stdIcon)
                                listenerCanvas.save()
                                val cropPaint = IconThemeCache.cropDrawable
                                if (cropPaint != null) {
                                    cropPaint.bounds = stdBounds
                                    // The tint and the DST_OVER mode are set on the shared static
                                    // drawable and remain on it for later entries.
                                    IconThemeCache.cropDrawable!!.setColorFilter(hsvOp[3].toInt(), PorterDuff.Mode.SRC_ATOP)
                                    IconThemeCache.cropDrawable!!.paint
                                        .xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                                    IconThemeCache.cropDrawable!!.draw(listenerCanvas)
                                }
                                // Shrinks the icon inside the background; a linearScale of 1.333
                                // gives about 1.067.
                                val innerScale = linearScale * 0.8f
                                listenerCanvas.scale(innerScale, innerScale, (stdBounds.width() / 2).toFloat(), (stdBounds.height() / 2).toFloat())
                                draw.draw(listenerCanvas)
                                listenerCanvas.restore()
                                val maskWidth = maskBitmap.width
                                val maskHeight = maskBitmap.height
                                listenerCanvas.drawBitmap(maskBitmap, Rect(0, 0, maskWidth, maskHeight), stdBounds, null)
                            }
                        }

                        themeIcon = if (stdIcon != null) {
                            BitmapDrawable(caller.context.resources, stdIcon)
                        } else {
                            IconThemeCache.emptyDrawable()
                        }
                    }
                }
            }

            // Every processed entry ends with its chosen drawable rendered to a bitmap; early
            // exits from the branches leave createdDrawable as that drawable.
            iconEntry.themedIcon = LauncherUtils.renderToBitmap(themeIcon, activity)
        }
    }

    /**
     * Holds the sentinel color compared against the picked icon color in the typed-back branch.
     */
    companion object {
        // Color reported when no icon color could be picked; triggers the fallback lookup
        const val PICK_FALLBACK_BACK = -15584170
    }
}
