package com.calleren.launcher;

import android.appwidget.AppWidgetProviderInfo;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherAppWidgetHostView;

/**
 * The "edit widget" item action (LauncherActionQueue menu 104): opens a resize frame over a widget
 * on its CellLayout, so the user can change the widget's cell span. The new span is saved when a
 * handle is released.
 */
public class WidgetEditor {
    public final Launcher launcher;

    public WidgetEditor(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * An app widget resizes in the directions its provider allows, down to the provider's minimum
     * resize size (its minimum size when it gives none).
     */
    public void editAppWidget(LauncherAppWidgetHostView view, CellLayout layout) {
        layout = findLayout(view, layout);
        if (layout == null) {
            return;
        }
        AppWidgetProviderInfo provider = view.getAppWidgetInfo();
        int resizeMode = AppWidgetProviderInfo.RESIZE_BOTH;
        int minSpanX = 1;
        int minSpanY = 1;
        if (provider != null) {
            resizeMode = provider.resizeMode;
            int minWidth = provider.minResizeWidth > 0 ? provider.minResizeWidth : provider.minWidth;
            int minHeight = provider.minResizeHeight > 0 ? provider.minResizeHeight : provider.minHeight;
            int[] spans = layout.rectToCell(minWidth, minHeight, null);
            minSpanX = spans[0];
            minSpanY = spans[1];
        }
        open(view, layout, resizeMode, minSpanX, minSpanY);
    }

    /**
     * The launcher's own widgets resize freely, down to one cell.
     */
    public void editCustomWidget(AbstractDragWidgetView view, CellLayout layout) {
        layout = findLayout(view, layout);
        if (layout == null) {
            return;
        }
        open(view, layout, AppWidgetProviderInfo.RESIZE_BOTH, 1, 1);
    }

    /** The layout that really holds the widget; the given one when the workspace does not know it. */
    private CellLayout findLayout(android.view.View view, CellLayout layout) {
        Workspace workspace = launcher.workspace;
        CellLayout parent = workspace != null ? workspace.getParentCellLayoutForView(view) : null;
        return parent != null ? parent : layout;
    }

    private void open(android.appwidget.AppWidgetHostView view, CellLayout layout, int resizeMode,
            int minSpanX, int minSpanY) {
        if (launcher.dragLayer == null || !(view.getLayoutParams() instanceof CellLayout.LayoutParams)) {
            return;
        }
        AbstractFloatingView.closeAllOpenViews(launcher);
        WidgetResizeFrame frame = new WidgetResizeFrame(launcher, view, layout, resizeMode,
                minSpanX, minSpanY);
        frame.show();
    }
}
