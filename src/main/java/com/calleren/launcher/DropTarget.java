package com.calleren.launcher;

import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;

/**
 * A launcher view that takes drops of dragged items.
 */
public interface DropTarget extends DropTargetLib {
    void onDragEnter(DragObject dragObject);

    /**
     * Asked before onDrop; false refuses the drop.
     */
    boolean acceptDrop(DragObject dragObject);

    void onDrop(DragObject dragObject, DragOptions options);
}
