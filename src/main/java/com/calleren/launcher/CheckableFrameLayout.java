/*
 * Frame layout that implements Checkable by adding the checked state to its drawable state, so
 * state-list backgrounds and foregrounds can show the selection.
 */
package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {

    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public boolean checked;

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so the checked state fits when it is merged in.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes the drawable state only on an actual change; toggle goes through this same
        // path.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }
}
