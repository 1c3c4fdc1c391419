/*
 * Supplies the rows of a single-choice list dialog built with a Material alert builder. Each row
 * is the platform single-choice list item showing one entry label, and new rows are inflated with
 * the builder's context. A row is checked by turning the current int value into its decimal text
 * and comparing it with the entry value at the same index, so entries and entryValues are read as
 * parallel arrays.
 */
package com.calleren.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Rows of a single-choice dialog: the entries' labels, with the row whose value equals the
 * current value checked.
 */
public final class ChoiceDialogAdapter extends BaseAdapter {
    public final MaterialAlertDialogBuilder builder;
    /** The user has no prime subscription (ads are shown); kept for the dialog's listener. */
    public final boolean showAds;
    public final String[] entries;
    public final int currentValue;
    public final String[] entryValues;

    public ChoiceDialogAdapter(MaterialAlertDialogBuilder builder, boolean showAds, String[] entries,
            int currentValue, String[] entryValues) {
        this.builder = builder;
        this.showAds = showAds;
        this.entries = entries;
        this.currentValue = currentValue;
        this.entryValues = entryValues;
    }

    @Override
    public int getCount() {
        return entries.length;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing one is inflated; it is not
        // attached to parent because the list view adds returned rows itself.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(builder.getContext())
                        .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(entries[position]);
        // The length check keeps a shorter entryValues array from throwing, and rows past its end
        // stay unchecked; for example, currentValue 2 checks the row whose value is "2".
        view.setChecked(position < entryValues.length && String.valueOf(currentValue).equals(entryValues[position]));
        return view;
    }
}
