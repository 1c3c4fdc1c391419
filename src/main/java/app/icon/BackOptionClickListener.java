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

/**
 * Multi-selection handler for single cells of a grid item. The view's own selected state, not list
 * membership, decides whether a click adds or removes.
 */
public final class BackOptionClickListener implements View.OnClickListener {
    public final View view;
    public final RecyclerView.Adapter adapter;
    public final Object tag;
    public final int position;

    public final int kind;

    public BackOptionClickListener(RecyclerView.Adapter adapter, View view, Object obj, int i, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.view = view;
        this.tag = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.Adapter adapter2 = this.adapter;
        int i = this.position;
        Object obj = this.tag;
        View view2 = this.view;
        Object obj2 = adapter2;
        switch (kind) {
            case 0:
                boolean isSelected = view2.isSelected();
                // Works on a copy that carries the cell index, so each cell of one option is a
                // separate selection. Removal finds the stored copy only if equals matches it.
                IconDecOption iconDecOption = new IconDecOption((IconDecOption) obj);
                iconDecOption.index = i;
                Object obj3 = (OptionsAdapter) obj2;
                if (!isSelected) {
                    // At the configured limit the click is refused with a message naming the
                    // limit, and the cell stays unselected.
                    if (((OptionsAdapter) obj3).owner.selectedOptions.size() >= ((OptionsAdapter) obj3).owner.context.getResources().getInteger(R.integer.max_allow_fully_color_selectable_icons)) {
                        Context context = ((OptionsAdapter) obj3).owner.context;
                        com.bumptech.glide.LauncherUtils2Kt.makeToastFromCharSequence(context, 0, context.getResources().getString(R.string.tips_icon_back_max_repeat_allow_selectable, Integer.valueOf(((OptionsAdapter) obj3).owner.context.getResources().getInteger(R.integer.max_allow_fully_color_selectable_icons)))).show();
                        return;
                    }
                    ((OptionsAdapter) obj3).owner.selectedOption = iconDecOption;
                    ((OptionsAdapter) obj3).owner.selectedOptions.add(iconDecOption);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) ((OptionsAdapter) obj3).owner.activity).getSupportFragmentManager(), 0, ((OptionsAdapter) obj3).owner.sliderListener);
                } else {
                    ((OptionsAdapter) obj3).owner.selectedOptions.remove(iconDecOption);
                }
                // Decoration cell changes are only redrawn here, not saved.
                DecorationSection.refresh(((OptionsAdapter) obj3).owner);
                view2.setSelected(!isSelected);
                return;
            default:
                boolean isSelected2 = view2.isSelected();
                IconBackOption iconBackOption = new IconBackOption((IconBackOption) obj);
                iconBackOption.index = i;
                IconBackSectionController iconBackSectionController = ((IconBackAdapter) obj2).presenter;
                if (!isSelected2) {
                    // A limit of 1 means single selection: the new option replaces the old one
                    if (iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select) != 1 && iconBackSectionController.pendingOptions.size() >= iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select)) {
                        Context context2 = iconBackSectionController.context;
                        com.bumptech.glide.LauncherUtils2Kt.makeToastFromCharSequence(context2, 0, context2.getResources().getString(R.string.tips_iconback_max_repeat_allow_selectable, Integer.valueOf(iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select)))).show();
                        return;
                    }
                    iconBackSectionController.selectedOption = iconBackOption;
                    // With a limit of 1 the previous pending option is cleared first, so the list
                    // never holds more than one.
                    if (iconBackSectionController.context.getResources().getInteger(R.integer.max_allow_iconback_select) == 1) {
                        iconBackSectionController.pendingOptions.clear();
                    }
                    iconBackSectionController.pendingOptions.add(iconBackSectionController.selectedOption);
                    IconThemeFragment.showIconEditSheet(((AppCompatActivity) iconBackSectionController.activity).getSupportFragmentManager(), 3, iconBackSectionController.saveCallback);
                } else {
                    iconBackSectionController.pendingOptions.remove(iconBackOption);
                }
                // Icon back changes are persisted after both adding and removing.
                IconBackSectionController.persistOptions(((IconBackAdapter) obj2).presenter);
                view2.setSelected(!isSelected2);
        }
    }
}
