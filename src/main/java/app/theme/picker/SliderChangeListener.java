/*
 * Turns an IconEditBottomSheet slider position into a value for the sheet's listener and updates
 * the matching label. Index 0 drives size, index 1 drives spacing, and any other index drives
 * opacity. Labels are updated only while a listener is set.
 */
package app.theme.picker;

import android.widget.SeekBar;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final IconEditBottomSheet sheet;
    public final int index;

    public SliderChangeListener(IconEditBottomSheet iconEditBottomSheet, int type) {
        this.index = type;
        this.sheet=iconEditBottomSheet;
    }

    private void handleBarStart(SeekBar seekbar) {
    }

    private void handleBarEnd(SeekBar seekbar) {
    }

    private void handleBarTick(SeekBar seekbar) {
    }

    private void handleBarReset(SeekBar seekbar) {
    }

    private void handleBarSync(SeekBar seekbar) {
    }

    private void handleBarDone(SeekBar seekbar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        final int index = this.index;
        final IconEditBottomSheet sheet =this.sheet;
        switch (index) {
            case 0: {
                // Centres the range on zero, so the value runs from -1 to 1. For example, max 100
                // and progress 75 give (75-50)/50 = 0.5, and the label shows 10 (0.5 × 20).
                float value = progress - seekbar.getMax() / 2f;
                value = value / (seekbar.getMax() / 2);
                final OnSliderValueListener listener =sheet.listener;
                if (listener != null) {
                    listener.onSizeChanged(value);
                    sheet.binding.sizeText.setText("" + (int) (value * 20.0F));
                }
                break;
            }
            case 1: {
                float value = progress - seekbar.getMax() / 2f;
                value = value / (seekbar.getMax() / 2);
                final OnSliderValueListener listener =sheet.listener;
                if (listener != null) {
                    listener.onSpacingChanged(value);
                    sheet.binding.spacingText.setText("" + (int) (value * 20.0F));
                }
                break;
            }
            default: {
                // Opacity is offset by 80. Progress 0 gives 0.8 and the label "80%", while
                // progress 20 gives 1.0 and "100%".
                float value = progress + 80;
                value = value / 100;
                final OnSliderValueListener listener =sheet.listener;
                if (listener != null) {
                    listener.onOpacityChanged(value);
                    sheet.binding.opacityText.setText((int) (value * 100) + "%");
                }
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        final int index = this.index;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        final int index = this.index;
    }


}
