/*
 * Turns a vertical touch drag into drawer progress on the ElroTorController held in
 * transitionTarget. handleTouchEvent records the down point and waits until a move passes
 * touchSlop in an enabled direction. It then sets state 2, and each later move maps the drag to a
 * progress fraction for setProgress. On up or cancel, setState(3) chooses between opening and
 * closing the drawer, based on fling speed or on how far the drawer has travelled.
 * AllAppsAnimationListener sets state 1 again when the settle animation ends. updateVelocity keeps
 * a smoothed speed, in pixels per millisecond, that both the drag and the settle steps read.
 */
package app.elrotor;

import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;

import com.calleren.launcher.AppsCustomizePagedView;
import com.calleren.launcher.AppsCustomizeTabHost;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.allapps.ElroTorController;

public final class AllAppsSwipeHandler {
    public int state;
    public float touchSlop;
    public float deltaY;
    public float deltaX;
    public float downX;
    public float downY;
    public float lastY;
    public float previousDeltaY;
    public float velocity;
    /**
     * Timestamp of the last sample. ACTION_DOWN does not reset it, so the first move of a gesture
     * measures its time step from the previous gesture.
     */
    public long lastEventTime;

    /**
     * Bit mask checked in handleTouchEvent and by the settle logic; 3 enables both directions.
     */
    public int allowedDirections;
    public ElroTorController transitionTarget;

    public boolean canFling;
    /**
     * Drag distance consumed by the slop; it is subtracted so the drawer does not jump by
     * touchSlop when a drag begins.
     */
    public float dragOffset;

    public final float updateVelocity(long eventTime, float displacement) {
        long previousEventTime = this.lastEventTime;
        this.lastEventTime = eventTime;
        // Event times are in milliseconds. A zero or negative step yields a raw sample of 0
        // instead of a division by zero.
        float deltaTime = (float) (eventTime - previousEventTime);
        float newVelocity = deltaTime > 0f ? displacement / deltaTime : 0f;
        // A speed below 0.001 counts as having no history, so the raw sample replaces it instead
        // of being blended toward zero. ACTION_DOWN zeroes velocity, so each gesture starts from a
        // raw sample.
        if (Math.abs(velocity) < 0.001f) {
            velocity = newVelocity;
        } else {
            // Low-pass filter that smooths the velocity over successive events
            float s = deltaTime / (deltaTime + 15.915494f);
            // Example: a 16 ms step gives s = 16 / 31.9 ≈ 0.5, so the result is about the mean of
            // the old speed and the new one. Longer steps weight the new sample more.
            velocity = (1f - s) * velocity + s * newVelocity;
        }
        return velocity;
    }

    public final void handleTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                previousDeltaY = 0.0f;
                this.deltaY = 0.0f;
                this.velocity = 0.0f;
                // Touching down while the drawer is settling after a fling resumes dragging at
                // once. setState(2) sets a zero dragOffset and restarts the swipe, which cancels
                // the running animation.
                if (state == 3 && canFling) {
                    setState(2);
                    previousDeltaY = deltaY;
                    this.lastY = motionEvent.getY();
                    return;
                }
                previousDeltaY = deltaY;
                this.lastY = motionEvent.getY();
                return;
            }
            case MotionEvent.ACTION_MOVE: {
                this.deltaX = motionEvent.getX() - this.downX;
                this.deltaY = motionEvent.getY() - this.downY;
                // deltaX and deltaY are measured from the down point, while diffY is measured from
                // the previous event and feeds the speed.
                float diffY = motionEvent.getY() - lastY;
                long currentEventTime = motionEvent.getEventTime();
                updateVelocity(currentEventTime, diffY);
                // A drag starts only once |deltaY| reaches touchSlop, and it is checked again on
                // every move until it starts.
                if (state != 2 && !(Math.abs(this.deltaY) < touchSlop)) {
                    float absDeltaY = Math.abs(this.deltaY);
                    // Vertical means |deltaY| ≥ max(|deltaX|, 1). For example, deltaX 5 and deltaY
                    // −20 qualify, while deltaX 30 and deltaY −20 do not.
                    boolean isVertical = !(Math.max(Math.abs(this.deltaX), 1.0f) > absDeltaY);
                    if (isVertical) {
                        boolean directionAllowed;
                        // When the direction is not enabled, state stays unchanged and later moves
                        // are tested again.
                        if ((this.allowedDirections & 2) <= 0 || !(this.deltaY > 0.0f)) {
                            boolean negativeAllowed = (this.allowedDirections & 1) > 0 && this.deltaY < 0.0f;
                            directionAllowed = negativeAllowed;
                        } else {
                            directionAllowed = true;
                        }
                        if (directionAllowed) {
                            setState(2);
                        }
                    }
                }
                // Progress changes only when the finger has moved vertically since the previous
                // event.
                if (state == 2 && deltaY - previousDeltaY != 0.0f) {
                    // transitionTarget must be an ElroTorController, or the cast throws.
                    ElroTorController transitionController = this.transitionTarget;
                    ElroTorController elroTorController = (ElroTorController) transitionController;

                    if (elroTorController.allAppsHost != null) {
                        elroTorController.caretOffset = velocity;
                        float dragDelta = deltaY - dragOffset;

                        // Clamp the dragged translation and map it to a progress fraction
                        float translation;
                        // The lower bound is −maxTranslation only for the large flag with both
                        // directions enabled; otherwise the translation cannot go below 0.
                        if (ElroTorController.sFlagLarge && elroTorController.swipeDetector.allowedDirections == 3) {
                            translation = -elroTorController.maxTranslation;
                        } else {
                            translation = 0.0f;
                        }
                        // lastAnimation is the host's translationY captured in startSwipe, so the
                        // drag offsets the drawer from where it stood when the swipe began.
                        translation = Math.max(translation, dragDelta + elroTorController.lastAnimation);

                        float term = elroTorController.maxTranslation;
                        // Example: maxTranslation 1000, lastAnimation 0 and dragDelta 250 give
                        // progress 0.25. A dragDelta of 1400 is capped at 1, and −50 is floored at
                        // 0 when the lower bound is 0.
                        float progress = Math.min(translation, term) / term;

                        elroTorController.launcher.workspace.getPageIndicator();
                        elroTorController.setProgress(progress);
                    }
                }
                // These are updated on every event type, so the next move compares against this
                // event.
                previousDeltaY = deltaY;
                lastY = motionEvent.getY();
                return;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A touch that never became a drag ends without any settle animation.
                if (state == 2) {
                    setState(3);
                }
                previousDeltaY = deltaY;
                lastY = motionEvent.getY();
                return;
            }
            default: {
                previousDeltaY = deltaY;
                lastY = motionEvent.getY();
                return;
            }
        }
    }

    /**
     * Prepares the controller for a drag. It hides the caret, replaces any running animatorSet
     * with a new one and records the current translation as the baseline for the drag math.
     */
    public final void startSwipe() {
        ElroTorController activityQuery = this.transitionTarget;
        ElroTorController elroTorController = (ElroTorController) activityQuery;
        elroTorController.caretController.mCaretVisible = false;
        AnimatorSet animatorSet = elroTorController.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
            elroTorController.animatorSet = null;
        }
        elroTorController.animatorSet = com.gardera.launcher.util.LauncherAnimUtils.createAnimatorSet();
        View view = elroTorController.allAppsHost;
        elroTorController.lastAnimation = view.getTranslationY();
        // A fully open drawer is switched to content type 1 before the drag starts. In this branch
        // contentType is not 1, so page 0 is passed on.
        if (elroTorController.progress == 1.0f) {
            AppsCustomizePagedView appsCustomizePagedView = elroTorController.allAppsHost.pagedView;
            if (appsCustomizePagedView.contentType != 1) {
                int currentPage = appsCustomizePagedView.getCurrentPage();
                int pageToRestore = appsCustomizePagedView.contentType == 1 ? currentPage : 0;
                appsCustomizePagedView.contentType = 1;
                appsCustomizePagedView.invalidatePageData(pageToRestore, true);
            }
        }
        elroTorController.updateVisibility(true);
    }

    /** Which drag directions start a swipe: bit 1 up (negative deltaY), bit 2 down. */
    public final void setDirection(int directions) {
        this.allowedDirections = directions;
    }

    public final void setState(int state) {
        int previousState;
        // Entering a drag from a settling fling uses no slop offset. Otherwise the offset is
        // ±touchSlop, matching the sign of deltaY.
        if (state == 2) {
            previousState = this.state;
            if (previousState == 3 && canFling) {
                dragOffset = 0.0f;
            } else if (deltaY > 0) {
                dragOffset = touchSlop;
            } else {
                dragOffset = -touchSlop;
            }
            // startSwipe runs only when leaving state 1 or 3; it does not run from the field's
            // default value of 0.
            if (previousState == 1 || previousState == 3) {
                startSwipe();
            }
        }

        if (state == 3) {
            // A speed above 1 pixel per millisecond counts as a fling.
            boolean isFling = Math.abs(velocity) > 1.0f;
            ElroTorController activityQuery = this.transitionTarget;
            float velocity = this.velocity;
            ElroTorController allAppsActivityController = (ElroTorController) activityQuery;
            View allAppsView = allAppsActivityController.allAppsHost;
            if (allAppsView != null) {
                Launcher launcher = allAppsActivityController.launcher;
                if (isFling) {
                    int direction = allAppsActivityController.swipeDetector.allowedDirections;
                    // Only an upward fling with just the up direction enabled opens the drawer.
                    // Every other fling closes it, with the duration based on the distance
                    // remaining to maxTranslation.
                    if (velocity < 0.0f && direction == 1) {
                        allAppsActivityController.computeDuration(velocity, Math.abs(allAppsView.getTranslationY()));
                        launcher.onDrawerOpened(true, false);
                    } else {
                        float translationY = Math.abs(allAppsActivityController.maxTranslation - Math.abs(allAppsView.getTranslationY()));
                        allAppsActivityController.computeDuration(velocity, translationY);
                        launcher.resetToNormalState(null, true);
                    }
                } else {
                    float translationY = Math.abs(allAppsView.getTranslationY());
                    float halfMaxTranslation = allAppsActivityController.maxTranslation / 2.0f;
                    // Example: maxTranslation 1000 and translationY 600 give 600 > 500, so the
                    // drawer closes over the remaining 400 pixels. At 300 it opens over 300
                    // pixels.
                    if (translationY > halfMaxTranslation) {
                        float translationY2 = Math.abs(allAppsActivityController.maxTranslation - Math.abs(allAppsActivityController.allAppsHost.getTranslationY()));
                        allAppsActivityController.computeDuration(velocity, translationY2);
                        launcher.resetToNormalState(null, true);
                    } else {
                        allAppsActivityController.computeDuration(velocity, Math.abs(allAppsActivityController.allAppsHost.getTranslationY()));
                        // The flag is cleared only on this slow-open path.
                        AppsCustomizeTabHost.sSkipNextTransition = false;
                        launcher.onDrawerOpened(true, false);
                    }
                }
            }
        }
        // The new state is stored last, so startSwipe and the settle code above still see the
        // previous state.
        this.state = state;
    }
}
