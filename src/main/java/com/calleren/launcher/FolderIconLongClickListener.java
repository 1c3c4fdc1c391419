/*
 * Forwards a long press on the folder layout to the Launcher's long-click handling for the given
 * folder icon.
 */
package com.calleren.launcher;

import android.view.View;

public final class FolderIconLongClickListener implements View.OnLongClickListener {
    public final FolderIcon folderIcon;
    public final FolderExpandLayout folderLayout;

    public FolderIconLongClickListener(FolderExpandLayout layout, FolderIcon icon) {
        this.folderLayout = layout;
        this.folderIcon = icon;
    }

    @Override
    public final boolean onLongClick(View view) {
        LauncherContext dragController = folderLayout.launcher;
        // The forwarding happens only when the layout's launcher is actually a Launcher.
        if (dragController instanceof Launcher) {
            ((Launcher) dragController).onLongClick(folderIcon);
        }
        // Returning false reports the event as not consumed, whatever the launcher did with it.
        return false;
    }
}
