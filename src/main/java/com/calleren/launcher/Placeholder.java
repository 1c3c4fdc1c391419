/*
 * Declares an empty class with no fields or methods.
 */
package com.calleren.launcher;

public final class Placeholder {}
