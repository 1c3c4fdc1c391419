package com.calleren.launcher;

import android.view.View;

/**
 * Click listener on launcher content; kind selects the action. Kind 4 is the click listener of the
 * placeholder custom-content page CellCallback adds left of the workspace ("Google Now").
 * Nothing in the tree tells what that click did, so no action is taken for it here.
 */
public final class OnAppClickListener implements View.OnClickListener {
    public final Launcher launcher;
    public final int kind;

    public OnAppClickListener(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                // No known action for this kind (see the class comment).
                break;
        }
    }
}
