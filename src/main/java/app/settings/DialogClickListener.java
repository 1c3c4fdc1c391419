/*
 * Click handler for AboutDialog's two buttons. Action 0 records the app as rated through
 * AboutPreFragment and then dismisses; any other action only dismisses.
 */
package app.settings;

import android.view.View;

import com.calleren.launcher.setting.fragment.AboutPreFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final AboutDialog dialog;

    public DialogClickListener(AboutDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                AboutPreFragment.markAppRated(dialog.getContext());
                dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
