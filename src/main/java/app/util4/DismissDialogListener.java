/*
 * Dialog button listener that dismisses the dialog, whatever button was pressed.
 */
package app.util4;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
