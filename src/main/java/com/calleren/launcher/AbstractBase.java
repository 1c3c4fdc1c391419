/*
 * An empty abstract class with no fields or methods of its own.
 */
package com.calleren.launcher;

public abstract class AbstractBase {}
