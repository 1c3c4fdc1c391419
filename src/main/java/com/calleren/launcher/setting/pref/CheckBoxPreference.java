/*
 * A checkbox preference drawn with a switch widget layout. Each bind stores the row's switch and
 * summary views in fields, attaches switchListener to the switch, and matches the summary text,
 * visibility and color to the checked state. onClick sends the toggled value through the change
 * listener and pushes it to the stored switch, so it relies on an earlier onBindView. syncSwitch
 * re-applies the checked state to that stored switch. Rows keyed pref_set_default_launcher also
 * recolor the title and summary by comparing the summary with the unselect string.
 */
package com.calleren.launcher.setting.pref;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.R;

import com.material.widget.Switch;
import com.calleren.launcher.Utilities2;

import app.tasks.ActionHandler;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    /**
     * Set true at the start of onClick and cleared here only when the change listener rejects the
     * new value.
     */
    public boolean clickInProgress;
    public Switch switchView;
    public TextView summaryView;
    /**
     * Zero means no override; a nonzero color is applied to the summary on each bind when it
     * differs from the current one.
     */
    public int summaryColorOverride = 0;
    /**
     * The summary's text color as read at the last bind, before any override is applied.
     */
    public int summaryColor;
    public final ActionHandler switchListener = new ActionHandler(this, 25);

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(com.calleren.launcher.R.layout.zz_preference_widget_switch_compat);
    }

    /**
     * Runs the preference's change listener with the given value and returns whether the change
     * was accepted.
     */
    public static boolean notifyChange(CheckBoxPreference checkBoxPreference, Boolean bool) {
        return checkBoxPreference.callChangeListener(bool);
    }

    /**
     * Does nothing before the first bind; otherwise it snaps the switch progress to its end (1 for
     * on, 0 for off) and redraws it.
     */
    public final void syncSwitch() {
        if (this.switchView != null) {
            boolean b = this.isChecked();
            if (this.switchView.checked != b) {
                this.switchView.checked = b;
            }
            this.switchView.progress = this.switchView.checked ? 1.0f : 0.0f;
            this.switchView.invalidate();
        }
    }

    public final void onBindView(View view) {
        super.onBindView(view);
        Switch switchCompat = (Switch) view.findViewById(android.R.id.checkbox);
        if (switchCompat != null) {
            switchCompat.E = null;
            // The switch is set to the current value without animation before it is stored as
            // switchView.
            switchCompat.setCheckedImmediately(this.isChecked());
            this.switchView = switchCompat;
            switchCompat.E = this.switchListener;
        }
        TextView textView = (TextView) view.findViewById(android.R.id.summary);
        if (textView != null) {
            boolean b = this.isChecked();
            CharSequence charSequence = this.getSummaryOn();
            CharSequence charSequence2 = this.getSummaryOff();
            // Works as a flag: 0 means a state summary was written (summaryOn when checked,
            // summaryOff when not), 1 means none was; checked with an empty summaryOn gives 1.
            int visibility;
            if (b && !TextUtils.isEmpty(charSequence)) {
                textView.setText(charSequence);
                visibility = 0;
            } else if (!b && !TextUtils.isEmpty(charSequence2)) {
                textView.setText(charSequence2);
                visibility = 0;
            } else {
                visibility = 1;
            }
            int n;
            // Falls back to the plain summary when it is non-empty, and otherwise hides the view
            // with GONE; 0 is VISIBLE.
            if (visibility != 0 && !TextUtils.isEmpty(this.getSummary())) {
                textView.setText(this.getSummary());
                n = 0;
            } else if (visibility != 0) {
                n = View.GONE;
            } else {
                n = 0;
            }
            // Visibility is only set when it actually changes.
            if (n != textView.getVisibility()) {
                textView.setVisibility(n);
            }
        }
        this.summaryView = (TextView)view.findViewById(android.R.id.summary);
        this.summaryColor = this.summaryView.getCurrentTextColor();
        if (this.summaryColorOverride != 0) {
            if(this.summaryColorOverride != this.summaryColor) {
                this.summaryView.setTextColor(this.summaryColorOverride);
            }
        }
        if (TextUtils.equals(this.getKey(), "pref_set_default_launcher")) {
            TextView title = (TextView) view.findViewById(android.R.id.title);
            if (this.summaryView != null && title != null) {
                String currentSummary = this.summaryView.getText().toString();
                String originalSummary = this.getContext().getResources().getString(com.calleren.launcher.R.string.unselect);
                // A summary equal to the unselect string gets the default light colors; any other
                // text turns the title and summary red, and on the two flagged launchers it hides
                // the summary and puts a multi-line warning in the title.
                if (TextUtils.equals(originalSummary, currentSummary)) {
                    title.setTextColor(this.getContext().getResources().getColor(R.color.primary_text_default_material_light));
                    this.summaryView.setTextColor(this.getContext().getResources().getColor(androidx.loader.R.color.secondary_text_default_material_light));
                    if (Utilities2.IS_SUPER13_LAUNCHER || Utilities2.IS_S10_LAUNCHER) {
                        this.summaryView.setVisibility(View.VISIBLE);
                        title.setSingleLine(true);
                    }
                } else {
                    title.setTextColor(Color.RED);
                    this.summaryView.setTextColor(Color.RED);
                    if (Utilities2.IS_SUPER13_LAUNCHER || Utilities2.IS_S10_LAUNCHER) {
                        this.summaryView.setVisibility(View.GONE);
                        title.setSingleLine(false);
                        title.setText(title.getContext().getResources().getString(com.calleren.launcher.R.string.unselect_warning));

                    }
                }
            }
        }
    }

    public final void onClick() {
        // The toggled value is offered to the change listener before anything else changes.
        boolean b = !this.isChecked();
        this.clickInProgress = true;
        if (this.callChangeListener(b)) {
            this.switchView.setChecked(b);
            // With no handler the switch is not attached to a window, so the preference's checked
            // state is set directly here.
            if (this.switchView.getHandler() == null) {
                this.setChecked(b);
            }
        } else {
            // On rejection neither the switch nor the checked state changes.
            this.clickInProgress = false;
        }
    }

}
