package adaptiveicon;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a legacy icon on a filled outline, as IconInfo describes, at the launcher icon size.
 */
public final class IconShapeDrawer {
    /** The launcher icon size in pixels; 0 until init. */
    public static int iconSize;

    private IconShapeDrawer() {
    }

    public static void init(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        iconSize = manager.getLauncherLargeIconSize();
    }

    /**
     * The icon on its outline (info.shape, else shape) filled with info.bgColor, scaled by
     * info.scale about the centre, inset by info.padding and drawn at info.alpha. Null, so the
     * icon is kept as it is, for packageMode -1 (packages left unshaped). callback is the caller's
     * WallpaperPaletteHelper (kind 13); nothing in the code tells its job here.
     */
    public static synchronized Bitmap drawShapedIcon(AdaptiveIconShape shape, Bitmap icon, Canvas canvas, IconInfo info,
            int packageMode, Object callback) {
        if (icon == null || packageMode == -1) {
            return null;
        }
        int size = iconSize > 0 ? iconSize : Math.max(icon.getWidth(), icon.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        Path path = (info.shape != null ? info.shape : shape).getPath();
        Matrix matrix = new Matrix();
        matrix.setScale(size / 100f, size / 100f);
        path.transform(matrix);
        int save = canvas.save();
        canvas.clipPath(path);
        canvas.drawColor(info.bgColor);
        float half = (size - 2 * info.padding) * info.scale / 2f;
        RectF bounds = new RectF(size / 2f - half, size / 2f - half, size / 2f + half, size / 2f + half);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(info.alpha * 255));
        canvas.drawBitmap(icon, null, bounds, paint);
        canvas.restoreToCount(save);
        canvas.setBitmap(null);
        return result;
    }
}
