package adaptiveicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.bumptech.glide.DeviceHelpers;
import com.calleren.launcher.LauncherApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Puts icons into an outline (the "use icon shape" setting): computeIconInfo measures a legacy
 * icon, IconShapeDrawer draws it on the filled outline and applyShape clips a bitmap to an outline.
 */
public final class ShapePickerState {
    /** Icons already drawn on an outline in the current pass; IconShapeLoadTask clears it first. */
    public static final Map<Bitmap, Boolean> shapedBitmaps = Collections.synchronizedMap(new WeakHashMap<Bitmap, Boolean>());
    /** Packages whose icons are left unshaped, like the Play Store's. Nothing in the code adds one. */
    public static final Set<String> specialPackages = new HashSet<>();
    /** The canvas IconShapeDrawer draws on; it is given the result bitmap of each draw. */
    public static final Canvas drawContext = new Canvas();

    /** Share of the outline a legacy icon's visible part may take (the adaptive icon safe zone). */
    private static final float LEGACY_CONTENT = 2f / 3f;
    private static final int MIN_ALPHA = 40;

    /**
     * Fills out[0] from the icon's visible pixels: an icon whose visible box has opaque corners
     * fills the outline (scale makes the box the full size, bgColor is its corner colour); any
     * other icon is fitted into the safe zone on white. fgColor is the visible pixels' average.
     */
    public static void computeIconInfo(Bitmap icon, IconInfo[] out) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        int[] pixels = new int[width * height];
        icon.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        long red = 0, green = 0, blue = 0, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                if (Color.alpha(pixel) > MIN_ALPHA) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        if (count == 0) {
            out[0] = new IconInfo(1.0f, Color.WHITE, Color.WHITE, null, 0);
            return;
        }
        int fgColor = Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
        float covered = Math.max(right - left + 1, bottom - top + 1) / (float) Math.max(width, height);
        int corner = pixels[top * width + left];
        boolean fullBleed = Color.alpha(corner) == 255
                && Color.alpha(pixels[top * width + right]) == 255
                && Color.alpha(pixels[bottom * width + left]) == 255
                && Color.alpha(pixels[bottom * width + right]) == 255;
        if (fullBleed) {
            out[0] = new IconInfo(1.0f / covered, corner, fgColor, null, 0);
        } else {
            out[0] = new IconInfo(LEGACY_CONTENT / covered, Color.WHITE, fgColor, null, 0);
        }
    }

    /**
     * A copy of icon clipped to shape (its 100 x 100 outline stretched over the bitmap). callback
     * is the caller's WallpaperPaletteHelper (kind 13); nothing in the code tells its job here.
     */
    public Bitmap applyShape(Bitmap icon, AdaptiveIconShape shape, Object callback) {
        if (icon == null) {
            return null;
        }
        int width = icon.getWidth();
        int height = icon.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path path = shape.getPath();
        Matrix matrix = new Matrix();
        matrix.setScale(width / 100f, height / 100f);
        path.transform(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawPath(path, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(icon, 0, 0, paint);
        canvas.setBitmap(null);
        return result;
    }

    /**
     * The icon clipped to the device's icon outline when "use icon shape" is on; null (keep the
     * icon) when it is off or before the application exists.
     */
    public static Bitmap process(Bitmap icon) {
        Context context = LauncherApplication.instance;
        if (icon == null || context == null || !DeviceHelpers.isIconShapeEnabled(context)) {
            return null;
        }
        return new ShapePickerState().applyShape(icon, DeviceHelpers.getIconShape(context), null);
    }
}
