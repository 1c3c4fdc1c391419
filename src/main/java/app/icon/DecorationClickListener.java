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

/**
 * Single-selection click handler. Kind 0 serves the decoration adapter and any other kind the icon
 * back adapter; tag must be an option of the matching type.
 */
public final class DecorationClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final Object tag;
    public final int position;
    public final int kind;

    public DecorationClickListener(RecyclerView.Adapter adapter, Object obj, int i, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.tag = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OptionsAdapter optionsAdapter = (OptionsAdapter) adapter;
                DecorationSection section = optionsAdapter.owner;
                IconDecOption iconDecOption = section.selectedOption;
                // Index of the old selection, read before it changes so its row can be redrawn.
                int indexOf = iconDecOption != null ? section.options.indexOf(iconDecOption) : -1;
                IconDecOption iconDecOption2 = section.selectedOption;
                ArrayList arrayList = section.selectedOptions;
                IconDecOption iconDecOption3 = (IconDecOption) this.tag;
                // Reference comparison: an equal but distinct option object counts as a new
                // choice.
                if (iconDecOption2 != iconDecOption3) {
                    section.selectedOption = iconDecOption3;
                    // Selecting replaces the whole selection with this one option.
                    arrayList.clear();
                    arrayList.add(iconDecOption3);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) section.activity).getSupportFragmentManager(), 0, section.sliderListener);
                    DecorationSection.refresh(section);
                } else {
                    // Tapping the selected option again clears the decoration
                    section.selectedOption = null;
                    arrayList.clear();
                    // Saving an empty list writes "[]" to the store.
                    section.writer.saveDecorations(arrayList, new DecorationOptionsListener(section, 2));
                }
                // Two options share a row, so index / 2 is the old row. With no old selection, -1
                // / 2 is 0 and row 0 is redrawn. position is the clicked row.
                optionsAdapter.notifyItemChanged(indexOf / 2);
                optionsAdapter.notifyItemChanged(position);
                return;
            default:
                IconBackAdapter iconBackAdapter = (IconBackAdapter) adapter;
                IconBackSectionController iconBackSectionController = iconBackAdapter.presenter;
                IconBackOption iconBackOption = iconBackSectionController.selectedOption;
                int i = -1;
                if (iconBackOption != null) {
                    i = iconBackSectionController.options.indexOf(iconBackOption);
                }

                IconBackOption iconBackOption3 = iconBackSectionController.selectedOption;
                ArrayList arrayList2 = iconBackSectionController.pendingOptions;
                IconBackOption iconBackOption4 = (IconBackOption) tag;
                if (iconBackOption3 != iconBackOption4) {
                    iconBackSectionController.selectedOption = iconBackOption4;
                    arrayList2.clear();
                    arrayList2.add(iconBackOption4);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) iconBackSectionController.activity).getSupportFragmentManager(), 3, iconBackSectionController.saveCallback);
                    IconBackSectionController.persistOptions(iconBackSectionController);
                } else {
                    // Tapping the selected option again saves an empty icon back
                    iconBackSectionController.selectedOption = null;
                    arrayList2.clear();
                    // The icon back store receives one option with an empty name rather than an
                    // empty list.
                    ArrayList arrayList3 = new ArrayList();
                    arrayList3.add(new IconBackOption(""));
                    iconBackSectionController.repository.saveOptions(arrayList3, new IconBackAdjustListener(iconBackSectionController, 1));
                }
                // Row of the old selection when each row holds `columns` options; for example,
                // index 7 with 4 columns is row 1.
                iconBackAdapter.notifyItemChanged(i / iconBackSectionController.columns);
                iconBackAdapter.notifyItemChanged(position);
                return;
        }
    }
}
