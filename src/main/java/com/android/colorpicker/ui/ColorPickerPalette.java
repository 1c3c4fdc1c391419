/*
 * Builds a vertical stack of horizontal rows of round colour swatches, each a fixed 40dp circle
 * with 6dp margins. drawPalette throws away all old views and rebuilds them from the array. A tap
 * first stores the colour on colorDialog, then redraws the palette so the ring moves to that
 * swatch, and then calls applyColor.
 */
package com.android.colorpicker.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import picker.ColorPickerHolder;

/**
 * The swatches of a color dialog, in rows of columns; the selected color gets a ring. Tapping a
 * swatch applies its color through colorDialog.
 */
public class ColorPickerPalette extends LinearLayout {
    public ColorPickerHolder colorDialog;
    public int columns = 5;

    public ColorPickerPalette(Context context) {
        this(context, null);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Rebuilds the swatches for colors, marking selectedColor. */
    public void drawPalette(int selectedColor, int[] colors) {
        removeAllViews();
        if (colors == null) {
            return;
        }
        LinearLayout row = null;
        int size = dp(40);
        int margin = dp(6);
        for (int i = 0; i < colors.length; i++) {
            // A new row starts at every multiple of columns, so 12 colours in 5 columns give rows
            // of 5, 5 and 2. A columns value of zero makes the modulo throw.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int color = colors[i];
            View swatch = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // The match is an exact int comparison. A selected colour that is not in the array
            // rings no swatch, and every duplicate of it gets the ring.
            if (color == selectedColor) {
                circle.setStroke(dp(3), Color.DKGRAY);
            }
            swatch.setBackground(circle);
            swatch.setOnClickListener(v -> {
                if (colorDialog != null) {
                    colorDialog.selectedColor = color;
                    drawPalette(color, colors);
                    colorDialog.applyColor(color);
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
    }
}
