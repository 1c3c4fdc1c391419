/*
 * Decides when a long press on an anchored item turns into a drag, and sets the item's icon and
 * view visibility around that decision. onPreDragStart hides the icon but keeps the view shown,
 * and onPreDragEnd restores the icon and hides the view only when a drag began from a
 * BubbleTextView.
 */
package com.gardera.launcher.quickoption;

import android.view.View;

import com.gardera.launcher.BubbleTextView;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.LauncherAppWidgetHostView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

public class QuickOptionPreDragCondition implements DragOptions.PreDragCondition {

    public final LauncherLib launcher;
    public final ArrowPopupAnchorView anchorView;

    /**
     * Pixel distance read once from resources at construction; a drag starts only when the
     * distance strictly exceeds it.
     */
    public final int dragThreshold;

    public QuickOptionPreDragCondition(LauncherLib launcher, ArrowPopupAnchorView anchorView) {
        this.launcher = launcher;
        this.anchorView = anchorView;
        dragThreshold = launcher.getResources().getDimensionPixelSize(R.dimen.quick_option_drag_threshold);
    }

    @Override
    public final boolean shouldStartDrag(double dragDistance) {
        boolean isWidget = anchorView instanceof LauncherAppWidgetHostView;
        return dragDistance > dragThreshold;
    }

    @Override
    public final void onPreDragEnd(boolean dragStarted) {
        anchorView.setIconVisible(true);
        if (dragStarted) {
            // Only icons are hidden while they are being dragged
            if (anchorView.getView() instanceof BubbleTextView) {
                anchorView.getView().setVisibility(View.INVISIBLE);
            }
        } else {
            // No drag began, so the view is shown again whatever its type.
            anchorView.getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPreDragStart() {
        anchorView.setIconVisible(false);
        anchorView.getView().setVisibility(View.VISIBLE);
    }
}
