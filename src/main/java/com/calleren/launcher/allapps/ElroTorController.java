package com.calleren.launcher.allapps;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.elrotor.AllAppsAnimationListener;
import app.elrotor.AllAppsSwipeHandler;
import app.elrotor.CaretAnimator;
import app.prefs.PrefsUtil;

import com.calleren.launcher.AppsCustomizeTabHost;
import com.calleren.launcher.Hotseat;
import com.calleren.launcher.Launcher;
import com.gardera.launcher.util.LauncherAnimUtils;
import com.gardera.launcher.util.TouchController;

/**
 * Moves the app drawer with a vertical swipe on the home screen. progress 1 is the home screen
 * (the drawer translated down by maxTranslation, out of sight) and 0 the open drawer; while
 * dragging, the drawer follows the finger and the workspace and dock fade. swipeDetector
 * (AllAppsSwipeHandler) turns the touch events into drag progress and, on release, opens the drawer
 * (Launcher.onDrawerOpened) or returns home (Launcher.resetToNormalState) after computeDuration.
 * The drag layer hands it its touch events (a TouchController); swipeDetector takes the gesture once
 * it is a pull up.
 */
public final class ElroTorController implements TouchController {
    /** Lets the drawer be dragged past the top (both directions allowed) on large screens. */
    public static boolean sFlagLarge;

    public final Launcher launcher;
    public final Hotseat hotseat;
    public final AppsCustomizeTabHost allAppsHost;
    public final AllAppsSwipeHandler swipeDetector;
    public final CaretAnimator caretController;
    public AnimatorSet animatorSet;
    public float progress = 1f;
    /** The drag velocity (px/ms) at the last move. */
    public float caretOffset;
    /** The drawer's travel: its translation when closed. */
    public float maxTranslation;
    /** The drawer's translation when the current drag started. */
    public float lastAnimation;
    /** Duration of the settle animation after a release, from computeDuration. */
    public long animationDuration;
    /** Whether the current gesture may pull the drawer, decided on its down event. */
    private boolean tracking;

    public ElroTorController(Launcher launcher) {
        this.launcher = launcher;
        this.hotseat = launcher.hotseat;
        this.allAppsHost = launcher.appsTabHost;
        this.caretController = new CaretAnimator(new CaretDrawable(launcher), launcher);
        this.swipeDetector = new AllAppsSwipeHandler();
        swipeDetector.transitionTarget = this;
        swipeDetector.touchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
        swipeDetector.allowedDirections = 1;
        swipeDetector.canFling = true;
        swipeDetector.state = 1;
        maxTranslation = launcher.getDeviceProfile().heightPx;
    }

    /**
     * A pull starts on the plain home screen (no folder open) whose swipe-up action is the drawer (4),
     * above the dock, which runs its own swipe actions.
     */
    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tracking = launcher.stateCode == Launcher.STATE_WORKSPACE && !launcher.workspace.isInOverviewMode()
                    && launcher.getOpenFolder() == null && (hotseat == null || ev.getY() < hotseat.getTop()) && PrefsUtil.getSwipeUpGesture(launcher) == 4;
            if (tracking && swipeDetector.state == 1) {
                // The hidden drawer waits a full travel below, where a pull takes it from.
                setProgress(1f);
            }
        }
        // A second finger makes it one of the desktop's two-finger gestures.
        tracking &= ev.getPointerCount() == 1;
        if (!tracking) {
            return false;
        }
        swipeDetector.handleTouchEvent(ev);
        return swipeDetector.state == 2;
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        swipeDetector.handleTouchEvent(ev);
        return true;
    }

    /**
     * After a release the drawer settles open (progress 0, AllAppsAnimationListener mode 0) or back
     * home (1, mode 1) over animationDuration.
     */
    public final void settle(float to, int mode) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = LauncherAnimUtils.createAnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this, "progress", progress, to).setDuration(animationDuration));
        animatorSet.addListener(new AllAppsAnimationListener(this, mode));
        animatorSet.start();
    }

    /**
     * Places the drawer for the progress: translated down by progress * maxTranslation, while the
     * workspace and the dock fade out as it comes up.
     */
    public final void setProgress(float progress) {
        this.progress = progress;
        float shift = progress * maxTranslation;
        float alpha = Math.max(0f, Math.min(1f, progress));
        if (allAppsHost != null) {
            allAppsHost.setTranslationY(shift);
        }
        if (hotseat != null) {
            hotseat.setTranslationY(shift - maxTranslation);
            hotseat.setAlpha(alpha);
        }
        if (launcher.workspace != null) {
            launcher.workspace.setTranslationY(0.2f * (shift - maxTranslation));
            launcher.workspace.setAlpha(alpha);
        }
        caretController.animateProgress(caretController.getTargetCaretProgress());
    }

    /** Shows the drawer and the dock (with hardware layers) before a drag moves them. */
    public final void updateVisibility(boolean visible) {
        if (visible) {
            if (allAppsHost != null) {
                allAppsHost.setVisibility(View.VISIBLE);
            }
            if (hotseat != null) {
                hotseat.setVisibility(View.VISIBLE);
            }
            setLayerTypes(true);
        }
    }

    /**
     * The settle duration for the velocity (px/ms) and the distance left: faster flings and
     * shorter distances settle sooner, never under 100 ms.
     */
    public final void computeDuration(float velocity, float distance) {
        float velocityDivisor = Math.max(2f, Math.abs(0.5f * velocity));
        float travel = Math.max(0.2f, maxTranslation > 0 ? distance / maxTranslation : 1f);
        animationDuration = (long) Math.max(100f, 1200f / velocityDivisor * travel);
    }

    public final void setLayerTypes(boolean hardware) {
        int layerType = hardware ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (allAppsHost != null) {
            allAppsHost.setLayerType(layerType, null);
        }
        if (hotseat != null) {
            hotseat.setLayerType(layerType, null);
        }
    }

    /**
     * Ends a pull back to the home screen: the drawer is hidden, the dock shows again and the
     * progress is 1.
     */
    public final void showAllApps() {
        if (allAppsHost != null) {
            allAppsHost.setVisibility(View.INVISIBLE);
        }
        if (hotseat != null) {
            hotseat.setVisibility(View.VISIBLE);
        }
        setLayerTypes(false);
        setProgress(1f);
    }
}
