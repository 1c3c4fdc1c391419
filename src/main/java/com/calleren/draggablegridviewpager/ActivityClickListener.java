/*
 * Handles the two buttons of the app-arrangement screen: kind 0 closes it without saving, and any
 * other kind saves the dragged order and closes with RESULT_OK.
 */
package com.calleren.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import app.prefs.PrefsUtil;

import com.calleren.launcher.AppsCustomizePagedView;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final DraggableGridViewPagerTestActivity activity;

    public ActivityClickListener(DraggableGridViewPagerTestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;

            default: {
                DraggableGridViewPagerTestActivity activity = this.activity;
                // The custom order is saved and the sort preference set to 3 before finishing, so
                // the saved arrangement is in place once the caller sees the result.
                AppsCustomizePagedView.saveCustomOrder(activity, activity.apps);
                PrefsUtil.setAppsSortOrder(3, activity);

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
        }
    }
}
