/*
 * Runs one of several unrelated jobs, chosen by the integer type fixed at construction, and keeps
 * no state beyond that type. Cases 0–6 each have their own branch. They include ending other apps'
 * background processes, setting a Launcher flag, installing a wrapper around the main thread
 * handler's callback, ending the launcher's own process and stopping the disk logger's
 * HandlerThread. Every other value starts an InitTask through TaskRunner.
 */
package app.cling;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.android.billingclient.api.AdManager;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherApplication;
import com.calleren.slidingmenu.lib.SlidingMenu;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.common.InitTask;
import app.common.Registry;
import app.hook.CallbackWrapper;
import app.logging.DiskBasedLogger;
import util.TaskRunner;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 6 have their own case, and every other value,
     * including negatives, falls to the default branch.
     */
    public final int type;

    public BackgroundTask(int i) {
        this.type = i;
    }

    private void unusedHook() {
    }

    private void unusedCallback() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // Type 2 returns without doing any work.
        switch (this.type) {
            case 0: {
                // ProcessClearReceiver's clear, on a thread of its own: ends the background
                // processes of the other running apps, so their memory is free when it measures.
                ActivityManager am = (ActivityManager) LauncherApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                // Android answers null when no process runs.
                if (processes == null) {
                    return;
                }
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    for (String pkg : info.pkgList) {
                        // The launcher's own package is skipped so it never ends itself. A process
                        // that hosts several packages is visited once for each package it lists.
                        if (!pkg.equals(LauncherApplication.instance.getPackageName())) {
                            // The platform only ends processes it considers background, and the
                            // call needs the KILL_BACKGROUND_PROCESSES permission.
                            am.killBackgroundProcesses(pkg);
                        }
                    }
                }
                return;
            }
            case 1:
                // This case only sets the static flag to true. Anything that clears it lies
                // outside this class.
                Launcher.isAnimateToAllApps = true;
                return;
            case 2:
                break;
            case 3:
                UMConfigure.init(LauncherApplication.instance, 1, null);
                // Wraps the callback of ActivityThread's main handler
                try {
                    // Reflection reaches the hidden ActivityThread singleton and its mH handler. A
                    // missing class or field, or a refused access, throws into the catch below,
                    // and the handler is then left untouched.
                    Class forName = Class.forName("android.app.ActivityThread");
                    Method method = forName.getMethod("currentActivityThread", new Class[0]);
                    method.setAccessible(true);
                    Object invoke = method.invoke(forName, new Object[0]);
                    if (invoke != null) {
                        Field declaredField = invoke.getClass().getDeclaredField("mH");
                        declaredField.setAccessible(true);
                        Handler handler = (Handler) declaredField.get(invoke);
                        if (handler != null) {
                            Field declaredField2 = Class.forName("android.os.Handler").getDeclaredField("mCallback");
                            declaredField2.setAccessible(true);
                            declaredField2.setAccessible(true);
                            // The current callback, which may be null, is stored in
                            // wrapper.original before the swap, so it stays reachable once
                            // mCallback points to the wrapper.
                            Handler.Callback callback = (Handler.Callback) declaredField2.get(handler);
                            CallbackWrapper wrapper = new CallbackWrapper();
                            wrapper.original = callback;
                            // Nothing checks whether mCallback already holds a CallbackWrapper, so
                            // running this case twice wraps the earlier wrapper.
                            declaredField2.set(handler, wrapper);
                        }
                    }
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                break;
            case 4:
                Process.killProcess(Process.myPid());
                return;
            case 5: {
                int mode = SlidingMenu.menuMode;
                return;
            }
            case 6: {
                HandlerThread handlerThread = DiskBasedLogger.sHandlerThread;
                if (handlerThread != null && handlerThread.isAlive()) {
                    // quitSafely lets messages already due run before the looper stops. A false
                    // result is only logged.
                    if (!DiskBasedLogger.sHandlerThread.quitSafely()) {
                        Log.e("DiskBasedLogger", "Unable to quit disk-based logger HandlerThread");
                    }
                    // Both statics are cleared even when quitting failed, so the next use of the
                    // logger finds no thread.
                    DiskBasedLogger.sHandlerThread = null;
                    DiskBasedLogger.sHandler = null;
                }
                return;
            }
            default: {
                Application application = AdManager.application;
                ArrayList entries = Registry.entries;
                // Of the two values read above, only the application is used, passed to an
                // InitTask of type 1.
                TaskRunner.execute(new InitTask(application, 1));
                return;
            }
        }
    }
}
