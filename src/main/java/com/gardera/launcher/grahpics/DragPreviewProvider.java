package com.gardera.launcher.grahpics;

import android.graphics.Bitmap;

/**
 * The outline of the dragged item that a page draws where the item would land (the workspace's
 * drag outline).
 */
public final class DragPreviewProvider {
    public final Bitmap generatedDragOutline;

    public DragPreviewProvider(Bitmap generatedDragOutline) {
        this.generatedDragOutline = generatedDragOutline;
    }
}
