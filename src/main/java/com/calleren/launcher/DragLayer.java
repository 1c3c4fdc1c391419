package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.InsettableFrameLayout;
import com.gardera.launcher.util.TouchController;

/**
 * The launcher's top layer. It hosts the view being dragged and the floating views (open folder,
 * popups), routes touches to them and to the drag controller, and animates dropped views to
 * their place.
 */
public class DragLayer extends InsettableFrameLayout {
    public static final int ANIMATION_END_DISAPPEAR = 0;
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;

    public DragController dragController;
    public Launcher launcher;
    /**
     * The controller that took the current gesture, or null.
     */
    public TouchController activeController;

    /**
     * The view being animated to its drop place.
     */
    public DragLocation dropView;
    public ValueAnimator dropAnim;
    public View anchorView;
    public int anchorScrollX;
    public final TimeInterpolator cubicEaseOutInterpolator = new DecelerateInterpolator(1.5f);

    /**
     * True while a drag rests in an edge zone that scrolls the workspace.
     */
    public boolean inScrollArea;

    /**
     * Circle drawn over the launcher while an app launch animates.
     */
    public int circleRadius;
    public int circleCenterX;
    public int circleCenterY;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Told once when the current gesture ends, then dropped.
     */
    public TouchCompleteListener touchCompleteListener;

    public final int[] tmpXY = new int[2];
    public final Rect hitRect = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
        setChildrenDrawingOrderEnabled(true);
        circlePaint.setColor(Color.WHITE);
    }

    public void setup(Launcher launcher, DragController controller) {
        this.launcher = launcher;
        this.dragController = controller;
    }

    // ---------------------------------------------------------------------------------------
    // Touch
    // ---------------------------------------------------------------------------------------

    /**
     * The topmost open floating view (folder, popup), or null.
     */
    public AbstractFloatingView getTopOpenView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof AbstractFloatingView && ((AbstractFloatingView) child).isOpen()) {
                return (AbstractFloatingView) child;
            }
        }
        return null;
    }

    public boolean findActiveController(MotionEvent ev) {
        activeController = null;
        AbstractFloatingView topView = getTopOpenView();
        if (topView != null && topView.onControllerInterceptTouchEvent(ev)) {
            activeController = topView;
            return true;
        }
        if (dragController != null && dragController.onControllerInterceptTouchEvent(ev)) {
            activeController = dragController;
            return true;
        }
        if (launcher != null && launcher.allAppsController != null && launcher.allAppsController.onControllerInterceptTouchEvent(ev)) {
            activeController = launcher.allAppsController;
            return true;
        }
        return false;
    }

    public void notifyTouchComplete() {
        if (touchCompleteListener != null) {
            touchCompleteListener.onTouchComplete();
        }
        touchCompleteListener = null;
    }

    /** Keeps Launcher.isAnimatingIn true while a finger is down: a drag that starts without one is cancelled. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (launcher != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            launcher.isAnimatingIn = action == MotionEvent.ACTION_DOWN;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyTouchComplete();
            if (activeController != null) {
                activeController.onControllerTouchEvent(ev);
                activeController = null;
                return true;
            }
        }
        return findActiveController(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (activeController != null) {
            boolean handled = activeController.onControllerTouchEvent(ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeController = null;
                notifyTouchComplete();
            }
            return handled;
        }
        return findActiveController(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * True when the event's point lies over the view.
     */
    public boolean isEventInside(View view, MotionEvent ev) {
        getDescendantRectRelativeToSelf(view, hitRect);
        return hitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    // ---------------------------------------------------------------------------------------
    // Coordinates
    // ---------------------------------------------------------------------------------------

    /**
     * The bounds of a descendant, scaled as it shows, in this layer's coordinates. Returns the
     * total scale of the descendant.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        tmpXY[0] = 0;
        tmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, tmpXY);
        r.set(tmpXY[0], tmpXY[1],
                (int) (tmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (tmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    public float getDescendantRect(View descendant, Rect r) {
        return getDescendantRectRelativeToSelf(descendant, r);
    }

    /**
     * Maps a point in the descendant's coordinates to this layer's, following the scales,
     * translations and scrolls on the way. Returns the total scale.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float scale = 1.0f;
        float[] pt = {coord[0], coord[1]};
        View v = descendant;
        while (v != this && v != null) {
            v.getMatrix().mapPoints(pt);
            scale *= v.getScaleX();
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            if (!(v.getParent() instanceof View)) {
                break;
            }
            v = (View) v.getParent();
            if (v != this) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /**
     * Maps a point in this layer's coordinates to the descendant's (no scales involved).
     */
    public void mapCoordInSelfToDescendent(View descendant, int[] coord) {
        int[] origin = {0, 0};
        getDescendantCoordRelativeToSelf(descendant, origin);
        coord[0] -= origin[0];
        coord[1] -= origin[1];
    }

    /**
     * The unscaled frame of a view in this layer's coordinates.
     */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        int vX = loc[0];
        int vY = loc[1];
        int left = vX - x;
        int top = vY - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    public void getViewRect(View v, Rect r) {
        getViewRectRelativeToSelf(v, r);
    }

    // ---------------------------------------------------------------------------------------
    // Layout
    // ---------------------------------------------------------------------------------------

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams flp = child.getLayoutParams();
            if (flp instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) flp;
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Params of a layer child. A child with a custom position is laid out at x, y with its width
     * and height, whatever the frame layout rules say.
     */
    public static class LayoutParams extends InsettableFrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams lp) {
            super(lp);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Drop animations
    // ---------------------------------------------------------------------------------------

    /**
     * Animates a view from one position to another, both in this layer's coordinates (for the
     * view's top-left corner), scaling it to the final scale and fading to finalAlpha. duration -1
     * picks a duration from the distance.
     */
    public void animateView(DragLocation view, int fromX, int fromY, int toX, int toY, float finalAlpha,
            float finalScaleX, float finalScaleY, Runnable onCompleteRunnable, int animationEndStyle,
            int duration, View anchorView) {
        Rect from = new Rect(fromX, fromY, fromX + view.getMeasuredWidth(), fromY + view.getMeasuredHeight());
        Rect to = new Rect(toX, toY, toX + view.getMeasuredWidth(), toY + view.getMeasuredHeight());
        animateView(view, from, to, finalAlpha, finalScaleX, finalScaleY, duration, null, null,
                onCompleteRunnable, animationEndStyle, anchorView);
    }

    public void animateView(DragLocation view, Rect from, Rect to, float finalAlpha, float finalScaleX,
            float finalScaleY, int duration, Interpolator motionInterpolator, Interpolator alphaInterpolator,
            Runnable onCompleteRunnable, int animationEndStyle, View anchorView) {
        float dist = (float) Math.hypot(to.left - from.left, to.top - from.top);
        if (duration < 0) {
            int maxDist = Math.max(1, getResources().getDisplayMetrics().widthPixels / 2);
            duration = 300;
            if (dist < maxDist) {
                duration = (int) (duration * cubicEaseOutInterpolator.getInterpolation(dist / maxDist));
            }
            duration = Math.max(duration, 100);
        }
        float initialScale = view.getScaleX();
        float initialAlpha = view.getAlpha();
        DecelerateInterpolator motion = motionInterpolator instanceof DecelerateInterpolator
                ? (DecelerateInterpolator) motionInterpolator : null;
        android.view.animation.BaseInterpolator alpha = alphaInterpolator instanceof android.view.animation.BaseInterpolator
                ? (android.view.animation.BaseInterpolator) alphaInterpolator : null;
        DragLayerAnimationUpdater updater = new DragLayerAnimationUpdater(this, view, alpha, motion,
                initialScale, finalScaleX, finalScaleY, finalAlpha, initialAlpha, from, to);
        animateView(view, updater, duration, null, onCompleteRunnable, animationEndStyle, anchorView);
    }

    /**
     * Runs an animation of a view in this layer with the given update listener. At the end the
     * completion runs and, unless the end style keeps it visible, the view is removed.
     */
    public void animateView(final DragLocation view, ValueAnimator.AnimatorUpdateListener updateCb, int duration,
            TimeInterpolator interpolator, final Runnable onCompleteRunnable, final int animationEndStyle,
            View anchorView) {
        if (dropAnim != null) {
            dropAnim.cancel();
        }
        dropView = view;
        dropView.animate().cancel();
        dropView.setLayerType(LAYER_TYPE_HARDWARE, null);
        this.anchorView = anchorView;
        anchorScrollX = anchorView != null ? anchorView.getScrollX() : 0;
        if (view.getParent() == null) {
            LayoutParams lp = new LayoutParams(view.width, view.height);
            lp.customPosition = true;
            addView(view, lp);
        }
        dropAnim = new ValueAnimator();
        dropAnim.setInterpolator(interpolator);
        dropAnim.setDuration(duration);
        dropAnim.setFloatValues(0f, 1f);
        dropAnim.addUpdateListener(updateCb);
        dropAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onCompleteRunnable != null) {
                    onCompleteRunnable.run();
                }
                if (dropView != null) {
                    dropView.setLayerType(LAYER_TYPE_NONE, null);
                }
            }
        });
        if (animationEndStyle == ANIMATION_END_DISAPPEAR) {
            // The view leaves the layer, and a drag whose cleanup waited for the drop ends here.
            dropAnim.addListener(new ClingHideListener(this, 2));
        }
        dropAnim.start();
    }

    /**
     * Moves the drag view onto a child's place (scaled as the child shows), hiding the child until
     * the drag view gets there. duration -1 picks a duration from the distance.
     */
    public void animateViewIntoPosition(DragLocation dragView, final View child, int duration,
            final Runnable onFinishAnimationRunnable, View anchorView) {
        Rect from = new Rect((int) dragView.getTranslationX(), (int) dragView.getTranslationY(),
                (int) dragView.getTranslationX() + dragView.width, (int) dragView.getTranslationY() + dragView.height);
        Rect to = new Rect();
        float scale = getDescendantRectRelativeToSelf(child, to);
        to.offset(Math.round((to.width() - dragView.width) / 2f), Math.round((to.height() - dragView.height) / 2f));
        child.setVisibility(INVISIBLE);
        Runnable onComplete = new Runnable() {
            @Override
            public void run() {
                child.setVisibility(VISIBLE);
                if (onFinishAnimationRunnable != null) {
                    onFinishAnimationRunnable.run();
                }
            }
        };
        animateView(dragView, from, to, 1f, scale, scale, duration, null, null, onComplete,
                ANIMATION_END_DISAPPEAR, anchorView);
    }

    public void clearAnimatedView() {
        if (dropAnim != null) {
            dropAnim.cancel();
        }
        if (dropView != null) {
            if (dropView.getParent() == this) {
                removeView(dropView);
            }
        }
        dropView = null;
        invalidate();
    }

    public View getAnimatedView() {
        return dropView;
    }

    // ---------------------------------------------------------------------------------------
    // Drawing
    // ---------------------------------------------------------------------------------------

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        invalidate();
    }

    public void setCircleCenter(int x, int y) {
        circleCenterX = x;
        circleCenterY = y;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The view animating to its drop place is drawn last, above everything else.
        if (dropView == null || dropView.getParent() != this) {
            return i;
        }
        int dropIndex = indexOfChild(dropView);
        if (i == childCount - 1) {
            return dropIndex;
        }
        return i < dropIndex ? i : i + 1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (circleRadius > 0) {
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, circlePaint);
        }
    }
}
