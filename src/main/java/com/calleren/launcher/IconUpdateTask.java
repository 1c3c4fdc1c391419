/*
 * Works through two stacks one entry per run, posting itself again on the icon cache's handler a
 * millisecond later so the work is spread over many handler turns. Entries in pendingUpdates are
 * handled first: each rewrites its row in the icons table for that component and user serial and
 * records its package in pendingPackages. When that stack is empty, pendingApps entries that have
 * a PackageInfo are added to the cache under its lock. Both stacks pop the most recently pushed
 * entry first.
 */
package com.calleren.launcher;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import compat.AppComponentInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

public final class IconUpdateTask implements Runnable {
  public final IconCache iconCache;
  public final Stack pendingApps;
  public final Stack pendingUpdates;
  public final long userSerial;
  public final HashMap packageInfos;

  public final HashSet pendingPackages;

  public IconUpdateTask(IconCache iconCache, long userSerial, HashMap packageInfos, Stack pendingApps,
                        Stack pendingUpdates) {
    this.iconCache = iconCache;
    pendingPackages = new HashSet();
    this.userSerial = userSerial;
    this.packageInfos = packageInfos;
    this.pendingApps = pendingApps;
    this.pendingUpdates = pendingUpdates;
  }

  @Override public final void run() {
    if (!pendingUpdates.isEmpty()) {
      AppComponentInfo appEntry = (AppComponentInfo) pendingUpdates.pop();
      ContentValues values = iconCache.createValues(appEntry, true);
      iconCache.database.getWritableDatabase().update("icons", values, "componentName = ? AND profileId = ?",
          new String[] { appEntry.getComponentName().flattenToString(),
              Long.toString(userSerial) });
      pendingPackages.add(appEntry.getComponentName().getPackageName());
      // Rescheduling even after the last update lets the next run move on to pendingApps.
      scheduleNext();
    } else if (!pendingApps.isEmpty()) {
      AppComponentInfo app = (AppComponentInfo) pendingApps.pop();
      PackageInfo info = (PackageInfo) packageInfos.get(app.getComponentName().getPackageName());
      if (info != null) {
        synchronized (iconCache) {
          ContentValues values = iconCache.createValues(app, false);
          iconCache.putEntry(values, app.getComponentName(), info, userSerial);
        }
      }

      if (!pendingApps.isEmpty()) {
        scheduleNext();
      }
    }
  }

  public final void scheduleNext() {
    iconCache.handler.postAtTime(this, IconCache.UPDATE_TOKEN, SystemClock.uptimeMillis() + 1);
  }
}
