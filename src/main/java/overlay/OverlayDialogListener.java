package overlay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.android.customization.model.color.ToggleCheckedListener;

import rounded.corners.roundcorner.MainActivity;

/**
 * Positive button of the permission dialogs the corner switch shows (ToggleCheckedListener's
 * corner kind). Kind 0 (Xiaomi) opens MIUI's permission editor for the app, where auto-start and
 * pop-up windows are granted; kinds 1 and 2 open the system draw-over-apps setting for the app.
 */
public final class OverlayDialogListener implements DialogInterface.OnClickListener {
    public final ToggleCheckedListener listener;
    public final int kind;

    public OverlayDialogListener(ToggleCheckedListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) listener.owner;
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        if (kind == 0) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                // Not a MIUI build that has the editor: fall back to the app's settings page.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
            }
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
            activity.startActivityForResult(intent, MainActivity.requestCode);
        }
        dialog.dismiss();
    }
}
