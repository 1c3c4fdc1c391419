/*
 * Completion callback that passes the stored drag object to the folder's onDragOver once it is
 * invoked.
 */
package com.calleren.launcher;

public final class FolderDragOverAction implements CompletionCallback {
    public final Folder folder;
    public final DragObject dragItem;

    public FolderDragOverAction(Folder folder, DragObject dragState) {
        this.folder = folder;
        this.dragItem = dragState;
    }

    @Override
    public final void onComplete() {
        folder.onDragOver(dragItem);
    }
}
