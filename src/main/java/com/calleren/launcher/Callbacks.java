/*
 * Declares an empty interface with no methods.
 */
package com.calleren.launcher;

public interface Callbacks {}
