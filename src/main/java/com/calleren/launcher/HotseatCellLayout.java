package com.calleren.launcher;

public class HotseatCellLayout extends CellLayout {
    public HotseatCellLayout(android.content.Context c) { super(c); }
}
