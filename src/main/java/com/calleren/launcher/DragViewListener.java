/*
 * Hides a view while a drag runs and shows it again when the drag ends. The listener then removes
 * itself from the drag controller, so it serves a single drag.
 */
package com.calleren.launcher;

import android.view.View;

import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;

public final class DragViewListener implements DragControllerLib.DragListenerLib {
    public final DragController controller;
    public final View view;

    public DragViewListener(View view, DragController dragController) {
        this.view = view;
        this.controller = dragController;
    }

    @Override
    public final void onDragStart(DropTargetLib.DragObjectLib dragObjectLib, DragOptions dragOptions) {
        this.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDragEnd() {
        this.view.setVisibility(View.VISIBLE);
        // The listener unregisters itself after restoring visibility, so later drags do not touch
        // this view.
        this.controller.removeDragListener(this);
    }
}
