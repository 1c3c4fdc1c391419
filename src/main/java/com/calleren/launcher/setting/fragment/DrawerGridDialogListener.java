/*
 * Applies the rows and columns chosen in a drawer grid dialog when its positive button is pressed.
 * Type 0 handles the portrait grid, and any other code handles the landscape grid. Both paths copy
 * the picker values into the fragment's shared DeviceProfile, save them through PrefsHelper, show
 * them as "rows x columns" in the matching summary, then dismiss the dialog. Only the portrait
 * path also works out and saves a drawer icon scale.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.Utilities2;

import app.prefs.PrefsUtil;
import prefs.PrefsHelper;

public final class DrawerGridDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DrawerPreFragment fragment;
    public final NumberPicker rowPicker;
    public final NumberPicker columnPicker;
    public final Activity activity;

    public DrawerGridDialogListener(DrawerPreFragment drawerPreFragment, NumberPicker numberPicker, NumberPicker numberPicker2, Activity activity, int i) {
        this.type = i;
        this.fragment = drawerPreFragment;
        this.rowPicker = numberPicker;
        this.columnPicker = numberPicker2;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        NumberPicker numberPicker = this.columnPicker;
        NumberPicker numberPicker2 = this.rowPicker;
        DrawerPreFragment drawerPreFragment = this.fragment;
        switch (this.type) {
            case 0:
                int i5 = DrawerPreFragment.defaultIndex;
                numberPicker2.getValue();
                numberPicker.getValue();
                // The profile is updated before the fit check below because that check divides by
                // these new row and column counts. The pickers stop at 2, so neither divisor is
                // zero.
                drawerPreFragment.mProfile.drawerRows = numberPicker2.getValue();
                drawerPreFragment.mProfile.drawerColumns = numberPicker.getValue();
                PrefsHelper.getInstance(activity).putInt(numberPicker2.getValue(), PrefsHelper.getPrefsName(activity), "pref_drawer_grid_row_size");
                PrefsHelper.getInstance(activity).putInt(numberPicker.getValue(), PrefsHelper.getPrefsName(activity), "pref_drawer_grid_cloumn_size");
                drawerPreFragment.gridSizePref.setSummary(numberPicker2.getValue() + " x " + numberPicker.getValue());
                int p = PrefsUtil.getIntPreference(drawerPreFragment.getActivity(), "pref_drawer_grid_row_sizepref_default_size");
                int p2 = PrefsUtil.getIntPreference(drawerPreFragment.getActivity(), "pref_drawer_grid_cloumn_sizepref_default_size");
                int value2 = numberPicker2.getValue();
                int value3 = numberPicker.getValue();
                // If either count is above the int stored under its companion key, the icons are
                // shrunk to fit. If both counts are at or under those values, the else branch
                // resets the scale to 1.0.
                if (value2 > p || value3 > p2) {
                    Activity activity2 = drawerPreFragment.getActivity();
                    float f = Utilities2.sCachedBitmapWidth;
                    // The first fit check uses this size, which comes from getScaleFactor rather
                    // than from the saved scale. Each later check uses the bitmap width times the
                    // reduced scale.
                    int iconSize = (int) (Utilities2.getScaleFactor(2, activity2) * f);
                    float scale = PrefsUtil.getDrawerIconScale(drawerPreFragment.getActivity());
                    DeviceProfile deviceProfile = drawerPreFragment.mProfile;
                    int availableWidth = deviceProfile.availableWidthPx;
                    // Cell height is the usable height minus the drawer inset, divided by the
                    // rows. Cell width is the usable width divided by the columns.
                    float cellHeight = (float) (deviceProfile.availableHeightPx - deviceProfile.drawerHeightInset) / deviceProfile.drawerRows;
                    float cellWidth = (float) availableWidth / deviceProfile.drawerColumns;
                    // Shrink the icon scale until the icon fits the smaller cells
                    while (scale > 0.5f) {
                        float size = iconSize;
                        // An icon fits when it takes at most 80% of a cell's width and 70% of its
                        // height. For example, with 180 x 225 px cells and a 192 px bitmap,
                        // counting down from 1.0 gives 182, 172, 163, 153 and then about 144 at
                        // 0.75. That is 0.8 of 180 and 0.64 of 225, so the loop stops there.
                        if (!(size / cellWidth > 0.8f) && !(size / cellHeight > 0.7f)) {
                            break;
                        }
                        // The scale drops in steps of 0.05 until it is no longer above 0.5. Float
                        // drift means the saved value only lies near a multiple of 0.05.
                        scale -= 0.05f;
                        iconSize = (int) (Utilities2.sCachedBitmapWidth * scale);
                    }
                    Activity activity3 = drawerPreFragment.getActivity();
                    PrefsHelper.getInstance(activity3).putFloat(PrefsHelper.getPrefsName(activity3), "pref_drawer_icon_scale", scale);
                } else {
                    Activity activity3 = drawerPreFragment.getActivity();
                    PrefsHelper.getInstance(activity3).putFloat(PrefsHelper.getPrefsName(activity3), "pref_drawer_icon_scale", 1.0f);
                }
                dialogInterface.dismiss();
                return;
            default:
                int i8 = DrawerPreFragment.defaultIndex;
                numberPicker2.getValue();
                numberPicker.getValue();
                // The landscape path changes only the landscape counts and keys; the icon scale is
                // left as it is.
                drawerPreFragment.mProfile.landscapeDrawerRows = numberPicker2.getValue();
                drawerPreFragment.mProfile.landscapeDrawerColumns = numberPicker.getValue();
                PrefsHelper.getInstance(activity).putInt(numberPicker2.getValue(), PrefsHelper.getPrefsName(activity), "pref_drawer_landscape_grid_row_size");
                PrefsHelper.getInstance(activity).putInt(numberPicker.getValue(), PrefsHelper.getPrefsName(activity), "pref_drawer_landscape_grid_cloumn_size");
                drawerPreFragment.landscapeGridSizePref.setSummary(numberPicker2.getValue() + " x " + numberPicker.getValue());
                dialogInterface.dismiss();
                return;
        }
    }
}
