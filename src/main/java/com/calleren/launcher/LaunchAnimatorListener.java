/*
 * Starts an app's activity once a launch animation ends, then reports any failure. With
 * useCustomAnimation it calls startActivity with custom transition options. Otherwise it starts
 * the component's main activity for the given user through AppListManager, passing the intent's
 * source bounds. A SecurityException for the system Settings component is retried with the generic
 * settings action. Every other caught failure sets launched to false, which leads to the failure
 * handling at the end.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import compat.AppListManager;
import compat.UserHandleCompat;

public final class LaunchAnimatorListener extends AnimatorListenerAdapter {
  public final Launcher launcher;
  public final boolean useCustomAnimation;
  public final Intent intent;
  public final UserHandleCompat user;

  public LaunchAnimatorListener(Launcher launcher, boolean useCustomAnimation, Intent intent, UserHandleCompat user) {
    super();
    this.launcher = launcher;
    this.useCustomAnimation = useCustomAnimation;
    this.intent = intent;
    this.user = user;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    Intent intent = this.intent;
    Launcher launcher = this.launcher;
    super.onAnimationEnd(animator);
    boolean launched = true;
    try {
      if (useCustomAnimation) {
        launcher.startActivity(intent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, 0x7F01002D).toBundle());
      } else {
        AppListManager.getInstance(launcher).startMainActivity(intent.getComponent(), user, intent.getSourceBounds());
      }
    } catch (SecurityException ex) {
      // A blocked Settings activity is retried through the generic settings action.
      if (intent.getComponent() != null && TextUtils.equals(intent.getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
        Intent settingsIntent = new Intent("android.settings.SETTINGS");
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The new intent sets only an action, so its component is null when passed to
        // showUnlockIfLocked. A true result skips the start and counts as not launched.
        if (!Launcher.showUnlockIfLocked(launcher, settingsIntent.getComponent())) {
          try {
            launcher.startActivity(settingsIntent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, 0x7F01002D).toBundle());
          } catch (Exception ex2) {
            launched = false;
          }
        } else {
          launched = false;
        }
      } else {
        launched = false;
      }
    } catch (ActivityNotFoundException | NullPointerException ex) {
      launched = false;
    }
    // On failure, the toast shows only if DeviceHelpers.handleLaunchFailure returns false. The
    // circle radius is reset first.
    if (!launched && !com.bumptech.glide.DeviceHelpers.handleLaunchFailure(launcher, intent)) {
      DragLayer dragLayer = launcher.dragLayer;
      if (dragLayer != null) {
        dragLayer.setCircleRadius(0);
      }
      Toast.makeText(launcher, 0x7F13003C, Toast.LENGTH_SHORT).show();
    }
  }
}
