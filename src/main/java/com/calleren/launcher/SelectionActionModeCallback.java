package com.calleren.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text selection menu of a launcher text field. Mode 0 (the folder title) allows no selection
 * menu at all, so long-pressing the title does not open copy/paste actions over the folder.
 */
public final class SelectionActionModeCallback implements ActionMode.Callback {
    public final int mode;

    public SelectionActionModeCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return mode != 0;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }
}
