/*
 * Stores the four arguments of one onDropCompleted call when it is built, so the call can be
 * passed around as a Runnable; run then forwards them to the folder unchanged.
 */
package com.calleren.launcher;

import android.view.View;

import com.gardera.launcher.DropTargetLib;

/**
 * A folder's drop completion held back while the drop is deferred; running it completes the drop.
 */
public final class CompleteDropRunnable implements Runnable {
    public final Folder folder;
    public final View target;
    public final DropTargetLib.DragObjectLib dragObject;
    public final boolean isFlingToDelete;
    public final boolean success;

    public CompleteDropRunnable(Folder folder, View target, DropTargetLib.DragObjectLib dragObject,
            boolean isFlingToDelete, boolean success) {
        this.folder = folder;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }

    @Override
    public void run() {
        // Nothing here stops a second run, which would call onDropCompleted again with the same
        // values.
        folder.onDropCompleted(target, dragObject, isFlingToDelete, success);
    }
}
