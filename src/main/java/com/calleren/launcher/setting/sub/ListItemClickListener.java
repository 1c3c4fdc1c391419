/*
 * Handles a tap on a list row for one of three hosts chosen by mode. Mode 0 closes a
 * MaterialListPreference dialog as confirmed with the tapped index. Mode 1 applies a SimpleSpinner
 * dropdown choice. Any other mode sends a LauncherLiveWallpaper activity to a market page. The
 * target is cast to the type its mode expects, so the constructor arguments must match.
 */
package com.calleren.launcher.setting.sub;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.view.View;
import android.widget.AdapterView;

import app.popup.LabelPair;
import app.popup.SpinnerDropdown;
import app.util.AppUtils;
import com.calleren.launcher.widget.SimpleSpinner;
import com.calleren.wallpaper.LauncherLiveWallpaper;

import java.lang.reflect.Field;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ListItemClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                MaterialListPreference preference = (MaterialListPreference) target;
                // Records the positive button, so under DialogPreference's usual flow the dismiss
                // at the end of this case closes the dialog as confirmed.
                preference.onClick(null, DialogInterface.BUTTON_POSITIVE);

                // use reflection to set the mClickedDialogEntryIndex field of ListPreference
                if (position >= 0 && preference.getEntryValues() != null) {
                    try {
                        // The index goes into ListPreference's private field by reflection; if the
                        // field cannot be found or set, the exception is only printed and the
                        // dialog is still dismissed.
                        Field clickedIndex = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
                        clickedIndex.setAccessible(true);
                        clickedIndex.set(preference, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                preference.dialog.dismiss();
                break;
            }
            case 1: {
                SpinnerDropdown dropdown = (SpinnerDropdown) target;
                SimpleSpinner spinner = dropdown.spinner;

                // The new position is stored first; requestLayout and invalidate then redraw the
                // spinner with it.
                spinner.selectedPosition = position;
                spinner.requestLayout();
                spinner.invalidate();

                // notify listener
                if (spinner.selectionListener != null && spinner.host != null) {
                    spinner.selectionListener.onPicked((LabelPair) spinner.host.getItem(position));
                }
                dropdown.dismiss();
                break;
            }
            default: {
                // Only the first four rows react; a tap on any other position does nothing.
                if (position == 0 || position == 1 || position == 2 || position == 3) {

                    int[] icons = LauncherLiveWallpaper.iconResIds;
                    Activity activity = (LauncherLiveWallpaper) target;
                    // Passes the activity and a fixed package name to openMarket, then finishes
                    // the activity.
                    com.bumptech.glide.LauncherUtils2Kt.openMarket(activity, "com.calleren.wallpaper");
                    activity.finish();
                }
            }
        }
    }
}
