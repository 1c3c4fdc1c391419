/*
 * Item click handler for a list dialog: it closes the dialog, then passes the item at the clicked
 * position to the PickerSection callback.
 */
package app.iconedit;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final PickerSection callback;
    public final ArrayList items;

    public DialogItemClickListener(AlertDialog dialog, PickerSection callback, ArrayList items) {
        this.dialog = dialog;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        dialog.dismiss();
        // items must be in the same order as the dialog's adapter rows.
        Object item = items.get(position);
        callback.onItemClick(item);
    }
}
