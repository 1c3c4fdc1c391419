package com.gardera.launcher.dragndrop;

import android.graphics.Rect;

/**
 * A view that can be dragged: an icon or a widget. It tells where its visible content lies, so
 * the drag view and the drop animation match it.
 */
public interface DraggableView {
    int DRAGGABLE_ICON = 0;
    int DRAGGABLE_WIDGET = 1;

    default int getViewType() {
        return DRAGGABLE_ICON;
    }

    /**
     * Prepares the view to be drawn into the drag bitmap; the returned closeable puts it back.
     */
    Object prepareDrawDragView();

    /**
     * Bounds of the visible content within the view, used when the view sits on the workspace.
     */
    void getWorkspaceVisualDragBounds(Rect bounds);

    /**
     * Bounds of the visible content within the view where the drag started.
     */
    void getSourceVisualDragBounds(Rect bounds);
}
