/*
 * Completion callback that acts on an AppsCustomizePagedView according to mode: mode 0 refreshes
 * its content, and any other mode recomputes the view's grid size from its gridConfig into its
 * gridSize array.
 */
package com.calleren.launcher;

public final class AppsCustomizeCallback implements CompletionCallback {
    public final AppsCustomizePagedView view;
    /**
     * Chooses what onComplete does; only 0 is singled out.
     */
    public final int mode;

    public AppsCustomizeCallback(AppsCustomizePagedView appsCustomizePagedView, int mode)
    {
        this.mode = mode;
        view = appsCustomizePagedView;
    }

    @Override
    public final void onComplete()
    {
        switch (mode) {
            case 0:
                view.refreshContent();
                break;
            default:
                AppsCustomizePagedView appsCustomizePagedView = this.view;
                int oldWidth = appsCustomizePagedView.gridSize[0];
                int oldHeight = appsCustomizePagedView.gridSize[1];
                appsCustomizePagedView.computeGridSize(appsCustomizePagedView.gridSize, appsCustomizePagedView.gridConfig);
                int newWidth = appsCustomizePagedView.gridSize[0];
                int newHeight = appsCustomizePagedView.gridSize[1];
                break;
        }
    }
}
