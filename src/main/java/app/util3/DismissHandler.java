package app.util3;

import android.content.DialogInterface;

/**
 * Dismiss listener of the desktop-lock dialog: clears the shared "dialog showing" flag (element 0
 * of the array the caller keeps) so the next locked action may show the dialog again.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final boolean[] showing;
    public final int kind;

    public DismissHandler(boolean[] showing, int kind) {
        this.showing = showing;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing[0] = false;
    }
}
