package adaptiveicon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;

/**
 * Turns a legacy icon into an adaptive one: the icon, inset, on a white layer clipped to the
 * device's icon mask.
 */
public final class AdaptiveIconUtils {
    /** The inset that keeps a legacy icon inside an adaptive icon's safe zone. */
    private static final float LEGACY_INSET = 1f / 6f;

    private AdaptiveIconUtils() {
    }

    /** The adaptive bitmap of the same size, or null where adaptive icons don't exist. */
    public static Bitmap createAdaptiveBitmap(Bitmap bitmap) {
        if (bitmap == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        Drawable foreground = new InsetDrawable(new BitmapDrawable(null, bitmap), LEGACY_INSET);
        AdaptiveIconDrawable icon = new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), foreground);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        icon.setBounds(0, 0, result.getWidth(), result.getHeight());
        icon.draw(canvas);
        canvas.setBitmap(null);
        return result;
    }
}
