package com.calleren.launcher;

public class CellLayout extends android.view.ViewGroup {
    public CellLayout(android.content.Context c) { super(c); }
    public CellLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public CellLayout(android.content.Context c, android.util.AttributeSet a, int d) { super(c, a, d); }
    protected void onLayout(boolean b, int l, int t, int r, int bo) {}
    public static class LayoutParams extends android.view.ViewGroup.MarginLayoutParams { public LayoutParams(int w, int h) { super(w, h); } }
}
