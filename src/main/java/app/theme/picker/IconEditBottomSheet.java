/*
 * Builds the slider sheet in code instead of inflating a layout: onCreateView makes a fresh
 * Binding, whose constructor stacks one row per slider, then gives each SeekBar its own
 * SliderChangeListener with index 0, 1 or 2, matching the row order size, spacing, opacity. The
 * binding field is replaced each time the view is created.
 */
package app.theme.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with the three icon adjustment sliders (size, spacing, opacity) shown when an icon
 * back or decoration option is picked. Each slider reports through a SliderChangeListener to
 * {@link #listener}; editType tells which option kind is being edited (0 decoration, 3 icon back).
 * Size and spacing start at their midpoint (0), opacity at its top (100%).
 */
public class IconEditBottomSheet extends BottomSheetDialogFragment {
    public int editType;
    public OnSliderValueListener listener;
    public Binding binding;

    /** The sheet's value labels and sliders. */
    public static final class Binding {
        public final LinearLayout root;
        public final SeekBar sizeBar;
        public final TextView sizeText;
        public final SeekBar spacingBar;
        public final TextView spacingText;
        public final SeekBar opacityBar;
        public final TextView opacityText;

        Binding(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Sixteen density-independent pixels converted to pixels and truncated, e.g. density
            // 2.0 gives 32 px on every side.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            sizeText = new TextView(context);
            // Max 100 with progress 50 puts the thumb at the centre, which the fixed label "0"
            // stands for; the label is not computed from progress, so changing max or progress
            // here means changing the label too.
            sizeBar = addRow(context, sizeText, 100, 50, "0");
            spacingText = new TextView(context);
            spacingBar = addRow(context, spacingText, 100, 50, "0");
            opacityText = new TextView(context);
            // Progress equals max, so the opacity thumb starts at the right end, matching the
            // "100%" label.
            opacityBar = addRow(context, opacityText, 20, 20, "100%");
        }

        /**
         * Rows are appended to root in call order, which fixes the on-screen order; the caller
         * creates the TextView so it can keep it in its final field, and gets the bar back for the
         * same reason.
         */
        private SeekBar addRow(Context context, TextView valueText, int max, int progress, String label) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            SeekBar bar = new SeekBar(context);
            bar.setMax(max);
            bar.setProgress(progress);
            // Width 0 with weight 1 lets the bar take all the width the value label leaves.
            row.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            valueText.setText(label);
            row.addView(valueText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return bar;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(inflater.getContext());
        binding.sizeBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 0));
        binding.spacingBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 1));
        binding.opacityBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 2));
        return binding.root;
    }
}
