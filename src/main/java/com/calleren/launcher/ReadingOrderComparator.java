/*
 * Orders views by row-major position in a CellLayout grid, computing cellY times columnCount plus
 * cellX from each view's layout params.
 */
package com.calleren.launcher;

import android.view.View;

import java.util.Comparator;

public final class ReadingOrderComparator implements Comparator {

    public final int columnCount;

    public ReadingOrderComparator(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public final int compare(Object first, Object second) {
        CellLayout.LayoutParams lp1 = (CellLayout.LayoutParams) ((View) first).getLayoutParams();
        CellLayout.LayoutParams lp2 = (CellLayout.LayoutParams) ((View) second).getLayoutParams();

        // With 4 columns, cell (1,2) gives 9 and cell (3,1) gives 7, so the result 2 puts the
        // second view first.
        return (lp1.cellY * this.columnCount + lp1.cellX) - (lp2.cellY * this.columnCount + lp2.cellX);
    }
}
