/*
 * Hierarchy listener whose add and remove callbacks both do nothing, so attaching it leaves the
 * view group's behavior unchanged.
 */
package com.calleren.launcher;

import android.view.View;
import android.view.ViewGroup;

public final class LauncherAnalytics implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
