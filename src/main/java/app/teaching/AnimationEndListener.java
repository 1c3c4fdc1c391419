/*
 * Reacts only to an animation ending; the start and repeat callbacks do nothing. For kind 0, when
 * Launcher.isIconsHidden is set, it hides three title images on a TeachingView, switches the
 * launcher workspace to overview mode and schedules a DispatchRunnable two seconds later. Every
 * other kind clears a WallpaperLoader's executor field, but only when that field still refers to
 * the animation that just ended. The constructor stores kind and target once, and onAnimationEnd
 * casts target according to kind.
 */
package app.teaching;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.dispatch.DispatchRunnable;
import com.android.wallpaper.module.WallpaperLoader;
import com.calleren.blurfilter.TeachingView;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.Workspace;

/**
 * kind 0 expects a TeachingView target. Every other kind expects a WallpaperLoader target.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    private void resetState(final Animation animation) {
    }

    private void hideOverlay(final Animation animation) {
    }

    private void ignoreRepeat(final Animation animation) {
    }

    private void ignoreStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0: {
                ImageView handImage;
                TeachingView teachingView = (TeachingView) target;
                // While the static flag is clear, the end event has no effect for kind 0.
                if (Launcher.isIconsHidden) {
                    handImage = teachingView.titleImageOne;
                    // Each image is null-checked on its own, so a missing one does not stop the
                    // others from being hidden.
                    if (handImage != null) {
                        handImage.setVisibility(View.GONE);
                    }
                    handImage = teachingView.titleImageFour;
                    if (handImage != null) {
                        handImage.setVisibility(View.GONE);
                    }
                    handImage = teachingView.titleImageFive;
                    if (handImage != null) {
                        handImage.setVisibility(View.GONE);
                    }

                    Launcher launcher = teachingView.launcher;
                    final Workspace workspace = launcher.workspace;
                    // Overview mode and the follow-up are skipped when the launcher has no
                    // workspace. Otherwise a DispatchRunnable of kind 3 over the workspace is
                    // posted on the view to run 2000 ms later.
                    if (workspace != null) {
                        workspace.enterOverviewMode(true);
                        DispatchRunnable dispatchRunnable = new DispatchRunnable(workspace, 3);
                        teachingView.postDelayed(dispatchRunnable, 2000L);
                    }
                }
                break;
            }
            default: {
                WallpaperLoader loader = (WallpaperLoader) target;
                // The field is cast to Animation, so it must hold an Animation or null. The
                // identity check clears it only when the ended animation is the one still stored,
                // so a newer animation put there in the meantime is kept.
                final Animation currentAnimation = (Animation) loader.executor;
                if (currentAnimation == animation)
                    loader.executor = null;
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    /**
     * The target must match the kind, as the class comment says. Otherwise the cast in
     * onAnimationEnd throws ClassCastException when the animation ends.
     */
    public AnimationEndListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
