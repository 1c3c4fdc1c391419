package com.calleren.launcher;

import android.view.View;

/**
 * End steps of the app drawer header's animations. Mode 0: the sort bar has slid out (edit
 * mode), it is removed from the layout. Mode 1: the edit mode close button has faded out, it is
 * removed. Mode 2: the tab strip took the drawer's content width, it is laid out again.
 */
public final class VisibilityTask implements Runnable {
    public final AppsCustomizeTabHost host;
    public final int mode;

    public VisibilityTask(AppsCustomizeTabHost host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                host.sortBar.setVisibility(View.GONE);
                break;
            case 1:
                host.closeButton.setVisibility(View.GONE);
                break;
            default:
                if (host.tabWidget != null) {
                    host.tabWidget.requestLayout();
                }
                break;
        }
    }
}
