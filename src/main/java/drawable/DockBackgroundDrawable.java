package drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The dock's background panel. Shapes: 1 rect (edge to edge), 2 square (inset, square corners),
 * 3 rounded square (inset, small corners), 4 circle (inset, fully rounded ends), 5 rounded rect
 * (inset, large corners). Unless navigationBarEnabled is set, the panel stops bottomInset px above
 * the bottom (it does not run behind the navigation bar).
 */
public class DockBackgroundDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float margin;
    private final float smallRadius;
    private final float largeRadius;
    public int shape;
    public int color;
    public boolean navigationBarEnabled;
    public boolean dither;
    public int bottomInset;
    /** In the settings preview the panel fills its bounds (there is no navigation bar below). */
    public boolean previewMode;

    public DockBackgroundDrawable(Context context, int shape, int color, int alpha, boolean navigationBarEnabled) {
        float density = context.getResources().getDisplayMetrics().density;
        margin = 8 * density;
        smallRadius = 8 * density;
        largeRadius = 20 * density;
        this.shape = shape;
        this.color = color;
        this.navigationBarEnabled = navigationBarEnabled;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        if (!navigationBarEnabled && !previewMode) {
            rect.bottom -= bottomInset;
        }
        paint.setDither(dither);
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        if (shape == 1) {
            canvas.drawRect(rect, paint);
            return;
        }
        rect.inset(margin, margin);
        if (rect.isEmpty()) {
            return;
        }
        float radius;
        switch (shape) {
            case 3:
                radius = smallRadius;
                break;
            case 4:
                radius = Math.min(rect.width(), rect.height()) / 2f;
                break;
            case 5:
                radius = largeRadius;
                break;
            default:
                radius = 0;
                break;
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
