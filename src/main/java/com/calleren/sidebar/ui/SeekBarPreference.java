/*
 * Shows a preference row with a SeekBar and a percentage label. onCreateView inflates the layout,
 * loads the current progress into the bar and the label, and registers this object as the bar's
 * listener. Dragging snaps progress to steps of 5 and updates the label. Releasing the thumb
 * reports progress as a string to the stored change listener.
 */
package com.calleren.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ironsource.sdk.mediation.R;

public class SeekBarPreference extends Preference implements
        SeekBar.OnSeekBarChangeListener {
    /**
     * Kept in a separate field so onStopTrackingTouch can call it directly; it must be set before
     * the user first releases the thumb.
     */
    public OnPreferenceChangeListener changeListener;
    /**
     * Starting percentage, replaced by each snapped drag value.
     */
    public int progress = 60;
    public SeekBar seekBar;
    public TextView valueText;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final View onCreateView(ViewGroup parent) {
        View view = View.inflate(getContext(), 2131558965, null);

        this.valueText = (TextView) view.findViewById(2131362805);

        this.seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        this.valueText.setText(this.progress + "%");
        this.seekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public final Object onGetDefaultValue(TypedArray ta, int index) {
        return super.onGetDefaultValue(ta, index);
    }

    @Override
    public final void onProgressChanged(SeekBar seek, int newProgress, boolean fromTouch) {
        // Snap the value to steps of 5
        this.progress = Math.round(((float) newProgress) / 5) * 5;
        // The label shows the snapped value: a raw 62 gives 12.4, which rounds to 12 and shows
        // 60%, while 63 rounds to 13 and shows 65%.
        this.valueText.setText(this.progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seek) {
        // Sent once per drag, on release, as a string such as "65".
        this.changeListener.onPreferenceChange(this, Integer.toString(this.progress));
    }

    @Override
    public final void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.changeListener = listener;
        super.setOnPreferenceChangeListener(this.changeListener);
    }
}
