/*
 * Empty interface that declares no members.
 */
package com.calleren.launcher;

public interface LauncherMarker2 {
}
