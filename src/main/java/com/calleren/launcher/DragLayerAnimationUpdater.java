/*
 * On each animator tick, turns the animated fraction into a scale, an alpha and a position for the
 * drag layer's drop view, and writes them as its translation, scale and alpha. Scale goes linearly
 * from scaleFactor to the end scale. The position moves from fromRect's corner, shifted for the
 * starting scale, to toRect's corner, with the drop view's and anchor's scroll offsets taken out.
 * The drop view must already be set on the drag layer, since every tick reads it.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.util2.MathStringUtils;

/**
 * Moves, scales and fades the drop view of the drag layer as the drop animation runs.
 */
public final class DragLayerAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DragLayer dragLayer;
    public final DragLocation target;
    public final Interpolator xInterpolator, yInterpolator;

    /**
     * baseScaleX and baseScaleY are always 1, so the starting scale is just scaleFactor.
     */
    public final float baseScaleX, baseScaleY, scaleFactor, endScaleX, endScaleY, fromAlpha, toAlpha;
    public final Rect fromRect, toRect;

    public DragLayerAnimationUpdater(DragLayer dragLayer, DragLocation target, BaseInterpolator xInterpolator,
            DecelerateInterpolator yInterpolator, float scaleFactor, float endScaleX, float endScaleY,
            float fromAlpha, float toAlpha, Rect fromRect, Rect toRect) {
        this.dragLayer = dragLayer;
        this.target = target;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.baseScaleX = 1.0F;
        this.scaleFactor = scaleFactor;
        this.baseScaleY = 1.0F;
        this.endScaleX = endScaleX;
        this.endScaleY = endScaleY;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.fromRect = fromRect;
        this.toRect = toRect;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; the raw fraction t also drives the scale
        // directly, with no interpolator.
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        View target = this.target;
        int width = target.getMeasuredWidth();
        int height = target.getMeasuredHeight();

        float xt = (xInterpolator == null) ? t : xInterpolator.getInterpolation(t);
        float yt = (yInterpolator == null) ? t : yInterpolator.getInterpolation(t);
        final float initialScaleX = baseScaleX * scaleFactor;
        final float initialScaleY = baseScaleY * scaleFactor;
        float scaleX = initialScaleX * (1.0F - t) + endScaleX * t;
        float scaleY = (1.0F - t) * initialScaleY + endScaleY * t;
        // Alpha follows xt, the x-interpolated fraction, and xt feeds nothing else.
        float alpha = MathStringUtils.proportion3(1.0F, xt, toAlpha, fromAlpha * xt);

        Rect fromRect = this.fromRect;
        // Shifts the start corner by half the size gained from scaling: width 100 and scaleFactor
        // 1.2 move it about 10 px right.
        float fromLeft = (initialScaleX - 1f) * width / 2 + fromRect.left;
        float fromTop = (initialScaleY - 1f) * height / 2 + fromRect.top;

        Rect toRect = this.toRect;
        // Both left and top use yt, and each step is rounded before it is added.
        int left = (int) (fromLeft + Math.round((toRect.left - fromLeft) * yt));
        int top = (int) (fromTop + Math.round((toRect.top - fromTop) * yt));

        // Compensate for the scroll of the drop view and of the anchor view
        DragLayer dragLayer = this.dragLayer;
        // Adds the difference between the stored anchorScrollX and the anchor's current scroll, so
        // anchor scrolling since that value was stored moves the view with it.
        left = left - dragLayer.dropView.getScrollX()
                + (dragLayer.anchorView != null ? dragLayer.anchorScrollX
                - dragLayer.anchorView.getScrollX() : 0);
        top = top - dragLayer.dropView.getScrollY();
        dragLayer.dropView.setTranslationX(left);
        dragLayer.dropView.setTranslationY(top);
        dragLayer.dropView.setScaleX(scaleX);
        dragLayer.dropView.setScaleY(scaleY);
        dragLayer.dropView.setAlpha(alpha);
    }
}
