/*
 * Orders views by the cell positions the tracker's cellInfoMap holds for them. sortMode picks the
 * axis and the direction. It starts at 0, and callers change the order by setting it between
 * sorts.
 */
package com.calleren.launcher;

import android.view.View;

import java.util.Comparator;

public final class ViewOrderComparator implements Comparator {
    public final CellSpanTracker tracker;
    public int sortMode;

    public ViewOrderComparator( CellSpanTracker tracker) {
        super();
        this.tracker = tracker;
        this.sortMode = 0;
    }

    public int compare( Object lhs,  Object rhs) {
        View lhsView = (View)lhs;
        View rhsView = (View)rhs;
        CellInfo lci = (CellInfo)this.tracker.cellInfoMap.map.get(lhsView);
        CellInfo rci = (CellInfo)this.tracker.cellInfoMap.map.get(rhsView);
        int comp = 0;
        int mode = this.sortMode;
        switch(mode) {
            case 0:
                // Modes 0 and 1 sort by far edge, descending. A view ending at column 5 comes
                // before one ending at 3, because 3 - 5 = -2.
                comp = rci.cellX + rci.spanX - (lci.cellX + lci.spanX);
                break;
            case 1:
                comp = rci.cellY + rci.spanY - (lci.cellY + lci.spanY);
                break;
            case 2:
                // Modes 2 and 3 sort by start cell, ascending. Every mode from 3 up uses rows.
                comp = lci.cellX - rci.cellX;
                break;
            default:
                comp = lci.cellY - rci.cellY;
        }

        return comp;
    }
}
