package com.gardera.launcher;

/**
 * The floating view that follows the finger during a drag.
 */
public interface DragViewLib {
}
