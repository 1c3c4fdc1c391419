/*
 * Moves a cell layout's background alpha during an animation by blending a start alpha and an end
 * alpha with two progress fractions.
 */
package com.calleren.launcher;

public final class BackgroundAlphaUpdater extends TwoValueAnimatorListener {
    public final float endAlpha;
    public final CellLayout layout;
    public final float startAlpha;

    public BackgroundAlphaUpdater(CellLayout cellLayout, float startAlpha, float endAlpha) {
        this.layout = cellLayout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void onProgress(float startFraction, float endFraction) {
        // For example, start 0.0 and end 1.0 with fractions 0.25 and 0.75 give 0.0*0.25 + 1.0*0.75
        // = 0.75.
        this.layout.setBackgroundAlpha((this.startAlpha * startFraction) + (this.endAlpha * endFraction));
    }
}
