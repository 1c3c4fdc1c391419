/*
 * Maps the option chosen in the folder settings list dialog to an action on the owning
 * FolderSettingsDialog. The actions are opening the cropper, launching the system photo picker
 * limited to images, or showing the icon-pack dialog. Options 1 and 3 set the host's customPicked
 * and cropEnabled flags before the picker launches. Every option, including unknown ones, ends
 * with the dialog dismissed.
 */
package com.calleren.launcher;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.iconpack.LauncherHelper;

public final class FolderDialogClickListener implements DialogInterface.OnClickListener {
    public final FolderSettingsDialog dialogOwner;

    public FolderDialogClickListener(FolderSettingsDialog dialog) {
        this.dialogOwner = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FolderSettingsDialog dialogHost = dialogOwner;
        switch (which) {
            case 0:
                FolderSettingsDialog.openCropper(dialogHost);
                break;
            case 1:
                dialogHost.customPicked = true;
                // customPicked was just set to true, so option 1 always leaves cropEnabled false.
                dialogHost.cropEnabled = !dialogHost.customPicked;
                // falls through to launch the image picker
            case 2:
                // With no permissionLauncher on the launcher, the picker is skipped and the dialog
                // is still dismissed below.
                ActivityResultLauncher permissionLauncher = dialogHost.launcher.permissionLauncher;
                if (permissionLauncher != null) {
                    permissionLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }
                break;
            case 3:
                // Unlike option 1, customPicked keeps its current value here, so cropEnabled ends
                // up true only while customPicked is still false.
                dialogHost.cropEnabled = !dialogHost.customPicked;
                ActivityResultLauncher permissionLauncher2 = dialogHost.launcher.permissionLauncher;
                if (permissionLauncher2 != null) {
                    permissionLauncher2.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }
                break;
            case 4:
                LauncherHelper dialogBuilder = new LauncherHelper(3);
                dialogBuilder.count = 1;
                // This listener is handed to the icon-pack dialog wrapped in a LauncherDelegate.
                dialogBuilder.showIconPackDialog(dialogHost.launcher, new LauncherDelegate(this, 1));
                // falls through to dismiss
            default:
                dialog.dismiss();
                return;
        }
        // Options 0 to 3 reach this dismiss through their breaks; option 4 and unknown values
        // dismiss and return in the default branch instead.
        dialog.dismiss();
    }
}
