/*
 * Handles the confirm button of the grid-size and icon-scale dialogs. The click writes the chosen
 * value to preferences, refreshes the preference summary and dismisses the dialog. Modes 0 and 1
 * expect the NumberPicker constructor, which stores the rows picker in preference and the columns
 * picker in view; the other modes expect the SeekBar constructor. The mode, the constructor and
 * the fragment's subclass must agree, because each branch casts the fields without checking.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import prefs.PrefsHelper;

public final class GridDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final View view;
    /**
     * Typed as Object because it holds either a Preference or the rows NumberPicker, depending on
     * the constructor.
     */
    public final Object preference;
    /**
     * 0 is the desktop grid, 1 the folder grid and 2 the desktop icon scale; any other value is
     * treated as the drawer icon scale.
     */
    public final int mode;
    public final BasePrefFragment fragment;

    public GridDialogListener(BasePrefFragment fragment, Preference preference,
                              Activity activity, SeekBar iconScale, int LocalMode) {
        mode = LocalMode;
        this.fragment = fragment;
        this.preference = preference;
        this.activity = activity;
        view = iconScale;
    }

    public GridDialogListener(BasePrefFragment fragment, NumberPicker rows, NumberPicker columns,
                              Activity activity, int LocalMode) {
        mode = LocalMode;
        this.fragment = fragment;
        preference = rows;
        view = columns;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int defaultIndex = DesktopPreFragment.defaultIndex;
                DesktopPreFragment castFragment = (DesktopPreFragment) fragment;
                // The in-memory profile is updated as well as the stored preference, so code
                // reading mProfile sees the new grid. The summary then reads 5 x 4 for 5 rows and
                // 4 columns.
                castFragment.mProfile.numRows = ((NumberPicker) preference).getValue();
                castFragment.mProfile.numColumns = ((NumberPicker) view).getValue();

                PrefsHelper.getInstance(activity).putInt(((NumberPicker) preference).getValue(), PrefsHelper.getPrefsName(activity), "pref_desktop_grid_row_size");
                PrefsHelper.getInstance(activity).putInt(((NumberPicker) view).getValue(), PrefsHelper.getPrefsName(activity), "pref_desktop_grid_cloumn_size");
                castFragment.gridSizePref.setSummary(((int) castFragment.mProfile.numRows) + " x " + ((int) castFragment.mProfile.numColumns));
                dialog.dismiss();
                return;
            case 1:
                int defaultCode = FolderPreFragment.defaultCode;
                FolderPreFragment castFolder = (FolderPreFragment) fragment;
                final int rows = ((NumberPicker) preference).getValue();
                final int columns = ((NumberPicker) view).getValue();
                // Same pattern as the desktop grid, but using the folder profile fields and the
                // folder keys.
                castFolder.mProfile.maxFolderRows = rows;
                castFolder.mProfile.maxFolderColumns = columns;

                PrefsHelper.getInstance(activity).putInt(((NumberPicker) preference).getValue(), PrefsHelper.getPrefsName(activity), "pref_max_folder_grid_row_size");
                PrefsHelper.getInstance(activity).putInt(((NumberPicker) view).getValue(), PrefsHelper.getPrefsName(activity), "pref_max_folder_grid_column_size");

                castFolder.maxGridSizePreference.setSummary(castFolder.mProfile.maxFolderRows + " x " + castFolder.mProfile.maxFolderColumns);
                dialog.dismiss();
                return;
            case 2:
                DesktopPreFragment castDesk = (DesktopPreFragment) fragment;

                // Compared by reference: the scale is saved only when this listener was built for
                // the fragment's iconScalePref, while the summary below is updated either way.
                if ((Preference) preference == castDesk.iconScalePref) {
                    // Progress is offset by 50 before dividing, so progress 0 saves 0.5, 50 saves
                    // 1.0 and 100 saves 1.5; the summary shows the same value as a percentage.
                    float p = (float) ((((SeekBar) view).getProgress() + 50) / 100.0);
                    PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_desktop_icon_scale", p);
                }

                ((Preference) preference).setSummary((((SeekBar) view).getProgress() + 50) + "%");
                dialog.dismiss();
                return;
            default:
                // Reached for every mode other than 0 to 2, so the fragment must be a
                // DrawerPreFragment.
                final DrawerPreFragment castDrawer = (DrawerPreFragment) fragment;

                if ((Preference) preference == castDrawer.iconScalePref) {
                    float p = (float) ((((SeekBar) view).getProgress() + 50) / 100.0);
                    PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_drawer_icon_scale", p);
                }

                ((Preference) preference).setSummary((((SeekBar) view).getProgress() + 50) + "%");
                dialog.dismiss();
        }
    }
}
