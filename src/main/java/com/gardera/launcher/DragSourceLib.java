package com.gardera.launcher;

import android.view.View;

/**
 * A view that drags can start from. It is told how the drop it started ended.
 */
public interface DragSourceLib {
    /**
     * @param target the view that took the drop, or null when the drop was cancelled or went to
     *               something that is not a view
     * @param isFlingToDelete true when the drag was flung onto the delete target
     * @param success true when the target accepted the drop
     */
    void onDropCompleted(View target, DropTargetLib.DragObjectLib dragObject, boolean isFlingToDelete, boolean success);
}
