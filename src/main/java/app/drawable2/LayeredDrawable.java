/*
 * Stacks two child drawables and acts as their single parent: bounds, alpha and colour filter set
 * on it are passed to each non-null layer, and layer invalidation and animation scheduling are
 * relayed up to whoever hosts it. Each loop skips a null layer, so either layer may be left out.
 */
package app.drawable2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable of two layers (index 0 below, index 1 above), both drawn over its whole bounds. The
 * layers live in its DrawableState, which copies them for new drawables; config is what the
 * drawable was built with and goes to those copies unchanged.
 */
public class LayeredDrawable extends Drawable implements Drawable.Callback {
    public final DrawableState state;
    public final Object config;

    public LayeredDrawable(Drawable background, Drawable foreground, Object config) {
        this.config = config;
        // The state is made first because the layers are stored in its children, so it must supply
        // at least two child slots for indexes 0 and 1.
        state = new DrawableState(null, this);
        state.children[0].primary = background;
        state.children[1].primary = foreground;
        // Becoming each layer's callback is what routes a layer's invalidateSelf and frame
        // scheduling into the three callback methods at the end.
        for (MultiTypeHolder child : state.children) {
            if (child.primary != null) {
                ((Drawable) child.primary).setCallback(this);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Array order sets the stacking: index 0 paints first and index 1 over it.
        for (MultiTypeHolder child : state.children) {
            if (child.primary != null) {
                ((Drawable) child.primary).draw(canvas);
            }
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Both layers get the same rectangle, so a layer never sized on its own.
        for (MultiTypeHolder child : state.children) {
            if (child.primary != null) {
                ((Drawable) child.primary).setBounds(bounds);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (MultiTypeHolder child : state.children) {
            if (child.primary != null) {
                ((Drawable) child.primary).setAlpha(alpha);
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (MultiTypeHolder child : state.children) {
            if (child.primary != null) {
                ((Drawable) child.primary).setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the layers hold, so nothing below it is treated as hidden.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The layer passed in is ignored; the whole drawable is redrawn.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
