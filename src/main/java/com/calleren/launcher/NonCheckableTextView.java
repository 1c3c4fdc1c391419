/*
 * TextView that satisfies Checkable while ignoring every check request: setChecked and toggle do
 * nothing, and isChecked always reports false.
 */
package com.calleren.launcher;

import android.content.Context;
import android.widget.Checkable;
import android.widget.TextView;

public final class NonCheckableTextView extends TextView implements
        Checkable {

    public NonCheckableTextView(Context context) {
        super(context);
    }

    @Override
    public final void setChecked(boolean z) {
        // empty
    }

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final void toggle() {
        // empty
    }
}
