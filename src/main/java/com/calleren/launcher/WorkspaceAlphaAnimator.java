/*
 * Two-value animation listener that fades one CellLayout's background alpha from the workspace's
 * start alpha to its final alpha for the layout's index. Both modes compute the same blend, and an
 * index past either alpha array leaves the alpha unchanged.
 */
package com.calleren.launcher;

public final class WorkspaceAlphaAnimator extends TwoValueAnimatorListener {
    public final int mode;
    public final Workspace workspace;
    public final int index;
    public final CellLayout layout;

    public WorkspaceAlphaAnimator(Workspace workspace, int index, CellLayout layout, int _mode) {
        mode = _mode;
        this.workspace = workspace;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void onProgress(float percentage, float remaining) {
        switch (mode) {
            // Unknown modes are handled as mode 0.
            default:
            case 0:
                if (index < Workspace.getFinalBackgroundAlphas(workspace).length
                        && index < Workspace.getStartBackgroundAlphas(workspace).length) {
                    float f1 = Workspace.getFinalBackgroundAlphas(workspace)[index];
                    float f2 = Workspace.getStartBackgroundAlphas(workspace)[index];
                    // Weighted blend: start 0.2, final 1.0, percentage 0.25 and remaining 0.75
                    // give 0.15 + 0.25 = 0.4.
                    float alpha = (remaining * f2) + (percentage * f1);
                    layout.setBackgroundAlpha(alpha);
                }
                return;
            case 1:
                if (index < Workspace.getFinalBackgroundAlphas(workspace).length
                        && index < Workspace.getStartBackgroundAlphas(workspace).length) {
                    float f1 = Workspace.getFinalBackgroundAlphas(workspace)[index];
                    float f2 = Workspace.getStartBackgroundAlphas(workspace)[index];
                    float alpha = (remaining * f2) + (percentage * f1);
                    layout.setBackgroundAlpha(alpha);
                }
                break;
        }
    }
}
