/*
 * Empty interface that declares no members, so implementing it adds no methods.
 */
package com.calleren.launcher;

public interface LauncherMarker {
}
