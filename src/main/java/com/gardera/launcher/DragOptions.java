package com.gardera.launcher;

/**
 * Options of one drag session, handed to DragController.beginDrag and passed on to drag listeners
 * and drop targets.
 */
public class DragOptions {
    /**
     * Set when the drag ends as a fling onto the delete target.
     */
    public boolean isFlingToDelete = false;
    /**
     * When set, the drop is not handed to any target.
     */
    public boolean skipDrop = false;
    /**
     * Holds the drag in a pre-drag phase until the condition lets it start.
     */
    public PreDragCondition preDragCondition = null;

    /**
     * Decides when a pending drag really starts, and is told when the pre-drag phase begins and
     * ends.
     */
    public interface PreDragCondition {
        boolean shouldStartDrag(double distanceDragged);

        void onPreDragStart();

        void onPreDragEnd(boolean dragStarted);
    }
}
