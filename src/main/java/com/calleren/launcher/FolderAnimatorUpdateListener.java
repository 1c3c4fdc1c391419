/*
 * Applies one animation frame to a Folder from the animator's float value, with mode choosing the
 * effect. Mode 0 scales and fades the color preview and clear button together. Mode 1 and any
 * other mode blend the folder's scale and translation between stored start values and identity,
 * and move the animating icon view the other way, using openInterpolator or closeInterpolator
 * respectively.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.view.View;

public final class FolderAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final Folder folder;

   public FolderAnimatorUpdateListener(Folder folder, int mode) {
      this.mode = mode;
      this.folder = folder;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.mode) {
      case 0: {
         // Alpha and both scales take the raw value, so at 0.5 both views are half size and half
         // opaque.
         float value = (Float) animator.getAnimatedValue();
         Folder folder = this.folder;
         folder.colorPreview.setAlpha(value);
         folder.colorPreview.setScaleX(value);
         folder.colorPreview.setScaleY(value);
         folder.clearButton.setAlpha(value);
         folder.clearButton.setScaleX(value);
         folder.clearButton.setScaleY(value);
         return;
      }
      case 1: {
         float value = (Float) animator.getAnimatedValue();
         // The folder is fully opaque once the value reaches 0.2, since 5 × 0.2 = 1.
         float alpha = Math.min(5.0F * value, 1.0F);
         Folder folder = this.folder;
         float progress = folder.openInterpolator.getInterpolation(value);
         float remaining = 1.0F - progress;
         // A linear blend: with scaleOpen 0.8 and progress 0.25, scaleX = 0.8 × 0.75 + 0.25 =
         // 0.85; at progress 1 the scale is 1 and the translation 0.
         float scaleX = folder.scaleOpen * remaining + progress;
         float scaleY = folder.scaleFinal * remaining + progress;
         float translationX = folder.offsetX * remaining;
         float translationY = folder.offsetY * remaining;
         folder.setScaleX(scaleX);
         folder.setScaleY(scaleY);
         folder.setTranslationX(translationX);
         folder.setTranslationY(translationY);
         folder.setAlpha(alpha);
         float iconScaleX = folder.dragScaleX * progress + remaining;
         float iconScaleY = folder.dragScaleY * progress + remaining;
         // The icon blends the other way, from 1 at progress 0 to the drag scale or pivot offset
         // at progress 1.
         float iconTranslationX = folder.pivotOffsetX * progress + remaining;
         float iconTranslationY = folder.pivotOffsetY * progress + remaining;
         folder.animatingIconView.setScaleX(iconScaleX);
         folder.animatingIconView.setScaleY(iconScaleY);
         folder.animatingIconView.setTranslationX(iconTranslationX);
         folder.animatingIconView.setTranslationY(iconTranslationY);
         // The icon is fully transparent once progress reaches one third.
         float iconAlpha = 1.0F - Math.min(progress * 3.0F, 1.0F);
         folder.animatingIconView.setAlpha(iconAlpha);
         return;
      }
      default: {
         float value = (Float) animator.getAnimatedValue();
         // The icon fade follows the raw value: at 0.3 the fade is 0.6 and the icon's alpha 0.4,
         // while the folder's alpha is the raw value itself.
         float fade = Math.min(2.0F * value, 1.0F);
         Folder folder = this.folder;
         float progress = folder.closeInterpolator.getInterpolation(value);
         float remaining = 1.0F - progress;
         float scaleX = folder.scaleOpen * remaining + progress;
         float scaleY = folder.scaleFinal * remaining + progress;
         float translationX = folder.offsetX * remaining;
         float translationY = folder.offsetY * remaining;
         folder.setScaleX(scaleX);
         folder.setScaleY(scaleY);
         folder.setTranslationX(translationX);
         folder.setTranslationY(translationY);
         folder.setAlpha(value);
         float iconScaleX = folder.dragScaleX * progress + remaining;
         float iconScaleY = folder.dragScaleY * progress + remaining;
         float iconTranslationX = folder.pivotOffsetX * progress + remaining;
         float iconTranslationY = progress * folder.pivotOffsetY + remaining;
         float iconAlpha = 1.0F - fade;
         View iconView = folder.animatingIconView;
         // Icon updates are skipped when no animating icon view is set.
         if (iconView != null) {
            iconView.setScaleX(iconScaleX);
            folder.animatingIconView.setScaleY(iconScaleY);
            folder.animatingIconView.setTranslationX(iconTranslationX);
            folder.animatingIconView.setTranslationY(iconTranslationY);
            folder.animatingIconView.setAlpha(iconAlpha);
         }
         return;
      }
      }
   }
}
