/*
 * Runs one of eight deferred actions on a Workspace's launcher, chosen by kind. The actions are:
 * refreshing the open folder dialog, reopening the dock dialog, running the workspace's delayed
 * action, flushing queued bind callbacks, scheduling a state change, updating the time view,
 * refreshing the apps pager layout, or clearing a transition flag.
 */
package com.calleren.launcher;

import android.app.Dialog;

import java.util.ArrayList;

public final class WorkspaceAction implements Runnable {
    public final int kind;
    public final Workspace workspace;

    public WorkspaceAction(Workspace workspace, int kind) {
        this.kind = kind;
        this.workspace = workspace;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FolderSettingsDialog folderDialog = workspace.mLauncher.folderInfoHolder;
                if (folderDialog != null) {
                    Dialog dialog = folderDialog.dialog;
                    // The folder is refreshed only while its dialog is showing; a null or hidden
                    // dialog leaves it untouched.
                    if (dialog != null && dialog.isShowing()) {
                        folderDialog.dialog.dismiss();
                        folderDialog.refreshFolder(folderDialog.folderInfo, null);
                    }
                }
                return;
            case 1:
                DockAppDialog dockDialog = workspace.mLauncher.workspaceStateHolder;
                // hasSavedState is set even when no dialog is showing. A showing dialog is
                // dismissed, set to null and then shown again through showDialog.
                dockDialog.hasSavedState = true;
                Dialog shownDialog = dockDialog.dialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    dockDialog.dialog.dismiss();
                    dockDialog.dialog = null;
                    dockDialog.showDialog();
                    return;
                }
                return;
            case 2:
                Workspace.performDelayedAction(workspace);
                return;
            case 3:
                LauncherModel model = workspace.mLauncher.model;
                ArrayList<Runnable> pendingBindCallbacks = LauncherModel.pendingBindQueue;
                boolean empty = pendingBindCallbacks.isEmpty();
                if (!empty) {
                    ArrayList<Runnable> callbacks = pendingBindCallbacks;

                    // Every queued callback goes to the model's worker with argument 1. The static
                    // queue is then cleared so that a later run does not enqueue the same
                    // callbacks again.
                    for (Runnable bindCallback : callbacks) {
                        model.mWorker.enqueue(bindCallback, 1);
                    }
                    pendingBindCallbacks.clear();
                    return;
                }
                return;
            case 4:
                workspace.mLauncher.scheduleStateChange(true, false);
                return;
            case 5:
                workspace.updateTimeTickView();
                return;
            case 6:
                workspace.mLauncher.appsPagedView.refreshLayout();
                return;
            default:
                workspace.mLauncher.isStateTransitioning2 = false;

        }
    }
}
