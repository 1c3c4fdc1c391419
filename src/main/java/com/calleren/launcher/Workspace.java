package com.calleren.launcher;

public class Workspace extends PagedView implements DropTarget, ScrollAreaListener {
    public Workspace(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
