package com.calleren.launcher;

import android.content.DialogInterface;

/**
 * Button listener of the dialog DialogOwner kind 1 shows over the Launcher: kind 0 is the
 * positive button, kind 1 the cancel button (closes the dialog).
 * Nothing in the tree tells what the positive button did (its strings carry no text), so kind 0
 * only leaves the dialog to close itself.
 */
public final class DesktopSearchDialogListener implements DialogInterface.OnClickListener {
    public final DialogOwner owner;
    public final int kind;

    public DesktopSearchDialogListener(DialogOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                dialog.dismiss();
                break;
            default:
                // No known action for the positive button (see the class comment).
                break;
        }
    }
}
