/*
 * Workspace click handler: mode 0 adds an empty screen before the special screen, and any other
 * mode enters overview mode; the clicked view is ignored.
 */
package com.calleren.launcher;

import android.view.View;

public final class WorkspaceClickListener implements View.OnClickListener {
    public final int mode;
    public final Workspace workspace;

    public WorkspaceClickListener(Workspace workspace, int mode)
    {
        this.mode = mode;
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.mode) {
            case 0:
                workspace.addEmptyScreenBeforeSpecialScreen();
                break;
            default:
                workspace.enterOverviewMode();
        }
    }
}
