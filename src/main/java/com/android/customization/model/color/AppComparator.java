package com.android.customization.model.color;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Gives a view a fixed accessibility id (such as "ColorSectionController_itemView") so tests and
 * services can find it.
 */
public final class AppComparator extends View.AccessibilityDelegate {
    public final String name;

    public AppComparator(String name) {
        this.name = name;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setViewIdResourceName(name);
    }
}
