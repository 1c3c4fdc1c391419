/*
 * Wraps the platform fingerprint service for the unlock screen. The constructor looks up the
 * service and records whether hardware is present, treating any exception as no hardware.
 * startAuthentication then lazily creates the cancellation signal and a FingerprintCallback and
 * starts a request. The state field is shared with the callback: 2 while a request runs, 0 after
 * any callback, and 1 while the callback cancels. The holder weak reference is read by
 * showHelpMessage, notifyResult and the callback to reach the unlock activity.
 */
package com.calleren.launcher.locker;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.dispatch.DispatchRunnable;

import com.android.wallpaper.module.WallpaperLoader;

import launcher.controller.MultiTargetController;

import java.lang.ref.WeakReference;

public final class FingerprintLocker
{
    /**
     * Counts consecutive failed matches since the last success; the callback resets it on success
     * and stops queuing retries once it passes 5.
     */
    public int failedAttempts;
    /**
     * Stays false when the service lookup fails or isHardwareDetected throws.
     */
    public boolean hardwareDetected;
    public WallpaperLoader wallpaperLoader;
    public final DispatchRunnable retryRunnable;
    public CancellationSignal cancellationSignal;
    public int state;
    public WeakReference holder;
    public FingerprintCallback callback;
    public FingerprintManager fingerprintManager;
    public Handler handler;

    public FingerprintLocker(Context context)
    {
        this.state = 0;
        this.failedAttempts = 0;
        this.hardwareDetected = false;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread builds
        // the locker.
        this.handler = new Handler(Looper.getMainLooper());
        this.retryRunnable = new DispatchRunnable(this, 15);
        try
        {
            this.fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
        catch ( Throwable ignored )
        {
            this.fingerprintManager = null;
        }
        this.hardwareDetected = false;
        try
        {
            if (this.fingerprintManager != null && this.fingerprintManager.isHardwareDetected())
            {
                this.hardwareDetected = true;
            }
        }
        catch ( Throwable ignored )
        {
            this.hardwareDetected = false;
        }
        try
        {
            // A failure here is swallowed and leaves wallpaperLoader null.
            this.wallpaperLoader = new WallpaperLoader(new MultiTargetController(this, 12));
        }
        catch ( Throwable ignored )
        {
        }
    }

    public static void startAuthentication(FingerprintLocker controller, FingerprintManager.CryptoObject cryptoObject)
    {
        // An existing signal is reused; the callback nulls it after cancelling, which forces a
        // fresh one here.
        if (controller.cancellationSignal == null)
        {
            controller.cancellationSignal = new CancellationSignal();
        }
        if (controller.callback == null)
        {
            controller.callback = new FingerprintCallback(controller);
        }
        // Marks a request as running before authenticate is called, so callbacks arriving during
        // the call can move it back to 0.
        controller.state = 2;
        SecurityException error;
        try
        {
            try
            {
                // Tries with the supplied crypto object first; a SecurityException triggers one
                // retry with no crypto object.
                controller.fingerprintManager.authenticate(cryptoObject, controller.cancellationSignal, 0, controller.callback, null);
                controller.notifyResult(true);
                return;
            }
            catch ( SecurityException firstError )
            {
                // Retry without the crypto object
                try
                {
                    controller.fingerprintManager.authenticate(null, controller.cancellationSignal, 0, controller.callback, null);
                    controller.notifyResult(true);
                    return;
                }
                catch ( SecurityException secondError )
                {
                    error = secondError;
                }
            }
        }
        catch ( Throwable ignored )
        {
            // Any other throwable, including the NullPointerException thrown when
            // fingerprintManager is null, resets to idle and reports failure.
            controller.state = 0;
            controller.notifyResult(false);
            return;
        }
        Log.getStackTraceString(error);
        controller.notifyResult(false);
    }

    /**
     * Only help id 0, which onAuthenticationFailed passes, shows the "Try again" toast; other ids
     * show nothing, and nothing happens when the holder is unset or cleared.
     */
    public static void showHelpMessage(FingerprintLocker controller, int helpMsgId)
    {
        if (controller.holder != null && controller.holder.get() != null)
        {
            ActivityHolder holder = (ActivityHolder) controller.holder.get();
            if ( helpMsgId == 0)
            {
                Toast.makeText(holder.activity, "Try again", Toast.LENGTH_SHORT).show();
            }
            else
            {
                holder.getClass();
            }
        }
    }

    public final void notifyResult(boolean success)
    {
        // holder is dereferenced without a null check, so it must be assigned before
        // startAuthentication reports a result.
        if (success ? this.holder.get() != null : this.holder.get() != null)
        {
            ((ActivityHolder) this.holder.get()).getClass();
        }
    }
}
