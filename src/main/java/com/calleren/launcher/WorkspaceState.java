/*
 * Names four display states of the workspace.
 */
package com.calleren.launcher;

public enum WorkspaceState {
	NORMAL,
	SPRING_LOADED,
	SMALL,
	OVERVIEW;
}
