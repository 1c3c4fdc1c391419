package com.android.colorpicker;

import android.view.View;

/**
 * App click handler (not part of a library): mode 6 is the "prime" button of the drawer's rate
 * and prime dialog (it opens the prime screen; the dialog closes itself), mode 7 the pinned
 * section header of the drawer list, which only takes the tap (taps must not reach the list).
 */
public final class ModeClickListener implements View.OnClickListener {
    public final int mode;

    public ModeClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 6) {
            com.calleren.da.billing.UpgradePrimeDialogActivity.start(view.getContext());
        }
    }
}
