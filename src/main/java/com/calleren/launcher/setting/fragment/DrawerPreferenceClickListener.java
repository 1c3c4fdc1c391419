/*
 * Handles taps on the drawer settings screen, with one instance per setting chosen by a type code.
 * Most codes build a Material alert dialog from an inflated picker or slider layout, round its
 * corners and give the positive button to a separate listener. The remaining codes start
 * activities or bring related preferences in line directly. Every branch returns false, so the
 * framework does not treat the click as consumed.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.AppsDrawerGroupsActivity;
import com.calleren.launcher.ChoseAppsActivity;
import com.calleren.launcher.HideAppsShowActivity;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.setting.sub.IconListPreference;

import app.prefs.PrefsUtil;

import java.util.ArrayList;

public final class DrawerPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int type;
    public final DrawerPreFragment fragment;

    public DrawerPreferenceClickListener(DrawerPreFragment drawerPreFragment, int type) {
        this.type = type;
        this.fragment = drawerPreFragment;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPreFragment drawerPreFragment = this.fragment;
        switch (this.type) {
            case 0:
                final DrawerPreFragment drawerPreFragment2 = drawerPreFragment;
                final Activity activity = drawerPreFragment2.getActivity();
                int i2 = DrawerPreFragment.defaultIndex;
                // Both grid dialogs inflate the same two-picker layout; only the title, the
                // starting values and the listener type differ.
                View inflate = activity.getLayoutInflater().inflate(2131559026, (ViewGroup) null);
                final NumberPicker rowsPicker = (NumberPicker) inflate.findViewById(2131362959);
                // Portrait grid: both pickers allow 2 to 10 and open at the profile's current
                // drawer counts.
                rowsPicker.setMaxValue(10);
                rowsPicker.setMinValue(2);
                rowsPicker.setValue(drawerPreFragment2.mProfile.drawerRows);
                // With vertical sliding the row picker is disabled, so only the columns can be
                // changed. Its value is still read and saved by the dialog listener.
                if (PrefsUtil.isDrawerSlideVertical(activity)) {
                    rowsPicker.setEnabled(false);
                }
                ((TextView) inflate.findViewById(2131363606)).setText(2131952737);
                final NumberPicker columnsPicker = (NumberPicker) inflate.findViewById(2131362960);
                columnsPicker.setMaxValue(10);
                columnsPicker.setMinValue(2);
                columnsPicker.setValue(drawerPreFragment2.mProfile.drawerColumns);
                ((TextView) inflate.findViewById(2131363607)).setText(2131951825);
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                // DrawerGridDialogListener type 0 writes the portrait keys and may rescale the
                // icons. Cancel just closes the dialog.
                materialAlertDialogBuilder.setTitle(2131952496).setView(inflate).setPositiveButton(2131951848, new DrawerGridDialogListener(drawerPreFragment2, rowsPicker, columnsPicker, activity, 0)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background = materialAlertDialogBuilder.getBackground();
                // The corner size is applied only when the builder's background is a
                // MaterialShapeDrawable; otherwise the default shape stays. The same step repeats
                // in every dialog branch below.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(drawerPreFragment2.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder.show();
                return false;
            case 1:
                DrawerPreFragment drawerPreFragment3 = drawerPreFragment;
                Activity activity2 = drawerPreFragment3.getActivity();
                int i3 = DrawerPreFragment.defaultIndex;
                View inflate2 = activity2.getLayoutInflater().inflate(2131559026, (ViewGroup) null);
                // Landscape grid: the same dialog, started from the landscape counts and handled
                // by DrawerGridDialogListener type 1.
                NumberPicker landscapeRowsPicker = (NumberPicker) inflate2.findViewById(2131362959);
                landscapeRowsPicker.setMaxValue(10);
                landscapeRowsPicker.setMinValue(2);
                landscapeRowsPicker.setValue(drawerPreFragment3.mProfile.landscapeDrawerRows);
                if (PrefsUtil.isDrawerSlideVertical(activity2)) {
                    landscapeRowsPicker.setEnabled(false);
                }
                ((TextView) inflate2.findViewById(2131363606)).setText(2131952737);
                NumberPicker landscapeColumnsPicker = (NumberPicker) inflate2.findViewById(2131362960);
                landscapeColumnsPicker.setMaxValue(10);
                landscapeColumnsPicker.setMinValue(2);
                landscapeColumnsPicker.setValue(drawerPreFragment3.mProfile.landscapeDrawerColumns);
                ((TextView) inflate2.findViewById(2131363607)).setText(2131951825);
                MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(activity2);
                materialAlertDialogBuilder2.setTitle(2131952493).setView(inflate2).setPositiveButton(2131951848, new DrawerGridDialogListener(drawerPreFragment3, landscapeRowsPicker, landscapeColumnsPicker, activity2, 1)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background2 = materialAlertDialogBuilder2.getBackground();
                if (background2 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background2).setCornerSize(drawerPreFragment3.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder2.show();
                return false;
            case 2:
                IconListPreference iconListPreference = drawerPreFragment.transitionAnimationPref;
                if (iconListPreference != null) {
                    // Preference.performClick flips a two-state preference before calling its
                    // click listener, so isChecked already gives the new state. Setting a list
                    // value in code does not fire its change listener, so the card-mode sync is
                    // done here instead: checked gives "Circle" and black labels, unchecked gives
                    // "Zoom" and white labels.
                    iconListPreference.setValue(drawerPreFragment.showPagesAsCardsPref.isChecked() ? "Circle" : "Zoom");
                }
                ColorPickerPreference colorPickerPreference = drawerPreFragment.iconLabelColorPref;
                if (colorPickerPreference != null) {
                    colorPickerPreference.setValue(drawerPreFragment.showPagesAsCardsPref.isChecked() ? drawerPreFragment.getResources().getColor(android.R.color.black) : drawerPreFragment.getResources().getColor(android.R.color.white));
                }
                return false;
            case 3:
                DrawerPreFragment drawerPreFragment4 = drawerPreFragment;
                final Activity activity3 = drawerPreFragment4.getActivity();
                final Preference preference2 = drawerPreFragment4.iconScalePref;
                View inflate3 = activity3.getLayoutInflater().inflate(2131558903, (ViewGroup) null);
                final SeekBar seekBar = (SeekBar) inflate3.findViewById(2131362320);
                final TextView textView = (TextView) inflate3.findViewById(2131362322);
                if (preference2 == drawerPreFragment4.iconScalePref) {
                    // Icon scale slider: progress is offset by 50, so progress 0 stands for 50%.
                    // For example, a scale of 0.75 shows 75% at progress 25.
                    final int percent = (int) (PrefsUtil.getDrawerIconScale(activity3) * 100.0f);
                    textView.setText(percent + "%");
                    seekBar.setProgress(percent - 50);
                    seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(textView, 4));
                    MaterialAlertDialogBuilder materialAlertDialogBuilder3 = new MaterialAlertDialogBuilder(activity3);
                    // GridDialogListener type 3 receives the fragment, the preference, the
                    // activity and this seek bar for the positive button.
                    materialAlertDialogBuilder3.setTitle(2131952554).setView(inflate3).setPositiveButton(2131951848, new GridDialogListener(drawerPreFragment4, preference2, activity3, seekBar, 3)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                    Drawable background3 = materialAlertDialogBuilder3.getBackground();
                    if (background3 instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background3).setCornerSize(drawerPreFragment4.getResources().getDimension(2131167173));
                    }
                    materialAlertDialogBuilder3.show();
                }
                return false;
            case 4:
                final DrawerPreFragment drawerPreFragment6 = drawerPreFragment;
                final Activity activity4 = drawerPreFragment6.getActivity();
                int i4 = DrawerPreFragment.defaultIndex;
                View inflate4 = activity4.getLayoutInflater().inflate(2131558903, (ViewGroup) null);
                final SeekBar seekBar2 = (SeekBar) inflate4.findViewById(2131362320);
                final TextView textView2 = (TextView) inflate4.findViewById(2131362322);
                ((TextView) inflate4.findViewById(2131362321)).setText(2131952596);
                // Label text size slider: the range is 0 to 150 and progress equals the percent. A
                // stored 1.0, which is also the fallback, opens at 100. DrawerSliderDialogListener
                // type 0 divides the progress by 100 again.
                seekBar2.setMax(150);
                int percent2 = (int) (PreferenceManager.getDefaultSharedPreferences(activity4).getFloat("pref_drawer_text_size", 1.0f) * 100.0f);
                textView2.setText(percent2 + "%");
                seekBar2.setProgress(percent2);
                seekBar2.setOnSeekBarChangeListener(new SeekBarLabelListener(textView2, 3));
                MaterialAlertDialogBuilder materialAlertDialogBuilder4 = new MaterialAlertDialogBuilder(activity4);
                materialAlertDialogBuilder4.setTitle(2131952464).setView(inflate4).setPositiveButton(2131951848, new DrawerSliderDialogListener(drawerPreFragment6, activity4, seekBar2, 0)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background4 = materialAlertDialogBuilder4.getBackground();
                if (background4 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background4).setCornerSize(drawerPreFragment6.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder4.show();
                return false;
            case 5:
                Activity activity5 = drawerPreFragment.getActivity();
                int i5 = AppsDrawerGroupsActivity.DEFAULT_MODE;
                Intent intent = new Intent(activity5, AppsDrawerGroupsActivity.class);
                try {
                    // If launching from this context throws, the start is retried once with
                    // FLAG_ACTIVITY_NEW_TASK; a second failure propagates.
                    activity5.startActivity(intent);
                } catch (Exception unused) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity5.startActivity(intent);
                }
                return false;
            case 6:
                DrawerPreFragment drawerPreFragment7 = drawerPreFragment;
                // Opens the app picker with an empty starting selection and request code 34.
                ChoseAppsActivity.startPicker(drawerPreFragment7.getActivity(), new ArrayList<>(), drawerPreFragment7.getString(2131952788), 34);
                return false;
            case 7:
                final DrawerPreFragment drawerPreFragment8 = drawerPreFragment;
                // If the hidden-app lock is on and a non-empty unlock pattern is saved, the
                // pattern screen opens first with request code 1101. If the lock is off or no
                // pattern is saved, the hidden apps list opens directly with code 1001.
                if (PreferenceManager.getDefaultSharedPreferences(drawerPreFragment8.getActivity()).getBoolean("pref_common_lock_hidden_app", false)) {
                    String pattern = PrefsUtil.getUnlockPattern(drawerPreFragment8.getActivity());
                    if (pattern != null && !pattern.isEmpty()) {
                        UnlockPatternActivity.start(drawerPreFragment8.getActivity(), null, null, 1101);
                        return false;
                    }
                    Activity activity6 = drawerPreFragment8.getActivity();
                    int i6 = DrawerPreFragment.defaultIndex;
                    HideAppsShowActivity.open(activity6, 1001);
                    return false;
                }
                Activity activity7 = drawerPreFragment8.getActivity();
                int i7 = DrawerPreFragment.defaultIndex;
                HideAppsShowActivity.open(activity7, 1001);
                return false;
            default:
                final DrawerPreFragment drawerPreFragment9 = drawerPreFragment;
                final Activity activity8 = drawerPreFragment9.getActivity();
                int i8 = DrawerPreFragment.defaultIndex;
                View inflate5 = activity8.getLayoutInflater().inflate(2131558903, (ViewGroup) null);
                final SeekBar seekBar3 = (SeekBar) inflate5.findViewById(2131362320);
                final TextView textView3 = (TextView) inflate5.findViewById(2131362322);
                // Icon background slider: the stored value is inverted, so progress is 255 minus
                // the stored value. The default 127 gives progress 128 and a label of 128 * 100 /
                // 255 = 50% after integer division.
                seekBar3.setMax(255);
                seekBar3.setProgress(255 - PreferenceManager.getDefaultSharedPreferences(activity8).getInt("pref_iconbg_transparent", 127));
                textView3.setText((seekBar3.getProgress() * 100) / 255 + "%");
                seekBar3.setOnSeekBarChangeListener(new SeekBarLabelListener(textView3, 5));
                MaterialAlertDialogBuilder materialAlertDialogBuilder5 = new MaterialAlertDialogBuilder(activity8);
                // DrawerSliderDialogListener type 1 inverts the progress again before saving, so
                // both directions use the same mapping.
                materialAlertDialogBuilder5.setTitle(2131952556).setView(inflate5).setPositiveButton(2131951848, new DrawerSliderDialogListener(drawerPreFragment9, activity8, seekBar3, 1)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null);
                Drawable background5 = materialAlertDialogBuilder5.getBackground();
                if (background5 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background5).setCornerSize(drawerPreFragment9.getResources().getDimension(2131167173));
                }
                materialAlertDialogBuilder5.show();
                return false;
        }
    }
}
