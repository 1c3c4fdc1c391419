/*
 * Animation update listener with three behaviors chosen by kind. Kinds 0 and 1 set the preview
 * container width to half the parent width plus half times the animated value, scale the preview
 * card by the same factor, and shift it. The two differ only in how they compute the vertical
 * shift. Any other kind copies an animator's current value into a ProgressDrawable's progress and
 * redraws it.
 */
package app.wallpaper.picker;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.android.wallpaper.model.WallpaperSectionController;

import app.drawable.ProgressDrawable;
import app.resources.ThemeResolver;
import app.tasks.ActionHandler;
import app.util2.MathStringUtils;

public final class WallpaperScaleAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    /**
     * 0 or 1 for the preview resize, any other value for the progress update; the type of target
     * depends on it.
     */
    public final int kind;

    public WallpaperScaleAnimator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) this.target;
                android.view.ViewGroup.LayoutParams layoutParams = wallpaperSectionController.previewContainer.getLayoutParams();
                float parentWidth = ((ViewGroup) wallpaperSectionController.previewContainer.getParent()).getMeasuredWidth();
                float aspectRatio = ThemeResolver.getInstance().getAspectRatio(wallpaperSectionController.previewContainer.getContext());
                float halfWidth = parentWidth * 0.5f;
                // Example: with a parent 1000 px wide and fraction 0.5, the width is 500 + 250 =
                // 750 and the scale is 750 / 500 = 1.5.
                int width = (int) ((parentWidth * 0.5f * fraction) + halfWidth);
                layoutParams.width = width;
                float scale = width / halfWidth;
                wallpaperSectionController.previewCard.setScaleX(scale);
                wallpaperSectionController.previewCard.setScaleY(scale);
                // With scale 1.5 and a parent of 1000 px, the card shifts right by 0.5 × 1000 ×
                // 0.5 = 250 px.
                float shiftX = (scale - 1.0f) * ((ViewGroup) wallpaperSectionController.previewContainer.getParent()).getMeasuredWidth() * 0.5f;
                float shiftY = MathStringUtils.proportion1(layoutParams.width, aspectRatio, halfWidth * aspectRatio, 2.0f);
                wallpaperSectionController.previewCard.setTranslationX(shiftX);
                wallpaperSectionController.previewCard.setTranslationY(shiftY);
                // requestLayout makes the new width take effect, since changing the layout params
                // alone does not re-measure the view.
                wallpaperSectionController.previewContainer.requestLayout();
                return;
            case 1:
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WallpaperSectionController controller = (WallpaperSectionController) this.target;
                android.view.ViewGroup.LayoutParams params = controller.previewContainer.getLayoutParams();
                float containerWidth = ((ViewGroup) controller.previewContainer.getParent()).getMeasuredWidth();
                float ratio = ThemeResolver.getInstance().getAspectRatio(controller.previewContainer.getContext());
                float startWidth = 0.5f * containerWidth;
                int newWidth = (int) ((containerWidth * 0.5f * value) + startWidth);
                params.width = newWidth;
                float growth = newWidth / startWidth;
                controller.previewCard.setScaleX(growth);
                controller.previewCard.setScaleY(growth);
                controller.previewCard.setTranslationX((growth - 1.0f) * ((ViewGroup) controller.previewContainer.getParent()).getMeasuredWidth() * 0.5f);
                // The shift is half the difference between the starting height and the current
                // height, each computed as width times ratio; e.g. ratio 2, start 500 and width
                // 750 give (1000 − 1500) / 2 = −250, moving the card up.
                controller.previewCard.setTranslationY(((containerWidth * 0.5f * ratio) - (params.width * ratio)) / 2.0f);
                controller.previewContainer.requestLayout();
                return;
            default:
                ThemeResolver resolver = (ThemeResolver) this.target;
                ActionHandler listener = (ActionHandler) resolver.primary;
                // The value is read from the animator reached through the resolver's secondary
                // handler chain, not from the valueAnimator passed to this method.
                float progress = ((Float) ((ValueAnimator) ((ActionHandler) ((ActionHandler) resolver.secondary).target).target).getAnimatedValue()).floatValue();
                ProgressDrawable progressDrawable = (ProgressDrawable) listener.target;
                progressDrawable.progress = progress;
                // invalidateSelf schedules a redraw so the new progress shows.
                progressDrawable.invalidateSelf();
                return;
        }
    }
}
