package com.android.colorpicker;

import android.view.View;

/**
 * App click handler (not part of a library) for views that only take the tap: mode 6 is the
 * "no thanks" button of the rate dialog (the dialog closes itself), mode 7 the pinned section
 * header of the drawer list (taps must not reach the list under it).
 */
public final class e implements View.OnClickListener {
    public final int mode;

    public e(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Both modes consume the tap; closing the rate dialog is done by the dialog itself.
    }
}
