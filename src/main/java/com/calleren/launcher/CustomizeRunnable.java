/*
 * Acts on an AppsCustomizePagedView according to mode. Mode 0 sets contentLoaded once the data is
 * ready, and mode 1 releases the last pressed icon once the launcher state has settled. Any other
 * mode closes an open folder and resets the launcher to its normal state.
 */
package com.calleren.launcher;

public final class CustomizeRunnable implements Runnable {
    public final int mode;

    public final AppsCustomizePagedView pagedView;

    public CustomizeRunnable(AppsCustomizePagedView apagedview, int i) {
        mode = i;
        pagedView = apagedview;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (!pagedView.contentLoaded && pagedView.isDataReady()) {
                    pagedView.contentLoaded = true;
                }
                break;
            case 1:
                // release the pressed state of the last touched icon
                if (pagedView.launcher.isStateSettled()) {
                    PagedViewIcon pressedIcon = pagedView.pressedIcon;
                    if (pressedIcon != null) {
                        pressedIcon.lockDrawableState = false;
                        pressedIcon.post(new LauncherTaskRunnable(pressedIcon, 22));
                        // Clearing the reference makes later runs with mode 1 do nothing until
                        // pressedIcon is set again.
                        pagedView.pressedIcon = null;
                    }
                }
                break;
            default:
                pagedView.launcher.closeOpenFolder();
                pagedView.launcher.resetToNormalState(null, true);
                break;
        }
    }
}
