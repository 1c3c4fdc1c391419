/*
 * Gesture listener whose kind picks both the target object and which callbacks do anything. Kind 0
 * handles double taps on a Workspace. Kind 1 forwards long presses to a PhotoViewAttacher's
 * long-click listener. Kinds 2, 3 and 5 turn long presses on a RippleView into a ripple and click
 * event. Kind 4 dismisses a swipe on a fast enough horizontal fling. The launcher field is cast to
 * the matching type, so a mismatched kind throws. Callbacks a kind does not handle fall through to
 * SimpleOnGestureListener.
 */
package com.calleren.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.LauncherUtils2Kt;
import com.example.search.view.RippleView;
import com.calleren.launcher.setting.pref.SettingsActivity;
import swipe.SwipeDismissState;

public final class MultiGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final Object launcher;
  public final int kind;

  public MultiGestureListener(Object launcher, int kind) {
    super();
    this.kind = kind;
    this.launcher = launcher;
  }

  @Override
  public boolean onDoubleTap(MotionEvent motionEvent) {
    switch (kind) {
      case 0:
      {
        Launcher launcher = ((Workspace)this.launcher).mLauncher;
        // Nothing happens unless canHandleDoubleTap agrees. Then either the configured gesture
        // action runs or, with the double-tap gesture off, the settings screen opens. The return
        // value still comes from the superclass.
        if (Workspace.canHandleDoubleTap(((Workspace)this.launcher))) {
          if (Workspace.mDoubleTapGestureOn) {
            LauncherUtils2Kt.performGestureAction(7, launcher, 0, null, null);
          } else {
            SettingsActivity.startSettingsFragment(launcher, "gueture");
          }
        }
        return super.onDoubleTap(motionEvent);
      }

      default:
        return super.onDoubleTap(motionEvent);
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    switch (kind) {
      case 4:
      {
        SwipeDismissState swipeState = (SwipeDismissState)launcher;
        if (swipeState.swipeEnabled) {
          int direction = swipeState.swipeDirection;
          // Direction 1 needs a rightward fling faster than minFlingVelocity, and direction 2 a
          // leftward one. With a minimum of 1000, velocityX 1200 dismisses under direction 1, but
          // -1200 does not. Kind 4 always returns false.
          if (direction == 1) {
            if (velocityX > swipeState.minFlingVelocity) {
              swipeState.controller.dismiss(true);
            }
          } else if (direction == 2) {
            if (velocityX < -swipeState.minFlingVelocity) {
              swipeState.controller.dismiss(true);
            }
          }
        }
        return false;
      }

      default:
        return super.onFling(e1, e2, velocityX, velocityY);
    }
  }

  @Override
  public void onLongPress(MotionEvent motionEvent) {
    switch (kind) {
      case 1:
      {
        app.photoview.PhotoViewAttacher attacher = (app.photoview.PhotoViewAttacher)launcher;
        View.OnLongClickListener onLongClickListener = attacher.longClickListener;
        if (onLongClickListener != null) {
          // The attacher's image view is passed as the long-clicked view.
          onLongClickListener.onLongClick(attacher.getImageView());
        }
        return;
      }

      case 2:
      {
        super.onLongPress(motionEvent);
        RippleView rippleView = (RippleView)launcher;
        // Kind 2 starts a ripple only when none is pending, while kinds 3 and 5 start one on every
        // long press.
        if (rippleView.pendingRipple == null) {
          rippleView.createRipple(motionEvent);
          rippleView.sendClickEvent(Boolean.TRUE);
        }
        return;
      }

      case 3:
      {
        super.onLongPress(motionEvent);
        RippleView rippleView = (RippleView)launcher;
        rippleView.createRipple(motionEvent);
        rippleView.sendClickEvent(Boolean.TRUE);
        return;
      }

      case 5:
      {
        super.onLongPress(motionEvent);
        RippleView rippleView = (RippleView)launcher;
        rippleView.createRipple(motionEvent);
        rippleView.sendClickEvent(Boolean.TRUE);
        return;
      }

      default:
        super.onLongPress(motionEvent);
        return;
    }
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
    switch (kind) {
      // Kinds 2, 3 and 5 report single taps as handled here and in onSingleTapUp.
      case 2:
        return true;

      case 3:
        return true;

      case 5:
        return true;

      default:
        return super.onSingleTapConfirmed(motionEvent);
    }
  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    switch (kind) {
      case 2:
        return true;

      case 3:
        return true;

      case 5:
        return true;

      default:
        return super.onSingleTapUp(motionEvent);
    }
  }
}
