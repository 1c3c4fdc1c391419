/*
 * Starts a stored AnimatorSet once the animation it listens to ends, so one animation runs after
 * another. The type chosen at construction selects a switch branch, but every branch does the same
 * thing: it starts the set if one is present, then calls the adapter's own end callback.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class ChainedAnimatorListener extends AnimatorListenerAdapter {
   public final AnimatorSet animatorSet;
   public final int type;

   public ChainedAnimatorListener(AnimatorSet set, int index) {
      this.type = index;
      this.animatorSet = set;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      switch(this.type){
         case 0: {
            AnimatorSet next = this.animatorSet;
            // A null set means nothing follows, and the end callback still runs.
            if(next != null) {
               next.start();
            }
            super.onAnimationEnd(animation);
            break;
         }
         case 1: {
            AnimatorSet next = this.animatorSet;
            if(next != null) {
               next.start();
            }

            super.onAnimationEnd(animation);
            break;
         }
         default: {
            AnimatorSet next = this.animatorSet;
            if(next != null) {
               next.start();
            }

            super.onAnimationEnd(animation);
            break;
         }
      }
   }
}
