/*
 * A ConstraintLayout whose background is a BlurDrawable, kept aligned with the wallpaper by
 * feeding it the layout's screen position: x on setTranslationX, y on scroll through
 * BlurConstraintLayout$1. Attaching registers the scroll listener and adds the drawable to the
 * wallpaper provider's listeners; detaching undoes both, so the two must pair. When
 * DensityUtil.clipEnabled is set, drawing and layout also clip to the view's rounded shape and
 * bounds.
 */
package com.gardera.launcher.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;

import util.DensityUtil;

/**
 * A ConstraintLayout that displays a blurred wallpaper background.
 */
public class BlurConstraintLayout extends ConstraintLayout {
    public float cornerRadius;
    public final Path clipPath;
    public final BlurDrawable blurDrawable;
    public final Rect clipBounds;
    public final int[] locationOnScreen;
    public final RectF clipRectF;
    public int lastX;
    public int lastY;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener;

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.a);
        // The styled attribute, default 3, becomes the BlurDrawable mode that picks its preference
        // and tint.
        int i = a.getInt(R.styleable.a_fitCyclist, 3);
        cornerRadius = a.getDimension(R.styleable.a_dotsWidthFactor, getResources().getDimensionPixelSize(R.dimen.widget_corner_radius));
        a.recycle();

        clipBounds = new Rect();
        locationOnScreen = new int[2];
        // -1 starts both position caches so the first real position normally differs and triggers
        // an offset update.
        lastX = -1;
        lastY = -1;
        clipPath = new Path();
        clipRectF = new RectF();
        BlurWallpaperProvider wallpaperProvider;
        BlurDrawable blurDrawable;

        // In a LauncherLib the activity's provider is shared; elsewhere the singleton provider is
        // refreshed with updateWallpaper and the corner radius is forced to zero, giving square
        // corners.
        if (context instanceof LauncherLib) {
            wallpaperProvider = ((LauncherLib) context).getBlurWallpaperProvider();
            // getClass() throws NullPointerException here if the activity returns no provider.
            wallpaperProvider.getClass();
            blurDrawable = new BlurDrawable(wallpaperProvider, cornerRadius, i);
        } else {
            cornerRadius = 0f;
            wallpaperProvider = BlurWallpaperProvider.getInstance(context);
            wallpaperProvider.updateWallpaper();
            blurDrawable = new BlurDrawable(wallpaperProvider, cornerRadius, i);
        }
        this.blurDrawable = blurDrawable;
        setBackgroundDrawable(blurDrawable);
        // Kept in a field so onDetachedFromWindow removes the same instance that
        // onAttachedToWindow added.
        scrollListener = new BlurConstraintLayout$1(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        BlurDrawable drawable = blurDrawable;
        if (drawable != null) {
            drawable.wallpaper.listeners.add(drawable);
            // Joining the listeners lets onWallpaperChanged reach the drawable; resetOffset clears
            // its wallpaper offset and redraws.
            drawable.resetOffset();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        BlurDrawable drawable = blurDrawable;
        if (drawable != null) {
            drawable.wallpaper.listeners.remove(drawable);
        }
    }

    @Override
    public final void setTranslationX(float value) {
        super.setTranslationX(value);
        if (blurDrawable != null) {
            // Screen x includes the new translation, so the drawable shifts its bitmap by it;
            // lastX skips redraws when x is unchanged.
            getLocationOnScreen(locationOnScreen);
            int x = locationOnScreen[0];
            if (x != lastX) {
                lastX = x;
                blurDrawable.offsetX = (float) x;
                blurDrawable.invalidateSelf();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        clipRectF.set(0.0F, 0.0F, (float) getWidth(), (float) getHeight());
        // Rebuilt on each draw from the current size, so a resize needs no extra step.
        BlurView.buildRoundedPath(clipPath, clipRectF, cornerRadius);

        if (DensityUtil.clipEnabled) {
            // The filter turns on anti-aliasing and bitmap filtering for every paint on this
            // canvas, smoothing the clipped edge.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clip bounds are refreshed only when the layout changed, and any Throwable here is
        // swallowed.
        if (changed) {
            try {
                if (blurDrawable != null) {
                    int width = this.getWidth();
                    int height = this.getHeight();
                    if (DensityUtil.clipEnabled) {
                        clipBounds.set(0, 0, width, height);
                        setClipBounds(clipBounds);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
