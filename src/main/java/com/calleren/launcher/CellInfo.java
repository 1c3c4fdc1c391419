package com.calleren.launcher;

import android.view.View;

/**
 * What lies under the last touch on a CellLayout: the view (or null for an empty cell), its cell
 * and span, and the screen and container of the layout.
 */
public final class CellInfo {
    public View view;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX;
    public int spanY;
    public long screenId;
    public long container;

    public CellInfo() {
    }

    public CellInfo(View view, int cellX, int cellY, int spanX, int spanY, long screenId, long container) {
        this.view = view;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.screenId = screenId;
        this.container = container;
    }

    @Override
    public String toString() {
        return "Cell[view=" + (view == null ? "null" : view.getClass()) + ", x=" + cellX + ", y=" + cellY + "]";
    }
}
