/*
 * Section view for the themed icon picker: once its children are inflated, it finds its switch and
 * attaches a click listener to itself and a checked-change listener to the switch, each built from
 * this view and `defaultValue`.
 */
package com.android.customization.picker.themedicon;

import app.ui.clicks.ViewActionListener;
import app.ui.clicks.CheckedChangeListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.android.wallpaper.R;
import com.android.wallpaper.picker.SectionView;

/**
 * Section view for themed icon picker.
 */
public class ThemedIconSectionView extends SectionView {

    /**
     * Passed as the second argument to both listeners created in onFinishInflate.
     */
    public static final int defaultValue = 0;
    public Switch themedIconSwitch;
    /** Receives the switch's state; the themed icon section's controller sets it. */
    public SectionView.SectionViewListener switchCallback;

    public ThemedIconSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context.getString(
                R.string.preview_unavailable_for_themed_experience);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // The switch can only be found here, after inflation has added the children, not in the
        // constructor. If the layout has no switch_widget child, the listener call below throws
        // NullPointerException.
        themedIconSwitch = findViewById(R.id.switch_widget);
        setOnClickListener(new ViewActionListener(this, defaultValue));

        themedIconSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this,
                defaultValue));
    }
}
