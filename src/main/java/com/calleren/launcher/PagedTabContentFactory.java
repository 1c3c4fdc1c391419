/*
 * Hands a TabHost the same paged view as content for every tab tag; kind 0 casts it to the apps
 * view and any other kind to the edit-mode view, so the stored view must be of that type.
 */
package com.calleren.launcher;

import android.view.View;
import android.widget.TabHost;

public final class PagedTabContentFactory implements TabHost.TabContentFactory {
    @Override
    public final View createTabContent(String arg0) {
        switch (kind) {
            case 0:
                return (AppsCustomizePagedView) pagedView;
            default:
                return (EditModePagedView) pagedView;
        }
    }

    public final int kind;
    public final PagedViewWithDraggableItems pagedView;

    public PagedTabContentFactory(PagedViewWithDraggableItems items, int codeType) {
        kind = codeType;
        pagedView = items;
    }
}
