package com.calleren.launcher;

import android.content.Context;

/**
 * A page of the dock. It is a CellLayout marked as hotseat, so taps on empty cells belong to the
 * dock container.
 */
public class HotseatCellLayout extends CellLayout {
    public HotseatCellLayout(Context context) {
        super(context);
        setIsHotseat(true);
    }
}
