/*
 * Frame that holds a dragged view. The constructor detaches the child from its parent, remembers
 * that parent and the child's index, and re-adds the child at a fixed size. moveTo places the
 * frame by translation, offset by offsetX and offsetY; once a clip path and springs are set, it
 * also pushes spring targets from the pointer movement. draw paints three shadow drawables,
 * shifting the right one by the springs' scale. restoreOriginal swaps the live child for a
 * recorded picture and gives the child back to its old parent, and fadeInIcon cross-fades a new
 * drawable over the child.
 */
package com.calleren.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardera.launcher.DragViewLib;
import com.gardera.launcher.anime.Interpolators;
import com.gardera.launcher.util.LauncherAnimUtils;
import com.gardera.launcher.util.RunnableList;

public final class DragLocation extends FrameLayout implements DragViewLib {
    /**
     * Fixed frame size, used in the constructor, in onMeasure and for the snapshot and fade-in
     * views.
     */
    public final int width;
    public final int height;
    public final View child;
    public final ValueAnimator animator;
    /**
     * A null parent with index -1 means the child had no ViewGroup parent or has already been
     * restored.
     */
    public ViewGroup originalParent;
    public int originalIndex;
    public final RunnableList endActions;
    public final ViewGroup.LayoutParams originalParams;
    public final float scale;
    /**
     * The springs, clipPath and the three shadows are not set by the constructor. moveTo and draw
     * use them only when clipPath is non-null, so all of them must be assigned before clipPath is.
     */
    public SpringScaleHolder xSpring;
    public SpringScaleHolder ySpring;
    /**
     * Last pointer position. It stays 0 until the first moveTo, so that first move never drives
     * the springs.
     */
    public int lastX;
    public int lastY;
    public Rect bounds;
    public Point offsetPoint;
    public Path clipPath;
    public final int offsetX;
    public final int offsetY;
    public Drawable leftShadow;
    public Drawable rightShadow;
    public Drawable bottomShadow;
    public final int elevation;
    public boolean drawn;
    public final DragLayer dragLayer;
    public final Launcher launcher;
    public final int[] location = new int[2];

    /**
     * size becomes the width and originalCenter the height. timeout and finalScale become offsetX
     * and offsetY. The view starts at scale, while startScale is what gets stored in the scale
     * field.
     */
    public DragLocation(Launcher launcher, View child, int size, int originalCenter, int timeout, int finalScale, float scale, float startScale, float finalScale2) {
        super(launcher);
        this.originalIndex = -1;
        this.endActions = new RunnableList();
        this.drawn = false;
        this.launcher = launcher;
        dragLayer = launcher.dragLayer;
        this.child = child;
        this.width = size;
        this.height = originalCenter;
        this.originalParams = child.getLayoutParams();
        if (child.getParent() instanceof ViewGroup) {
            this.originalIndex = (this.originalParent = (ViewGroup)child.getParent()).indexOfChild(child);
            this.originalParent.removeView(child);
        }
        this.addView(child, new LayoutParams(size, originalCenter));
        this.setScaleX(scale);
        this.setScaleY(scale);
        // The 150 ms animator is created but not started here. Its listener gets scale and the
        // ratio (size + finalScale2) / size; for example, size 100 and finalScale2 20 give 1.2.
        this.animator = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        this.animator.setDuration(150L);
        this.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ScaleAnimatorListener(this, scale, (size + finalScale2) / size));
        this.offsetPoint = null;
        this.bounds = new Rect(0, 0, size, originalCenter);
        this.drawn = false;
        this.offsetX = timeout;
        this.offsetY = finalScale;
        this.scale = startScale;
        // Measured at once at its exact size, so the frame has measured dimensions before its
        // first layout.
        this.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(originalCenter, MeasureSpec.EXACTLY));
        this.elevation = this.getResources().getDimensionPixelSize(2131165365);
        final float dimension = this.getResources().getDimension(2131165954);
        if (Utilities2.FEATURE_FLAG_L) {
            this.setElevation(dimension);
        }
        // A FrameLayout is marked will-not-draw by default; clearing the flag lets the overridden
        // draw run and paint the shadows.
        this.setWillNotDraw(false);
    }

    public final void fadeInIcon(final Drawable drawable, final int duration) {
        // Does nothing when the child currently has no parent.
        if (this.child.getParent() == null) {
            return;
        }
        final Context context = this.getContext();
        final ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        final int width = this.width;
        imageView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY));
        imageView.layout(0, 0, width, this.height);
        // Index 0 places the new icon beneath the child, so it shows through as the child fades to
        // alpha 0.
        this.addViewInLayout((View)imageView, 0, (ViewGroup.LayoutParams)new LayoutParams(this.width, this.height));
        // Cross-fade: the new icon fades in while the original content fades out
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(imageView, View.ALPHA, new float[] { 0.0f, 1.0f }));
        set.play(ObjectAnimator.ofFloat(this.child, LauncherAnimUtils.VIEW_ALPHA, new float[] { 0.0f }));
        set.setDuration((long)duration).setInterpolator(Interpolators.DEACCEL);
        set.start();
    }

    public final void restoreOriginal(boolean b) {
        // Returns when the child was never taken from a parent or has already been restored, so a
        // second call does nothing.
        if (child == null || originalParent == null || originalIndex < 0) {
            return;
        }
        // Replace the child with a static snapshot and hand it back to its original parent
        final Picture picture = new Picture();
        child.draw(picture.beginRecording(width, height));
        picture.endRecording();
        View view = new View(launcher);
        view.setBackgroundDrawable(new PictureDrawable(picture));
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        if (Utilities2.FEATURE_FLAG_L) {
            this.setClipToOutline(this.child.getClipToOutline());
            this.setOutlineProvider(this.child.getOutlineProvider());
        }
        // The snapshot takes the child's slot and layout params, so the frame keeps showing the
        // same image after the live child leaves.
        this.addViewInLayout(view, this.indexOfChild(child), child.getLayoutParams(), true);
        this.removeViewInLayout(child);
        // The child is left invisible and gets its original layout params back. With b false it
        // stays detached from any parent.
        child.setVisibility(View.INVISIBLE);
        child.setLayoutParams(this.originalParams);
        if (b) {
            this.originalParent.addView(child, this.originalIndex);
        }
        this.originalParent = null;
        this.originalIndex = -1;
    }

    public final void moveTo(final int lastX, final int lastY) {
        // Springs move only when the new and previous positions are all positive and a clip path
        // exists. The target is the movement clamped to plus or minus shadowRadius. Example: lastX
        // going from 200 to 170 with radius 20 gives 30, clamped to 20.
        if (lastX > 0 && lastY > 0 && this.lastX > 0 && this.lastY > 0 && this.clipPath != null) {
            final SpringScaleHolder xSpring = this.xSpring;
            xSpring.spring.animateToFinalPosition(Math.max(-xSpring.shadowRadius, Math.min(this.lastX - lastX, xSpring.shadowRadius)));
            final SpringScaleHolder ySpring = this.ySpring;
            ySpring.spring.animateToFinalPosition(Math.max(-ySpring.shadowRadius, Math.min(this.lastY - lastY, ySpring.shadowRadius)));
        }
        this.lastX = lastX;
        this.lastY = lastY;
        this.setTranslationX((float)(lastX - this.offsetX));
        this.setTranslationY((float)(this.lastY - offsetY));
    }

    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);
        this.drawn = true;
        if (clipPath != null) {
            // Only the right shadow is shifted by the springs. The left one is drawn before the
            // translate, and the bottom one after the restore, which puts it outside the clip.
            final int save = canvas.save();
            canvas.clipPath(clipPath);
            leftShadow.draw(canvas);
            canvas.translate(xSpring.scale, ySpring.scale);
            rightShadow.draw(canvas);
            canvas.restoreToCount(save);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // Returning false lets alpha changes be drawn without an offscreen layer.
        return false;
    }

    @Override
    public final void invalidate() {
        // An ImageView child is invalidated along with the frame so it redraws too.
        super.invalidate();
        final View child = this.child;
        if (child instanceof ImageView) {
            child.invalidate();
        }
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        // The incoming specs are ignored; the frame always measures to width by height.
        super.onMeasure(MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.height, MeasureSpec.EXACTLY));
    }
}
