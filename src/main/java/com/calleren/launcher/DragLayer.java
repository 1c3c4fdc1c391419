package com.calleren.launcher;

public class DragLayer extends com.gardera.launcher.InsettableFrameLayout {
    public DragLayer(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public static class LayoutParams extends com.gardera.launcher.InsettableFrameLayout.LayoutParams { public LayoutParams(int w, int h) { super(w, h); } }
}
