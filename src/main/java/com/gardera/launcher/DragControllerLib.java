package com.gardera.launcher;

/**
 * The drag controller as seen by the drag driver and by listeners. The driver reports the moves
 * and the end of the touch stream in drag layer coordinates.
 */
public interface DragControllerLib {
    /**
     * Told when a drag starts and ends.
     */
    interface DragListenerLib {
        void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options);

        void onDragEnd();
    }

    void onDriverDragMove(float x, float y);

    void onDriverDragEnd(float x, float y);

    void onDriverDragCancel();
}
