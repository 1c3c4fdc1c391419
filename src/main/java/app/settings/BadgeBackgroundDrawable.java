/*
 * Paints a background in one of five shapes, chosen by shape and filled with color, across the
 * drawable's bounds. The constructor reads every entry of a typed resource array. For shapes 3 and
 * 4 with an in-range iconIndex, it renders that entry into the icon bitmap, which draw then
 * centres inside the shape. Offsets come from dp values and a dimension resource, so shapes scale
 * with screen density. The icon is built only once, so changing iconIndex or shape later does not
 * reload it.
 */
package app.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.calleren.launcher.Utilities2;

public final class BadgeBackgroundDrawable extends Drawable {
    public final Context context;
    public final Paint fillPaint;
    /**
     * Horizontal inset from a dimension resource. Shapes 0, 1 and 2 pull both sides in by this
     * amount.
     */
    public final float cornerRadius;
    /**
     * 10 dp in pixels. Shape 3 starts its left half-circle here and shifts its icon right by this
     * amount.
     */
    public final int startOffset;
    /**
     * 14 dp in pixels. This is the left edge of the circle in shape 4.
     */
    public final int endOffset;
    public final Paint shadowPaint;
    public final int shadowAlpha = 25;
    /**
     * Resource ids copied from the typed array; iconIndex indexes into this array.
     */
    public final int[] iconIds;
    /**
     * Reused by shape 2 on every draw, so no Rect is allocated per frame.
     */
    public final Rect clipRect = new Rect();
    /**
     * Stays null unless the constructor rendered an icon. Draw checks for null before using it.
     */
    public Bitmap icon;
    public int shape;
    public int color;
    public int iconIndex;

    public BadgeBackgroundDrawable(Context context, int shape, int color, int iconIndex) {
        super();
        this.shape = shape;
        this.color = color;
        this.iconIndex = iconIndex;
        this.context = context;
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.shadowPaint = new Paint();
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setColor(0xFF000000);
        this.shadowPaint.setAlpha(25);
        this.startOffset = Utilities2.dpToPx(10.0F, context.getResources().getDisplayMetrics());
        this.endOffset = Utilities2.dpToPx(14.0F, context.getResources().getDisplayMetrics());
        this.cornerRadius = context.getResources().getDimension(2131165980);
        TypedArray imgs = context.getResources().obtainTypedArray(2130903097);
        final int length = imgs.length();
        this.iconIds = new int[length];
        // An entry with no resource id yields 0 here.
        for (int i = 0; i < length; ++i) {
            this.iconIds[i] = imgs.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after its ids have been copied into iconIds.
        imgs.recycle();

        // Only shapes 3 and 4 carry an icon; shape 4 shrinks icons 2 and 3
        boolean drawIcon = this.iconIndex < this.iconIds.length;
        if (drawIcon && (shape == 4 || shape == 3)) {
            Bitmap img1 = drawableToBitmap(ContextCompat.getDrawable(this.context, this.iconIds[iconIndex]));
            // Icons at index 2 and 3 in shape 4 are scaled to 70 percent: a 100 px icon becomes 70
            // px. The filter flag smooths the scaled result.
            if (shape == 4 && iconIndex >= 2 && iconIndex <= 3) {
                Matrix matrix = new Matrix();
                matrix.postScale(0.7F, 0.7F);
                this.icon = Bitmap.createBitmap(img1, 0, 0, img1.getWidth(),
                        img1.getHeight(), matrix, true);
            } else {
                this.icon = img1;
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // An opaque drawable gets RGB_565; anything else keeps alpha with
        // ARGB_8888. The drawable needs a positive intrinsic size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable
                .getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the intrinsic size makes the drawable fill the bitmap exactly.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        Paint paint = this.fillPaint;
        paint.setStrokeWidth(0.0F);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        Rect rect;
        // The integer division happens before the conversion to float: a height of 25 gives a
        // radius of 12.0.
        float radius = height / 2;
        int x;
        Paint paint2;
        switch(this.shape) {
            case 0:
                // Shape 0 is a rectangle inset by cornerRadius on both sides, with a fixed 10 px
                // corner.
                canvas.drawRoundRect(new RectF(cornerRadius, 0.0F, width - cornerRadius, height), 10.0F, 10.0F, paint);
                break;
            case 1:
                Path path = new Path();
                // Shape 1 is a pill. It starts with a left half-circle from the bottom (-270°)
                // sweeping 180° to the top, then the top edge. Next comes a right half-circle from
                // the top (-90°) to the bottom, then a line back along the bottom edge.
                path.arcTo(new RectF(this.cornerRadius, 0.0F, (float)height + this.cornerRadius,
                        (float)height), -270, 180);
                path.lineTo((float)width - radius - this.cornerRadius, 0.0F);
                path.arcTo(new RectF((float)width - (float)height - this.cornerRadius, 0.0F, (float)width -
                        this.cornerRadius, (float)height), -90, 180);
                path.lineTo(radius + this.cornerRadius, (float)height);
                canvas.drawPath(path, paint);
                break;
            case 2:
                // Shape 2 is an 8 px outline. The stroke is centred on the rectangle edge, so half
                // of it falls outside the inset rectangle.
                paint.setStrokeWidth(8.0F);
                paint.setStyle(Paint.Style.STROKE);
                int left = bounds.left;
                int right = bounds.right;
                // clipRect copies the bounds and then narrows left and right by cornerRadius. With
                // bounds 0..200 and an 8 px inset it becomes 8..192.
                clipRect.left = left;
                clipRect.right = right;
                clipRect.top = bounds.top;
                clipRect.bottom = bounds.bottom;
                clipRect.left = (int)(left + cornerRadius);
                clipRect.right = (int)(right - cornerRadius);
                canvas.drawRect(clipRect, paint);
                break;
            case 3:
                // Shape 3 is drawn in three pieces with fillPaint: a left half-disc starting at
                // startOffset, a middle rectangle and a right half-disc ending at the right edge.
                x = this.startOffset;
                paint2 = this.shadowPaint;
                new RectF(0.0F, 0.0F, (float)x + radius, (float)height);
                paint2.setColor(this.color);
                paint2.setAlpha(25);
                rect = new Rect(x, 0, x + height, (int)((float)height));
                // Because useCenter is false and the style is fill, each 180° arc fills the
                // half-disc closed by its diameter.
                canvas.drawArc(new RectF((float)rect.left, (float)rect.top, (float)rect.right, (float)rect
                        .bottom), -270, 180, false, paint);
                canvas.drawRect(new RectF((float)x + radius, 0.0F, (float)width - radius, (float)height), paint);
                RectF arc2 = new RectF((float)width - (float)height, 0.0F, (float)width, (float)height);
                canvas.drawArc(arc2, -90, 180, false, paint);
                Bitmap iconPic = this.icon;
                if (iconPic != null) {
                    // The icon is centred in the width to the right of startOffset. With width
                    // 200, startOffset 27 and a 60 px icon, (200-27-60)/2 = 56, so the icon is
                    // drawn at x 83.
                    x = (width - x - iconPic.getWidth()) / 2;
                    int y = (height - this.icon.getHeight()) / 2;
                    canvas.drawBitmap(this.icon, (float)x + (float)this.startOffset, (float)y, (Paint)null);
                }
                break;
            case 4:
                // Shape 4 is a single circle of radius height/2 whose left edge sits endOffset
                // from the left.
                x = this.endOffset;
                paint2 = this.shadowPaint;
                new RectF(0.0F, 0.0F, (float)x + radius, (float)height);
                paint2.setColor(this.color);
                paint2.setAlpha(25);
                rect = new Rect(x + (int)radius - height / 2, 0, x + (int)radius + height / 2, height);
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
                Bitmap icon2 = this.icon;
                if (icon2 != null) {
                    // The icon is centred inside the circle's square. With endOffset 38, height 40
                    // and a 28 px icon, x is 38 + 6 = 44.
                    x += (height - icon2.getWidth()) / 2;
                    int y = (height - this.icon.getHeight()) / 2;
                    canvas.drawBitmap(this.icon, (float)x, (float)y, (Paint)null);
                }
                break;
            // Any other shape value draws nothing.
            default:
        }
    }

    /**
     * Alpha requests are ignored, so only the alpha inside color affects the fill.
     */
    public void setAlpha(int alpha) {
    }

    /**
     * Only fillPaint receives the filter. That covers every shape, but not the icon bitmap, which
     * is drawn with a null paint.
     */
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, which tells the framework the drawable may have partly
        // transparent pixels.
        return -3;
    }
}
