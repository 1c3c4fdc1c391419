package com.calleren.launcher;

import java.util.HashMap;

/**
 * The cell and span of each view of a set (View to CellInfo), as CellSpanTracker and
 * ViewOrderComparator read them.
 */
public final class CellInfoMap {
    public final HashMap map = new HashMap();
}
