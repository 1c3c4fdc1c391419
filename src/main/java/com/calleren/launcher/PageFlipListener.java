package com.calleren.launcher;

/**
 * The open folder's page-flip alarm: a drag held at a page edge turns the page in the hinted
 * direction (folder.pendingPage: 0 back, 1 forward), then drag moves are held back until the
 * scroll has settled, after which the last drag position is handled again.
 */
public final class PageFlipListener implements OnAlarmListener {
    /** Pause after a page turn before drag moves count again (page snap time + 150 ms). */
    private static final long RESCROLL_DELAY = 700;

    public Folder folder;
    public DragObject dragObject;
    /** Set on the listener that resumes the drag after the pause. */
    public boolean resume;

    @Override
    public void onAlarm() {
        Folder folder = this.folder;
        if (resume) {
            folder.onDragOver(dragObject);
            return;
        }
        if (folder.pagedContent == null) {
            return;
        }
        if (folder.pendingPage == 0) {
            folder.pagedContent.scrollLeft();
        } else if (folder.pendingPage == 1) {
            folder.pagedContent.scrollRight();
        } else {
            return;
        }
        folder.scrollTargetPage = -1;
        folder.pendingPage = -1;
        PageFlipListener resumeListener = new PageFlipListener();
        resumeListener.folder = folder;
        resumeListener.dragObject = dragObject;
        resumeListener.resume = true;
        folder.pageHoldAlarm.onAlarmListener = resumeListener;
        folder.pageHoldAlarm.setAlarm(RESCROLL_DELAY);
        folder.reorderAlarm.cancelAlarm();
        folder.dropTargetIndex = folder.draggedRank;
    }
}
