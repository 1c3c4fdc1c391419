/*
 * Binder holding a MemoryTracker reference, so whoever receives this binder can reach the tracker
 * directly.
 */
package com.calleren.launcher;

import android.os.Binder;

public final class MemoryTrackerBinder extends Binder {
    public final MemoryTracker tracker;

    public MemoryTrackerBinder(MemoryTracker memoryTracker) {
        this.tracker = memoryTracker;
    }
}
