/*
 * Click handler for the dock app dialog that opens AppChooserActivity from the dialog's launcher
 * with a null second argument, passing 3 when mode is 0 and 4 for every other mode.
 */
package com.calleren.launcher;

import android.view.View;

import com.calleren.launcher.gesture.AppChooserActivity;

public final class AppChooserClickListener implements View.OnClickListener {
    public final int mode;
    public final DockAppDialog host;

    public AppChooserClickListener(DockAppDialog _host, int _mode) {
        mode = _mode;
        host = _host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppChooserActivity.start(host.launcher, null, 3);
                break;
            default:
                AppChooserActivity.start(host.launcher, null, 4);
                break;
        }
    }
}
