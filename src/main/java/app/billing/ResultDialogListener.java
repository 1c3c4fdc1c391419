/*
 * Dialog button listener that reports a purchase result by toast.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import app.util.AppUtils;

import com.calleren.launcher.R;

public final class ResultDialogListener implements DialogInterface.OnClickListener {
    public final boolean showSuccess;
    public final Activity activity;

    public ResultDialogListener(Activity activity, boolean showSuccess) {
        this.showSuccess = showSuccess;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With showSuccess set, the text follows AppUtils.shouldShowAds: true shows
        // purchased_success and false shows purchased_failed. Otherwise a retry hint is shown and
        // the dialog is dismissed explicitly.
        if (showSuccess) {
            Toast makeText = Toast.makeText(activity, AppUtils.shouldShowAds(activity) ? R.string.purchased_success : R.string.purchased_failed, Toast.LENGTH_SHORT);
            makeText.show();
        } else {
            Toast makeText2 = Toast.makeText(activity, R.string.press_retry, Toast.LENGTH_SHORT);
            makeText2.show();
            dialog.dismiss();
        }
    }
}
