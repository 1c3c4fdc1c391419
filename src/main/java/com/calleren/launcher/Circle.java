/*
 * Mutable holder pairing an array of coordinates with one scale value.
 */
package com.calleren.launcher;

public final class Circle {
    public float[] coordinates;
    public float scale;

    public Circle() {
    }
}
