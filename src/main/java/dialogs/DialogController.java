package dialogs;

import android.app.Dialog;

/** Holds a shown dialog so a button inside it can close it (ClickDispatcher kind 11). */
public class DialogController {
    public Dialog dialog;

    public DialogController(Dialog dialog) {
        this.dialog = dialog;
    }
}
