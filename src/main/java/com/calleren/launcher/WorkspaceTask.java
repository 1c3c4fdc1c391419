/*
 * Runs work against a Workspace in one of two modes. Mode 0 clears mAnimatingViewIntoPlace,
 * finishes the pending layout, runs the optional action, and strips empty screens; any exception
 * silently ends the sequence. Any other mode runs the action at once when no page is moving and
 * otherwise hands it to runWhenPageSettled.
 */
package com.calleren.launcher;

public final class WorkspaceTask implements Runnable {
    public final int mode;
    public final Workspace workspace;
    public final Runnable action;

    public WorkspaceTask(Workspace pagedWorkspace, Runnable runnable, int i) {
        this.mode = i;
        this.workspace = pagedWorkspace;
        this.action = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Workspace pagedWorkspace = this.workspace;
                try {
                    pagedWorkspace.mAnimatingViewIntoPlace = false;
                    Workspace.finishPendingLayout(pagedWorkspace);
                    Runnable runnable = this.action;
                    if (runnable != null) {
                        runnable.run();
                    }
                    // Stripping comes after the action, so screens that the action leaves empty
                    // are removed as well.
                    pagedWorkspace.stripEmptyScreens();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                Workspace pagedWorkspace2 = this.workspace;
                boolean isPageMoving = pagedWorkspace2.isPageMoving();
                Runnable runnable2 = this.action;
                // In this mode action must be non-null, because it is run without a null check.
                if (!isPageMoving) {
                    runnable2.run();
                    return;
                } else {
                    Workspace.runWhenPageSettled(pagedWorkspace2, runnable2);
                    return;
                }
        }
    }
}
