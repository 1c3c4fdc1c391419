package com.calleren.launcher;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements DropTarget, ScrollAreaListener, LauncherDragSource {
    public AppsCustomizePagedView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
