/*
 * When the animator ends, hides the apps host view and reports transition end for it and for the
 * workspace. It then runs an optional end action and refreshes the apps paged view's scroll.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public final class FolderOpenEndListener extends AnimatorListenerAdapter {
   public final Launcher launcher;
   public final View hostView;
   public final View workspace;
   public final Runnable endAction;

   public FolderOpenEndListener(Launcher launcher, AppsCustomizeTabHost hostView, Workspace workspace, Runnable endAction) {
      super();
      this.launcher = launcher;
      this.hostView = hostView;
      this.workspace = workspace;
      this.endAction = endAction;
   }

   @Override
   public final void onAnimationStart(Animator animator) {
      super.onAnimationStart(animator);
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
       View host = this.hostView;

       // GONE takes the host out of layout, not only out of sight.
       host.setVisibility(View.GONE);

       BitmapDrawable drawable = Launcher.defaultIconDrawable;
       Launcher launcher = this.launcher;

       launcher.dispatchTransitionEnd(host, true, true);
       launcher.dispatchTransitionEnd(this.workspace, true, true);

       Runnable endAction = this.endAction;
       // endAction is optional; when given, it runs after both transition-end calls and before
       // scrolling resumes.
       if (endAction != null) {
           endAction.run();
       }

       launcher.appsPagedView.updateCurrentPageScroll();
       launcher.appsPagedView.resumeScrolling();
   }
}
