/*
 * Forwards a tap on one of an OptionDialog's choices to its callback and then closes the dialog.
 * optionChosen is set before the callback runs, so anything checking it during or after dismissal
 * sees that a choice was made.
 */
package app.theme.picker;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final OptionDialog dialog;
    public final int index;

    public DialogClickListener(OptionDialog optionDialog, int position) {
        this.index = position;
        this.dialog= optionDialog;
    }

    @Override
    public void onClick(View view) {
        final OptionDialog dialog =this.dialog;
        switch (index) {
            case 0:
                dialog.optionChosen = true;
                dialog.callback.onOptionSelected(0);
                dialog.dismiss();
                break;
            case 1:
                dialog.optionChosen = true;
                dialog.callback.onOptionSelected(1);
                dialog.dismiss();
                break;
            // Any index other than 0 or 1 reports choice 2, so a third button needs no case of its
            // own.
            default:
                dialog.optionChosen = true;
                dialog.callback.onOptionSelected(2);
                dialog.dismiss();
                break;
        }
    }

}
