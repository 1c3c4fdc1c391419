/*
 * Empty interface; LauncherRunnable casts a resolved host of this type to Launcher.
 */
package com.calleren.launcher;

public interface LauncherHost {
}
