/*
 * When the folder settings dialog is dismissed, blanks the icon preview of the launcher's current
 * folderInfoHolder and then clears that reference.
 */
package com.calleren.launcher;

import android.content.DialogInterface;
import android.widget.ImageView;

public final class FolderDismissListener implements DialogInterface.OnDismissListener {
    public final FolderSettingsDialog dialogHost;

    public FolderDismissListener(FolderSettingsDialog dialog) {
        this.dialogHost = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Launcher launcher = dialogHost.launcher;
        FolderSettingsDialog holder = launcher.folderInfoHolder;
        // If no holder is set, for example on a later dismiss after the reference was already
        // cleared, there is nothing to clean up.
        if (holder != null) {
            ImageView iconPreview = holder.iconView;
            if (iconPreview != null) {
                iconPreview.setImageBitmap(null);
            }
            launcher.folderInfoHolder = null;
        }
    }
}
