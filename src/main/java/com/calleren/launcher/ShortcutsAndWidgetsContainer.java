package com.calleren.launcher;

public class ShortcutsAndWidgetsContainer extends android.view.ViewGroup {
    public ShortcutsAndWidgetsContainer(android.content.Context c) { super(c); }
    protected void onLayout(boolean b, int l, int t, int r, int bo) {}
}
