/*
 * Each progress change rewrites the label, and the touch callbacks change nothing. Modes 0, 2, 4
 * and 6, and any value above 8, add 50 to the progress, so 0 to 100 reads 50% to 150%, matching
 * the icon scales the dialog listeners store as 0.5 to 1.5. Modes 1, 3, 7 and 8 show the progress
 * unchanged. Mode 5 maps a 0 to 255 range onto 0 to 100.
 */
package com.calleren.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows a SeekBar's progress as a percentage in a label; the mode picks the offset or scale used.
 */
public final class SeekBarLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final TextView label;

    public SeekBarLabelListener(TextView text, int LocalMode) {
        mode = LocalMode;
        label = text;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // The two integers are added before the string join, so progress 30 shows 80%.
                updateLabel(progress + 50 + "%");
                return;
            case 1:
                updateLabel(progress + "%");
                return;
            case 2:
                updateLabel(progress + 50 + "%");
                return;
            case 3:
                updateLabel(progress + "%");
                return;
            case 4:
                updateLabel((progress + 50) + "%");
                return;
            case 5:
                // Progress 128 gives 12800 / 255.0 = 50.19, truncated to 50%; 255 gives 100%.
                updateLabel((int) (progress * 100 / 255.0) + "%");
                return;
            case 6:
                updateLabel(progress + 50 + "%");
                return;
            case 7:
                updateLabel(progress + "%");
                return;
            case 8:
                updateLabel(progress + "%");
                return;
            default:
                updateLabel(progress + 50 + "%");
        }
    }

    private void updateLabel(String value) {
        label.setText(value);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                return;
        }
    }
}
