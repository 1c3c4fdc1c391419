/*
 * Receives fingerprint authentication events for a FingerprintLocker and writes the outcome back
 * into that locker's public fields. Each event first returns the locker's state to 0. Failures
 * count toward a limit and queue the locker's retryRunnable on its handler. Success clears the
 * count and finishes the unlock activity held in the locker's weak reference, launching a target
 * app first when the request code asks for it.
 */
package com.calleren.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import app.util.AppUtils;

public final class FingerprintCallback extends FingerprintManager.AuthenticationCallback
{
    public final FingerprintLocker controller;

    public FingerprintCallback(FingerprintLocker controller)
    {
        this.controller = controller;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString)
    {
        this.controller.state = 0;

        if (this.controller.holder != null && this.controller.holder.get() != null)
        {
            ((ActivityHolder) this.controller.holder.get()).getClass();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString)
    {
        this.controller.state = 0;

        helpString.toString();
        FingerprintLocker.showHelpMessage(this.controller, helpCode);
    }

    @Override
    public void onAuthenticationFailed()
    {
        this.controller.state = 0;

        FingerprintLocker.showHelpMessage(this.controller, 0);

        this.controller.failedAttempts++;

        // Only the first five failures after a success queue another attempt; from the sixth on,
        // the method returns right after showing the message.
        if (this.controller.failedAttempts > 5)
        {
            return;
        }

        // Cancels the running request and drops the signal, so the next startAuthentication call
        // creates a new one.
        if (this.controller.cancellationSignal != null && this.controller.state != 1)
        {
            this.controller.state = 1;
            this.controller.cancellationSignal.cancel();
            this.controller.cancellationSignal = null;
        }

        // Removing before posting keeps at most one pending copy when failures arrive close
        // together; the next attempt runs 300 ms later on the locker's handler.
        this.controller.handler.removeCallbacks(this.controller.retryRunnable);
        this.controller.handler.postDelayed(this.controller.retryRunnable, 300L);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
    {
        this.controller.state = 0;
        // A success restarts the failure limit from zero.
        this.controller.failedAttempts = 0;

        // Nothing happens if the activity holder was never set or has been collected.
        if (this.controller.holder != null && this.controller.holder.get() != null)
        {
            ActivityHolder holder = (ActivityHolder) this.controller.holder.get();
            UnlockPatternActivity activity = holder.activity;

            activity.setResult(Activity.RESULT_OK);

            // For request code 1103 the stored component is launched; a failed launch is ignored,
            // so finish still runs.
            if (activity.requestCode == 1103)
            {
                if (activity.targetComponent != null)
                {
                    Intent target = AppUtils.createLauncherIntent(activity.targetComponent.getPackageName(), activity.targetComponent.getClassName());

                    try
                    {
                        activity.startActivity(target);
                    }
                    catch ( Exception ignored )
                    {
                    }
                }
            }
            activity.finish();
        }
    }
}
