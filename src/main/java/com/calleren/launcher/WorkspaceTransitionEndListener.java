/*
 * Finishes a launcher transition when its animation ends. The workspace and tab host are each told
 * the transition ended, with the stored flag as the second argument. The host view is then hidden
 * and its layer dropped, along with the layers of whichever optional views are present. Last, the
 * paged view gets onTransitionEnd(true), the drop targets are animated with false, and the ruler's
 * alpha is set back to 1.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.calleren.launcher.widget.RulerView;

public final class WorkspaceTransitionEndListener extends AnimatorListenerAdapter {
    public final AppsCustomizePagedView pagedView;
    public final View ruler;
    public final AppsCustomizeTabHost tabHost;
    public final View workspace;
    public final View layout;
    public final View hostView;
    public final View extraView1;
    public final View extraView2;
    public final boolean visible;
    public final Launcher launcher;

    /**
     * Fields take their values from the parameters as follows: isCustomizationOverlaying goes to
     * visible, allAppsView to hostView, the two customize views to extraView1 and extraView2, and
     * changeBackgroundBtn to layout. The last three may be null; ruler must not be.
     */
    public WorkspaceTransitionEndListener(Launcher launcher, Workspace workspace, boolean isCustomizationOverlaying, AppsCustomizeTabHost tabHost, View allAppsView, View customizeBackgroundView, View customizeSecondaryView, LinearLayout changeBackgroundBtn, AppsCustomizePagedView pagedView, RulerView ruler) {
        this.launcher = launcher;
        this.workspace = workspace;
        this.visible = isCustomizationOverlaying;
        this.tabHost = tabHost;
        this.hostView = allAppsView;
        this.extraView1 = customizeBackgroundView;
        this.extraView2 = customizeSecondaryView;
        this.layout = changeBackgroundBtn;
        this.pagedView = pagedView;
        this.ruler = ruler;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Launcher launcher = this.launcher;
        View workspace = this.workspace;
        boolean isWorkspace = this.visible;
        launcher.dispatchTransitionEnd(workspace, isWorkspace, false);
        launcher.dispatchTransitionEnd(this.tabHost, isWorkspace, false);
        // The host view stays in the hierarchy but is not drawn.
        this.hostView.setVisibility(View.INVISIBLE);
        this.hostView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.extraView1 != null) {
            this.extraView1.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (this.extraView2 != null) {
            this.extraView2.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (this.layout != null) {
            this.layout.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (this.pagedView != null) {
            this.pagedView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        this.pagedView.onTransitionEnd(true);
        // The drop target bar is touched only when the launcher has one.
        if (launcher.searchDropTargetBar != null) {
            launcher.searchDropTargetBar.animateDropTargets(false);
        }

        this.ruler.setAlpha(1.0F);
    }
}
