/*
 * Handles a dialog click for an owner passed as an untyped target, and mode decides how target is
 * cast and what the click does. A mode that does not fit target's type throws ClassCastException
 * at the cast. Modes other than 0 and 1 only dismiss the clicked dialog.
 */
package com.calleren.launcher;

import android.app.Dialog;
import android.content.DialogInterface;

import app.prefs.PrefsUtil;

/**
 * Dialog buttons of the launcher screens. Mode 0 (app drawer, target AppsCustomizeTabHost): the
 * picked sort order is stored and the drawer is sorted again. Mode 1 (dock actions, target
 * DockAppDialog): cancel, the edits are dropped.
 */
public final class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogPositiveListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                AppsCustomizeTabHost host = (AppsCustomizeTabHost) target;
                String[] values = host.getResources().getStringArray(R.array.settings_apps_alphabetically_prefs_entryValues);
                // which is the picked row's index in the sort list; button codes, which are
                // negative, and indexes past the values array only dismiss.
                if (which >= 0 && which < values.length) {
                    // A value that is not a number keeps the saved order, but the drawer is still
                    // refreshed.
                    try {
                        PrefsUtil.setAppsSortOrder(Integer.parseInt(values[which]), host.context);
                    } catch (NumberFormatException ignored) {
                    }
                    if (host.context instanceof Launcher && ((Launcher) host.context).appsPagedView != null) {
                        ((Launcher) host.context).appsPagedView.refreshAllApps();
                    }
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                // Mode 1 clears hasSavedState, then dismisses the dock dialog's own Dialog rather
                // than the clicked one; if that Dialog is null, nothing is dismissed.
                DockAppDialog dockDialog = (DockAppDialog) target;
                dockDialog.hasSavedState = false;
                Dialog shown = dockDialog.dialog;
                if (shown != null) {
                    shown.dismiss();
                }
                break;
            }
            default:
                dialog.dismiss();
                break;
        }
    }
}
