package com.calleren.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * The debug memory overlay's service: while bound, samples the launcher process's heap once a
 * second into a ring of a minute's samples. A bound client gets it through a MemoryTrackerBinder.
 */
public class MemoryTracker extends Service implements Runnable {
    public final LoadSnapshot snapshot = new LoadSnapshot(60);
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        run();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MemoryTrackerBinder(this);
    }

    @Override
    public void run() {
        Runtime runtime = Runtime.getRuntime();
        snapshot.sampleTimes[snapshot.sampleCount] = runtime.totalMemory();
        snapshot.sampleDurations[snapshot.sampleCount] = runtime.totalMemory() - runtime.freeMemory();
        snapshot.totalBytes = runtime.maxMemory();
        snapshot.sampleCount = (snapshot.sampleCount + 1) % snapshot.sampleTimes.length;
        handler.postDelayed(this, 1000);
    }
}
