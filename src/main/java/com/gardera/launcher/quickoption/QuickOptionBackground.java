/*
 * Interface for a popup background that is attached to a container, then given target bounds and
 * an outline provider.
 */
package com.gardera.launcher.quickoption;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

interface QuickOptionBackground {

    void attach(ViewGroup popupContainer);

    void applyBounds(Rect targetBounds, boolean isAlignedWithStart);

    void setOutlineProvider(ViewOutlineProvider outlineProvider);
}
