/*
 * Runs end-of-animation steps either for a Folder's color picker controls or for a RecyclerView
 * fade, chosen by which constructor built it.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderFadeListener extends AnimatorListenerAdapter {
   public final View target;
   public final boolean show;
   public final int mode;

   public FolderFadeListener(Folder folder, boolean show) {
      super();
      this.mode = 0;
      this.target = folder;
      this.show = show;
   }

   public FolderFadeListener(RecyclerView view, boolean show) {
      super();
      this.mode = 1;
      this.show = show;
      this.target = view;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch(this.mode) {
      case 0:
         Folder folder = (Folder)this.target;
         folder.colorPreview.setVisibility(View.GONE);
         folder.clearButton.setVisibility(View.GONE);
         folder.colorList.setAnimatedVisible(this.show);
         // A hidden close view is first reset to transparent and zero size so it grows in from
         // nothing; one already visible animates from its current state.
         if (folder.colorCloseView.getVisibility() != View.VISIBLE) {
            folder.colorCloseView.setAlpha(0.0F);
            folder.colorCloseView.setScaleX(0.0F);
            folder.colorCloseView.setScaleY(0.0F);
            folder.colorCloseView.setVisibility(View.VISIBLE);
         }

         // setListener(null) clears any listener left on the view's reused ViewPropertyAnimator,
         // so none fires for this 150 ms grow.
         folder.colorCloseView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setListener(null).setDuration(150L).start();
         return;
      default:
         View view;
         // Hiding ends GONE with alpha 0; showing only restores full alpha and leaves visibility
         // as it is.
         if (!this.show) {
            view = this.target;
            view.setVisibility(View.GONE);
            view.setAlpha(0.0F);
         } else {
            this.target.setAlpha(1.0F);
         }
      }
   }
}
