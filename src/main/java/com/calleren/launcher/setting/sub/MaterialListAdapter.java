/*
 * Supplies radio-button rows for a MaterialListPreference dialog, one per entry from getEntries,
 * and checks the row whose index equals selected. Because selected is fixed when the adapter is
 * built, a later change of the preference's value only shows through a new adapter.
 */
package com.calleren.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.loader.R;

public final class MaterialListAdapter extends BaseAdapter {
    public final int selected;
    public final MaterialListPreference preference;

    public MaterialListAdapter(MaterialListPreference preference, int selected) {
        this.preference = preference;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return this.preference.getEntries().length;
    }

    @Override
    public Object getItem(int position) {
        return this.preference.getEntries()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MaterialListPreference preference = this.preference;
        // Reuses the recycled row if one is given, otherwise inflates item_material_list without
        // attaching it, because the list adds it.
        if (convertView == null) {
            convertView = LayoutInflater.from(preference.getContext()).inflate(com.calleren.launcher.R.layout.item_material_list, parent, false);
        }

        TextView title = convertView.findViewById(R.id.title);
        RadioButton radioButton = convertView.findViewById(com.calleren.launcher.R.id.radio_button);

        title.setText(preference.getEntries()[position]);
        // Only one row is checked: with selected 1, row 1 is checked and a reused row checked
        // before is cleared, and a selected value outside the entries checks none.
        radioButton.setChecked(this.selected == position);

        return convertView;
    }
}
