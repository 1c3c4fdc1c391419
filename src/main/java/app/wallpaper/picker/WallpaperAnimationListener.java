/*
 * Sets the controller's reference to an animator back to null once that animator ends or is
 * cancelled. Kind 0 handles the expand animator and any other kind the collapse animator.
 */
package app.wallpaper.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.android.wallpaper.model.WallpaperSectionController;

public final class WallpaperAnimationListener extends AnimatorListenerAdapter {
    public final WallpaperSectionController controller;
    /**
     * 0 for the expand animator, any other value for the collapse animator.
     */
    public final int kind;

    public WallpaperAnimationListener(WallpaperSectionController wallpaperSectionController, int i) {
        super();
        this.kind = i;
        this.controller = wallpaperSectionController;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // clears the field twice, which does no harm.
        switch (this.kind) {
            case 0:
                super.onAnimationCancel(animator);
                this.controller.expandAnimator = null;
                return;
            default:
                super.onAnimationCancel(animator);
                this.controller.collapseAnimator = null;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animator);
                this.controller.expandAnimator = null;
                return;
            default:
                super.onAnimationEnd(animator);
                this.controller.collapseAnimator = null;
                return;
        }
    }
}
