/*
 * When the dialog is confirmed, rebuilds the dock preference string. That string is a flat run of
 * five-field records joined by "::". The item's existing kind "3" and kind "4" records are
 * dropped, the other records are kept, and two fresh records built from the dialog state are
 * appended. Launcher.allowAnimations ends up true when any kept or new record has an index field
 * other than "0". That flag is saved as a boolean preference next to the string, and the
 * launcher's workspaceStateHolder is then cleared.
 */
package com.calleren.launcher;

import android.content.DialogInterface;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;

import prefs.PrefsHelper;

public final class DockSaveClickListener implements DialogInterface.OnClickListener {
    /**
     * A flat array read in groups of five: id, kind, index, class and intent URI, the same order
     * saveDockState writes.
     */
    public final String[] items;
    public final DockAppDialog state;


    public DockSaveClickListener(final DockAppDialog state, final String[] items) {
        this.state = state;
        this.items = items;
    }

    public final void saveDockState(final StringBuffer sb) {
        // The flag may already be true from kept records; a non-zero index on either new record
        // also sets it. This method never clears it.
        if (state.primaryIndex != 0 || state.secondaryIndex != 0) {
            Launcher.allowAnimations = true;
        }
        // The boolean preference mirrors the final value of the flag.
        if (Launcher.allowAnimations) {
            PrefsHelper.getInstance(state.launcher).putBoolean(PrefsHelper.getPrefsName(state.launcher), "pref_dock_app_up_and_down_enable", true);
        }
        else {
            PrefsHelper.getInstance(state.launcher).putBoolean(PrefsHelper.getPrefsName(state.launcher), "pref_dock_app_up_and_down_enable", false);
        }
        // Appends two records for the item: kind 3 from the primary fields and kind 4 from the
        // secondary fields. Each field ends in "::", giving for example
        // "7::3::1::C::U::7::4::0::D::V::".
        sb.append(state.item.id);
        sb.append("::");
        sb.append(3);
        sb.append("::");
        sb.append(state.primaryIndex);
        sb.append("::");
        sb.append(state.primaryClass);
        sb.append("::");
        sb.append(state.primaryIntentUri);
        sb.append("::");
        sb.append(state.item.id);
        sb.append("::");
        sb.append(4);
        sb.append("::");
        sb.append(state.secondaryIndex);
        sb.append("::");
        sb.append(state.secondaryClass);
        sb.append("::");
        sb.append(state.secondaryIntentUri);
        sb.append("::");
        PrefsHelper.getInstance(state.launcher).putString(PrefsHelper.getPrefsName(state.launcher), "pref_dock_app_up_and_down", sb.toString());
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final ItemInfo itemInfo = state.item;
        final String[] items = this.items;
        if (items != null) {
            // Holds the start offsets, as strings, of this item's kind "3" and kind "4" records,
            // so the rebuild loop can skip them.
            final ArrayList<String> matchedIndices = new ArrayList<String>();
            final String string = "" + itemInfo.id;
            // Steps one record at a time; i is the offset of a record's id field.
            for (int i = 0; i < items.length; i += 5) {
                if (items[i].equals(string)) {
                    if (items[i + 1].equals("3")) {
                        matchedIndices.add(i + "");
                    }
                    else if (items[i + 1].equals("4")) {
                        matchedIndices.add(i + "");
                    }
                }
            }
            final StringBuffer sb = new StringBuffer();
            // Reset so the flag reflects only the records kept below plus the two new ones.
            Launcher.allowAnimations = false;
            for (int j = 0; j < items.length; j += 5) {
                boolean matched = false;
                for (int k = 0; k < matchedIndices.size(); ++k) {
                    if (matchedIndices.get(k).equals(j + "")) {
                        matched = true;
                    }
                }
                if (!matched && items.length >= 5) {
                    // Any kept record whose index field is not "0" turns animations on.
                    if (!items[j + 2].equals("0")) {
                        Launcher.allowAnimations = true;
                    }
                    sb.append(items[j]);
                    sb.append("::");
                    sb.append(items[j + 1]);
                    sb.append("::");
                    sb.append(items[j + 2]);
                    sb.append("::");
                    sb.append(items[j + 3]);
                    sb.append("::");
                    sb.append(items[j + 4]);
                    sb.append("::");
                }
            }
            this.saveDockState(sb);
        }
        else {
            // With no existing list, the preference ends up holding only the item's two new
            // records.
            this.saveDockState(new StringBuffer());
        }
        final Launcher launcher = state.launcher;
        if (launcher.workspaceStateHolder != null) {
            launcher.workspaceStateHolder = null;
        }
    }


}
