/*
 * Builds the custom color dialog's content as a vertical stack: a ColorPickerView, a row of two
 * equal previews (old color left, new color right) and a one-line hex field. Touches on the picker
 * reach onColorChanged, which rewrites the hex text through setHexValue and repaints the new-color
 * preview. Typed hex goes the other way: it is parsed and pushed into the picker with its callback
 * off. The settingHex flag keeps the two directions from feeding each other.
 */
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * Content of the custom color dialog: the HSV picker, the old (initial) and new color previews
 * side by side, and a hex field (shown when hexEnabled) kept in step with the picker.
 */
public class ColorPickerLayout extends LinearLayout implements ColorPickerView.OnColorChangedListener {
    public final ColorPickerView colorPickerView;
    public final EditText hexEdit;
    public boolean hexEnabled = true;
    public int initialColor;
    public final ColorPreviewDrawable oldColorPreview = new ColorPreviewDrawable(Color.BLACK);
    public final ColorPreviewDrawable newColorPreview = new ColorPreviewDrawable(Color.BLACK);
    /**
     * True only while setHexValue writes into hexEdit. afterTextChanged then ignores text that
     * came from the picker, so it does not parse that text and call setColor again.
     */
    private boolean settingHex;

    public ColorPickerLayout(Context context) {
        this(context, null);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, 0);
        colorPickerView = new ColorPickerView(context);
        // Set as a plain field, so picker touches call onColorChanged directly.
        colorPickerView.listener = this;
        addView(colorPickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout previews = new LinearLayout(context);
        View oldView = new View(context);
        oldView.setBackground(oldColorPreview);
        View newView = new View(context);
        newView.setBackground(newColorPreview);
        // Width 0 with weight 1 gives each preview half of the row.
        previews.addView(oldView, new LayoutParams(0, dp(32), 1f));
        previews.addView(newView, new LayoutParams(0, dp(32), 1f));
        LayoutParams previewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        previewParams.topMargin = dp(8);
        addView(previews, previewParams);

        hexEdit = new EditText(context);
        hexEdit.setSingleLine(true);
        hexEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingHex) {
                    return;
                }
                try {
                    String text = s.toString().trim();
                    // Color.parseColor needs a leading '#', so one is added when it is missing;
                    // "ff0000" becomes "#ff0000", opaque red. Partial input such as "#ff00" throws
                    // and is caught below.
                    int color = Color.parseColor(text.startsWith("#") ? text : "#" + text);
                    // The callback is off so onColorChanged does not rewrite the field while the
                    // user types. The preview takes getColor() rather than the parsed value, so
                    // alpha is forced to 255 when the alpha bar is hidden.
                    colorPickerView.setColor(color, false);
                    showNewColor(colorPickerView.getColor());
                } catch (IllegalArgumentException ignored) {
                    // Incomplete input: wait for more.
                }
            }
        });
        addView(hexEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showNewColor(int color) {
        // draw() uses only the paint, so the color field and the paint are both updated, and
        // invalidateSelf asks for a redraw.
        newColorPreview.previewColor = color;
        newColorPreview.previewPaint.setColor(color);
        newColorPreview.invalidateSelf();
    }

    /** Writes the color into the hex field (#AARRGGBB with the alpha bar, else #RRGGBB). */
    public void setHexValue(int color) {
        settingHex = true;
        if (colorPickerView.alphaSliderVisible) {
            // With alpha, 0x80FF0000 prints as "#80FF0000"; without it, the mask drops the alpha
            // and the same color prints as "#FF0000".
            hexEdit.setText(String.format(Locale.US, "#%08X", color));
        } else {
            hexEdit.setText(String.format(Locale.US, "#%06X", 0xFFFFFF & color));
        }
        settingHex = false;
        // Visibility is applied only here, so a change to hexEnabled shows once this method runs
        // again.
        hexEdit.setVisibility(hexEnabled ? VISIBLE : GONE);
        showNewColor(color);
    }

    @Override
    public void onColorChanged(int color) {
        if (hexEnabled) {
            setHexValue(color);
        } else {
            showNewColor(color);
        }
    }
}
