package com.calleren.launcher;

import android.graphics.drawable.Drawable;

/**
 * Where one icon of a closed folder's preview is drawn: offset inside the icon, scale, the alpha
 * of the tint laid over it, and the icon drawable itself. The preview drawers reuse one instance
 * per slot while drawing.
 */
public final class PreviewItem {
    public float x;
    public float y;
    public float scale;
    public int alpha;
    public Drawable drawable;

    public PreviewItem(float x, float y, float scale, int alpha) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }
}
