/*
 * Hands the tracker from a bound service to its owner and starts tracking once it arrives, then
 * clears the owner's tracker when the service disconnects; the binder must be a
 * MemoryTrackerBinder.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class WeightConnection implements ServiceConnection {
  public final WeightWatcher owner;

  public WeightConnection(WeightWatcher weightWatcher) {
    owner = weightWatcher;
  }

  @Override public final void onServiceConnected(ComponentName name, IBinder binder) {
    MemoryTracker tracker = ((MemoryTrackerBinder) binder).tracker;
    owner.tracker = tracker;
    owner.startTracking();
  }

  @Override public final void onServiceDisconnected(ComponentName name) {
    owner.tracker = null;
  }
}
