/*
 * Routes a click on a ConfirmDialog view to one of its two listeners, chosen by kind at
 * construction. Kind 0 calls only the negative listener and leaves the dialog open. Any other kind
 * calls the positive listener, if it is set, and then always dismisses the dialog.
 */
package app.dialog2;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final int kind;
    public final ConfirmDialog owner;

    public ClickForwarder(ConfirmDialog confirmDialog, int i) {
        this.kind = i;
        this.owner = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                View.OnClickListener onClickListener = owner.negativeListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            default:
                ConfirmDialog confirmDialog = owner;
                View.OnClickListener onClickListener2 = confirmDialog.positiveListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
                confirmDialog.dismiss();
        }
    }
}
