package com.calleren.launcher;

import android.animation.ValueAnimator;

import preview.BaseDragPreview;

/**
 * Moves a folder preview's animated item (animParams) from a full-size start position (startX,
 * startY, scale 1) to its final preview slot as the animation runs, and redraws the folder icon.
 * The mode tells which preview style started it.
 */
public final class PreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseDragPreview preview;
    public final float startX;
    public final PreviewItem finalItem;
    public final float startY;
    public final int mode;

    public PreviewUpdateListener(BaseDragPreview preview, float startX, PreviewItem finalItem, float startY, int mode) {
        this.preview = preview;
        this.startX = startX;
        this.finalItem = finalItem;
        this.startY = startY;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        PreviewItem item = preview.animParams;
        if (item == null) {
            item = preview.animParams = new PreviewItem(0f, 0f, 0f, 0);
        }
        item.x = startX + progress * (finalItem.x - startX);
        item.y = startY + progress * (finalItem.y - startY);
        item.scale = 1.0f + progress * (finalItem.scale - 1.0f);
        preview.icon.invalidate();
    }
}
