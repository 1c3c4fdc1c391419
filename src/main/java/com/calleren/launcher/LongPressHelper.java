/*
 * Posts one reusable long-press task to a view with a 300 ms delay and removes it on cancel.
 */
package com.calleren.launcher;

import android.view.View;

public final class LongPressHelper {
   public LauncherTaskRunnable longPressRunnable;
   public boolean pending;
   public final View view;

   public LongPressHelper(View view) {
      this.view = view;
   }

   public final void cancelLongPress() {
      this.pending = false;
      LauncherTaskRunnable runnable = this.longPressRunnable;
      if (runnable != null) {
         // removeCallbacks drops every pending post of this runnable.
         this.view.removeCallbacks(runnable);
         this.longPressRunnable = null;
      }
   }

   public final void scheduleLongPress() {
      this.pending = false;
      if (this.longPressRunnable == null) {
         // Created lazily and kept, so repeated schedules post the same instance; cancelling drops
         // it, so the next schedule builds a fresh one.
         this.longPressRunnable = new LauncherTaskRunnable(this, 1);
      }

      LauncherTaskRunnable runnable = this.longPressRunnable;
      View view = this.view;
      AppContextHolder.getInstance(view.getContext());
      view.postDelayed(runnable, 300);
   }
}
