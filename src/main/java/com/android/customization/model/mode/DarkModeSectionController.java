/*
 * Drives the dark mode section of the picker. The constructor registers the controller as an
 * observer of the given lifecycle. Each start and each stop event sends a DarkModeReceiverTask to
 * a background thread that all instances share. createView inflates the section and enables it
 * only while power save mode is off. release unregisters the observer and drops the activity
 * reference, after which lifecycle events no longer reach this controller.
 */
package com.android.customization.model.mode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.CallbackAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.android.wallpaper.picker.SectionView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.wallpaper.picker.SectionController;
import wallpaper.darkmode.DarkModeReceiverTask;

public class DarkModeSectionController implements SectionController, LifecycleObserver {
    /**
     * The executor is static and single-threaded, so the tasks from every instance run one at a
     * time, in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    public final Lifecycle lifecycle;
    public final ModuleBroadcastReceiver updateTask = new ModuleBroadcastReceiver(this, 13);
    public final PowerManager powerManager;
    public DarkModeSectionView sectionView;

    public DarkModeSectionController(FragmentActivity fragmentActivity, Lifecycle lifecycle) {
        this.context = fragmentActivity;
        this.lifecycle = lifecycle;
        // The PowerManager is taken from the activity at construction time.
        PowerManager systemService = fragmentActivity.getSystemService(PowerManager.class);
        this.powerManager = systemService;
        // After this call, the lifecycle's start and stop events invoke onStart and onStop.
        // release undoes the registration.
        lifecycle.addObserver(this);
    }

    @Override
    public final boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Without that permission, or with no context, the section is not offered.
        return ContextCompat.checkSelfPermission(context, "android.permission.MODIFY_DAY_NIGHT_MODE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final SectionView createView(Context context) {
        // Inflates the dark mode section layout
        DarkModeSectionView darkModeSectionView = (DarkModeSectionView) LayoutInflater.from(context).inflate(2131558588, null);
        // The view is stored so the controller can reach it after createView returns.
        this.sectionView = darkModeSectionView;
        darkModeSectionView.listener = new CallbackAdapter(this, 18);
        // Power save mode is checked through the context passed in. For example, when
        // isPowerSaveMode() is true, setEnabled(false) greys out the section.
        PowerManager systemService = context.getSystemService(PowerManager.class);
        this.sectionView.setEnabled(!systemService.isPowerSaveMode());
        return this.sectionView;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @MainThread
    public void onStart() {
        // The task runs on the shared background thread, so onStart returns to the main thread at
        // once.
        executor.submit(new DarkModeReceiverTask(this, 1));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @MainThread
    public void onStop() {
        // The stop task waits in the same queue, so it runs only after any start task submitted
        // before it has finished.
        executor.submit(new DarkModeReceiverTask(this, 0));
    }

    @Override
    public final void release() {
        // The observer is removed first, so no later start or stop event can queue a task. The
        // context is then cleared so the activity can be released.
        this.lifecycle.removeObserver(this);
        this.context = null;
    }

    @Override
    public final void onPause() {
    }
}
