/*
 * Toggles one preview cell inside a multi-preview option when grid selection is on. It handles
 * either a decoration option (kind 0, through OptionsAdapter and its DecorationSection) or an icon
 * back option (any other kind, through IconBackAdapter and its IconBackSectionController). A tap
 * on an unselected cell checks the configured limit, stores a copy of the option tagged with the
 * cell index, and opens the edit sheet. A tap on a selected cell removes the matching copy. Either
 * way the owner is then refreshed or persisted and the cell's selected flag is flipped.
 */
package app.icon;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.iconback.IconBackOption;

import app.iconback.IconBackAdapter;
import app.iconback.IconBackSectionController;
import app.theme.picker.IconThemeFragment;

public final class BackOptionClickListener implements View.OnClickListener {
    public final View view;
    public final RecyclerView.Adapter adapter;
    /**
     * The shared option whose copy is stored; it is never modified itself, since each tap builds a
     * new copy.
     */
    public final Object tag;
    /**
     * Index of the preview cell within the option, stored into the copy's index; OptionsAdapter
     * matches selection by this index plus the title.
     */
    public final int position;

    /**
     * 0 routes to the decoration branch; any other value routes to the icon back branch.
     */
    public final int kind;

    public BackOptionClickListener(RecyclerView.Adapter adapter, View view, Object tag, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.view = view;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter listAdapter = this.adapter;
        int cellIndex = this.position;
        Object option = this.tag;
        View cellView = this.view;
        Object adapterObject = listAdapter;
        switch (kind) {
            case 0:
                boolean isSelected = cellView.isSelected();
                // A fresh copy per tap, so several cells of the same option become distinct
                // entries that differ by index.
                IconDecOption iconDecOption = new IconDecOption((IconDecOption) option);
                iconDecOption.index = cellIndex;
                Object optionsAdapter = (OptionsAdapter) adapterObject;
                if (!isSelected) {
                    // The limit is read from resources on each tap. With a limit of 3 and three
                    // entries already chosen, a fourth tap shows the toast and returns before the
                    // cell flag or the lists change.
                    if (((OptionsAdapter) optionsAdapter).owner.selectedOptions.size() >= ((OptionsAdapter) optionsAdapter).owner.context.getResources().getInteger(R.integer.max_allow_fully_color_selectable_icons)) {
                        Context context = ((OptionsAdapter) optionsAdapter).owner.context;
                        com.bumptech.glide.LauncherUtils2Kt.makeToastFromCharSequence(context, 0, context.getResources().getString(R.string.tips_icon_back_max_repeat_allow_selectable, Integer.valueOf(((OptionsAdapter) optionsAdapter).owner.context.getResources().getInteger(R.integer.max_allow_fully_color_selectable_icons)))).show();
                        return;
                    }
                    ((OptionsAdapter) optionsAdapter).owner.selectedOption = iconDecOption;
                    ((OptionsAdapter) optionsAdapter).owner.selectedOptions.add(iconDecOption);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) ((OptionsAdapter) optionsAdapter).owner.activity).getSupportFragmentManager(), 0, ((OptionsAdapter) optionsAdapter).owner.sliderListener);
                } else {
                    ((OptionsAdapter) optionsAdapter).owner.selectedOptions.remove(iconDecOption);
                }
                // Redraws after both an add and a remove.
                DecorationSection.refresh(((OptionsAdapter) optionsAdapter).owner);
                cellView.setSelected(!isSelected);
                return;
            default:
                boolean iconBackSelected = cellView.isSelected();
                IconBackOption iconBackOption = new IconBackOption((IconBackOption) option);
                iconBackOption.index = cellIndex;
                IconBackSectionController iconBackSectionController = ((IconBackAdapter) adapterObject).presenter;
                if (!iconBackSelected) {
                    // A limit of 1 means single selection: the new option replaces the old one
                    if (iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select) != 1 && iconBackSectionController.pendingOptions.size() >= iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select)) {
                        Context context = iconBackSectionController.context;
                        com.bumptech.glide.LauncherUtils2Kt.makeToastFromCharSequence(context, 0, context.getResources().getString(R.string.tips_iconback_max_repeat_allow_selectable, Integer.valueOf(iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select)))).show();
                        return;
                    }
                    iconBackSectionController.selectedOption = iconBackOption;
                    // With a limit of 1 and one entry pending, the check above passes and this
                    // clear drops the old entry before the add, so the list holds one item.
                    if (iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select) == 1) {
                        iconBackSectionController.pendingOptions.clear();
                    }
                    iconBackSectionController.pendingOptions.add(iconBackSectionController.selectedOption);
                    // Mode 3 with the controller's save callback, where the decoration branch uses
                    // mode 0 with its slider listener.
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) iconBackSectionController.activity).getSupportFragmentManager(), 3, iconBackSectionController.saveCallback);
                } else {
                    iconBackSectionController.pendingOptions.remove(iconBackOption);
                }
                // Persists after both an add and a remove, even when the sheet has just been
                // opened.
                IconBackSectionController.persistOptions(((IconBackAdapter) adapterObject).presenter);
                // Flipped last and only on paths that changed the lists; the early returns leave
                // the cell as it was.
                cellView.setSelected(!iconBackSelected);
        }
    }
}
