/*
 * Completion callback that, when a target CellLayout is set, snaps the workspace to that page
 * unless it is already current. When no target is set, it calls drop on the launcher's drag
 * controller.
 */
package com.calleren.launcher;

public final class WorkspaceSnapAction implements CompletionCallback {
    public EditController controller;
    public CellLayout targetLayout;
    public Launcher launcher;

    @Override
    public void onComplete() {
        CellLayout cellLayout = targetLayout;
        Launcher launcher = this.launcher;
        // Whenever a target is set, drop is not called, even if the page is already current.
        if (cellLayout != null) {
            Workspace workspace = launcher.workspace;
            int indexOfChild = workspace.indexOfChild(cellLayout);
            if (indexOfChild != workspace.getCurrentPage()) {
                workspace.snapToPage(indexOfChild);
                return;
            }
            return;
        }
        launcher.dragController2.drop();
    }
}
