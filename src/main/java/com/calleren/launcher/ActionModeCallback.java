/*
 * Callback for a contextual action mode whose behaviour is chosen by the type given at
 * construction. Every type declines to create or prepare the mode and handles no item clicks, so
 * the platform does not start the mode.
 */
package com.calleren.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class ActionModeCallback implements ActionMode.Callback {
    /**
     * Selects the branch in each callback; type 0 and every other value return the same results.
     */
    public final int type;

    public ActionModeCallback(int i) {
        this.type = i;
    }

    private final void onModeFinished(ActionMode actionMode) {
    }

    private final void onModeStarted(ActionMode actionMode) {
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (this.type) {
            default:
                return false;
            case 0:
                return false;
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        switch (this.type) {
            default:
                return false;
            case 0:
                return false;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // No type does any cleanup when the mode ends.
        switch (this.type) {
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        switch (this.type) {
            default:
                return false;
            case 0:
                return false;
        }
    }
}
