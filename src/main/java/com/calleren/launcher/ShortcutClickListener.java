package com.calleren.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * The rows of the launcher-shortcut chooser (ShortcutActivity, a CREATE_SHORTCUT activity): the
 * picked row's shortcut intent goes back to the caller as the result, then the chooser closes. A
 * row whose intent couldn't be built cancels.
 */
public final class ShortcutClickListener implements AdapterView.OnItemClickListener {
    public final ShortcutActivity activity;
    public final int mode;

    public ShortcutClickListener(ShortcutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutIntentBuilder item = (ShortcutIntentBuilder) activity.items.get(position);
        if (item.intent != null) {
            activity.setResult(Activity.RESULT_OK, item.intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
