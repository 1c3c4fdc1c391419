package app.grid.picker;

import android.view.View;

import app.bottomaction.ActionType;
import app.iconedit.IconSelectTask;
import callback.SaveCallback;
import data.PickerRepository;

/**
 * Result of writing the selected grid to the provider (ViewActionListener kind 14): after a
 * successful write the grid options are loaded again, so the applied grid shows as current, and
 * the bottom actions disabled for the write are enabled again. An error leaves the state as is.
 */
public final class GridApplyCallback implements SaveCallback {
    public final GridPickerFragment fragment;

    public GridApplyCallback(GridPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        PickerRepository.executor.submit(
                new IconSelectTask(fragment.repository, true, new SelectionListener(fragment)));
        if (fragment.bottomActionBar != null) {
            for (View view : fragment.bottomActionBar.actionViews.values()) {
                view.setEnabled(true);
            }
        }
    }
}
