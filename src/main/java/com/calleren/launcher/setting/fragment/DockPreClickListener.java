/*
 * Click listener for dock settings. Mode 0 opens the dock background screen. Any other mode opens
 * an icon-size dialog whose seek bar starts at the stored dock icon size. SeekBarLabelListener
 * mode 2 is attached to the bar with its value label, and PrefDialogListener mode 1 receives the
 * bar for the OK press.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.setting.DockBgSettingActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;
import app.prefs.PrefsUtil;

public final class DockPreClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final DockPreFragment fragment;

    public DockPreClickListener(DockPreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0: {
                // A failed activity start is caught and only printed, so this click never throws.
                try {
                    Intent intent = new Intent(fragment.getActivity(), DockBgSettingActivity.class);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            default: {
                int launcher_code = SettingsActivity.defaultCode;
                final Activity ctx = fragment.getActivity();
                int layoutId = R.layout.lib_pref_dialog_seekbar;
                View view = ctx.getLayoutInflater().inflate(layoutId, null);
                final SeekBar seekBar = view.findViewById(R.id.seekbar);
                final TextView seekBarValue = view.findViewById(R.id.value);
                float size = PrefsUtil.getDockIconSize(ctx);
                // The size is a fraction: 1.25 gives 125% in the label and progress 75, because
                // the bar is offset by 50. A size below 0.5 clamps to progress 0.
                int iconSizePercent = (int) (size * 100);
                seekBarValue.setText(iconSizePercent + "%");
                seekBar.setProgress(iconSizePercent - 50);
                seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(seekBarValue, 2));

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);
                dialog.setTitle(R.string.lib_settings_icon_size_title).setView(view)
                        .setPositiveButton(R.string.modulus_label_ok, new PrefDialogListener(fragment, ctx, seekBar, 1))
                        .setNegativeButton(R.string.cancel, null);
                Drawable background = dialog.getBackground();
                // Rounded corners are applied only when the builder's background is a
                // MaterialShapeDrawable.
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
                    shapeDrawable.setCornerSize(dialogCornerRadius);
                }
                dialog.show();
                // Returning false leaves the rest of the click handling to the framework.
                return false;
            }
        }
    }
}
