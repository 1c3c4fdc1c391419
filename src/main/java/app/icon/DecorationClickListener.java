/*
 * Handles a tap on a whole option when only one option may be selected, for a decoration option
 * (kind 0) or an icon back option (other kinds). Tapping a different option makes it the only
 * selection, opens the edit sheet, and refreshes or persists. Tapping the current option clears
 * the selection and saves an empty value. Both the old and the new rows are then redrawn.
 */
package app.icon;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.iconback.IconBackOption;

import app.iconback.IconBackAdapter;
import app.iconback.IconBackAdjustListener;
import app.iconback.IconBackSectionController;
import app.theme.picker.IconThemeFragment;

import java.util.ArrayList;

public final class DecorationClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final Object tag;
    public final int position;
    public final int kind;

    /**
     * position is the adapter row of the tapped option, not its index in the options list.
     */
    public DecorationClickListener(RecyclerView.Adapter adapter, Object option, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.tag = option;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OptionsAdapter optionsAdapter = (OptionsAdapter) adapter;
                DecorationSection section = optionsAdapter.owner;
                IconDecOption previousOption = section.selectedOption;
                // Taken before the selection changes so the old row can be redrawn; it is -1 when
                // nothing was selected.
                int previousIndex = previousOption != null ? section.options.indexOf(previousOption) : -1;
                IconDecOption currentOption = section.selectedOption;
                ArrayList selection = section.selectedOptions;
                IconDecOption clickedOption = (IconDecOption) this.tag;
                // Compared by identity, so only the same list instance counts as the current
                // option.
                if (currentOption != clickedOption) {
                    section.selectedOption = clickedOption;
                    selection.clear();
                    selection.add(clickedOption);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) section.activity).getSupportFragmentManager(), 0, section.sliderListener);
                    DecorationSection.refresh(section);
                } else {
                    // Tapping the selected option again clears the decoration
                    section.selectedOption = null;
                    selection.clear();
                    // An empty list is written as "[]"; the listener in mode 2 then runs its
                    // non-mode-1 success path.
                    section.writer.saveDecorations(selection, new DecorationOptionsListener(section, 2));
                }
                // Two options sit on each row, so option index 5 is row 2. With no previous
                // selection, -1 / 2 is 0 in Java, so row 0 is redrawn instead.
                optionsAdapter.notifyItemChanged(previousIndex / 2);
                optionsAdapter.notifyItemChanged(position);
                return;
            default:
                IconBackAdapter iconBackAdapter = (IconBackAdapter) adapter;
                IconBackSectionController iconBackSectionController = iconBackAdapter.presenter;
                IconBackOption previousBack = iconBackSectionController.selectedOption;
                int previousBackIndex = -1;
                if (previousBack != null) {
                    previousBackIndex = iconBackSectionController.options.indexOf(previousBack);
                }

                IconBackOption currentBack = iconBackSectionController.selectedOption;
                ArrayList pending = iconBackSectionController.pendingOptions;
                IconBackOption clickedBack = (IconBackOption) tag;
                if (currentBack != clickedBack) {
                    iconBackSectionController.selectedOption = clickedBack;
                    pending.clear();
                    pending.add(clickedBack);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) iconBackSectionController.activity).getSupportFragmentManager(), 3, iconBackSectionController.saveCallback);
                    // Persisted right away, whereas the decoration branch only refreshes.
                    IconBackSectionController.persistOptions(iconBackSectionController);
                } else {
                    // Tapping the selected option again saves an empty icon back
                    iconBackSectionController.selectedOption = null;
                    pending.clear();
                    ArrayList emptyBack = new ArrayList();
                    // The saved list holds one option with an empty name rather than being empty.
                    emptyBack.add(new IconBackOption(""));
                    iconBackSectionController.repository.saveOptions(emptyBack, new IconBackAdjustListener(iconBackSectionController, 1));
                }
                // Each row holds columns options; with 4 columns, option 9 sits on row 2.
                iconBackAdapter.notifyItemChanged(previousBackIndex / iconBackSectionController.columns);
                iconBackAdapter.notifyItemChanged(position);
                return;
        }
    }
}
