package app.util3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Long press on the dialog's image closes the dialog. */
public final class DialogLongClickDismisser implements View.OnLongClickListener {
    public final Context context;
    public final Dialog dialog;

    public DialogLongClickDismisser(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return true;
    }
}
