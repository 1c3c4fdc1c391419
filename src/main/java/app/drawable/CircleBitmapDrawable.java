/*
 * Draws a filled rounded rectangle in a resource color, with a ring bitmap scaled into a centered
 * square of fixed size on top. setBounds(Rect) stores the bounds in outlineRect and lays out
 * bitmapRect at once. draw lays them out again whenever the current bounds no longer match
 * outlineRect. One Paint serves both shapes: draw switches it to opaque white for the bitmap and
 * then puts the outline color back. Both constructor branches build identical state, so mode
 * matters only in draw, where mode 0 draws icon with no null check and other modes skip a null
 * icon.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.calleren.launcher.R;

public final class CircleBitmapDrawable extends BitmapDrawable {

    /**
     * Holds the outline color between draws, and is borrowed for the bitmap inside draw.
     */
    public final Paint paint;
    /**
     * Last bounds that were laid out; draw compares it with getBounds() to detect a change.
     */
    public final RectF outlineRect;
    /**
     * Square of side size centered in the bounds; zero width means it has not been laid out yet.
     */
    public final Rect bitmapRect;
    public final int mode;
    /**
     * Side of the icon square in pixels, with the dimension truncated to int.
     */
    public final int size;
    /**
     * Not final, so it can be replaced after construction; only the non-zero draw branch tolerates
     * null.
     */
    public Bitmap icon;
    /**
     * Used as both the x and the y corner radius of the outline.
     */
    public final float radius;

    /**
     * Both branches load the same resources and paint settings; mode is only stored for draw and
     * setBounds.
     */
    public CircleBitmapDrawable(Context context, int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                this.outlineRect = new RectF();
                this.bitmapRect = new Rect();
                this.size = (int) context.getResources().getDimension(R.dimen.shortcut_image_size);
                this.radius = context.getResources().getDimension(R.dimen.shortcut_ring_inset);
                this.icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.nexus_ring)).getBitmap();
                this.paint.setAntiAlias(true);
                this.paint.setColor(context.getResources().getColor(R.color.dark_green_holo));

                break;
            default:
                this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                this.outlineRect = new RectF();
                this.bitmapRect = new Rect();
                this.size = (int) context.getResources().getDimension(R.dimen.shortcut_image_size);
                this.radius = context.getResources().getDimension(R.dimen.shortcut_ring_inset);
                this.icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.nexus_ring)).getBitmap();
                this.paint.setAntiAlias(true);
                this.paint.setColor(context.getResources().getColor(R.color.dark_green_holo));

        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (mode) {
            case 0:
                // The base BitmapDrawable content is painted first, so the outline and ring cover
                // it.
                super.draw(canvas);
                Rect bounds = getBounds();
                // Fallback layout for when setBounds(Rect) was never called, e.g. bounds set
                // through the four-int setBounds. It is recomputed here whenever the bounds differ
                // from outlineRect.
                if (bounds.width() > 0 && (bitmapRect.width() == 0 || outlineRect.left != bounds.left
                        || outlineRect.top != bounds.top || outlineRect.right != bounds.right
                        || outlineRect.bottom != bounds.bottom)) {
                    // Centered in the bounds. Bounds 100 wide at left 0 with size 48 give
                    // left = 26, and a size larger than the bounds gives a negative offset.
                    int left = bounds.left + (bounds.width() - size) / 2;
                    int top = bounds.top + (bounds.height() - size) / 2;
                    bitmapRect.set(left, top, left + size, top + size);
                    outlineRect.set(bounds);
                }
                // Drawn with the paint still holding the resource color.
                canvas.drawRoundRect(outlineRect, radius, radius, paint);
                // Saving the color keeps the outline color for the next draw, because the paint is
                // reused below.
                int color = paint.getColor();
                // Opaque white keeps the paint alpha at full, so the bitmap is not faded by the
                // outline color.
                paint.setColor(0xffffffff);
                canvas.drawBitmap(icon, null, bitmapRect, paint);
                paint.setColor(color);
                break;
            default:
                super.draw(canvas);
                bounds = getBounds();
                // Same lazy relayout as in mode 0, so bounds set by other setBounds overloads are
                // honored.
                if (bounds.width() > 0 && (bitmapRect.width() == 0 || outlineRect.left != bounds.left
                        || outlineRect.top != bounds.top || outlineRect.right != bounds.right
                        || outlineRect.bottom != bounds.bottom)) {
                    int left = bounds.left + (bounds.width() - size) / 2;
                    int top = bounds.top + (bounds.height() - size) / 2;
                    bitmapRect.set(left, top, left + size, top + size);
                    outlineRect.set(bounds);
                }
                canvas.drawRoundRect(outlineRect, radius, radius, paint);
                // A null icon leaves only the outline drawn.
                if (icon != null) {
                    color = paint.getColor();
                    paint.setColor(0xffffffff);
                    canvas.drawBitmap(icon, null, bitmapRect, paint);
                    paint.setColor(color);
                }
        }

    }

    /**
     * Example: rect (10, 20, 110, 120) with size 48 gives left = 10 + 52 / 2 = 36 and top = 46, so
     * bitmapRect becomes (36, 46, 84, 94). An odd leftover such as width 101 is truncated, giving
     * (101 - 48) / 2 = 26.
     */
    @Override
    public void setBounds(Rect rect) {
        switch (mode) {
            case 0:
                // The base class is updated first, so getBounds() matches outlineRect and the next
                // draw skips its relayout.
                super.setBounds(rect);
                outlineRect.set(rect);
                int left = rect.left + (rect.width() - size) / 2;
                int top = rect.top + (rect.height() - size) / 2;
                bitmapRect.set(left, top, left + size, top + size);
                break;
            default:
                super.setBounds(rect);
                outlineRect.set(rect);
                left = rect.left + (rect.width() - size) / 2;
                top = rect.top + (rect.height() - size) / 2;
                bitmapRect.set(left, top, left + size, top + size);
        }
    }

}
