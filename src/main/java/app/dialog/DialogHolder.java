package app.dialog;

import android.app.Dialog;

/** Holds a shown dialog so a posted task (DispatchRunnable kind 27) can dismiss it later. */
public final class DialogHolder {
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
