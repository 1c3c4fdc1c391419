package com.gardera.launcher.popup;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;

/**
 * A floating view in the launcher's drag layer that points at an anchor with an arrow. The
 * subclass places it (getTargetBounds, updatePosition) and animates it in and out; closing
 * without animation or at the end of the close animation removes it from the drag layer.
 */
public abstract class ArrowPopup<T extends LauncherLib> extends AbstractFloatingView {

    /**
     * 1 while an arrow popup is attached to a window, 0 otherwise.
     */
    public static int sArrowState;

    /** The launcher the popup is shown in. */
    public final T launcher;
    public final LayoutInflater inflater;

    /** The running open or close animation, or null. */
    public AnimatorSet openCloseAnimator;
    /**
     * Set while a drag started from the popup: the close animation then only hides the popup,
     * which stays in the drag layer so the touch stream of the drag is not cut.
     */
    public boolean keepHidden;

    public ArrowPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unchecked")
    public ArrowPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = (T) LauncherLib.fromContext(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates the layout into the container and adds it there; returns the new view.
     */
    public final View inflateAndAdd(int resId, ViewGroup container) {
        View view = inflater.inflate(resId, container, false);
        container.addView(view);
        return view;
    }

    /** The anchor's bounds in drag layer coordinates. */
    public abstract void getTargetBounds(Rect outPos);

    /** Places the popup above or below its anchor. */
    public abstract void updatePosition();

    /** Animates the popup out; the end of the animation cleans it up. */
    public abstract void animateClose();

    @Override
    public void handleClose(boolean animate) {
        if (animate) {
            animateClose();
            return;
        }
        if (openCloseAnimator != null) {
            openCloseAnimator.cancel();
            openCloseAnimator = null;
        }
        cleanup();
    }

    /**
     * Takes the popup out of the drag layer.
     */
    public void cleanup() {
        mIsOpen = false;
        keepHidden = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Tells accessibility services that the popup window content changed, once it is shown.
     */
    public void announceAccessibilityChanges() {
        AccessibilityManager manager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sArrowState = 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sArrowState = 0;
    }
}
