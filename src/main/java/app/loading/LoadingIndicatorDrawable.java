/*
 * Draws five vertical rounded bars whose heights pulse, as an animatable Drawable. start builds
 * five repeating ValueAnimators once, with staggered delays, and stores each with an
 * AnimationUpdater for its bar index in listeners. draw reads each bar's vertical scale from
 * scales. Neither scales nor listeners is created in this class, so both must be set before draw
 * and start, and onBoundsChange must run before draw, which reads drawBounds.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.search.AnimationUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LoadingIndicatorDrawable extends Drawable implements Animatable {
    public static final Rect bounds = new Rect();
    public ArrayList<ValueAnimator> animators;
    public int alpha;
    public Rect drawBounds;
    public HashMap listeners;
    public Paint paint;
    public float[] scales;
    public boolean initialized;

    public void draw(Canvas canvas) {
        // Integer division, as the bar width is derived from whole pixels
        float width = drawBounds.width() / 11;
        float centerY = drawBounds.height() / 2;

        for (int i = 0; i < 5; i++) {
            // save and restore keep each bar's translate and scale from piling onto the next bar.
            canvas.save();
            float halfWidth = width / 2.0f;
            // The width is split into 11 slots: 5 bars, 4 gaps and 2 margins. For 110 pixels the
            // width is 10, so bar centers fall at (2i+2)*10 - 5, giving 15, 35, 55, 75, 95, each
            // bar spanning five pixels either side.
            canvas.translate((i * 2 + 2) * width - halfWidth, centerY);
            // Scaling only y, after moving to the bar's center, shrinks the bar toward its
            // vertical middle.
            canvas.scale(1.0f, scales[i]);
            // Before scaling the bar spans plus or minus height/2.5, which is 80 percent of the
            // height, with 5-pixel corner radii.
            canvas.drawRoundRect(
                    new RectF(-width / 2.0f, -drawBounds.height() / 2.5f, halfWidth,
                            drawBounds.height() / 2.5f), 5.0f, 5.0f, this.paint);
            canvas.restore();
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getOpacity() {
        return -1;
    }

    public boolean isRunning() {
        // Only the first animator's state is reported; start and stop act on every animator in one
        // pass.
        Iterator<ValueAnimator> iterator = animators.iterator();
        if (iterator.hasNext()) {
            return iterator.next().isRunning();
        }
        return false;
    }

    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // A copy is kept so later changes to the passed Rect do not move the drawing.
        this.drawBounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setAlpha(int i) {
        this.alpha = i;
    }

    public void setColorFilter(ColorFilter colorfilter) {
    }

    public void start() {
        // Animators are built only on the first call; later calls reuse them.
        if (!this.initialized) {
            ArrayList<ValueAnimator> arr = new ArrayList<>();
            // Staggered start delays for the five bars
            long[] delays = new long[]{100, 200, 300, 400, 500};
            for (int i = 0; i < 5; ++i) {
                // Each cycle shrinks a bar to 40 percent and back over 1000 ms, and -1 is
                // ValueAnimator.INFINITE, so it repeats until stopped.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.4f, 1.0f);
                animator.setDuration(1000L);
                animator.setRepeatCount(-1);
                animator.setStartDelay(delays[i]);
                // The updater is kept in the map rather than attached here, because stop removes
                // all update listeners and each start must attach them again.
                this.listeners.put(animator, new AnimationUpdater(i, 1, this));
                arr.add(animator);
            }
            this.animators = arr;
            this.initialized = true;
        }
        if (this.animators == null) {
            return;
        }
        Iterator<ValueAnimator> iterator = this.animators.iterator();
        // If the first animator has started, the set counts as running and start returns without
        // restarting.
        if (iterator.hasNext() && iterator.next().isStarted()) {
            return;
        }
        for (int i = 0; i < this.animators.size(); ++i) {
            ValueAnimator animator = this.animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = (ValueAnimator.AnimatorUpdateListener) this.listeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        // Requests a redraw so the bars appear without waiting for an animator update.
        invalidateSelf();
    }

    public void stop() {
        if (this.animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end, so the jump to the end value is not sent
                    // to them; start reattaches them from listeners.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }
}
