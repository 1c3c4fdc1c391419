package com.calleren.launcher;

import android.content.DialogInterface;

/**
 * The name the downloaded-theme prompt (kind 4) and the ring volume's Do Not Disturb dialog
 * (kind 9) use for the merged dialog handler PrimeClickListener, whose kind 4 and default
 * branches do those jobs on the same targets.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PrimeClickListener(target, kind).onClick(dialog, which);
    }
}
