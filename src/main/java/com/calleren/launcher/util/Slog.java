/*
 * Declares an empty class with no fields or methods.
 */
package com.calleren.launcher.util;

public class Slog {
}
