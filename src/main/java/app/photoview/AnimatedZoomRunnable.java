/*
 * Animates a zoom toward targetScale over 200 ms around a fixed focal point. Each run eases the
 * elapsed fraction with PhotoViewAttacher.INTERPOLATOR and derives the scale for this frame. It
 * then post-scales the attacher's suppMatrix by the ratio between that scale and the current one,
 * and applies the result through update. It reposts itself on the next animation frame until the
 * eased fraction reaches 1.
 */
package app.photoview;

import app.util2.MathStringUtils;

import android.view.View;

public final class AnimatedZoomRunnable implements Runnable {

    public final PhotoViewAttacher attacher;
    public final float targetScale;
    public final float focalX;
    public final float focalY;
    public final long startTime;
    public final float startScale;

    public AnimatedZoomRunnable(final PhotoViewAttacher attacher, final float currentScale, final float targetScale,
            final float focalX, final float focalY) {
        this.attacher = attacher;
        this.focalX = focalX;
        this.focalY = focalY;
        startTime = System.currentTimeMillis();
        startScale = currentScale;
        this.targetScale = targetScale;
    }

    @Override
    public final void run() {
        final PhotoViewAttacher attacher = this.attacher;
        final View v = attacher.getImageView();
        // If the view has gone, the animation stops without reposting.
        if (v == null) {
            return;
        }
        // The fraction is clamped at 1, so the final frame lands on the target and the loop ends.
        // For example, 100 ms elapsed gives t = 0.5.
        final float t = Math.min(1f, (float) (System.currentTimeMillis() - startTime) * 1.0f / 200);
        final float interpolatedRatio = PhotoViewAttacher.INTERPOLATOR.getInterpolation(t);
        final float scale = MathStringUtils.proportion3(targetScale, startScale, interpolatedRatio, startScale);
        // Dividing by the current scale makes each frame a relative change, so successive frames
        // reach the wanted absolute scale instead of compounding it.
        final float deltaScale = scale / attacher.getScale();
        attacher.suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
        attacher.update();
        // We haven't hit our target scale yet, so post ourselves again
        if (interpolatedRatio < 1f) {
            v.postOnAnimation(this);
        }
    }
}
