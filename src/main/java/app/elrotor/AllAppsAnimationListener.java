/*
 * Finishes an all-apps drawer animation for an ElroTorController once the animation ends without
 * being cancelled. Mode 0 hides the hotseat, resets progress to 0 and clears the layer types, and
 * any other mode calls showAllApps. Both paths then drop the controller's animatorSet and put its
 * swipe detector back in state 1, so a new drag can start a swipe. A cancel only records itself,
 * which makes the end callback that follows skip all of this cleanup.
 */
package app.elrotor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calleren.launcher.allapps.ElroTorController;

public final class AllAppsAnimationListener extends AnimatorListenerAdapter {
    /**
     * Animator calls onAnimationEnd after onAnimationCancel, so this flag keeps a cancelled run
     * from resetting the controller. Nothing clears it, so each instance serves a single animation
     * run.
     */
    public boolean wasCancelled;
    public final int mode;
    public final ElroTorController controller;

    public AllAppsAnimationListener(ElroTorController controller, int mode) {
        super();
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0: {
                super.onAnimationCancel(animation);
                wasCancelled = true;
                break;
            }
            default: {
                super.onAnimationCancel(animation);
                wasCancelled = true;
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        switch (mode) {
            case 0: {
                super.onAnimationEnd(anim);
                // Cancelled runs leave the animatorSet and detector state to whoever cancelled
                // them, such as startSwipe, which has already installed a new set.
                if (!wasCancelled) {
                    controller.hotseat.setVisibility(View.INVISIBLE);
                    controller.setProgress(0f);
                    controller.setLayerTypes(false);
                    controller.animatorSet = null;
                    controller.swipeDetector.setState(1);
                }
                break;
            }
            default: {
                super.onAnimationEnd(anim);
                // Only a run that was not cancelled opens the drawer.
                if (!wasCancelled) {
                    controller.showAllApps();
                    controller.animatorSet = null;
                    controller.swipeDetector.setState(1);
                }
                break;
            }
        }
    }
}
