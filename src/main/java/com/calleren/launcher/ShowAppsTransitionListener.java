package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Animator listener for the workspace and apps transition; the only constructor fixes mode at 1.
 */
public final class ShowAppsTransitionListener extends AnimatorListenerAdapter {
   public final Launcher launcher;
   public final int mode;
   public final AppsCustomizeTabHost tabHost;
   public final View workspace;
   public final boolean show;

   public ShowAppsTransitionListener(Launcher launcher, AppsCustomizeTabHost tabHost, Workspace workspace, boolean show) {
      this.mode = 1;
      this.launcher = launcher;
      this.tabHost = tabHost;
      this.workspace = workspace;
      this.show = show;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      BitmapDrawable enterViewVisibility = Launcher.defaultIconDrawable;
      Launcher launcher = this.launcher;
      View workspace = this.workspace;
      boolean show = this.show;
      // Both views get the same show flag, the workspace first and then the tab host.
      launcher.dispatchTransitionEnd(workspace, show, false);
      launcher.dispatchTransitionEnd(this.tabHost, show, false);
      SearchDropTargetBar searchDropTargetBar = launcher.searchDropTargetBar;
      // The drop target bar may be absent; the call is skipped only then.
      if(searchDropTargetBar != null) {
         searchDropTargetBar.animateDropTargets(false);
      }

      System.currentTimeMillis();
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      System.currentTimeMillis();
      if(1 != this.mode && Launcher.useSlideUpTransition) {
         this.launcher.dragScale = this.tabHost.getTranslationY();
         this.tabHost.contentLayout.setAlpha(1.0F);
         this.tabHost.setTranslationY(0.0F);
         this.tabHost.invalidate();
      }

      // Any offset left from a slide is cleared before the tab host is shown and raised above its
      // siblings.
      this.tabHost.setTranslationX(0.0F);
      this.tabHost.setTranslationY(0.0F);
      this.tabHost.setVisibility(View.VISIBLE);
      this.tabHost.bringToFront();
   }
}
