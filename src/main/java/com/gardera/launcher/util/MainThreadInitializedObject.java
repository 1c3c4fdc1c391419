package com.gardera.launcher.util;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.ExecutionException;

import app.util3.BackgroundTask;

/**
 * Holds one object per process that is created on the main thread the first time it is asked
 * for; a caller on another thread waits for the main thread to create it.
 */
public class MainThreadInitializedObject<T> {

    /**
     * Creates the object from the application context.
     */
    public interface ObjectProvider<T> {
        T get(Context context);
    }

    private final ObjectProvider<T> provider;
    private T value;

    public MainThreadInitializedObject(ObjectProvider<T> provider) {
        this.provider = provider;
    }

    public T get(Context context) {
        if (value == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Context appContext = context.getApplicationContext();
                value = provider.get(appContext != null ? appContext : context);
            } else {
                try {
                    return (T) Executors.MAIN_EXECUTOR.submit(new BackgroundTask(this, context, 1)).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return value;
    }
}
