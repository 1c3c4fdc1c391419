/*
 * Plain mutable holder that pairs a grid cell's column and row with a text label.
 */
package com.calleren.launcher;

public final class CellPlacement {
    public int cellX;
    public int cellY;
    public String label;
}
