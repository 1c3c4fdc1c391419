package app.wallpaper.picker;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.android.wallpaper.model.WallpaperSectionController;

import app.drawable.ProgressDrawable;
import app.resources.ThemeResolver;
import app.tasks.ActionHandler;
import app.util2.MathStringUtils;

/**
 * Kinds 0 and 1 grow the preview from half the parent width toward the full width as the animated
 * value goes from 0 to 1. Any other kind drives a progress drawable.
 */
public final class WallpaperScaleAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public WallpaperScaleAnimator(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) this.target;
                android.view.ViewGroup.LayoutParams layoutParams = wallpaperSectionController.previewContainer.getLayoutParams();
                float measuredWidth = ((ViewGroup) wallpaperSectionController.previewContainer.getParent()).getMeasuredWidth();
                float aspectRatio = ThemeResolver.getInstance().getAspectRatio(wallpaperSectionController.previewContainer.getContext());
                float f = measuredWidth * 0.5f;
                // Width is half the parent width times (1 + value). With a parent of 1000 px and a
                // value of 0.5, the width is 750.
                int i = (int) ((measuredWidth * 0.5f * fFloatValue) + f);
                layoutParams.width = i;
                // The scale uses the truncated integer width, e.g. 750 / 500 = 1.5.
                float f2 = i / f;
                wallpaperSectionController.previewCard.setScaleX(f2);
                wallpaperSectionController.previewCard.setScaleY(f2);
                // Shifts the card by half the growth: (1.5 - 1) * 1000 * 0.5 = 250 px.
                float measuredWidth2 = (f2 - 1.0f) * ((ViewGroup) wallpaperSectionController.previewContainer.getParent()).getMeasuredWidth() * 0.5f;
                // The vertical offset for kind 0 is delegated to solveForX; kind 1 computes it
                // inline.
                float fSolveForX = MathStringUtils.proportion1(layoutParams.width, aspectRatio, f * aspectRatio, 2.0f);
                wallpaperSectionController.previewCard.setTranslationX(measuredWidth2);
                wallpaperSectionController.previewCard.setTranslationY(fSolveForX);
                wallpaperSectionController.previewContainer.requestLayout();
                return;
            case 1:
                float fFloatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                WallpaperSectionController wallpaperSectionController2 = (WallpaperSectionController) this.target;
                android.view.ViewGroup.LayoutParams layoutParams2 = wallpaperSectionController2.previewContainer.getLayoutParams();
                float measuredWidth3 = ((ViewGroup) wallpaperSectionController2.previewContainer.getParent()).getMeasuredWidth();
                float aspectRatio2 = ThemeResolver.getInstance().getAspectRatio(wallpaperSectionController2.previewContainer.getContext());
                float f3 = 0.5f * measuredWidth3;
                int i2 = (int) ((measuredWidth3 * 0.5f * fFloatValue2) + f3);
                layoutParams2.width = i2;
                float f4 = i2 / f3;
                wallpaperSectionController2.previewCard.setScaleX(f4);
                wallpaperSectionController2.previewCard.setScaleY(f4);
                wallpaperSectionController2.previewCard.setTranslationX((f4 - 1.0f) * ((ViewGroup) wallpaperSectionController2.previewContainer.getParent()).getMeasuredWidth() * 0.5f);
                // (start height - new height) / 2 with height = width * aspect ratio. For an
                // aspect of 2: (1000 - 1500) / 2 = -250.
                wallpaperSectionController2.previewCard.setTranslationY(((measuredWidth3 * 0.5f * aspectRatio2) - (layoutParams2.width * aspectRatio2)) / 2.0f);
                wallpaperSectionController2.previewContainer.requestLayout();
                return;
            default:
                // Reads the value from the animator held through the resolver, not from the one
                // passed in.
                ThemeResolver resolver = (ThemeResolver) this.target;
                ActionHandler listener = (ActionHandler) resolver.primary;
                float fFloatValue3 = ((Float) ((ValueAnimator) ((ActionHandler) ((ActionHandler) resolver.secondary).target).target).getAnimatedValue()).floatValue();
                ProgressDrawable progressDrawable = (ProgressDrawable) listener.target;
                progressDrawable.progress = fFloatValue3;
                progressDrawable.invalidateSelf();
                return;
        }
    }
}
