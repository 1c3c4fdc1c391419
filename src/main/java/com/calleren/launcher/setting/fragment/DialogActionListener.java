/*
 * Handles a dialog button click in one of two ways, fixed by which constructor was used. For an
 * activity it starts the lock-pattern chooser with request code 1102. For a MorePreFragment it
 * backs up launcher data to the chosen entry of the fragment's backupFiles. The dialog is
 * dismissed in both cases.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import app.cling.BackgroundTask;
import com.android.wallpaper.module.AppUtils;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.locker.ChooseLockPattern;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Holds an Activity in mode 0 and a MorePreFragment in mode 1; onClick casts it according to
     * mode.
     */
    public final Object owner;
    public final int mode;
    public final int index;

    public DialogActionListener(final Activity activity) {
        mode = 0;
        // Mode 0 always carries 101, so the index check in onClick always passes for objects built
        // here.
        index = 101;
        owner = activity;
    }

    public DialogActionListener(MorePreFragment morePreFragment, int position) {
        mode = 1;
        this.owner = morePreFragment;
        this.index = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Object owner = this.owner;
        int index = this.index;
        switch (mode) {
            case 0:
                if (index == 101) {
                    Context activity = (Context) owner;
                    ChooseLockPattern.start(1102, activity);
                }
                // Dismiss the dialog window after the dialog button is
                // clicked.
                dialog.dismiss();
                break;
            default: {
                {
                    MorePreFragment fragment = (MorePreFragment) owner;
                    try {
                        final Context ctx = fragment.mContext;
                        AppUtils.backupLauncherData(ctx, fragment.backupFiles[index]);
                        // After a successful backup, BackgroundTask(4) is posted to run 1000 ms
                        // later on the looper of the thread handling the click.
                        new Handler().postDelayed(new BackgroundTask(4), 1000);
                    } catch (final Exception e) {
                        Toast.makeText(fragment.getActivity(),
                                R.string.toast_unable_to_complete_backup, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
