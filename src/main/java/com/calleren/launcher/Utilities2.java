/*
 * Shared static helpers for the launcher: API-level and build flags, icon bitmap processing, badge
 * drawing, view coordinate mapping, and screen, system-bar and settings queries. Icon drawing goes
 * through one static Canvas, sCanvas, which each drawing method points at a new bitmap with
 * setBitmap, so several of them hold its monitor while they draw. initStaticResources fills in the
 * icon and cached-bitmap sizes, which stay -1 until then. drawableToBitmap and ensureLauncherSize
 * run it on demand, while applyIconBounds and fitBitmapToCanvas assume it has already run.
 * analyzeIconShape measures an icon's opaque outline, and applyShapeMask and composeIcon use that
 * result to either shrink the icon onto a backing shape or enlarge it and clip it to the shape.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.request.Request;

import adaptiveicon.AdaptiveIconUtils;
import icons.BitmapDrawableWrapper;
import app.util3.IconPackLoader;
import app.launcher.home.IconBounds;
import app.prefs.PrefsUtil;
import app.util2.MathStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Abstract and made only of static members, so it is used through the class name and cannot be
 * instantiated directly.
 */
public abstract class Utilities2 {
    public static BitmapDrawable sOldBounceDrawable;
    /**
     * Each ATLEAST_ flag is assigned once in the static block and is true when the SDK level is at
     * least the number in its name. For example, a device at API 31 gets true for 31 and below,
     * and false for 33 and 34.
     */
    public static final boolean ATLEAST_API34;
    public static final boolean ATLEAST_API33;
    public static final boolean ATLEAST_API31;
    public static final boolean ATLEAST_API30;
    public static final boolean ATLEAST_API29;
    public static final boolean ATLEAST_API28;
    public static final boolean ATLEAST_API26;
    public static final boolean ATLEAST_API25;
    public static final boolean ATLEAST_API24;
    /**
     * Unlike the other API flags, this one is initialised inline. It is true from API 21, the
     * LOLLIPOP version code.
     */
    public static final boolean ATLEAST_LOLLIPOP = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    /** When set, folder icons keep their layer type when their preview style changes. */
    public static boolean skipLayerTypeUpdate;
    /**
     * All seven feature flags are set to true in the static block. In this class, FEATURE_FLAG_O
     * makes isAnimationEnabled read Settings.Global, and FEATURE_FLAG_K lets composeIcon try an
     * adaptive bitmap.
     */
    public static final boolean FEATURE_FLAG_J;
    public static final boolean FEATURE_FLAG_K;
    public static final boolean FEATURE_FLAG_L;
    public static final boolean FEATURE_FLAG_M;
    public static final boolean FEATURE_FLAG_N;
    public static final boolean FEATURE_FLAG_O;
    public static final boolean FEATURE_FLAG_P;
    /**
     * Each of these compares this build's fixed package name with one other fixed package name, so
     * the results are constants. Only IS_SUPER13_LAUNCHER, whose two strings are equal, is true.
     */
    public static final boolean IS_S9_LAUNCHER;
    public static final boolean IS_SUPER_P_LAUNCHER;
    public static final boolean IS_NOTE8_LAUNCHER;
    public static final boolean IS_S10_LAUNCHER;
    public static final boolean IS_S22_LAUNCHER;
    public static final boolean IS_SUPER13_LAUNCHER;
    /**
     * Side bar layout of this build (DispatchRunnable type 4): the first true style wins. This
     * build's launcher serves the shortcut layout's toggles (LauncherReceiver applies their
     * brightness broadcasts) and its quick launch (the reset clears its popular-app state).
     */
    public static final boolean sidebarWeather = true;
    public static final boolean sidebarStorageStyle = false;
    public static final boolean sidebarToolsStyle = false;
    public static final boolean sidebarShortcutStyle = true;
    /**
     * Base stroke unit in dp for drawBadge. drawBadge converts it to pixels, halves it and
     * multiplies it by an integer resource and the caller's scale, which sizes the padding, the
     * outline and the circle inset.
     */
    public static final float BADGE_STROKE_DP;
    /**
     * Multiplier from the badge text height to the distance of the circle centre from the top and
     * right edges. A 20 px text height puts the centre 24 px in from each edge.
     */
    public static final float BADGE_CIRCLE_SCALE;
    /**
     * Call counter for finishIfUnauthorized. It is reset to 0 once the package check has run.
     */
    public static int dialogCount;
    /**
     * Given a fixed opaque colour by initStaticResources, as sColorPaint is.
     */
    public static final Paint sBlurPaint;
    /**
     * Size of the bitmaps that drawableToBitmap renders into and that fitBitmapToCanvas compares
     * against. It is -1 until initStaticResources sets it to the icon dimension.
     */
    public static int sCachedBitmapHeight;
    public static int sCachedBitmapWidth;
    /**
     * The one Canvas shared by the icon-drawing methods. Each setBitmap call changes its target
     * bitmap, so two callers using it at once without its monitor would draw into each other's
     * bitmaps.
     */
    public static final Canvas sCanvas;
    public static final Paint sColorPaint;
    /**
     * Set up by initStaticResources with 20% saturation and alpha 136, about 53% opacity.
     */
    public static final Paint sDisabledPaint;
    /**
     * The box that drawableToBitmap fits a drawable into. sIconWidth also works as the initialised
     * flag: drawableToBitmap and ensureLauncherSize call initStaticResources while it is -1.
     */
    public static int sIconHeight;
    public static int sIconWidth;
    /**
     * Scratch rectangle that drawableToBitmap uses to save a drawable's bounds and restore them
     * after drawing. It is only touched inside the sCanvas lock there.
     */
    public static final Rect sOldBounds;
    /**
     * initStaticResources gives it a normal blur mask with a radius of 5 dp, in pixels.
     */
    public static final Paint sPaint;
    /**
     * Matches the whole text: leading whitespace, a lazily captured middle, then trailing
     * whitespace. Whitespace here counts both regex whitespace and Java space characters such as
     * the no-break space.
     */
    public static final Pattern sTrimPattern;
    /**
     * Scratch arrays that getRelativeOffset reuses for the two window locations.
     */
    public static final int[] sLoc0;
    public static final int[] sLoc1;
    /**
     * Starts true. finishIfUnauthorized runs its package check only while this is true and clears
     * it afterwards, so the check runs at most once unless something else sets it again.
     */
    public static boolean sMatchFail;
    /**
     * Per-Path cache for composeIcon, holding the shape's scale and the normal and focused shape
     * bitmaps. An entry is created on the first call with a path. Its bitmaps are built once, at
     * the size and colour of the call that builds them, and later calls with the same path reuse
     * them.
     */
    public static final HashMap<Path, IconHolder> sSingleLetterCache;
    /**
     * isTallScreen caches its answer here, and sTallScreenInit records that it has been computed.
     */
    public static volatile boolean sTallScreen;
    public static volatile boolean sTallScreenInit;
    public static boolean sUseOriginalToolIcons;
    public static boolean sUseThemeToolIcons;

    static {
        // The SDK level is read once, so every ATLEAST_ flag below comes from the same value.
        int sdk = Build.VERSION.SDK_INT;
        ATLEAST_API34 = sdk >= 34;
        ATLEAST_API33 = sdk >= 33;
        ATLEAST_API31 = sdk >= 31;
        ATLEAST_API30 = sdk >= 30;
        ATLEAST_API29 = sdk >= 29;
        ATLEAST_API28 = sdk >= 28;
        ATLEAST_API26 = sdk >= 26;
        ATLEAST_API25 = sdk >= 25;
        ATLEAST_API24 = sdk >= 24;
        FEATURE_FLAG_J = true;
        FEATURE_FLAG_K = true;
        FEATURE_FLAG_L = true;
        FEATURE_FLAG_M = true;
        FEATURE_FLAG_N = true;
        FEATURE_FLAG_O = true;
        FEATURE_FLAG_P = true;
        IS_S9_LAUNCHER = TextUtils.equals("com.calleren.launcher", "com.s9launcher.galaxy.launcher");
        IS_SUPER_P_LAUNCHER = TextUtils.equals("com.calleren.launcher", "launcher.super.p.launcher");
        IS_NOTE8_LAUNCHER = TextUtils.equals("com.calleren.launcher", "com.note8launcher.galaxy.launcher");
        IS_S10_LAUNCHER = TextUtils.equals("com.calleren.launcher", "com.s10launcher.galaxy.launcher");
        IS_S22_LAUNCHER = TextUtils.equals("com.calleren.launcher", "com.s22launcher.galaxy.launcher");
        IS_SUPER13_LAUNCHER = TextUtils.equals("com.calleren.launcher", "com.calleren.launcher");
        // -1 marks the sizes as not yet initialised (see initStaticResources).
        sIconWidth = -1;
        sIconHeight = -1;
        sCachedBitmapWidth = -1;
        sCachedBitmapHeight = -1;
        BADGE_STROKE_DP = 1.0f;
        BADGE_CIRCLE_SCALE = 1.2f;
        sPaint = new Paint();
        sBlurPaint = new Paint();
        sColorPaint = new Paint();
        sDisabledPaint = new Paint();
        sOldBounds = new Rect();
        sCanvas = new Canvas();
        sTrimPattern = Pattern.compile("^[\\s\\p{javaSpaceChar}]*(.*?)[\\s\\p{javaSpaceChar}]*$");
        // PaintFlagsDrawFilter(4, 2) clears Paint.DITHER_FLAG and sets Paint.FILTER_BITMAP_FLAG on
        // every draw through sCanvas, so scaled bitmaps are filtered.
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
        sLoc0 = new int[2];
        sLoc1 = new int[2];
        sMatchFail = true;
        sSingleLetterCache = new HashMap<>();
    }

    /**
     * Sizes the drawable to the cached bitmap size times the container's scale, with its origin at
     * 0,0. For example, a 192 px cached size with a scale of 0.9 gives bounds 0,0,172,172, because
     * 172.8 is truncated. initStaticResources must have run first, otherwise the -1 sizes give
     * negative bounds.
     */
    public static void applyIconBounds(Context context, int container, Drawable drawable) {
        float scale = getScaleFactor(container, context);
        drawable.setBounds(0, 0, (int) (sCachedBitmapWidth * scale), (int) (sCachedBitmapHeight * scale));
    }

    /**
     * Maps a container code to an icon scale. Code 1 reads the desktop preference, 2 the drawer
     * preference and 4 the folder preference. Code 5 gives a fixed 0.9, and every other code gives
     * 1.0.
     */
    public static float getScaleFactor(int container, Context context) {
        if (container != 1) {
            if (container != 2) {
                if (container != 4) {
                    return container != 5 ? 1.0f : 0.9f;
                }
                return PrefsUtil.getFolderIconScale(context);
            }
            return 1.0f * PrefsUtil.getDrawerIconScale(context);
        }
        return PrefsUtil.getDesktopIconScale(context);
    }

    /**
     * Scales the rectangle in place about its integer centre, adding 0.5 to each edge before
     * truncating it. For example, 0,0,100,100 at scale 0.5 is moved to -50,-50,50,50, scaled to
     * -24,-24,25,25 (truncating -24.5 goes toward zero), and moved back to 26,26,75,75. A scale of
     * exactly 1 leaves the rectangle unchanged.
     */
    public static void scaleRectAboutCenter(Rect rect, float scale) {
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        rect.offset(-centerX, -centerY);
        if (scale != 1.0f) {
            rect.left = (int) ((rect.left * scale) + 0.5f);
            rect.top = (int) ((rect.top * scale) + 0.5f);
            rect.right = (int) ((rect.right * scale) + 0.5f);
            rect.bottom = (int) ((rect.bottom * scale) + 0.5f);
        }
        rect.offset(centerX, centerY);
    }

    /**
     * Starts the activity for a result. If no activity handles the intent, or a SecurityException
     * is thrown, it shows the same string-resource toast instead of crashing, and the
     * SecurityException case is also logged. Any other exception still propagates.
     */
    public static void startActivitySafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, 2131951676, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e2) {
            Toast.makeText(activity, 2131951676, Toast.LENGTH_SHORT).show();
            Log.e("Launcher.Utilities", "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity.", e2);
        }
    }

    /**
     * Returns null for null. replaceAll swaps the single whole-text match for its captured middle,
     * so '  ab  ' becomes 'ab'. Because '.' does not match line terminators, text with a line
     * break between non-space characters does not match and comes back unchanged.
     */
    public static String trimWhitespace(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        return sTrimPattern.matcher(charSequence).replaceAll("$1");
    }

    /**
     * Counts calls. From the third call, while sMatchFail is still true, it removes the dots from
     * the activity's package name, reverses the result and finishes the activity unless the
     * reversed name begins with one of five fixed prefixes. Whatever the outcome, it then resets
     * the counter and clears sMatchFail. From a fresh start, calls one and two return early and
     * the check runs once.
     */
    public static void finishIfUnauthorized(Activity activity) {
        int count = dialogCount + 1;
        dialogCount = count;
        if (count <= 2 || !sMatchFail) {
            return;
        }
        String packageName = activity.getPackageName().replace(".", "");
        String reversed = new StringBuffer(packageName).reverse().toString();
        if (!reversed.startsWith("rehcnualecin") && !reversed.startsWith("rehcnualyxalagrehc") && !reversed.startsWith("rehcnualpre") && !reversed.startsWith("rehcnual31re") && !reversed.startsWith("rehcnualkk")) {
            activity.finish();
        }
        dialogCount = 0;
        sMatchFail = false;
    }

    /**
     * Redraws an icon against the default icon drawable. It counts opaque pixels along the middle
     * row, the middle column and the first half of both diagonals. It then either draws the icon
     * at 75% over the default icon, or enlarges it to fill the width and clips it to that
     * drawable's alpha. The loops index rows by the width, so the bitmap must be at least as tall
     * as it is wide.
     */
    public static Bitmap normalizeIconShape(Context context, Bitmap bitmap) {
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int diagonalCount = 0;
        int antiDiagonalCount = 0;
        int horizontalCount = 0;
        int verticalCount = 0;
        // Count opaque pixels along the middle row, middle column and both diagonals.
        for (int pos = 0; pos < width; pos++) {
            // A pixel counts only if its alpha is at least 200, so faint anti-aliased edges are
            // ignored.
            int pixel = bitmap.getPixel(pos, height / 2);
            if (pixel != 0 && Color.alpha(pixel) >= 200) {
                horizontalCount++;
            }
            int half = width / 2;
            int pixel2 = bitmap.getPixel(half, pos);
            if (pixel2 != 0 && Color.alpha(pixel2) >= 200) {
                verticalCount++;
            }
            if (pos < half) {
                int pixel3 = bitmap.getPixel(pos, pos);
                if (pixel3 != 0 && Color.alpha(pixel3) >= 200) {
                    diagonalCount++;
                }
                // This diagonal runs from the bottom-left corner toward the centre, using the
                // width as the height.
                int pixel4 = bitmap.getPixel(pos, width - 1 - pos);
                if (pixel4 != 0 && Color.alpha(pixel4) >= 200) {
                    antiDiagonalCount++;
                }
            }
        }
        // Only half of each diagonal was sampled, so doubling the count estimates the full
        // diagonal.
        int diagonal = diagonalCount * 2;
        int antiDiagonal = antiDiagonalCount * 2;
        // ratio compares row and column coverage and is 1.0 when they match. With no opaque pixels
        // both counts are 0 and this gives NaN, but coverage is then 0 and the next check replaces
        // it.
        float ratio = Math.min(horizontalCount, verticalCount) * 1.0f / Math.max(horizontalCount, verticalCount);
        float widthF = width;
        double coverage = Math.min(horizontalCount * 1.0f / widthF, verticalCount * 1.0f / height);
        // 0.819 works as a marker for an icon that does not fill a recognised shape. The checks
        // below set ratio to it and compare against it, and it is also the default shapeRatio.
        float shapeRatio = 0.819f;
        // Icons whose opaque row or column covers less than 78.2% of the side are treated as not
        // filling a shape.
        if (coverage < 0.782) {
            ratio = 0.819f;
        }
        // Diagonals that differ by more than 20 pixels mean the outline is not symmetric, so the
        // icon is also marked.
        if (ratio != 0.819f && Math.abs(diagonal - antiDiagonal) > 20) {
            ratio = 0.819f;
        }
        // When ratio is still valid and either the row and column or the two diagonals are nearly
        // equal, ratio is kept only if the row/column count exceeds the shorter diagonal times
        // about √2 by no more than 10. Take a 100 px icon whose row and column are 80: diagonals
        // of 60 give 80 - 84.8, which is under 10, so ratio 1.0 is kept and the icon is enlarged
        // by 1.25. Diagonals of 40 give 80 - 56.6 = 23.4, so the result stays 0.819.
        if (ratio != 0.819f && (Math.abs(horizontalCount - verticalCount) <= 10 || Math.abs(diagonal - antiDiagonal) <= 12)) {
            int minDiagonal = Math.min(diagonal, antiDiagonal);
            if (!(Math.min(horizontalCount, verticalCount) - minDiagonal * 1.414 > 10.0)) {
                shapeRatio = ratio;
            }
        } else {
            shapeRatio = ratio;
        }
        // The second entry is the enlargement that makes the shorter opaque span fill the width.
        float[] scales = {shapeRatio, widthF * 1.0f / Math.min(horizontalCount, verticalCount)};
        float roundness = scales[0];
        Canvas canvas = sCanvas;
        // Below 0.9, which includes the 0.819 marker, the icon is drawn at 75% about its centre
        // and the default icon is drawn behind it with DST_OVER.
        if (roundness < 0.9f) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(rect);
            Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(result);
            canvas.save();
            canvas.scale(0.75f, 0.75f, rect.width() / 2, rect.height() / 2);
            bitmapDrawable.draw(canvas);
            canvas.restore();
            // The default icon is loaded lazily into a field on Launcher and is shared. Its
            // paint's transfer mode is set before each draw because the other branch leaves DST_IN
            // on it.
            if (Launcher.defaultIconDrawable == null) {
                Launcher.defaultIconDrawable = (BitmapDrawable) context.getResources().getDrawable(2131232323);
            }
            Drawable drawable = Launcher.defaultIconDrawable;
            if (drawable != null) {
                drawable.setBounds(rect);
                Launcher.defaultIconDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                Launcher.defaultIconDrawable.draw(canvas);
            }
            return result;
        }
        float scale = scales[1];
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bitmap);
        bitmapDrawable2.setBounds(rect);
        Bitmap result2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result2);
        canvas.save();
        // The icon is enlarged by scales[1] so its opaque area fills the bitmap, then clipped to
        // the default icon's alpha with DST_IN.
        canvas.scale(scale, scale, rect.width() / 2, rect.height() / 2);
        bitmapDrawable2.draw(canvas);
        canvas.restore();
        if (Launcher.defaultIconDrawable == null) {
            Launcher.defaultIconDrawable = (BitmapDrawable) context.getResources().getDrawable(2131232323);
        }
        Drawable drawable2 = Launcher.defaultIconDrawable;
        if (drawable2 != null) {
            drawable2.setBounds(rect);
            Launcher.defaultIconDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Launcher.defaultIconDrawable.draw(canvas);
        }
        return result2;
    }

    /**
     * Follows the same idea as normalizeIconShape, but the decision comes from analyzeIconShape
     * and the backing shape is a fixed drawable resource loaded on every call. A negative
     * roundness flag draws the icon at 85% with the shape behind it. Otherwise the icon is scaled
     * by analyzeIconShape's scale, for example 1.25 for an 80 px span on a 100 px icon, and
     * clipped to the shape. All the drawing runs under the sCanvas lock.
     */
    public static Bitmap applyShapeMask(Context context, Bitmap bitmap) {
        float[] analyzeIconShape = analyzeIconShape(bitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = sCanvas;
        synchronized (canvas) {
            if (analyzeIconShape[0] < 0.0f) {
                float f2 = 0.85f;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setBounds(rect);
                Bitmap result = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(result);
                canvas.save();
                canvas.scale(f2, f2, rect.width() / 2, rect.height() / 2);
                bitmapDrawable.draw(canvas);
                canvas.restore();
                // The cast requires the resource to be a bitmap drawable. DST_OVER places the
                // shape behind what has already been drawn.
                BitmapDrawable maskDrawable = (BitmapDrawable) context.getResources().getDrawable(2131231619);
                maskDrawable.setBounds(rect);
                maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                maskDrawable.draw(canvas);
                return result;
            }
            float f = analyzeIconShape[1];
            BitmapDrawable bitmapDrawable3 = new BitmapDrawable(bitmap);
            bitmapDrawable3.setBounds(rect);
            Bitmap result2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(result2);
            canvas.save();
            canvas.scale(f, f, rect.width() / 2, rect.height() / 2);
            bitmapDrawable3.draw(canvas);
            canvas.restore();
            BitmapDrawable maskDrawable2 = (BitmapDrawable) context.getResources().getDrawable(2131231619);
            maskDrawable2.setBounds(rect);
            maskDrawable2.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            maskDrawable2.draw(canvas);
            return result2;
        }
    }

    /**
     * FEATURE_FLAG_O is true, so the Global setting is read and the System branch is not reached.
     * A missing setting defaults to 1.0 and counts as enabled. In this branch, only a scale of 0
     * or below returns false.
     */
    public static boolean isAnimationEnabled(Context context) {
        boolean useGlobal = FEATURE_FLAG_O;
        boolean enabled = false;
        ContentResolver contentResolver = context.getContentResolver();
        if (useGlobal) {
            if (Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f) > 0.0f) {
                enabled = true;
            }
            return enabled;
        }
        if (Settings.System.getFloat(contentResolver, "animator_duration_scale", 1.0f) > 0.0f) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Returns the same instance when the bitmap already has the cached bitmap size. Otherwise it
     * wraps the bitmap and renders it through drawableToBitmap, which can return null.
     */
    public static Bitmap fitBitmapToCanvas(Context context, Bitmap bitmap) {
        int targetWidth = sCachedBitmapWidth;
        int targetHeight = sCachedBitmapHeight;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == targetWidth && height == targetHeight) {
            return bitmap;
        }
        Resources resources = context.getResources();
        return drawableToBitmap(new BitmapDrawable(resources, bitmap), context);
    }

    /**
     * Renders a drawable into a new bitmap of the cached size. The drawable is centred, keeps its
     * aspect ratio inside the icon box, and is scaled about the centre by the factor from
     * IconBounds. Everything runs under the sCanvas lock, and the sizes are initialised on first
     * use.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        Bitmap createBitmap;
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initStaticResources(context);
            }
            float scale = IconBounds.getInstance(context).getScale(drawable);
            int iconWidth = sIconWidth;
            int iconHeight = sIconHeight;
            // A PaintDrawable is given the icon size as its intrinsic size, so the aspect step
            // below treats it as square. A BitmapDrawable whose bitmap has density 0 is scaled to
            // the display density.
            if (drawable instanceof PaintDrawable) {
                PaintDrawable paintDrawable = (PaintDrawable) drawable;
                paintDrawable.setIntrinsicWidth(iconWidth);
                paintDrawable.setIntrinsicHeight(iconHeight);
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                if (bitmapDrawable.getBitmap().getDensity() == 0) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Keeps the drawable's aspect ratio inside the square box. For example, a 192 px box
            // and a 200x100 drawable give f = 2, so the height becomes 96 and the drawable sits 48
            // px from the top. A drawable without a positive intrinsic size fills the box.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                float f = (float) intrinsicWidth / intrinsicHeight;
                if (intrinsicWidth > intrinsicHeight) {
                    iconHeight = (int) (iconWidth / f);
                } else if (intrinsicHeight > intrinsicWidth) {
                    iconWidth = (int) (iconHeight * f);
                }
            }
            int bitmapWidth = sCachedBitmapWidth;
            int bitmapHeight = sCachedBitmapHeight;
            createBitmap = null;
            // An allocation Error such as OutOfMemoryError is swallowed and createBitmap stays
            // null, so callers must handle a null result.
            try {
                createBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Error e) {
            }
            Canvas canvas = sCanvas;
            canvas.setBitmap(createBitmap);
            int left = (bitmapWidth - iconWidth) / 2;
            int top = (bitmapHeight - iconHeight) / 2;
            try {
                // The drawable's own bounds are saved and restored around the draw, so the
                // caller's drawable keeps them. setBitmap(null) then detaches the new bitmap from
                // the shared canvas.
                Rect rect = sOldBounds;
                rect.set(drawable.getBounds());
                drawable.setBounds(left, top, left + iconWidth, top + iconHeight);
                canvas.save();
                canvas.scale(scale, scale, bitmapWidth / 2, bitmapHeight / 2);
                drawable.draw(canvas);
                canvas.restore();
                drawable.setBounds(rect);
                canvas.setBitmap(null);
            } catch (Exception e2) {
            }
        }
        return createBitmap;
    }

    /**
     * Draws an unread-count badge in the top-right corner and returns the bitmap it drew on, which
     * is a mutable copy if the input was immutable. A count of 0 or less, or a null bitmap,
     * returns the input untouched. Counts up to 99 are drawn in a filled circle and counts from
     * 100 in a filled rectangle. Above 999 the text is clamped to 999 followed by a plus sign.
     */
    public static Bitmap drawBadge(Launcher launcher, Bitmap bitmap, int count, float scale) {
        if (count > 0 && bitmap != null) {
            if (!bitmap.isMutable()) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            int width = bitmap.getWidth();
            Canvas canvas = sCanvas;
            Paint paint = new Paint();
            canvas.setBitmap(bitmap);
            DisplayMetrics displayMetrics = launcher.getResources().getDisplayMetrics();
            // Two integer resources give the text size in sp for the circle badge and the
            // rectangle badge. A third integer resource multiplies the stroke unit. All of them
            // are scaled by the caller's scale.
            int spToPx = (int) (LauncherDelegate.spToPx(launcher.getResources().getInteger(2131427379), displayMetrics) * scale);
            int spToPx2 = (int) (LauncherDelegate.spToPx(launcher.getResources().getInteger(2131427380), displayMetrics) * scale);
            int integer = launcher.getResources().getInteger(2131427378);
            // dpToPx here is the padding unit: half of BADGE_STROKE_DP in pixels, times the
            // resource multiplier and the scale. Twice this value is the outline width.
            float dpToPx = (float) (LauncherDelegate.dpToPx(BADGE_STROKE_DP, displayMetrics) / 2.0 * integer * scale);
            paint.setColor(-65536);
            // 257 is Paint.ANTI_ALIAS_FLAG plus LINEAR_TEXT_FLAG. The text paint is white, while
            // the fill paint is opaque red (-65536).
            Paint paint2 = new Paint(257);
            paint2.setColor(-1);
            paint2.setTextSize(spToPx);
            paint2.setTypeface(Typeface.DEFAULT_BOLD);
            // large is decided before the clamp, so counts of 1000 and more still get the
            // rectangle.
            boolean large = count > 99;
            String suffix = "";
            if (count > 999) {
                suffix = "+";
                count = 999;
            }
            if (!large) {
                float measureTextWidth = measureTextWidth(paint2, count + suffix);
                Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
                // The absolute sum of ascent and descent serves as the text height. With a height
                // of 20, the circle centre is 24 px from the top and right edges, the radius is 24
                // minus the unit, and the text baseline at 34 centres the digits vertically.
                int abs = (int) Math.abs(fontMetrics.ascent + fontMetrics.descent);
                float centerOffset = abs * BADGE_CIRCLE_SCALE;
                float centerX = width - centerOffset;
                float radius = centerOffset - dpToPx;
                canvas.drawCircle(centerX, centerOffset, radius, paint);
                String appendIntAndString = MathStringUtils.appendIntAndString(new StringBuilder(), count, suffix);
                double offset = centerOffset;
                canvas.drawText(appendIntAndString, (float) (width - measureTextWidth / 2.0 - offset), (float) (abs / 2.0 + offset), paint2);
                // The same white paint then strokes an outline around the red circle, twice the
                // unit wide.
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setStrokeWidth(dpToPx * 2.0f);
                canvas.drawCircle(centerX, centerOffset, radius, paint2);
            } else {
                paint2.setTextSize(spToPx2);
                float measureTextWidth2 = measureTextWidth(paint2, count + suffix);
                Paint.FontMetrics fontMetrics2 = paint2.getFontMetrics();
                int abs2 = (int) Math.abs(fontMetrics2.ascent + fontMetrics2.descent);
                Rect rect = new Rect();
                // The rectangle spans from 7 units left of the measured text to one unit inside
                // the right edge, and from one unit below the top to 7 units below the text
                // height.
                float right = width;
                float textLeft = right - measureTextWidth2;
                float padding = 7.0f * dpToPx;
                rect.left = (int) (textLeft - padding);
                rect.top = (int) dpToPx;
                rect.right = (int) (right - dpToPx);
                rect.bottom = (int) (abs2 + padding);
                canvas.drawRect(rect, paint);
                // The text starts 4 units left of its measured start, with its baseline 5 units
                // below the text height, inside the rectangle.
                canvas.drawText(String.valueOf(count) + "" + suffix, textLeft - (4.0f * dpToPx), (5.0f * dpToPx) + abs2, paint2);
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setStrokeWidth(2.0f * dpToPx);
                canvas.drawRect(rect, paint2);
            }
        }
        return bitmap;
    }

    /**
     * Wraps the bitmap with bitmap filtering turned on, and sizes its bounds with applyIconBounds
     * so the container's scale applies when it is drawn.
     */
    public static BitmapDrawableWrapper createIconDrawable(Context context, Bitmap bitmap, int container) {
        BitmapDrawableWrapper bitmapDrawableWrapper = new BitmapDrawableWrapper(bitmap, 0, false);
        bitmapDrawableWrapper.setFilterBitmap(true);
        applyIconBounds(context, container, bitmapDrawableWrapper);
        return bitmapDrawableWrapper;
    }

    /**
     * Builds a themed icon. When bitmap2 is null, bitmap is either combined with a random back
     * image and mask from iconBackOption, or drawn into the path's shape and shrunk or enlarged
     * according to analyzeIconShape. When bitmap2 is given, the path is filled with color and
     * bitmap2, optionally recoloured to tintColor, is drawn over it; bitmap itself is then
     * returned only if a back image or mask fails to load. Every branch that produces a new bitmap
     * draws the loaded decoration on top.
     */
    public static Bitmap composeIcon(Bitmap bitmap, Bitmap bitmap2, boolean recolor, Context context, AdaptiveIconUtils adaptiveIconUtils, int color, int tintColor, Path path, IconDecOption iconDecOption, IconMaskOption iconMaskOption, IconBackOption iconBackOption) {
        Bitmap backBitmap;
        IconBounds iconBounds = IconBounds.getInstance(context);
        Drawable drawable = null;
        if (iconDecOption != null && iconDecOption.iconMarkBean.data.length > 0) {
            // Each call picks a random decoration entry, so repeated calls can produce different
            // icons. An empty data array is skipped, as with the back option.
            String decName = iconDecOption.iconMarkBean.data[new Random().nextInt(iconDecOption.iconMarkBean.data.length)];
            String decPreviewUrl = iconDecOption.iconMarkBean.previewUrl;
            Bitmap decBitmap = Request.Companion.loadLocalBitmap(context, decName, decPreviewUrl);
            if (decBitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), decBitmap);
            }
        }
        Drawable maskDrawable = null;
        // The mask drawable is cast to BitmapDrawable later, so iconMaskOption must name a bitmap
        // resource.
        if (iconMaskOption != null) {
            maskDrawable = context.getResources().getDrawable(iconMaskOption.drawableId);
        }
        // The cache entry belongs to this Path object. A scale of -1 means the shape has not been
        // measured yet.
        IconHolder iconHolder = sSingleLetterCache.get(path);
        if (iconHolder == null) {
            iconHolder = new IconHolder();
            iconHolder.focusedBitmap = null;
            iconHolder.scale = -1.0f;
            sSingleLetterCache.put(path, iconHolder);
        }
        // The path is drawn into a 100x100 bitmap and measured by IconBounds, and the transforms
        // below scale it by the bitmap size over 100, so paths are expected in a 0 to 100
        // coordinate box. This runs once per cached path.
        if (iconHolder.scale < 0.0f) {
            Canvas canvas = sCanvas;
            synchronized (canvas) {
                Bitmap shapeBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(shapeBitmap);
                canvas.drawPath(path, new Paint(1));
                iconHolder.scale = iconBounds.getScale(new BitmapDrawable(shapeBitmap));
            }
        }
        if (bitmap2 == null) {
            // With a back option that has entries, the icon is combined with a random back image,
            // and the input bitmap is returned unchanged if that image or the mask fails to load.
            // With no back option, or no entries, the shape path further down runs instead.
            if (iconBackOption != null && iconBackOption.iconMarkBean.data.length > 0) {
                String backName = iconBackOption.iconMarkBean.data[new Random().nextInt(iconBackOption.iconMarkBean.data.length)];
                String backPreviewUrl = iconBackOption.iconMarkBean.previewUrl;
                Bitmap backImage = Request.Companion.loadLocalBitmap(context, backName, backPreviewUrl);
                if (backImage == null) {
                    return bitmap;
                }
                IconMarkBean iconMarkBean = iconBackOption.iconMarkBean;
                Bitmap maskBitmap = Request.Companion.loadLocalBitmap(context, iconMarkBean.mask, iconMarkBean.previewUrl);
                float maskScale = iconBackOption.maskScale;
                float offsetX = 0.0f;
                float offsetY = 0.0f;
                // A mask option replaces the back option's mask, scale and offsets with its own.
                if (maskDrawable != null) {
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                    maskScale = iconMaskOption.scale;
                    offsetX = iconMaskOption.offsetX;
                    offsetY = iconMaskOption.offsetY;
                }
                if (maskBitmap == null) {
                    return bitmap;
                }
                Bitmap scaledMask = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = sCanvas;
                synchronized (canvas2) {
                    canvas2.setBitmap(scaledMask);
                    canvas2.save();
                    // For a mask scale below 1, the mask bitmap is first filled black and its
                    // centre cleared, which leaves a black border. For a 200 px mask at scale 0.8
                    // the inset is (int)(0.2 * 200) + 1 = 41, so a 41 px black frame surrounds a
                    // clear centre.
                    if (maskScale < 1.0f) {
                        canvas2.drawColor(-16777216);
                        Paint paint = new Paint();
                        paint.setColor(-16777216);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        Rect rect = new Rect(0, 0, scaledMask.getWidth(), scaledMask.getHeight());
                        int inset = ((int) ((1.0f - maskScale) * scaledMask.getWidth())) + 1;
                        rect.inset(inset, inset);
                        canvas2.drawRect(rect, paint);
                    }
                    Matrix matrix = new Matrix();
                    int halfWidth = maskBitmap.getWidth() / 2;
                    // The mask is then drawn shrunk about its centre and shifted by the offsets
                    // times half its width. With a 200 px mask, an offsetX of 0.1 moves it 10 px
                    // to the right.
                    matrix.setScale(maskScale, maskScale, maskBitmap.getWidth() / 2, maskBitmap.getHeight() / 2);
                    matrix.postTranslate(offsetX * halfWidth, offsetY * halfWidth);
                    canvas2.drawBitmap(maskBitmap, matrix, null);
                    canvas2.restore();
                }
                // IconPackLoader combines the back image, the icon and the prepared mask into the
                // bitmap that is returned.
                Bitmap composed = IconPackLoader.composeIcon(backImage, bitmap, scaledMask);
                if (drawable != null) {
                    synchronized (canvas2) {
                        canvas2.setBitmap(composed);
                        Matrix decMatrix = new Matrix();
                        float decScale = iconDecOption.decScale;
                        decMatrix.setScale(decScale, decScale);
                        int halfWidth = composed.getWidth() / 2;
                        drawable.setBounds(new Rect(0, 0, composed.getWidth(), composed.getHeight()));
                        canvas2.save();
                        float decScale2 = iconDecOption.decScale;
                        // The decoration is scaled about the top-left corner rather than the
                        // centre. It is then shifted by the offsets times half the result's width,
                        // measured in the scaled space.
                        canvas2.scale(decScale2, decScale2);
                        canvas2.translate(halfWidth * iconDecOption.offsetX, halfWidth * iconDecOption.offsetY);
                        drawable.draw(canvas2);
                        canvas2.restore();
                    }
                }
                return composed;
            }
            Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The shape is analysed on the original bitmap before any adaptive replacement, so the
            // scale still comes from the original.
            float[] analyzeIconShape = analyzeIconShape(bitmap);
            if (FEATURE_FLAG_K) {
                // When an adaptive bitmap is made, the roundness flag is forced to 1, so the icon
                // takes the enlarge-and-clip branch below.
                Bitmap adaptiveBitmap = AdaptiveIconUtils.createAdaptiveBitmap(bitmap);
                if (adaptiveBitmap != null) {
                    analyzeIconShape[0] = 1.0f;
                    bitmap = adaptiveBitmap;
                }
            }
            Canvas canvas3 = sCanvas;
            synchronized (canvas3) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setBounds(rect2);
                // The shape bitmaps are built once per path, at this bitmap's size and this call's
                // color. normalBitmap fills the path at the cached scale, and focusedBitmap fills
                // it at a further 95% about the centre.
                if (iconHolder.normalBitmap == null) {
                    Bitmap normalShape = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                    canvas3.setBitmap(normalShape);
                    Matrix matrix3 = new Matrix();
                    matrix3.setScale(rect2.width() / 100.0f, rect2.height() / 100.0f);
                    matrix3.postScale(iconHolder.scale, iconHolder.scale, rect2.width() / 2, rect2.height() / 2);
                    Path path2 = new Path();
                    path.transform(matrix3, path2);
                    Paint paint2 = new Paint(1);
                    paint2.setColor(color);
                    canvas3.drawPath(path2, paint2);
                    iconHolder.normalBitmap = new BitmapDrawable(normalShape);
                    Bitmap focusedShape = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                    canvas3.setBitmap(focusedShape);
                    matrix3.postScale(0.95f, 0.95f, rect2.width() / 2, rect2.height() / 2);
                    path.transform(matrix3, path2);
                    canvas3.drawPath(path2, paint2);
                    iconHolder.focusedBitmap = new BitmapDrawable(focusedShape);
                }
                // A roundness flag below 0.83 (the -1 case) shrinks the icon to 75% and places the
                // full shape behind it.
                if (analyzeIconShape[0] < 0.83f) {
                    Bitmap result = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                    canvas3.setBitmap(result);
                    canvas3.save();
                    canvas3.scale(0.75f, 0.75f, rect2.width() / 2, rect2.height() / 2);
                    bitmapDrawable.draw(canvas3);
                    canvas3.restore();
                    if (iconHolder.normalBitmap != null) {
                        iconHolder.normalBitmap.setBounds(rect2);
                        iconHolder.normalBitmap.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                        iconHolder.normalBitmap.draw(canvas3);
                    }
                    if (drawable != null) {
                        Matrix decMatrix = new Matrix();
                        float decScale = iconDecOption.decScale;
                        decMatrix.setScale(decScale, decScale);
                        int halfWidth = rect2.width() / 2;
                        drawable.setBounds(rect2);
                        canvas3.save();
                        float decScale2 = iconDecOption.decScale;
                        canvas3.scale(decScale2, decScale2);
                        canvas3.translate(halfWidth * iconDecOption.offsetX, halfWidth * iconDecOption.offsetY);
                        drawable.draw(canvas3);
                        canvas3.restore();
                    }
                    return result;
                }
                // Otherwise the icon is enlarged by the analysed scale times the cached shape
                // scale, so 1.25 and 0.9 give 1.125. An analysed scale of exactly 1 skips scaling
                // entirely, including the shape scale.
                float iconScale = analyzeIconShape[1];
                Bitmap result2 = Bitmap.createBitmap(rect2.width(), rect2.height(), Bitmap.Config.ARGB_8888);
                canvas3.setBitmap(result2);
                canvas3.save();
                if (iconScale != 1.0f) {
                    iconScale *= iconHolder.scale;
                    canvas3.scale(iconScale, iconScale, rect2.width() / 2, rect2.height() / 2);
                }
                bitmapDrawable.draw(canvas3);
                canvas3.restore();
                // The icon is clipped to the 95% shape with DST_IN, and then the full shape is
                // drawn behind it at half alpha with DST_OVER. This leaves a semi-transparent rim
                // between the two outlines. The alpha is reset to 255 afterwards because later
                // calls reuse the cached drawable's paint.
                iconHolder.focusedBitmap.setBounds(rect2);
                iconHolder.focusedBitmap.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                iconHolder.focusedBitmap.draw(canvas3);
                iconHolder.normalBitmap.setBounds(rect2);
                iconHolder.normalBitmap.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                iconHolder.normalBitmap.getPaint().setAlpha(128);
                iconHolder.normalBitmap.draw(canvas3);
                iconHolder.normalBitmap.getPaint().setAlpha(255);
                if (drawable != null) {
                    Matrix decMatrix = new Matrix();
                    float decScale = iconDecOption.decScale;
                    decMatrix.setScale(decScale, decScale);
                    int halfWidth = rect2.width() / 2;
                    drawable.setBounds(rect2);
                    canvas3.save();
                    float decScale2 = iconDecOption.decScale;
                    canvas3.scale(decScale2, decScale2);
                    canvas3.translate(halfWidth * iconDecOption.offsetX, halfWidth * iconDecOption.offsetY);
                    drawable.draw(canvas3);
                    canvas3.restore();
                }
                return result2;
            }
        }
        // Shape-fill mode: the result starts as the path filled with color at the cached scale,
        // sized to bitmap2.
        Rect rect3 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        Bitmap shaped = Bitmap.createBitmap(rect3.width(), rect3.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas4 = sCanvas;
        synchronized (canvas4) {
            canvas4.setBitmap(shaped);
            Matrix matrix6 = new Matrix();
            matrix6.setScale(rect3.width() / 100.0f, rect3.height() / 100.0f);
            matrix6.postScale(iconHolder.scale, iconHolder.scale, rect3.width() / 2, rect3.height() / 2);
            Path path3 = new Path();
            path.transform(matrix6, path3);
            Paint paint3 = new Paint(1);
            paint3.setColor(color);
            canvas4.drawPath(path3, paint3);
            // Recolouring copies bitmap2's pixels as ints. For every pixel whose top byte is
            // non-zero, it replaces the low 24 bits with those of tintColor and keeps the top
            // byte. For a tint of 0xFF336699, rgb is 0x336699.
            if (recolor) {
                Integer.toHexString(tintColor);
                int pixelCount = bitmap2.getWidth() * bitmap2.getHeight();
                int[] pixels = new int[pixelCount];
                IntBuffer buffer = IntBuffer.wrap(pixels);
                ((Buffer) buffer).rewind();
                int rgb = (tintColor >> 8 & 0xff) << 8 | (tintColor >> 16 & 0xff) << 16 | tintColor & 0xff;
                bitmap2.copyPixelsToBuffer(buffer);
                // Replace the color of every non-transparent pixel, keeping its alpha.
                for (int index = 0; index < pixelCount; index++) {
                    int pixel = pixels[index];
                    if ((pixel >> 24 & 0xff) > 0) {
                        pixels[index] = pixel & ~0xffffff | rgb;
                    }
                }
                backBitmap = Bitmap.createBitmap(pixels, bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                backBitmap = bitmap2;
            }
            // bitmap2, or its recoloured copy, is stretched over the whole result on top of the
            // filled shape, using the anti-aliased color paint.
            canvas4.drawBitmap(backBitmap, (Rect) null, rect3, paint3);
            // In back-image mode here, the shaped result is combined instead of bitmap. If a load
            // fails, the untouched bitmap argument is returned.
            if (iconBackOption != null && iconBackOption.iconMarkBean.data.length > 0) {
                String backName = iconBackOption.iconMarkBean.data[new Random().nextInt(iconBackOption.iconMarkBean.data.length)];
                String backPreviewUrl = iconBackOption.iconMarkBean.previewUrl;
                Bitmap backImage = Request.Companion.loadLocalBitmap(context, backName, backPreviewUrl);
                if (backImage == null) {
                    return bitmap;
                }
                IconMarkBean iconMarkBean2 = iconBackOption.iconMarkBean;
                Bitmap maskBitmap = Request.Companion.loadLocalBitmap(context, iconMarkBean2.mask, iconMarkBean2.previewUrl);
                float maskScale = iconBackOption.maskScale;
                float offsetX = 0.0f;
                float offsetY = 0.0f;
                if (maskDrawable != null) {
                    maskBitmap = ((BitmapDrawable) maskDrawable).getBitmap();
                    maskScale = iconMaskOption.scale;
                    offsetX = iconMaskOption.offsetX;
                    offsetY = iconMaskOption.offsetY;
                }
                if (maskBitmap == null) {
                    return bitmap;
                }
                Bitmap scaledMask = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // This thread already holds the lock. Java monitors are reentrant, so taking it
                // again does not block.
                synchronized (canvas4) {
                    canvas4.setBitmap(scaledMask);
                    canvas4.save();
                    Matrix matrix7 = new Matrix();
                    int halfWidth = maskBitmap.getWidth() / 2;
                    if (maskScale < 1.0f) {
                        canvas4.drawColor(-16777216);
                        Paint paint4 = new Paint();
                        paint4.setColor(-16777216);
                        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        Rect rect5 = new Rect(0, 0, scaledMask.getWidth(), scaledMask.getHeight());
                        int inset = ((int) ((1.0f - maskScale) * scaledMask.getWidth())) + 1;
                        rect5.inset(inset, inset);
                        canvas4.drawRect(rect5, paint4);
                    }
                    matrix7.setScale(maskScale, maskScale, maskBitmap.getWidth() / 2, maskBitmap.getHeight() / 2);
                    matrix7.postTranslate(offsetX * halfWidth, halfWidth * offsetY);
                    canvas4.drawBitmap(maskBitmap, matrix7, null);
                    canvas4.restore();
                }
                Bitmap composed = IconPackLoader.composeIcon(backImage, shaped, scaledMask);
                if (drawable != null) {
                    synchronized (canvas4) {
                        canvas4.setBitmap(composed);
                        Matrix decMatrix = new Matrix();
                        float decScale = iconDecOption.decScale;
                        decMatrix.setScale(decScale, decScale);
                        int halfWidth = composed.getWidth() / 2;
                        drawable.setBounds(new Rect(0, 0, composed.getWidth(), composed.getHeight()));
                        canvas4.save();
                        float decScale2 = iconDecOption.decScale;
                        canvas4.scale(decScale2, decScale2);
                        canvas4.translate(halfWidth * iconDecOption.offsetX, halfWidth * iconDecOption.offsetY);
                        drawable.draw(canvas4);
                        canvas4.restore();
                    }
                }
                return composed;
            }
            // Without a back option, the decoration is drawn straight onto the shaped result,
            // which the canvas still targets.
            if (drawable != null) {
                int halfWidth = rect3.width() / 2;
                drawable.setBounds(rect3);
                canvas4.save();
                float decScale = iconDecOption.decScale;
                canvas4.scale(decScale, decScale);
                canvas4.translate(halfWidth * iconDecOption.offsetX, halfWidth * iconDecOption.offsetY);
                drawable.draw(canvas4);
                canvas4.restore();
            }
            return shaped;
        }
    }

    /**
     * Encodes the bitmap as PNG. The quality of 100 is ignored because PNG is lossless. The stream
     * starts with the raw ARGB size as its capacity, width times height times 4, which is 147456
     * bytes for a 192x192 icon. The method returns null only if an IOException is thrown.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] bytes = null;
        int size = width * height * 4;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
            // afterwards.
            byteArrayOutputStream.close();
            bytes = byteArrayOutputStream.toByteArray();
            return bytes;
        } catch (IOException e) {
            return bytes;
        }
    }

    /**
     * If the activity's theme resolves the attribute, the builder uses the theme's own dialog
     * style. Otherwise it is given an explicit theme resource.
     */
    public static MaterialAlertDialogBuilder createDialogBuilder(Activity activity) {
        return activity.getTheme().resolveAttribute(2130969476, new TypedValue(), true) ? new MaterialAlertDialogBuilder(activity) : new MaterialAlertDialogBuilder(activity, 2132017536);
    }

    public static int[] getRelativeOffset(View view, View other) {
        // These are shared scratch arrays, so calls must not run concurrently. The result is the
        // offset from view's scaled centre to other's scaled centre.
        int[] loc0 = sLoc0;
        view.getLocationInWindow(loc0);
        loc0[0] = (int) (loc0[0] + ((view.getMeasuredWidth() * view.getScaleX()) / 2.0f));
        loc0[1] = (int) (loc0[1] + ((view.getMeasuredHeight() * view.getScaleY()) / 2.0f));
        int[] loc1 = sLoc1;
        other.getLocationInWindow(loc1);
        loc1[0] = (int) (loc1[0] + ((other.getMeasuredWidth() * other.getScaleX()) / 2.0f));
        loc1[1] = (int) (loc1[1] + ((other.getMeasuredHeight() * other.getScaleY()) / 2.0f));
        // For example, a view at 100,200 and another at 300,400, both 50x50 at scale 1, give
        // 200,200.
        return new int[]{loc1[0] - loc0[0], loc1[1] - loc0[1]};
    }

    /**
     * Maps coords in place from view's local space up into the space that contains ancestor, and
     * returns the accumulated scale. Each view in the chain, ancestor included, has its scroll
     * removed, its transformation matrix applied, and its left and top added. view's own scroll is
     * removed only when includeSelfScroll is true.
     */
    public static float mapPointToAncestor(View view, View ancestor, int[] coords, boolean includeSelfScroll) {
        ArrayList arrayList = new ArrayList();
        float[] point = {coords[0], coords[1]};
        View current = view;
        // The walk stops at ancestor, at a null parent, or where the parent is not a View.
        while (current != ancestor && current != null) {
            arrayList.add(current);
            try {
                // The top view's parent is not a View, so this cast throws there. The walk then
                // stops at the root, and ancestor is still appended below.
                current = (View) current.getParent();
            } catch (Exception e) {
                current = null;
            }
        }
        arrayList.add(ancestor);
        float scale = 1.0f;
        for (int index = 0; index < arrayList.size(); index++) {
            View item = (View) arrayList.get(index);
            if (item != view || includeSelfScroll) {
                point[0] = point[0] - item.getScrollX();
                point[1] = point[1] - item.getScrollY();
            }
            // getMatrix holds the view's translation, rotation and scale about its pivot, and maps
            // a point from its own space into its untransformed position.
            item.getMatrix().mapPoints(point);
            point[0] = point[0] + item.getLeft();
            point[1] = point[1] + item.getTop();
            scale *= item.getScaleX();
        }
        // The results are rounded to the nearest pixel.
        coords[0] = Math.round(point[0]);
        coords[1] = Math.round(point[1]);
        // The return value is the product of scaleX over the chain, including ancestor's own scale.
        return scale;
    }


    /**
     * Returns 0 for one brand checked by name, when the framework dimension is missing, when
     * hasNavigationBar reports no bar, or when anything throws.
     */
    public static int getNavigationBarHeight(Resources resources) {
        try {
            if (TextUtils.equals("Meizu", Build.BRAND)) {
                return 0;
            }
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier <= 0 || !hasNavigationBar(resources)) {
                return 0;
            }
            return resources.getDimensionPixelSize(identifier);
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    /**
     * Private preferences (mode 0 is MODE_PRIVATE) in a file named after the package name with a
     * .prefs suffix.
     */
    public static SharedPreferences getAppPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".prefs", 0);
    }

    public static void getScreenSize(Context context, Point point) {
        if (context != null) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            int max;
            // In portrait x gets the short side, and in landscape the long side. A null context
            // leaves the point untouched.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                point.x = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            } else {
                point.x = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                max = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
            point.y = max;
        }
    }

    /**
     * Reads the framework's status_bar_height dimension, and returns 0 if that identifier is not
     * found.
     */
    public static int getStatusBarHeight(Activity activity) {
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return activity.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Sums the per-character widths, rounding each one up, so the result is at least the real
     * width. Two characters of 10.2 px give 22 rather than 20.4. Null or empty text gives 0.
     */
    public static int measureTextWidth(Paint paint, String str) {
        if (str == null || str.length() <= 0) {
            return 0;
        }
        int length = str.length();
        float[] widths = new float[length];
        paint.getTextWidths(str, widths);
        int total = 0;
        for (int index = 0; index < length; index++) {
            total += (int) Math.ceil(widths[index]);
        }
        return total;
    }

    /**
     * Starts from the framework's config_showNavigationBar flag, which is false if absent, and
     * returns false for one brand checked by name. It then reads the qemu.hw.mainkeys system
     * property through reflection: "1" gives false and "0" gives true. Any other value, or a
     * reflection failure, keeps the config value.
     */
    public static boolean hasNavigationBar(Resources resources) {
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean showNavBar = identifier > 0 ? resources.getBoolean(identifier) : false;
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class);
            Object[] args = new Object[1];
            args[0] = "qemu.hw.mainkeys";
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            String str = (String) method.invoke(cls, args);
            if ("1".equals(str)) {
                return false;
            }
            if ("0".equals(str)) {
                return true;
            }
            return showNavBar;
        } catch (Throwable th) {
            return showNavBar;
        }
    }

    /**
     * Sets all four icon and bitmap sizes from one dimension resource, so icons are square, and
     * prepares the shared paints. It takes no lock itself; its callers in this class run it inside
     * the sCanvas lock.
     */
    public static void initStaticResources(Context context) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        int dimension = (int) resources.getDimension(2131165321);
        sIconHeight = dimension;
        sIconWidth = dimension;
        sCachedBitmapHeight = dimension;
        sCachedBitmapWidth = dimension;
        // The blur radius is 5 dp in pixels, for example 13.75 px at density 2.75.
        sPaint.setMaskFilter(new BlurMaskFilter(5.0f * density, BlurMaskFilter.Blur.NORMAL));
        sBlurPaint.setColor(-15616);
        sColorPaint.setColor(-29184);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.2f);
        sDisabledPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        sDisabledPaint.setAlpha(136);
    }

    /**
     * Works out once whether the display's long side is at least 1.97 times its short side, then
     * returns the cached answer. getRealSize includes the area taken by system bars. 1080x2160
     * gives 2.0 and counts as tall, while 1080x1920 gives about 1.78 and does not. With no window
     * manager the answer is false, and it is still cached.
     */
    public static boolean isTallScreen(Context context) {
        if (sTallScreenInit) {
            return sTallScreen;
        }
        sTallScreenInit = true;
        sTallScreen = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            int width = point.x;
            int height = point.y;
            float shortSide = width < height ? width : height;
            float longSide = width < height ? height : width;
            if (longSide / shortSide >= 1.97f) {
                sTallScreen = true;
            }
        }
        return sTallScreen;
    }

    /**
     * Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
     */
    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Reverses mapPointToAncestor: it maps coords in place from frameLayout's space down into
     * view's scrolled local space. Going down from frameLayout, each step adds the parent's
     * scroll, subtracts the child's left and top, and applies the inverse of the child's matrix.
     * frameLayout's own matrix is not applied, and frameLayout is expected to be view or one of
     * its ancestors. The return value is the product of scaleX over every view below frameLayout,
     * view included.
     */
    public static float mapPointFromChild(View view, FrameLayout frameLayout, int[] coords) {
        ArrayList arrayList = new ArrayList();
        float[] point = {coords[0], coords[1]};
        View current = view;
        while (true) {
            if (current == frameLayout) {
                arrayList.add(frameLayout);
                break;
            } else if (current == null) {
                break;
            } else {
                arrayList.add(current);
                current = (View) current.getParent();
            }
        }
        Matrix matrix = new Matrix();
        float f = 1.0f;
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            View item = (View) arrayList.get(index);
            View child;
            if (index > 0) {
                child = (View) arrayList.get(index - 1);
            } else {
                child = null;
            }
            point[0] = point[0] + item.getScrollX();
            point[1] = point[1] + item.getScrollY();
            if (child != null) {
                point[0] = point[0] - child.getLeft();
                point[1] = point[1] - child.getTop();
                child.getMatrix().invert(matrix);
                matrix.mapPoints(point);
                f = child.getScaleX() * f;
            }
        }
        coords[0] = Math.round(point[0]);
        coords[1] = Math.round(point[1]);
        return f;
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // The result is rounded. For example, 1 dp at density 2.75 gives 3 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * Works like fitBitmapToCanvas, but compares against the icon size and initialises the sizes
     * first. A bitmap already at that size is returned as the same instance. drawableToBitmap
     * takes the same lock again, which is allowed because monitors are reentrant.
     */
    public static Bitmap ensureLauncherSize(Bitmap bitmap, Launcher launcher) {
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initStaticResources(launcher);
            }
            if (!(bitmap.getWidth() == sIconWidth && bitmap.getHeight() == sIconHeight)) {
                Resources resources = launcher.getResources();
                return drawableToBitmap(new BitmapDrawable(resources, bitmap), launcher);
            }
        }
        return bitmap;
    }

    /**
     * Returns {roundness flag, scale, diagonal-shape flag} estimated from the opaque pixels of the icon.
     */
    public static float[] analyzeIconShape(Bitmap bitmap) {
        // A null or recycled bitmap yields all zeros.
        float[] result = new float[3];
        if (bitmap != null && !bitmap.isRecycled()) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            double topGap = 0.0;
            double diagonalGap = 0.0;
            double antiDiagonalGap = 0.0;
            int verticalCount = 0;
            int horizontalCount = 0;
            boolean topEdgeFound = false;
            boolean diagonalEdgeFound = false;
            boolean antiDiagonalEdgeFound = false;
            // As in normalizeIconShape, the column and the diagonals are indexed by the width, so
            // the bitmap must be at least as tall as it is wide. Opaque here means alpha of at
            // least 200, while the gaps count only fully transparent pixels.
            for (int pos = 0; pos < width; pos++) {
                int pixel = bitmap.getPixel(pos, height / 2);
                if (pixel != 0 && Color.alpha(pixel) >= 200) {
                    horizontalCount++;
                }
                int half = width / 2;
                int columnPixel = bitmap.getPixel(half, pos);
                if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                    verticalCount++;
                }
                if (pos < half) {
                    // topGap counts the transparent pixels down the middle column from the top,
                    // within the top half, until the first non-transparent one.
                    if (!topEdgeFound && Color.alpha(columnPixel) == 0) {
                        topGap += 1.0;
                    } else {
                        topEdgeFound = true;
                    }
                }
                int diagonalPixel = bitmap.getPixel(pos, pos);
                if (pos < half) {
                    if (!diagonalEdgeFound && Color.alpha(diagonalPixel) == 0) {
                        // cos(pi/4) is about 0.7071, so dividing by it multiplies by √2 and
                        // measures the gap in diagonal length; 20 steps give about 28.3. The
                        // variable keeps the last transparent step before the edge.
                        diagonalGap = pos / Math.cos(0.7853981633974483);
                    } else {
                        diagonalEdgeFound = true;
                    }
                    // The second diagonal runs from the bottom-left corner toward the centre.
                    int antiDiagonalPixel = bitmap.getPixel(pos, height - pos - 1);
                    if (!antiDiagonalEdgeFound && Color.alpha(antiDiagonalPixel) == 0) {
                        antiDiagonalGap = pos / Math.cos(0.7853981633974483);
                    } else {
                        antiDiagonalEdgeFound = true;
                    }
                }
            }
            // Each inset is the distance from the centre to the first non-transparent pixel:
            // straight up for topInset, and along a diagonal for the other two.
            double diagonalLength = width / Math.cos(0.7853981633974483);
            int topInset = (int) (width / 2 - topGap);
            double halfDiagonal = diagonalLength / 2.0;
            double diagonalInset = halfDiagonal - diagonalGap;
            // Insets that agree within 5 px straight up and along both diagonals mean a round
            // outline, so result[2] becomes 1. A 100 px circle filling the bitmap has topInset 50
            // and diagonal gaps near 20, giving diagonal insets near 50, so it passes. A full 100
            // px square has topInset 50 but diagonal insets of about 70.7, so it gets -1.
            if (Math.abs(topInset - (int) diagonalInset) < 5 && Math.abs(topInset - (int) (halfDiagonal - antiDiagonalGap)) < 5) {
                result[2] = 1.0f;
            } else {
                result[2] = -1.0f;
            }
            float horizontalRatio = horizontalCount * 1.0f / width;
            float heightF = height;
            float verticalRatio = verticalCount * 1.0f / heightF;
            float ratioDiff = horizontalRatio - verticalRatio;
            // result[0] is 1 when row and column coverage differ by less than 1% and one of two
            // conditions holds: either the diagonal inset exceeds the top inset by more than 4 px
            // with both coverages above 66%, as for a square-cornered shape, or the outline is
            // round with coverage above 45%. Otherwise it is -1.
            if (Math.abs(ratioDiff) < 0.01f && (int) (diagonalInset - topInset) > 4 && Math.min(horizontalRatio, verticalRatio) > 0.66f) {
                result[0] = 1.0f;
            } else if (result[2] > 0.0f && Math.abs(ratioDiff) < 0.01f && Math.min(horizontalRatio, verticalRatio) > 0.45f) {
                result[0] = 1.0f;
            } else {
                result[0] = -1.0f;
            }
            // result[1] is the height divided by the smaller opaque count, which is the
            // enlargement that fills the bitmap. A height of 100 with 80 opaque gives 1.25, and a
            // round outline adds 0.2 to make 1.45. With no opaque pixels the division gives
            // infinity.
            float scale = result[1] = 1.0f / (Math.min(verticalCount, horizontalCount) * 1.0f / heightF);
            if (result[2] == 1.0f) {
                result[1] = scale + 0.2f;
            }
        }
        return result;
    }

}
