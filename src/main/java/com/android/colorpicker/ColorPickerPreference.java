/*
 * Stores a color as an int preference. The value field is persisted, and the row gets a 28dp oval
 * swatch in its widget frame. A click calls showDialog, which keeps its state in one-element
 * arrays that the slider listener, the hex watcher and the OK button all share: hsv, alpha and a
 * typing flag. Every change goes through the refresh runnable, which repaints the preview and,
 * unless it was the source, the hex field. OK rebuilds the color from that state and keeps it only
 * when callChangeListener agrees.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * An int color preference. Its row shows a swatch of the color; showDialog() opens a dialog with
 * hue, saturation, brightness (and, when {@link #alphaSliderEnabled} is set, alpha) sliders and,
 * when {@link #hexValueEnabled} is set, a hex field. The picked color goes to the change listener
 * first and is kept only if it agrees. Also used without a preference screen, just for its dialog.
 */
public class ColorPickerPreference extends Preference {
    /** Show the alpha slider. */
    public boolean alphaSliderEnabled;
    /** Show the hex input field. */
    public boolean hexValueEnabled;
    /**
     * Black until onSetInitialValue or setValue replaces it.
     */
    private int value = Color.BLACK;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int and falls back to black when the attribute does not
        // resolve to one.
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // On restore, the persisted int is read with the current value as its fallback. Otherwise
        // the default is unboxed as an Integer, and a null default leaves black in place.
        value = restorePersistedValue ? getPersistedInt(value) : (defaultValue == null ? value : (Integer) defaultValue);
    }

    /** Sets (and persists, when the preference is attached) the color. */
    public void setValue(int color) {
        value = color;
        persistInt(color);
        // notifyChanged leads to a rebind, which is how the swatch picks up the new color.
        notifyChanged();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            // The row can be bound more than once, for example after notifyChanged. Clearing the
            // frame first keeps swatches from stacking up.
            widgetFrame.removeAllViews();
            View swatch = new View(getContext());
            int size = dp(28);
            swatch.setBackground(swatchDrawable(value));
            widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
            // Made visible here because the swatch is added in code rather than through a widget
            // layout.
            widgetFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private GradientDrawable swatchDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(dp(1), Color.GRAY);
        return drawable;
    }

    /** Opens the color dialog, starting from the current color. */
    public void showDialog() {
        final Context context = getContext();
        // Final arrays act as mutable state shared by the lambdas and anonymous listeners below.
        final float[] hsv = new float[3];
        Color.colorToHSV(value, hsv);
        // Without the alpha slider the dialog always builds an opaque color, whatever alpha the
        // stored value has.
        final int[] alpha = {alphaSliderEnabled ? Color.alpha(value) : 255};
        // Guards against feedback between the hex field and refresh: while it is true, text
        // changes are ignored and refresh leaves the field alone.
        final boolean[] typing = {false};

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        content.setPadding(pad, pad, pad, 0);
        final View preview = new View(context);
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // Hue maps 0..360 directly, while S and V are scaled to 0..100 and truncated. For hsv
        // (200, 0.456, 0.9) the sliders start at 200, 45 and 90.
        final SeekBar hue = addSlider(content, "H", 360, (int) hsv[0]);
        final SeekBar sat = addSlider(content, "S", 100, (int) (hsv[1] * 100));
        final SeekBar val = addSlider(content, "V", 100, (int) (hsv[2] * 100));
        final SeekBar alp = alphaSliderEnabled ? addSlider(content, "A", 255, alpha[0]) : null;
        final EditText hex = hexValueEnabled ? new EditText(context) : null;
        if (hex != null) {
            hex.setSingleLine(true);
            content.addView(hex);
        }

        final Runnable refresh = () -> {
            int color = Color.HSVToColor(alpha[0], hsv);
            preview.setBackgroundColor(color);
            if (hex != null && !typing[0]) {
                typing[0] = true;
                // 0xFF3366CC prints as "#3366CC" without alpha and as "#FF3366CC" with it.
                hex.setText(String.format(alphaSliderEnabled ? "#%08X" : "#%06X", alphaSliderEnabled ? color : (color & 0xFFFFFF)));
                typing[0] = false;
            }
        };
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic setProgress calls from the hex watcher. Otherwise they
                // would overwrite the exact parsed hsv with truncated slider values.
                if (!fromUser) {
                    return;
                }
                // Reads all sliders back on every change, so saturation progress 45 becomes
                // exactly 0.45.
                hsv[0] = hue.getProgress();
                hsv[1] = sat.getProgress() / 100f;
                hsv[2] = val.getProgress() / 100f;
                if (alp != null) {
                    alpha[0] = alp.getProgress();
                }
                refresh.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hue.setOnSeekBarChangeListener(listener);
        sat.setOnSeekBarChangeListener(listener);
        val.setOnSeekBarChangeListener(listener);
        if (alp != null) {
            alp.setOnSeekBarChangeListener(listener);
        }
        if (hex != null) {
            hex.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (typing[0]) {
                        return;
                    }
                    int color;
                    try {
                        // Unlike ColorPickerLayout, no '#' is added, so "ff0000" fails to parse
                        // and is ignored until the user types "#ff0000". Names that
                        // Color.parseColor knows, such as "red", are also accepted.
                        color = Color.parseColor(s.toString().trim());
                    } catch (IllegalArgumentException ex) {
                        return;
                    }
                    // Overwrites the shared hsv in place, so OK uses the parsed values, not the
                    // slider positions.
                    Color.colorToHSV(color, hsv);
                    if (alp != null) {
                        // With the alpha slider, "#80FF0000" gives alpha 128. Without it, the
                        // parsed alpha is dropped and alpha[0] stays 255.
                        alpha[0] = Color.alpha(color);
                        alp.setProgress(alpha[0]);
                    }
                    hue.setProgress((int) hsv[0]);
                    sat.setProgress((int) (hsv[1] * 100));
                    val.setProgress((int) (hsv[2] * 100));
                    // Set around refresh so the field the user is typing in is not rewritten.
                    typing[0] = true;
                    refresh.run();
                    typing[0] = false;
                }
            });
        }
        // Paints the preview and fills the hex field once before the dialog appears.
        refresh.run();

        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Recomputed from the shared state when OK is pressed. Cancel leaves value as
                    // it was.
                    int color = Color.HSVToColor(alpha[0], hsv);
                    if (callChangeListener(color)) {
                        setValue(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private SeekBar addSlider(LinearLayout parent, String label, int max, int progress) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(getContext());
        name.setText(label);
        name.setMinWidth(dp(24));
        row.addView(name);
        SeekBar bar = new SeekBar(getContext());
        // The max is set before the progress because SeekBar's default max is 100. A hue of 200
        // set first would be clamped to 100.
        bar.setMax(max);
        bar.setProgress(progress);
        row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        parent.addView(row);
        return bar;
    }
}
