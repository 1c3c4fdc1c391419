/*
 * Handles taps on three folder settings, chosen by type code: folder grid size, folder icon scale
 * and folder label text size. Each builds a Material alert dialog from an inflated picker or
 * slider layout, rounds its corners when the background allows, and leaves saving to the listener
 * on the positive button. Every branch returns false, so the framework does not treat the click as
 * consumed.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.setting.pref.SettingsActivity;

import app.prefs.PrefsUtil;

public final class FolderPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int type;
    public final FolderPreFragment fragment;

    public FolderPreferenceClickListener(FolderPreFragment folderPreFragment, int type) {
        this.type = type;
        this.fragment = folderPreFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        FolderPreFragment folderPreFragment = this.fragment;
        switch (this.type) {
            case 0:
                int i5 = SettingsActivity.defaultCode;
                FolderPreFragment folderPreFragment2 = folderPreFragment;
                final Activity activity = folderPreFragment2.getActivity();
                int i6 = FolderPreFragment.defaultCode;
                View inflate = activity.getLayoutInflater().inflate(2131559026, (ViewGroup) null);
                final NumberPicker rowsPicker = (NumberPicker) inflate.findViewById(2131362959);
                // Folder grid: rows range from 2 to 10 but columns only from 1 to 5. Each picker
                // starts at the profile's current folder maximum.
                rowsPicker.setMaxValue(10);
                rowsPicker.setMinValue(2);
                rowsPicker.setValue(folderPreFragment2.mProfile.maxFolderRows);
                ((TextView) inflate.findViewById(2131363606)).setText(2131952737);
                final NumberPicker columnsPicker = (NumberPicker) inflate.findViewById(2131362960);
                columnsPicker.setMaxValue(5);
                columnsPicker.setMinValue(1);
                columnsPicker.setValue(folderPreFragment2.mProfile.maxFolderColumns);
                ((TextView) inflate.findViewById(2131363607)).setText(2131951825);
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                // GridDialogListener type 1 receives both pickers and the activity. Cancel closes
                // the dialog without changes.
                materialAlertDialogBuilder.setTitle(2131952559).setView(inflate).setPositiveButton(2131951848, new GridDialogListener(folderPreFragment2, rowsPicker, columnsPicker, activity, 1)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background = materialAlertDialogBuilder.getBackground();
                // The corner size is applied only when the background is a MaterialShapeDrawable.
                // The same step repeats in the other branches.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(folderPreFragment2.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder.show();
                return false;
            case 1:
                int i7 = SettingsActivity.defaultCode;
                final Activity activity2 = folderPreFragment.getActivity();
                final Preference preference2 = folderPreFragment.folderIconScalePreference;
                View inflate2 = activity2.getLayoutInflater().inflate(2131558903, (ViewGroup) null);
                final SeekBar seekBar = (SeekBar) inflate2.findViewById(2131362320);
                final TextView textView = (TextView) inflate2.findViewById(2131362322);
                // The folder icon scale uses the same offset of 50 as the drawer one, so a stored
                // 1.0 shows 100% at progress 50.
                int percent = (int) (PrefsUtil.getFolderIconScale(activity2) * 100.0f);
                textView.setText(percent + "%");
                seekBar.setProgress(percent - 50);
                // The label listener is given the percent text view and type code 6.
                seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(textView, 6));
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(activity2);
                // This PrefDialogListener is built from the activity, the seek bar and
                // folderIconScalePreference. The text size branch below uses the fragment-based
                // constructor instead.
                materialAlertDialogBuilder2.setTitle(2131952554).setView(inflate2).setPositiveButton(2131951848, new PrefDialogListener(activity2, seekBar, preference2)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background2 = materialAlertDialogBuilder2.getBackground();
                if (background2 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background2).setCornerSize(folderPreFragment.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder2.show();
                return false;
            default:
                int i8 = SettingsActivity.defaultCode;
                final Activity activity3 = folderPreFragment.getActivity();
                int i9 = FolderPreFragment.defaultCode;
                View inflate3 = activity3.getLayoutInflater().inflate(2131558903, (ViewGroup) null);
                final SeekBar seekBar2 = (SeekBar) inflate3.findViewById(2131362320);
                final TextView textView2 = (TextView) inflate3.findViewById(2131362322);
                ((TextView) inflate3.findViewById(2131362321)).setText(2131952596);
                // Folder label text size: the range is 0 to 150, and progress equals the percent
                // read from the default shared preferences. The fallback is 1.0, so an unset value
                // opens at 100%.
                seekBar2.setMax(150);
                int percent2 = (int) (PreferenceManager.getDefaultSharedPreferences(activity3).getFloat("pref_folder_text_size", 1.0f) * 100.0f);
                textView2.setText(percent2 + "%");
                seekBar2.setProgress(percent2);
                seekBar2.setOnSeekBarChangeListener(new SeekBarLabelListener(textView2, 7));
                MaterialAlertDialogBuilder materialAlertDialogBuilder3 = new MaterialAlertDialogBuilder(activity3);
                // PrefDialogListener type 3 receives the fragment, the activity and this seek bar
                // for the positive button.
                materialAlertDialogBuilder3.setTitle(2131952464).setView(inflate3).setPositiveButton(2131951848, new PrefDialogListener(folderPreFragment, activity3, seekBar2, 3)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background3 = materialAlertDialogBuilder3.getBackground();
                if (background3 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background3).setCornerSize(folderPreFragment.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder3.show();
                return false;
        }
    }
}
