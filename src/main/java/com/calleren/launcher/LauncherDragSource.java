/*
 * Declares no members of its own and only extends DragSourceLib.
 */
package com.calleren.launcher;

import com.gardera.launcher.DragSourceLib;

public interface LauncherDragSource extends DragSourceLib {
}
