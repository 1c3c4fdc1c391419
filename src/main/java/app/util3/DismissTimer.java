package app.util3;

import android.app.Dialog;
import android.os.CountDownTimer;

/** Closes the dialog by itself after three seconds if it is still showing. */
public final class DismissTimer extends CountDownTimer {
    public final Dialog dialog;

    public DismissTimer(Dialog dialog) {
        super(3000L, 1000L);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
