/*
 * Cleans up when a transition animation ends. It hides the source and target views, tells the
 * launcher the transition finished for both the target and the workspace, runs the optional end
 * action, and drops hardware layers. It then finishes the paged view's transition and makes all
 * its pages visible. Finally it resets the extra view's translation and alpha, and moves the paged
 * view to its next page before updating the scroll.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

public final class WorkspaceTransitionListener extends AnimatorListenerAdapter {
   public final View layout3;
   public final View toView;
   public final View fromView;
   public final View extraView;
   public final View footerView;
   public final AppsCustomizePagedView pagedView;
   public final Runnable onEndAction;
   public final View workspace;
   public final Launcher launcher;

   public WorkspaceTransitionListener(Launcher launcher, View fromView, AppsCustomizeTabHost toView, Workspace workspace, Runnable onEndAction, View extraView, LinearLayout layout3, View footerView, AppsCustomizePagedView pagedView) {
      this.launcher = launcher;
      this.fromView = fromView;
      this.toView = toView;
      this.workspace = workspace;
      this.onEndAction = onEndAction;
      this.extraView = extraView;
      this.layout3 = layout3;
      this.footerView = footerView;
      this.pagedView = pagedView;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      this.fromView.setVisibility(View.INVISIBLE);
      this.toView.setVisibility(View.GONE);
      BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
      this.launcher.dispatchTransitionEnd(this.toView, true, true);
      this.launcher.dispatchTransitionEnd(this.workspace, true, true);
      // The end action runs after both transition-end dispatches and before the layers are
      // dropped.
      Runnable endAction = this.onEndAction;
      if(endAction != null) {
         endAction.run();
      }

      // fromView and pagedView are used without checks and must be non-null; the other three views
      // are optional.
      this.fromView.setLayerType(View.LAYER_TYPE_NONE, null);
      View extra = this.extraView;
      if(extra != null) {
         extra.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      View layout = this.layout3;
      if(layout != null) {
         layout.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      View footer = this.footerView;
      if(footer != null) {
         footer.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      AppsCustomizePagedView paged = this.pagedView;
      paged.finishTransition(true);
      int count = paged.getChildCount();

      for(int i = 0; i < count; ++i) {
         View child = paged.getChildAt(i);
         child.setVisibility(View.VISIBLE);
      }

      // Restores the extra view to its untransformed, fully opaque state.
      if(extra != null) {
         extra.setTranslationX(0.0F);
         extra.setTranslationY(0.0F);
         extra.setAlpha(1.0F);
      }

      // Settles on the page the paged view was heading to, then updates the apps view's scroll for
      // that page.
      paged.setCurrentPage(paged.getNextPage());
      this.launcher.appsPagedView.updateCurrentPageScroll();

   }
}
